/*
 * Keeps INI-style settings in two maps from section name to a key-to-ConfigEntry map: sections,
 * read from the file at filePath, and defaultSections, read from the classpath resource at
 * resourcePath. load must run before setValue or putValue, because putEntry expects the sections
 * map to exist. Lookups go through findEntry, which prefers the file's entry and falls back to a
 * copy of the default one. save writes the union of both maps back to filePath, and putValue tells
 * registered ConfigListeners about a change before storing it.
 */
package amip.config.impl;

import amip.config.ConfigListener;
import amip.config.ConfigStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;

public class IniConfigStore implements ConfigStore {
    private String filePath;
    //section used by the single-key accessors
    private String defaultSection;
    private EventListenerList listeners = new EventListenerList();
    /**
     * Section name to a HashMap of key to ConfigEntry, filled from the file by load; null until
     * the first load.
     */
    private HashMap sections;
    /**
     * Same shape as sections; its entries are used only when sections lacks the key.
     */
    private HashMap defaultSections;
    private String resourcePath;
    private boolean quoteValues = true;
    private boolean escapeValues = true;
    /**
     * Static, so setNewlineEscape changes it for every instance; save and escapeValue write it in
     * place of line breaks.
     */
    private static String newlineEscape = decodeString( decodeChars( ""));
    /**
     * Static and read once from a system property when the class loads; setLineSeparator changes
     * it for every instance.
     */
    private static String lineSeparator = System.getProperties().getProperty( decodeString( decodeChars( "")));
    /**
     * Regular expression that getValueOr turns back into lineSeparator when escapeValues is on.
     */
    private String encodedNewline = labels[ 0];
    
    /**
     * Strings decoded once when the class loads: indexes 2 to 4 are readSections' error messages,
     * 5 is the pattern unescapeValue replaces, and 6 goes between key and value in quoted output.
     */
    private static String[] labels = {
            decodeString( decodeChars( "")),
            decodeString( decodeChars( "")),
            decodeString( decodeChars( "")),
            decodeString( decodeChars( "")),
            decodeString( decodeChars( "")),
            decodeString( decodeChars( "")),
            decodeString( decodeChars( ""))
    };    

    /**
     * Only records the path and section; nothing is read until load is called.
     */
    public IniConfigStore(String filePath, String defaultSection) {
        this.filePath = filePath;
        this.defaultSection = defaultSection;
    }

    public void addListener(ConfigListener aListener) {
        listeners.add(ConfigListener.class, aListener);
    }

    public void removeListener(ConfigListener aListener) {
        listeners.remove(ConfigListener.class, aListener);
    }

    public void notifyChanged(String name, String oldValue, String newValue) {

        Object[] listenerList = listeners.getListenerList();
        // EventListenerList keeps class and listener in alternating slots, so the loop steps by
        // two from the end and calls the most recently added listener first.
        for(int i = listenerList.length - 2; i >= 0; i -= 2) {
            if(listenerList[i].equals(ConfigListener.class)) {
                ConfigListener theListener = (ConfigListener)listenerList[i + 1];
                theListener.onValueChanged(name, oldValue, newValue);
            }
        }
    }

    public boolean isEscapeValues() {
        return escapeValues;
    }

    public void setEscapeValues(boolean escapeValues) {
        this.escapeValues = escapeValues;
    }

    public String getEncodedNewline() {
        return this.encodedNewline;
    }

    public void setEncodedNewline(String newEncNewline) {
        this.encodedNewline = newEncNewline;
    }
    public String getNewlineEscape() {
        return newlineEscape;
    }

    public void setNewlineEscape(String newlineEscape) {
        IniConfigStore.newlineEscape = newlineEscape;
    }

    public boolean isQuoteValues() {
        return quoteValues;
    }

    public void setQuoteValues(boolean quoteValues) {
        this.quoteValues = quoteValues;
    }

    public void setLineSeparator(String sepStr) {
        lineSeparator = sepStr;
    }

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * A missing key yields an empty string, never null, because getValueOr maps a null default to
     * "".
     */
    public String getValue(String key) {
        //reads from the default section
        return getValueOr( defaultSection, key, null);
    }

    public void putValue(String key, String value) {
        //writes to the default section
        String oldValue = getValue( key);
        // This runs before the store, so a listener calling getValue still sees oldValue. Since
        // oldValue is never null, putting "" for a missing key sends no notice.
        if( !(value.equals( oldValue))) {
            notifyChanged( key, oldValue, value);
        }
        // Wrapping in quotes makes putEntry strip them and mark the entry TYPE_QUOTED; for example
        // a new key given 80 is stored as quoted 80, while an existing plain entry stays plain.
        if( isQuoted( key) || findEntry( defaultSection, key) == null) {
            value = '"' + value
                + '"';
        }
        setValue( defaultSection, key, value);
    }

