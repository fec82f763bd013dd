/*
 * Stores a combo box's selected item under a fixed key on item events; ConfigBinder.bindComboBox
 * attaches it together with an action listener writing the same value.
 */
package amip.configurator.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class ComboBoxItemListener
implements ItemListener {
    private final String key;
    private final JComboBox comboBox;
    private final ConfigBinder binder;

    ComboBoxItemListener(ConfigBinder configBinder, String string, JComboBox jComboBox) {
        this.binder = configBinder;
        this.key = string;
        this.comboBox = jComboBox;
    }

    /**
     * The event's state change is not inspected, so deselect and select events alike store
     * whatever getSelectedItem returns.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        ConfigBinder.getStore(this.binder).putValue(this.key, (String)this.comboBox.getSelectedItem());
    }
}
