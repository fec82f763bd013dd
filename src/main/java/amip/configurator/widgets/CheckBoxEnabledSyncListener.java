/*
 * Keeps a container's enabled state in step with a master check box while nested check-box
 * bindings inside it refine which parts stay enabled; ConfigBinder.bindCheckBoxList applies the
 * same steps once and then attaches it.
 */
package amip.configurator.widgets;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxEnabledSyncListener
implements ChangeListener {
    private final JComponent component;
    private final JCheckBox checkBox;
    private final ArrayList bindings;

    CheckBoxEnabledSyncListener(JComponent jComponent, JCheckBox jCheckBox, ArrayList arrayList) {
        this.component = jComponent;
        this.checkBox = jCheckBox;
        this.bindings = arrayList;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        // The blanket enable must run first so that updateBindings can then override individual
        // components; in the reverse order the nested states would be lost.
        ConfigBinder.setEnabledRecursive(this.component, this.checkBox.isSelected());
        ConfigBinder.updateBindings(this.checkBox, this.bindings);
    }
}