    public boolean isQuoted(String key) {
        //looks the entry up in the default section
        ConfigEntry entry = findEntry( defaultSection, key);
        if( entry == null) {
            return false;
        }

        // A key found only in defaultSections takes the kind of the default entry, through
        // findEntry.
        return entry.getKind()
        == ConfigEntry.TYPE_QUOTED;
    }

    public boolean isEmptyValue(String key) {
        // True only for an entry that is quoted and empty; an unquoted empty value gives false.
        return isQuoted( key)
        && findEntry( defaultSection, key).getValue()
        .compareTo( "")
        == 0;
    }

    public void restoreDefaults() {
        if (defaultSections == null || sections == null)
            return;
        
        // Only the default section is reset. HashMap.clone is shallow, so the copy shares
        // ConfigEntry objects with defaultSections; putEntry stores new entries rather than
        // changing existing ones, so later writes leave the defaults untouched.
        HashMap orig = (HashMap) defaultSections.get( defaultSection);
        sections.put( defaultSection, orig.clone());
        return;
    }

    public void save() throws IOException {
        // Section order follows HashSet iteration, not the order in the source files.
        Set sectionNames = unionKeys( sections, defaultSections);
        BufferedWriter writer = new BufferedWriter( new FileWriter( filePath));

        for(Iterator iter = sectionNames.iterator(); iter.hasNext();) {
            String key = (String)iter.next();
            writer.write('[' + key + ']' + lineSeparator);

            Map sec = null, defSec = null;
            Set valueNames = null;

            if( sections != null) {
                sec = (Map)sections.get( key);
            }

            if( defaultSections != null) {
                defSec = (Map)defaultSections.get( key);
            }

            valueNames = unionKeys( sec, defSec);

            for( Iterator iter2 = valueNames.iterator(); iter2.hasNext();) {
                String valName = (String)iter2.next();
                // findEntry picks the file's entry over the default, so defaults missing from the
                // file are written out too.
                ConfigEntry entry = findEntry( key, valName);
                if( entry != null) {
                    String value = entry.getValue();
                    if( escapeValues) {
                        // replaceAll treats lineSeparator as a regular expression; any lone \n or
                        // \r left after that step is escaped as well.
                        value = (value.replaceAll(lineSeparator, newlineEscape)).
                                  replaceAll("\n", newlineEscape).
                                  replaceAll("\r", newlineEscape); 
                    }
                    // Plain entries, and every entry when quoteValues is off, are written as
                    // key=value without quotes.
                    if( entry.getKind() != ConfigEntry.TYPE_PLAIN
                            && quoteValues == true)
                        writer.write( valName + labels[ 6]
                            + value + '"');
                    else {
                        writer.write( valName + '=' + value);
                    }
                    writer.write( lineSeparator);
                }
            }
        }
        writer.close();
    }

    public void load() throws IOException {
        // Both maps are emptied first, so if the file or resource can't be read, the store is left
        // empty.
        if( defaultSections != null) {
            defaultSections.clear();
        }

        if( sections != null) {
            sections.clear();
        }

        // The file is opened before the defaults, so a missing file throws before the resource is
        // read.
        BufferedReader reader = new BufferedReader( new FileReader( filePath));

        try {
            // With no resourcePath, defaultSections stays as cleared above, or null before the
            // first load.
            if( resourcePath != null) {
                BufferedReader defReader = new BufferedReader(
                        new InputStreamReader( getClass().getResourceAsStream(resourcePath)));
                try {
                    defaultSections = (HashMap)readSections( defReader);
                } finally {
                    defReader.close();
                }
            }

            sections = (HashMap)readSections( reader);
        } finally {
            reader.close();
        }
    }

    public void setValue(String section, String key, String value) {
        putEntry( sections, section, key, value);
    }

    public String getValueOr(String section, String key, String defaultValue) {
        ConfigEntry entry = findEntry( section, key);
        if( entry == null) {
            return defaultValue == null ? "" : defaultValue;
        }
 
        String returnedValue = entry.getValue();
        if( escapeValues) {
            // Any match of encodedNewline, read as a regular expression, becomes lineSeparator in
            // the returned copy; the stored entry is left as it is.
            returnedValue = (returnedValue.replaceAll( this.encodedNewline,
                lineSeparator));
        }
        
        return returnedValue;
    }

