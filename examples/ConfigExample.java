// The libraries' example: binds a few controls to a settings file, shows them in a dialog and saves on close.
// Run: java -cp target/classes:examples examples/ConfigExample.java examples/settings.ini
import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import amip.config.ConfigListener;
import amip.config.impl.IniConfigStore;
import amip.configurator.widgets.ConfigBinder;

public class ConfigExample {
    public static void main(String[] args) throws Exception {
        // args[0] must name the settings file, and "main" is the section whose keys the
        // single-name calls below read and write; with no argument the program stops here with an
        // array index error.
        IniConfigStore store = new IniConfigStore(args[0], "main");
        store.setResourcePath("/defaults.ini");
        // the defaults of these settings are hidden, so the caller sets them
        store.setLineSeparator("\n");
        store.setNewlineEscape("\\\\n");
        store.setEncodedNewline("\\\\n");
        store.setQuoteValues(false);
        // load runs only after every setter, the same order openStore follows in the store tests.
        store.load();
        // The bound controls write into the store, so each edit made in the dialog prints one line
        // here; the store test shows that a write that leaves the value unchanged is not reported.
        store.addListener(new ConfigListener() {
            public void onValueChanged(String name, String oldValue, String newValue) {
                System.out.println(name + ": " + oldValue + " -> " + newValue);
            }
        });

        ConfigBinder binder = new ConfigBinder(store);
        JCheckBox jCheckBox = new JCheckBox("Enabled");
        binder.bindCheckBox(jCheckBox, "enabled");
        JComboBox jComboBox = new JComboBox();
        // As the binder test shows, a stored value missing from this list is added as an extra
        // item and selected.
        binder.bindComboBox(jComboBox, "mode", new String[] {"fast", "safe"});
        JSpinner jSpinner = new JSpinner();
        binder.bindSpinner(jSpinner, "size", 1);
        JTextField jTextField = new JTextField(12);
        binder.bindText(jTextField, "name", false);
        JButton jButton = new JButton("?");
        // Clicking the button opens a HelpDialog with this text, over the window that holds the
        // text field.
        ConfigBinder.bindHelpButton(jTextField, jButton, "The name that the program shows.");

        JPanel group = new JPanel(new GridLayout(0, 2));
        group.add(new JLabel("Mode"));
        group.add(jComboBox);
        group.add(new JLabel("Size"));
        group.add(jSpinner);
        JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.add(jTextField);
        namePanel.add(jButton, BorderLayout.EAST);
        group.add(new JLabel("Name"));
        group.add(namePanel);
        // The components inside group are enabled only while the check box is selected, and this
        // state is applied at bind time as well.
        ConfigBinder.bindEnabled(jCheckBox, group);

        JTabbedPane jTabbedPane = new JTabbedPane();
        // Each pair gives a tab title and a store key, and each tab's text area writes its text to
        // that key.
        binder.addTabs(jTabbedPane, new String[][] {{"Notes", "notes"}, {"Greeting", "greeting"}}, null);
        jTabbedPane.setPreferredSize(new java.awt.Dimension(320, 120));

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(jCheckBox, BorderLayout.NORTH);
        panel.add(group);
        panel.add(jTabbedPane, BorderLayout.SOUTH);
        // Returns only after the user closes the modal dialog, so the save below writes the values
        // as they were left in it.
        ConfigBinder.showDialog(new JDialog(), panel, "Settings");
        store.save();
        System.out.println("saved " + store.getFilePath());
        // AWT's threads can keep the JVM alive after the dialog closes, so the program ends here
        // explicitly.
        System.exit(0);
    }
}
