/*
 * Drives two component trees in opposite states from one check box, enabling the first and
 * disabling the second when it is selected; ConfigBinder.bindEnabledInverse sets the initial
 * states before attaching it.
 */
package amip.configurator.widgets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxInverseListener
implements ChangeListener {
    private final JComponent component;
    private final JCheckBox checkBox;
    private final JComponent inverseComponent;

    CheckBoxInverseListener(JComponent jComponent, JCheckBox jCheckBox, JComponent jComponent2) {
        this.component = jComponent;
        this.checkBox = jCheckBox;
        this.inverseComponent = jComponent2;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        ConfigBinder.setEnabledRecursive(this.component, this.checkBox.isSelected());
        // The state is read twice but does not change in between, so the two trees stay opposite,
        // e.g. selected gives first enabled and second disabled.
        ConfigBinder.setEnabledRecursive(this.inverseComponent, !this.checkBox.isSelected());
    }
}