    /**
     * Builds a new section map from the lines of one reader; a later duplicate key in a section
     * replaces the earlier one, and a repeated header adds to the same section.
     */
    private static Map readSections(BufferedReader reader) throws IOException {
        HashMap sections = new HashMap();
        String line, currSection = null;

        while ((line = reader.readLine()) != null) {
            line = line.trim();

            // Lines are trimmed first, so indented comments and headers are recognised too.
            if (line.startsWith(";")
                    || line.startsWith("#")
                    || "".equals(line))
                continue;

            if (line.startsWith("[")) {
                if (!line.endsWith("]"))
                    throw new IOException(labels[ 3]);
                currSection = line.substring(1, line.length() - 1);
                continue;
            }

            // A key line before any section header is an error.
            if (currSection == null)
                throw new IOException(labels[ 2]);

            int signPos = line.indexOf('=');

            if (signPos < 0) {
                throw new IOException( labels[ 4]);
            }

            // The split is at the first '=', so a = b=c gives key a and value b=c.
            String key = line.substring(0, signPos).trim();
            String value = line.substring(signPos + 1).trim();

            putEntry(sections, currSection, key, value);
        }

        return sections;
    }

    /**
     * Either map may be null; the result is a fresh set, so changing it leaves both maps alone.
     */
    private static Set unionKeys(Map map1, Map map2) {
        Set union = new HashSet();
        if (map1 != null)
            union.addAll(map1.keySet());
        if (map2 != null)
            union.addAll(map2.keySet());

        return union;
    }

    private static void putEntry(Map sections, String section, String key, String value) {
        HashMap currData = (HashMap)sections.get(section);
        if (currData == null) {
            currData = new HashMap();
            sections.put(section, currData);
        }

        // Only a value of two or more characters that starts and ends with a quote is unwrapped:
        // "x" becomes quoted x, "" becomes quoted empty, and a lone quote stays plain.
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            String newVal = value.substring(1, value.length() - 1);
            currData.put(key, new ConfigEntry(newVal, ConfigEntry.TYPE_QUOTED));
        } else {
            currData.put(key, new ConfigEntry(value, ConfigEntry.TYPE_PLAIN));
        }
    }

    /**
     * Returns null when neither map has the key.
     */
    private ConfigEntry findEntry(String section, String key) {
        Map currData;
        ConfigEntry entry = null;

        if (sections != null) {
            currData = (Map) sections.get(section);

            if (currData != null)
                 entry = (ConfigEntry) currData.get(key);
        }

        if (defaultSections != null) {
            currData = (Map) defaultSections.get(section);

            if (currData != null && entry == null) {
                ConfigEntry defEntry = ((ConfigEntry)currData.get(key));

                // A copy is returned so a caller can't change the default through it.
                if(defEntry != null)
                	entry = (ConfigEntry)defEntry.clone();
            }
        }

        return entry;
    }

    /**
     * Replaces matches of the labels[5] pattern with the current lineSeparator.
     */
    public static String unescapeValue(String value) {
        value = value.replaceAll( labels[ 5], lineSeparator);
        return value;
    }

    /**
     * Unlike save, this leaves a lone \r unchanged.
     */
    public static String escapeValue(String value) {
        value = value.replaceAll( lineSeparator, newlineEscape);
        value = value.replaceAll( "\n", newlineEscape);    
        return value;
    }

    //masks the first character of strings shorter than two characters
    private static char[] decodeChars(String in) {
        // Returns the array unchanged unless it has exactly one character, which is then XORed
        // with 14; the loop body runs only once.
        char[] v = in.toCharArray();
        int length;

        do {
            length = v.length;
            if (length != 1) {
                return v;
            }
        } while (length == 0);

        v[0] ^= 14;
        return v;
    }

    //unmasks the characters with a repeating five-value key
    private static String decodeString(char[] in) {
        int i = 0;

        // XORs each character with 69, 75, 31, 28 and 14 in turn by position modulo 5, then
        // interns the result.
        while (i < in.length) {
            char c = in[i];

            switch(i % 5) {
            case 0: c = (char)(c ^ 69); break;
            case 1: c = (char)(c ^ 75); break;
            case 2: c = (char)(c ^ 31); break;
            case 3: c = (char)(c ^ 28); break;
            default: c = (char)(c ^ 14); break;
            }

            in[i] = c;
            ++i;
        }

        return new String(in).intern();
    }
}
