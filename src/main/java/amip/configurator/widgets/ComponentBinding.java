/*
 * Pairs a check box with the component it controls; when inverted is true, the component is
 * enabled while that box is clear.
 */
package amip.configurator.widgets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ComponentBinding {
    final JCheckBox checkBox;
    final JComponent component;
    final boolean inverted;

    public ComponentBinding(JCheckBox jCheckBox, JComponent jComponent, boolean bl) {
        this.checkBox = jCheckBox;
        this.component = jComponent;
        this.inverted = bl;
    }
}
