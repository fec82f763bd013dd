/*
 * Modal help window that shows a help string in a word-wrapped, read-only text area inside a
 * scroll pane, opened over the window holding a given text component. The binder test expects each
 * click on a help button to open one of these, and reads the text back from it.
 */
package amip.configurator.ui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import amip.configurator.widgets.ConfigBinder;

public class HelpDialog
extends JDialog {
    // Shows the help text read-only; returns once the modal dialog is closed.
    public HelpDialog(JTextComponent jTextComponent, String string) {
        // getWindowAncestor returns null for a component that is not in a window, as in the binder
        // test, and the dialog then has no owner.
        super(SwingUtilities.getWindowAncestor(jTextComponent));
        JTextArea jTextArea = new JTextArea(string, 8, 40);
        jTextArea.setEditable(false);
        jTextArea.setLineWrap(true);
        jTextArea.setWrapStyleWord(true);
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(new JScrollPane(jTextArea));
        // The scroll pane is wrapped in a panel, which is handed to the shared dialog helper.
        ConfigBinder.showDialog(this, jPanel, "Help");
    }
}
