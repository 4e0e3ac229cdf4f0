/*
 * Thin wrapper over the private preferences file named prefs, storing and reading ints only.
 */
package cleaner.app.core.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** 0 when the key is unset. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }
}
