/*
 * Stores a spinner's integer value as decimal text under a fixed key on each change;
 * ConfigBinder.bindSpinner attaches it after installing a number model whose values are Integers.
 */
package amip.configurator.widgets;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener
implements ChangeListener {
    private final String key;
    private final ConfigBinder binder;

    SpinnerChangeListener(ConfigBinder configBinder, String string) {
        this.binder = configBinder;
        this.key = string;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        JSpinner jSpinner = (JSpinner)changeEvent.getSource();
        try {
            // If the value is not an Integer the cast throws and is caught, so nothing is stored
            // for that change.
            Integer n = (Integer)jSpinner.getValue();
            ConfigBinder.getStore(this.binder).putValue(this.key, n.toString());
        }
        catch (Exception exception) {
        }
    }
}
