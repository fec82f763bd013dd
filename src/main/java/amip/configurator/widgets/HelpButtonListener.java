/*
 * Answers a button press bound by ConfigBinder.bindHelpButton by constructing a HelpDialog from
 * the stored text component and text; the new object is not kept here.
 */
package amip.configurator.widgets;

import amip.configurator.ui.HelpDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

class HelpButtonListener
implements ActionListener {
    private final JTextComponent textComponent;
    private final String text;

    HelpButtonListener(JTextComponent jTextComponent, String string) {
        this.textComponent = jTextComponent;
        this.text = string;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        new HelpDialog(this.textComponent, this.text);
    }
}
