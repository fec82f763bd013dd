/*
 * Connects Swing widgets to keys of a ConfigStore: each bind method loads the widget from the
 * stored value, then attaches a listener from this package that writes later edits back through
 * getStore or handleDocumentChange. Loading happens before the listener is attached, so the
 * initial fill is not written back. Static helpers drive enabling, where a check box enables a
 * component tree directly, inversely, or together with nested check-box bindings, and
 * setEnabledRecursive does the tree walk. Further static helpers build modal dialogs and wrapped
 * text tabs and join values with commas.
 */
package amip.configurator.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import amip.config.ConfigStore;
import amip.config.impl.IniConfigStore;

public class ConfigBinder {
    /**
     * Reached by the listener classes through getStore; all of their write-backs go to this store.
     */
    private ConfigStore store;
    /**
     * Filled once by the static block; index 1 is looked up as the help button's icon resource.
     */
    private static String[] resourceNames;

    static {
        resourceNames = new String[2];
        resourceNames[0] = ConfigBinder.decode("");
        resourceNames[1] = ConfigBinder.decode("");
    }

    // Reverses the XOR scrambling of the stored string literals.
    private static String decode(String string) {
        char[] arrc = string.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            int n;
            // Each character is XORed with one of five keys picked by its index modulo 5, so the
            // keys repeat every five characters; the result is interned.
            switch (i % 5) {
                case 0:
                    n = 102;
                    break;
                case 1:
                    n = 39;
                    break;
                case 2:
                    n = 116;
                    break;
                case 3:
                    n = 92;
                    break;
                default:
                    n = 87;
                    break;
            }
            arrc[i] = (char)(arrc[i] ^ n);
        }
        return new String(arrc).intern();
    }

    public ConfigBinder(ConfigStore configStore) {
        this.store = configStore;
    }

    /**
     * Enables or disables the container from the master box, then lets each nested binding refine
     * it; the attached listener repeats both steps on every change.
     */
    public static void bindCheckBoxList(JCheckBox jCheckBox, JComponent jComponent, ArrayList arrayList) {
        ConfigBinder.setEnabledRecursive(jComponent, jCheckBox.isSelected());
        ConfigBinder.applyBindings(jCheckBox, arrayList);
        jCheckBox.addChangeListener(new CheckBoxEnabledSyncListener(jComponent, jCheckBox, arrayList));
    }

    private static void applyBindings(JCheckBox jCheckBox, ArrayList arrayList) {
        // Runs only while the master box is selected, since otherwise the container is already
        // fully disabled. Each component is enabled when inverted XOR its box's selection is true,
        // e.g. selected and not inverted gives enabled, selected and inverted gives disabled.
        if (jCheckBox.isSelected()) {
            for (ComponentBinding componentBinding : (ArrayList<ComponentBinding>)arrayList) {
                ConfigBinder.setEnabledRecursive(componentBinding.component, componentBinding.inverted ^ componentBinding.checkBox.isSelected());
            }
        }
    }

    public static void bindEnabled(JCheckBox jCheckBox, JComponent jComponent) {
        ConfigBinder.setEnabledRecursive(jComponent, jCheckBox.isSelected());
        jCheckBox.addChangeListener(new CheckBoxEnabledListener(jComponent, jCheckBox));
    }

    public static void bindEnabledInverse(JCheckBox jCheckBox, JComponent jComponent, JComponent jComponent2) {
        ConfigBinder.setEnabledRecursive(jComponent, jCheckBox.isSelected());
        ConfigBinder.setEnabledRecursive(jComponent2, !jCheckBox.isSelected());
        jCheckBox.addChangeListener(new CheckBoxInverseListener(jComponent, jCheckBox, jComponent2));
    }

    public static void showDialog(JDialog jDialog, Container container, String string) {
        jDialog.setModal(true);
        jDialog.setTitle(string);
        jDialog.setContentPane(container);
        jDialog.pack();
        // pack runs first so the final size is known when centring on screen; because the dialog
        // is modal, setVisible blocks until it is closed.
        jDialog.setLocationRelativeTo(null);
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.setVisible(true);
    }

    public static void addTextTab(JTabbedPane jTabbedPane, JTextArea jTextArea, String string) {
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        jPanel.setBorder(null);
        jTextArea.setLineWrap(true);
        jTextArea.setWrapStyleWord(true);
        jTextArea.setBorder(new EmptyBorder(2, 2, 2, 2));
        JScrollPane jScrollPane = new JScrollPane(jTextArea);
        // A small fixed preferred size keeps long text from inflating the packed size of the tab;
        // the scroll pane scrolls instead.
        jScrollPane.setPreferredSize(new Dimension(200, 20));
        jPanel.add(jScrollPane);
        jTabbedPane.addTab(string, jPanel);
    }

    /**
     * Joins with bare commas, e.g. {"a", 1} gives "a,1", and an empty array gives an empty string.
     * toString is called on every element, so none may be null.
     */
    public static String join(Object[] arrobject) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < arrobject.length; ++i) {
            stringBuffer.append(arrobject[i].toString());
            if (i == arrobject.length - 1) continue;
            stringBuffer.append(',');
        }
        return stringBuffer.toString();
    }

    public static String[] splitChars(String string) {
        return string.split("");
    }

    /**
     * Only JComponent children are descended into; other AWT children and everything under them
     * keep their enabled state.
     */
    public static void setEnabledRecursive(JComponent jComponent, boolean bl) {
        jComponent.setEnabled(bl);
        if (jComponent.getComponentCount() > 0) {
            Component[] arrcomponent = jComponent.getComponents();
            for (int i = 0; i < arrcomponent.length; ++i) {
                Component component = arrcomponent[i];
                if (!(component instanceof JComponent)) continue;
                ConfigBinder.setEnabledRecursive((JComponent)component, bl);
            }
        }
    }

    public static void bindHelpButton(JTextComponent jTextComponent, JButton jButton, String string) {
        // The icon is loaded relative to this class from resourceNames[1] on each call; the
        // listener carries the text component and text to the help dialog.
        ImageIcon imageIcon = new ImageIcon(ConfigBinder.class.getResource(resourceNames[1]));
        jButton.setIcon(imageIcon);
        jButton.addActionListener(new HelpButtonListener(jTextComponent, string));
    }

    /**
     * The stored value is always selectable: if it is not among the options it is appended, e.g.
     * options {"A","B"} with stored "C" gives items A, B, C with C selected. equals is called on
     * the stored value, so it must not be null.
     */
    public void bindComboBox(JComboBox jComboBox, String string, String[] arrstring) {
        String string2 = this.store.getValue(string);
        boolean bl = false;
        jComboBox.removeAllItems();
        for (int i = 0; i < arrstring.length; ++i) {
            String string3 = arrstring[i];
            jComboBox.addItem(string3);
            if (!string2.equals(string3)) continue;
            bl = true;
        }
        if (!bl) {
            jComboBox.addItem(string2);
        }
        jComboBox.setSelectedItem(string2);
        // Listeners are added last so the population and initial selection above are not written
        // back; afterwards both listeners store the same selected string.
        jComboBox.addActionListener(new ComboBoxActionListener(this, string, jComboBox));
        jComboBox.addItemListener(new ComboBoxItemListener(this, string, jComboBox));
    }

    public void bindSpinner(JSpinner jSpinner, String string, int n) {
        // The stored value must parse as an int and lie between n and 100000, or parseInt or the
        // SpinnerNumberModel constructor throws; the step is 1.
        jSpinner.setModel(new SpinnerNumberModel(Integer.parseInt(this.store.getValue(string)), n, 100000, 1));
        jSpinner.addChangeListener(new SpinnerChangeListener(this, string));
    }

    public void bindCheckBox(JCheckBox jCheckBox, String string) {
        // Only the exact string "1" checks the box; any other stored value, including null, leaves
        // it clear.
        jCheckBox.setSelected("1".equals(this.store.getValue(string)));
        jCheckBox.addActionListener(new CheckBoxActionListener(this, jCheckBox, string));
    }

    /**
     * Stores the document's whole text, not just the changed part, escaping it when the flag is
     * set to match the unescaping in bindText. If BadLocationException is thrown nothing is
     * stored.
     */
    private void storeText(DocumentEvent documentEvent, String string, boolean bl) {
        try {
            String string2 = documentEvent.getDocument().getText(0, documentEvent.getDocument().getLength());
            if (!bl) {
                this.store.putValue(string, string2);
            } else {
                this.store.putValue(string, IniConfigStore.escapeValue(string2));
            }
        }
        catch (BadLocationException badLocationException) {
        }
    }

    public void bindText(JTextComponent jTextComponent, String string, boolean bl) {
        // The same flag is handed to the document listener, so reading here and writing in
        // storeText use the same form.
        if (!bl) {
            jTextComponent.setText(this.store.getValue(string));
        } else {
            jTextComponent.setText(IniConfigStore.unescapeValue(this.store.getValue(string)));
        }
        TextComponents.installPopupMenu(jTextComponent);
        jTextComponent.getDocument().addDocumentListener(new DocumentUpdateListener(this, string, bl));
    }

    /**
     * Each row holds at index 0 a tab title, or its resource key when a bundle is given, and at
     * index 1 the config key; a key missing from the bundle throws MissingResourceException. Tabs
     * are bound unescaped.
     */
    public void addTabs(JTabbedPane jTabbedPane, String[][] arrstring, ResourceBundle resourceBundle) {
        for (int i = 0; i < arrstring.length; ++i) {
            String[] arrstring2 = arrstring[i];
            JTextArea jTextArea = new JTextArea();
            String string = resourceBundle != null ? resourceBundle.getString(arrstring2[0]) : arrstring2[0];
            ConfigBinder.addTextTab(jTabbedPane, jTextArea, string);
            this.bindText(jTextArea, arrstring2[1], false);
        }
    }

    /**
     * This and the next two methods are package entry points that let the listener classes reach
     * the binder's private logic and store.
     */
    static void updateBindings(JCheckBox jCheckBox, ArrayList arrayList) {
        ConfigBinder.applyBindings(jCheckBox, arrayList);
    }

    static ConfigStore getStore(ConfigBinder configBinder) {
        return configBinder.store;
    }

    static void handleDocumentChange(ConfigBinder configBinder, DocumentEvent documentEvent, String string, boolean bl) {
        configBinder.storeText(documentEvent, string, bl);
    }
}
