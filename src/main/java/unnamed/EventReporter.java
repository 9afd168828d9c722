/*
 * Reporting contract keyed by module name, action and content name, with variants that add a code
 * and message or two flags and return an int.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface EventReporter {

    String KEY_NAME = StringDecryptor.decrypt("");

    void reportEvent(String moduleName, String action, String contentName);
    void reportEventWithCode(String moduleName, String action, String contentName, int code, String message);
    int reportEventFlagged(String moduleName, String action, String contentName, boolean success, boolean hasFlag);
}
