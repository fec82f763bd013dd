/*
 * Writes a check box's state back to the configuration store under a fixed key each time the box
 * fires an action, as "1" when selected and "0" otherwise; ConfigBinder.bindCheckBox attaches it
 * after setting the initial state.
 */
package amip.configurator.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxActionListener
implements ActionListener {
    private final JCheckBox checkBox;
    private final String key;
    private final ConfigBinder binder;

    CheckBoxActionListener(ConfigBinder configBinder, JCheckBox jCheckBox, String string) {
        this.binder = configBinder;
        this.checkBox = jCheckBox;
        this.key = string;
    }

    /**
     * Reads the selection when the event fires, so clicks and programmatic doClick calls both
     * store the new state.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (this.checkBox.isSelected()) {
            ConfigBinder.getStore(this.binder).putValue(this.key, "1");
        } else {
            ConfigBinder.getStore(this.binder).putValue(this.key, "0");
        }
    }
}
