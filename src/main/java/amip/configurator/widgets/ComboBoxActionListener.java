/*
 * Stores a combo box's selected item under a fixed key whenever the box fires an action;
 * ConfigBinder.bindComboBox attaches it alongside an item listener that writes the same value.
 */
package amip.configurator.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboBoxActionListener
implements ActionListener {
    private final String key;
    private final JComboBox comboBox;
    private final ConfigBinder binder;

    ComboBoxActionListener(ConfigBinder configBinder, String string, JComboBox jComboBox) {
        this.binder = configBinder;
        this.key = string;
        this.comboBox = jComboBox;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The cast holds because bindComboBox fills the box only with strings; an empty selection
        // passes null to putValue.
        ConfigBinder.getStore(this.binder).putValue(this.key, (String)this.comboBox.getSelectedItem());
    }
}
