/*
 * Forwards every document change, whether insert, remove or attribute change, to
 * ConfigBinder.handleDocumentChange with a fixed key and escape flag, so the store receives the
 * full current text after each edit. bindText creates it with the same flag it used to load the
 * text.
 */
package amip.configurator.widgets;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentUpdateListener
implements DocumentListener {
    private final String key;
    private final boolean escaped;
    private final ConfigBinder binder;

    DocumentUpdateListener(ConfigBinder configBinder, String string, boolean bl) {
        this.binder = configBinder;
        this.key = string;
        this.escaped = bl;
    }

    public void changedUpdate(DocumentEvent documentEvent) {
        ConfigBinder.handleDocumentChange(this.binder, documentEvent, this.key, this.escaped);
    }

    public void insertUpdate(DocumentEvent documentEvent) {
        ConfigBinder.handleDocumentChange(this.binder, documentEvent, this.key, this.escaped);
    }

    public void removeUpdate(DocumentEvent documentEvent) {
        ConfigBinder.handleDocumentChange(this.binder, documentEvent, this.key, this.escaped);
    }
}
