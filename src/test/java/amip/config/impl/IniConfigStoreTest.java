/*
 * Checks IniConfigStore reading, writing and notifying against src/test/resources/store.ini and
 * the /defaults.ini resource. Every test opens its store through openStore, so all of them share
 * the same separator, escape and quoting settings. The tests cover lookups across sections with
 * fallbacks, per-entry quoting, rejection of malformed files, change listeners, a save-and-reload
 * round trip, and restoring defaults.
 */
package amip.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import amip.config.ConfigListener;

public class IniConfigStoreTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the files
     * written below never touch the resource files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The settings whose defaults are hidden are set by the caller.
    private static IniConfigStore openStore(String path) throws IOException {
        IniConfigStore store = new IniConfigStore( path, "main");
        store.setResourcePath( "/defaults.ini");
        store.setLineSeparator( "\n");
        store.setNewlineEscape( "\\\\n");
        store.setEncodedNewline( "\\\\n");
        store.setQuoteValues( false);
        store.load();
        return store;
    }

    @Test
    public void loadsSectionsValuesAndDefaults() throws IOException {
        IniConfigStore store = openStore( "src/test/resources/store.ini");
        assertEquals( "Ada", store.getValue( "name"));
        assertEquals( "3", store.getValue( "count"));
        assertEquals( "Bob", store.getValueOr( "other", "name", null));
        assertEquals( "blue", store.getValue( "colour"));
        // The fallback is returned for a key missing from main.
        assertEquals( "none", store.getValueOr( "main", "missing", "none"));
        // A key missing from section other yields an empty string, not the null fallback.
        assertEquals( "", store.getValueOr( "other", "missing", null));
        // Quoting is tracked per entry: the file is expected to quote name and not count.
        assertTrue( store.isQuoted( "name"));
        assertFalse( store.isQuoted( "count"));
        // putValue keeps each entry's quoting, and quotes a new one
        store.putValue( "name", "Eve");
        // Writing a quote character into an unquoted entry keeps it unquoted, and the value reads
        // back unchanged.
        store.putValue( "count", "\"");
        store.putValue( "fresh", "new");
        assertTrue( store.isQuoted( "name") && store.isQuoted( "fresh"));
        assertFalse( store.isQuoted( "count"));
        assertEquals( "\"", store.getValue( "count"));
    }

    @Test
    public void refusesMalformedFiles() throws IOException {
        // The three cases are an entry before any section header, a line with no equals sign, and
        // a section header with no closing bracket; load must throw IOException for each.
        String[] malformed = { "key=value\n", "[main]\nno sign\n", "[main\nkey=value\n" };
        for (int i = 0; i < malformed.length; i++) {
            File file = folder.newFile();
            FileWriter writer = new FileWriter( file);
            writer.write( malformed[ i]);
            writer.close();
            try {
                openStore( file.getPath());
                // fail throws an AssertionError, which the IOException handler does not catch, so
                // a file that loads fails the test.
                fail( "loaded " + malformed[ i]);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void listenersHearOnlyChanges() throws IOException {
        IniConfigStore store = openStore( "src/test/resources/store.ini");
        final List<String> heard = new ArrayList<String>();
        ConfigListener listener = new ConfigListener() {
            public void onValueChanged(String name, String oldValue, String newValue) {
                heard.add( name + ":" + oldValue + ">" + newValue);
            }
        };
        store.addListener( listener);
        store.putValue( "name", "Grace");
        // Repeating the same value must not notify.
        store.putValue( "name", "Grace");
        // A write through setValue goes unheard, although it still changes the value.
        store.setValue( "main", "name", "Silent");
        store.removeListener( listener);
        store.putValue( "name", "Unheard");
        // Only the first put is heard, with the old value Ada, and the value written after removal
        // is still stored.
        assertEquals( "[name:Ada>Grace]", heard.toString());
        assertEquals( "Unheard", store.getValue( "name"));
    }

    @Test
    public void saveAndLoadKeepEverySection() throws IOException {
        IniConfigStore store = openStore( "src/test/resources/store.ini");
        // The embedded newline must survive the escape used when saving and be restored when the
        // file is loaded again.
        store.putValue( "note", "first\nsecond");
        File file = folder.newFile();
        // Saving is redirected to a temporary file so store.ini is left unchanged.
        store.setFilePath( file.getPath());
        store.save();

        IniConfigStore loaded = openStore( file.getPath());
        // The second load runs with no defaults resource, so the values below are expected to come
        // from the saved file.
        loaded.setResourcePath( null);
        loaded.load();
        assertEquals( "Ada", loaded.getValue( "name"));
        assertEquals( "Bob", loaded.getValueOr( "other", "name", null));
        assertEquals( "blue", loaded.getValue( "colour"));
        assertEquals( "first\nsecond", loaded.getValue( "note"));
    }

    @Test
    public void restoreDefaultsResetsTheDefaultSection() throws IOException {
        IniConfigStore store = openStore( "src/test/resources/store.ini");
        store.putValue( "name", "Changed");
        store.restoreDefaults();
        // The test expects the defaults resource to give name the value default, which replaces
        // the put.
        assertEquals( "default", store.getValue( "name"));
    }
}
