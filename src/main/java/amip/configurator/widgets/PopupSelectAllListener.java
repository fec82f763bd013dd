/*
 * Handles a popup menu's select-all item by selecting all text in the component that opened the
 * menu; the invoker is cast to JTextComponent, so the menu must be shown over one.
 */
package amip.configurator.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class PopupSelectAllListener
implements ActionListener {
    private final JPopupMenu menu;

    PopupSelectAllListener(JPopupMenu jPopupMenu) {
        this.menu = jPopupMenu;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ((JTextComponent)this.menu.getInvoker()).selectAll();
    }
}
