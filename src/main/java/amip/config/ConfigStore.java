/*
 * Declares a store of string settings grouped into named sections. Single-key accessors act on one
 * section, listeners can be registered for changes, and the store can be loaded, saved and reset,
 * with options for quoting, newline escaping and the line separator used.
 */
package amip.config;

import java.io.IOException;

public interface ConfigStore {
    public abstract void addListener(amip.config.ConfigListener aListener);
    public abstract void removeListener(amip.config.ConfigListener aListener);
    /**
     * Public, so callers can also send a change notice to the registered listeners directly.
     */
    public abstract void notifyChanged(String name, String oldValue, String newValue);
    public abstract boolean isEscapeValues();
    public abstract void setEscapeValues(boolean escapeValues);
    public abstract String getNewlineEscape();
    public abstract void setNewlineEscape(String newlineEscape);
    public abstract boolean isQuoteValues();
    public abstract void setQuoteValues(boolean quoteValues);
    public abstract void setLineSeparator(String sepStr);
    public abstract String getLineSeparator();
    public abstract void setResourcePath(String resourcePath);
    public abstract void setFilePath(String filePath);
    public abstract String getFilePath();
    public abstract String getValue(String key);
    public abstract void putValue(String key, String value); //listeners are notified when the value changes
    /**
     * Tells whether the key's entry was stored inside quotes.
     */
    public abstract boolean isQuoted(String key);
    public abstract boolean isEmptyValue(String key);
    public abstract void restoreDefaults();
    public abstract void save() throws IOException;
    public abstract void load() throws IOException;
    public abstract void setValue(String section, String key, String value); //all values set using this method are *not* notifyChanged()
    // Returns defaultValue, or an empty string, when the key is missing
    public abstract String getValueOr(String section, String key, String defaultValue);
    /**
     * Kept apart from getNewlineEscape: IniConfigStore writes the escape on save but turns this
     * form back into line breaks when a value is read.
     */
    public abstract String getEncodedNewline();
    public abstract void setEncodedNewline(String newEncNewline);
    
}
