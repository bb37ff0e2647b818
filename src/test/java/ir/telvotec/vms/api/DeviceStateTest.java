/*
 * Checks BatteryHelper and NetworkHelper against Robolectric's shadows of the battery and
 * connectivity services. Each test sets the shadowed state, then calls a helper with the
 * application as context. It covers the battery capacity property, the connected state of the
 * active network, and the active network's link bandwidths.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryLevelIsWhatTheBatteryServiceReports() {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);
        assertEquals(37, new BatteryHelper().batteryLevel(app));
    }

    @Test
    public void networkIsAvailableOnlyWhenTheActiveOneIsConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the network counts as available
        // before any change.
        assertTrue(new NetworkHelper().isNetworkAvailable(app));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new NetworkHelper().isNetworkAvailable(app));

        // No active network at all also counts as unavailable, so the helper copes with a null
        // NetworkInfo.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(new NetworkHelper().isNetworkAvailable(app));
    }

    @Test
    public void networkSpeedIsThatOfTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(8000);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(2000);
        // The capabilities are attached to the current active network, which is the one the helper
        // reads.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // The string is compared exactly, so any change to the helper's format, spacing included,
        // breaks this assertion.
        assertEquals("downSpeed 8000 upSpeed2000", new NetworkHelper().networkSpeedAvailable(app));

        // Once the default network is marked inactive, the helper returns an empty string instead
        // of figures.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        assertEquals("", new NetworkHelper().networkSpeedAvailable(app));
    }
}
