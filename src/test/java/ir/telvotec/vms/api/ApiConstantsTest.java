/*
 * Checks that the debug Host and base URL overrides in preferences take effect only in a
 * debuggable build. It also checks that getBaseURL and getMobileURL are built from the stored base
 * URL, or from the production host when none is stored.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiConstantsTest {

    @Test
    public void theDebugOverrideIsStoredOnlyWhenLoggingIsEnabled() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("api", Context.MODE_PRIVATE);

        // logging off: neither call writes, and setBaseUrlAndHost does not end the process
        ApiConstants.setHost(preferences, "debug.foodshop.example");
        ApiConstants.setBaseUrlAndHost(preferences, "https://staging.foodshop.example", "debug.foodshop.example");
        assertNull(ApiConstants.getHost(preferences));
        assertEquals(ApiConstants.PRODUCTION_HOST, ApiConstants.getBaseURL(preferences));
        assertEquals(ApiConstants.PRODUCTION_HOST + "/mobile/", ApiConstants.getMobileURL(preferences));

        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ApiConstants.setHost(preferences, "debug.foodshop.example");
        // A null host does not clear the earlier value, which stays in place.
        ApiConstants.setHost(preferences, null);
        assertEquals("debug.foodshop.example", ApiConstants.getHost(preferences));

        // what setBaseUrlAndHost stores before it ends the process
        preferences.edit().putString(ApiConstants.HEADER_URL_DEBUG, "https://staging.foodshop.example").commit();
        // The key is written directly with commit, so the setter that ends the process is never
        // called in a test; getMobileURL appends /mobile/ to whichever base URL is stored.
        assertEquals("https://staging.foodshop.example", ApiConstants.getBaseURL(preferences));
        assertEquals("https://staging.foodshop.example/mobile/", ApiConstants.getMobileURL(preferences));
    }
}
