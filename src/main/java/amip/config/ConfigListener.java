/*
 * Callback that receives a named setting's old and new string whenever a config store reports a
 * change.
 */
package amip.config;

import java.util.EventListener;

public interface ConfigListener extends EventListener {
    public void onValueChanged(String name, String oldValue, String newValue);
}
