/*
 * Wraps one named, app-private SharedPreferences file. Each typed put writes through a single
 * editor created in the constructor and applies it at once. The getters read straight from the
 * preferences, using the caller's default or an empty string.
 */
package ir.telvotec.vms.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    public SharedPreferences preferences;
    /**
     * One editor is shared by every put call and by remove; each call applies immediately, so
     * callers need no separate commit step.
     */
    public SharedPreferences.Editor editor;
    public Context context;


    /**
     * Opens the named file in private mode; the same file name yields the same underlying
     * preferences.
     */
    public SharedPreferencesHelper(Context context, String fileName) {
        this.context = context;
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void clear() {
        // Uses a fresh editor rather than the shared one, then applies.
        preferences.edit().clear().apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a get
        // right after sees the new value.
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key) {
        // A missing key comes back as an empty string, not null.
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultString) {
        return preferences.getString(key, defaultString);
    }

    public long getLong(String key, long longValue) {
        return preferences.getLong(key, longValue);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        if (key.contains(key))
            editor.remove(key);
        editor.apply();
    }

    public boolean contains(String key){
        return preferences.contains(key);
    }
}
