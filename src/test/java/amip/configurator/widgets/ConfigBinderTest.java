/*
 * Exercises ConfigBinder against a store loaded from src/test/resources/widgets.ini. The @Before
 * method builds a fresh store and binder for each test, and nothing is saved, so writes never
 * reach the file or leak between tests. Each binding test checks the same things: the control
 * opens on the stored value, and a change made through the control is written straight back to the
 * store. The tests also cover the enable links between check boxes and groups, the help dialog,
 * the text popup menu and the static join and split helpers.
 */
package amip.configurator.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import amip.config.impl.IniConfigStore;
import amip.configurator.ui.HelpDialog;

public class ConfigBinderTest {
    private IniConfigStore store;
    private ConfigBinder binder;

    @Before
    public void loadStore() throws Exception {
        store = new IniConfigStore("src/test/resources/widgets.ini", "main");
        store.setLineSeparator("\n");
        store.setNewlineEscape("\\\\n");
        store.setEncodedNewline("\\\\n");
        store.load();
        binder = new ConfigBinder(store);
    }

    @Test
    public void checkBoxOpensOnStoredValueAndWritesIt() {
        JCheckBox jCheckBox = new JCheckBox();
        // The test expects on to hold a true value and off a false one; the clicks show that the
        // binder writes "1" and "0".
        binder.bindCheckBox(jCheckBox, "on");
        assertTrue(jCheckBox.isSelected());
        jCheckBox.doClick();
        assertEquals("0", store.getValue("on"));
        JCheckBox jCheckBox2 = new JCheckBox();
        binder.bindCheckBox(jCheckBox2, "off");
        assertFalse(jCheckBox2.isSelected());
        jCheckBox2.doClick();
        assertEquals("1", store.getValue("off"));
    }

    @Test
    public void comboBoxOffersItemsAndStoredValue() {
        JComboBox jComboBox = new JComboBox();
        binder.bindComboBox(jComboBox, "mode", new String[] {"a", "c"});
        // Two offered items plus the stored value b make three; only the count is checked, not the
        // order.
        assertEquals(3, jComboBox.getItemCount());
        assertEquals("b", jComboBox.getSelectedItem());
        jComboBox.setSelectedItem("c");
        assertEquals("c", store.getValue("mode"));
    }

    @Test
    public void spinnerOpensOnStoredNumberAndWritesIt() {
        JSpinner jSpinner = new JSpinner();
        binder.bindSpinner(jSpinner, "size", 1);
        // The default JSpinner model holds Integers, so 5 is boxed to an Integer and compared with
        // equals.
        assertEquals(5, jSpinner.getValue());
        jSpinner.setValue(7);
        assertEquals("7", store.getValue("size"));
    }

    @Test
    public void textAndTabsOpenOnStoredTextAndWriteIt() throws Exception {
        JTextField jTextField = new JTextField();
        binder.bindText(jTextField, "text", false);
        assertEquals("hello", jTextField.getText());
        jTextField.setText("typed");
        // setText alone updates the store, so no focus change or commit is needed.
        assertEquals("typed", store.getValue("text"));

        JPopupMenu jPopupMenu = jTextField.getComponentPopupMenu();
        // The menu is never shown, so the invoker is set by hand; item 1 is Select All and item 0
        // is Copy, in the order they were added.
        jPopupMenu.setInvoker(jTextField);
        ((JMenuItem)jPopupMenu.getComponent(1)).doClick();
        assertEquals("typed", jTextField.getSelectedText());
        ((JMenuItem)jPopupMenu.getComponent(0)).doClick();
        // Reading the system clipboard needs a real display; in a headless JVM getSystemClipboard
        // throws HeadlessException.
        assertEquals("typed", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        JTabbedPane jTabbedPane = new JTabbedPane();
        binder.addTabs(jTabbedPane, new String[][] {{"Notes", "tab"}}, null);
        assertEquals("Notes", jTabbedPane.getTitleAt(0));
        // The test expects each tab to be a panel whose first child is a scroll pane holding the
        // text area.
        JScrollPane jScrollPane = (JScrollPane)((JPanel)jTabbedPane.getComponentAt(0)).getComponent(0);
        JTextArea jTextArea = (JTextArea)jScrollPane.getViewport().getView();
        jTextArea.setText("tab text");
        assertEquals("tab text", store.getValue("tab"));
    }

    @Test
    public void checkBoxesEnableTheirGroups() {
        JCheckBox jCheckBox = new JCheckBox();
        JPanel jPanel = new JPanel();
        JTextField jTextField = new JTextField();
        jPanel.add(jTextField);
        JTextField jTextField2 = new JTextField();
        ConfigBinder.bindEnabled(jCheckBox, jPanel);
        ConfigBinder.bindEnabledInverse(jCheckBox, new JPanel(), jTextField2);
        // Binding applies the check box's current state at once: while it is clear, the plain
        // group is disabled and the inverse one is enabled.
        assertFalse(jTextField.isEnabled());
        assertTrue(jTextField2.isEnabled());
        jCheckBox.setSelected(true);
        assertTrue(jTextField.isEnabled());
        assertFalse(jTextField2.isEnabled());

        JCheckBox jCheckBox2 = new JCheckBox();
        JCheckBox jCheckBox3 = new JCheckBox();
        JTextField jTextField3 = new JTextField();
        JTextField jTextField4 = new JTextField();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ComponentBinding(jCheckBox3, jTextField3, false));
        arrayList.add(new ComponentBinding(jCheckBox3, jTextField4, true));
        // While the outer box is selected, each binding's component follows its own box, reversed
        // where inverted is true. The inner box is changed and the outer box is then switched off
        // and on again, so the new states are applied through the outer box's events.
        ConfigBinder.bindCheckBoxList(jCheckBox2, new JPanel(), arrayList);
        jCheckBox2.setSelected(true);
        assertFalse(jTextField3.isEnabled());
        assertTrue(jTextField4.isEnabled());
        jCheckBox3.setSelected(true);
        jCheckBox2.setSelected(false);
        jCheckBox2.setSelected(true);
        assertTrue(jTextField3.isEnabled());
        assertFalse(jTextField4.isEnabled());
    }

    @Test
    public void helpButtonOpensHelpDialogUntilClosed() {
        JButton jButton = new JButton();
        ConfigBinder.bindHelpButton(new JTextField(), jButton, "some help");
        final String[] shown = new String[1];
        // doClick blocks in the modal dialog's event loop, so this thread polls every 50 ms for
        // the visible HelpDialog, copies its text into the shared array and disposes the dialog so
        // doClick can return. Being a daemon, it cannot keep the JVM running if the dialog never
        // appears.
        Thread closer = new Thread() {
            public void run() {
                while (shown[0] == null) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof HelpDialog && window.isShowing()) {
                            JScrollPane jScrollPane = (JScrollPane)((HelpDialog)window).getContentPane().getComponent(0);
                            shown[0] = ((JTextArea)jScrollPane.getViewport().getView()).getText();
                            window.dispose();
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException interruptedException) {
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
        jButton.doClick();
        assertEquals("some help", shown[0]);
    }

    @Test
    public void joinAndSplitChars() {
        // join separates the items with commas and writes the Integer 1 as its digit; splitChars
        // turns a string into one-character strings.
        assertEquals("a,1,b", ConfigBinder.join(new Object[] {"a", 1, "b"}));
        assertArrayEquals(new String[] {"a", "b", "c"}, ConfigBinder.splitChars("abc"));
    }
}
