/*
 * Checks that two SharedPreferencesHelper instances over the same named file see each other's
 * writes, removals and clearing. It covers int, long, string and boolean values and the string
 * defaults.
 */
package ir.telvotec.vms.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void valuesAreKeptUntilRemovedOrCleared() {
        SharedPreferencesHelper settings = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "settings");
        settings.putInt("visits", 3);
        settings.putLong("lastSync", 1700000000000L);
        settings.putString("city", "Tehran");
        settings.putBoolean("dark", true);

        // A second helper on the same name must read the values written by the first.
        SharedPreferencesHelper reopened = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "settings");
        assertEquals(3, reopened.getInt("visits", 0));
        assertEquals(1700000000000L, reopened.getLong("lastSync", 0));
        assertEquals("Tehran", reopened.getString("city"));
        assertTrue(reopened.getBoolean("dark", false));
        // A missing string defaults to "" when no default is passed.
        assertEquals("", reopened.getString("missing"));
        assertEquals("none", reopened.getString("missing", "none"));

        reopened.remove("city");
        // A removal made through one instance is visible through the other.
        assertFalse(settings.contains("city"));
        assertTrue(settings.contains("visits"));

        // clear empties the whole file for every instance, not just the keys this one wrote.
        settings.clear();
        assertFalse(reopened.contains("visits"));
        assertFalse(reopened.contains("dark"));
    }
}
