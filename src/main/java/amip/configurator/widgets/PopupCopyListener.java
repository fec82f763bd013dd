/*
 * Handles a popup menu's copy item by copying from the text component that opened the menu;
 * getInvoker is cast to JTextComponent, so the menu must be shown over one.
 */
package amip.configurator.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class PopupCopyListener
implements ActionListener {
    private final JPopupMenu menu;

    PopupCopyListener(JPopupMenu jPopupMenu) {
        this.menu = jPopupMenu;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TextComponents.copy((JTextComponent)this.menu.getInvoker());
    }
}
