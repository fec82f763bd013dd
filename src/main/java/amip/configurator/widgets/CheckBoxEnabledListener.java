/*
 * On each change event from the check box, enables or disables a whole component tree to match its
 * selection; ConfigBinder.bindEnabled sets the initial state and then attaches it.
 */
package amip.configurator.widgets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxEnabledListener
implements ChangeListener {
    private final JComponent component;
    private final JCheckBox checkBox;

    CheckBoxEnabledListener(JComponent jComponent, JCheckBox jCheckBox) {
        this.component = jComponent;
        this.checkBox = jCheckBox;
    }

    /**
     * Change events also fire for pressed or rollover states, so the state is recomputed from
     * isSelected each time rather than toggled.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        ConfigBinder.setEnabledRecursive(this.component, this.checkBox.isSelected());
    }
}
