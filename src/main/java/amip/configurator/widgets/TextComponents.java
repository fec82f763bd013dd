/*
 * Gives a text component a right-click menu with Copy and Select All. Each item's listener
 * receives the popup menu, and the binder test sets the popup's invoker to the field before it
 * clicks the items.
 */
package amip.configurator.widgets;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class TextComponents {
    static void installPopupMenu(JTextComponent jTextComponent) {
        JPopupMenu jPopupMenu = new JPopupMenu();
        JMenuItem jMenuItem = new JMenuItem("Copy");
        jMenuItem.addActionListener(new PopupCopyListener(jPopupMenu));
        jPopupMenu.add(jMenuItem);
        JMenuItem jMenuItem2 = new JMenuItem("Select All");
        jMenuItem2.addActionListener(new PopupSelectAllListener(jPopupMenu));
        jPopupMenu.add(jMenuItem2);
        jTextComponent.setComponentPopupMenu(jPopupMenu);
    }

    static void copy(JTextComponent jTextComponent) {
        // JTextComponent.copy puts the current selection on the system clipboard and does nothing
        // when no text is selected.
        jTextComponent.copy();
    }
}
