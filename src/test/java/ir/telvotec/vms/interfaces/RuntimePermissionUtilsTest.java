/*
 * Tests RuntimePermissionUtils through Screen, an activity that implements RuntimePermission by
 * passing each check to the utils and recording every callback as a string. Robolectric shadows
 * grant permissions, switch location providers and SIM state, and record permission requests and
 * alert dialogs, so each outcome can be checked without a device. The permission tests show the
 * order: if everything is already granted the call returns true without asking; without a hint the
 * system is asked at once; with a hint a dialog comes first, OK sends the system request and the
 * negative button calls the matching not-granted callback. Other tests cover location and SIM
 * readiness and the location-setting check, which answers with an exception callback when it
 * cannot check.
 */
package ir.telvotec.vms.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ir.telvotec.vms.MainLooper;
import ir.telvotec.vms.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionUtilsTest {

    /**
     * LOCATION needs both permissions, so granting only the coarse one still fails the check.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /** A screen of the app, as the screens implement RuntimePermission. */
    public static class Screen extends FragmentActivity implements RuntimePermission {
        /**
         * Callbacks are kept in call order; the negative ones include their request code.
         */
        final List<String> callbacks = new ArrayList<>();
        /**
         * When set, the activity getter returns null, so the utils have no activity to work with.
         */
        boolean detached;

        public Context getRuntimePermissionContext() { return this; }
        public FragmentActivity getRuntimePermissionActivity() { return detached ? null : this; }
        /**
         * Goes through the activity's own requestPermissions so that the Robolectric shadow
         * records the request.
         */
        public void requestRuntimePermissions(@NonNull String[] permissions, int requestCode) { requestPermissions(permissions, requestCode); }
        public boolean checkPermission(@NonNull String[] permissions) { return RuntimePermissionUtils.hasAllPermissions(this, permissions); }
        public boolean checkPermissionAndRequest(int requestCode, @NonNull String[] permissions, @Nullable String hint) {
            return RuntimePermissionUtils.requestPermissionsWithHint(this, requestCode, permissions, hint);
        }
        public void checkLocationSettingsAndRequest(int requestCode) { RuntimePermissionUtils.checkLocationSettingAndNotify(this, requestCode); }
        public boolean isLocationAvailable() { return RuntimePermissionUtils.isLocationReady(this); }
        public boolean isGPSLocationAvailable() { return RuntimePermissionUtils.isGPSLocationReady(this); }
        public boolean isLocationSettingEnable() { return RuntimePermissionUtils.isAnyLocationProviderEnabled(this); }
        public boolean isGPSLocationSettingEnable() { return RuntimePermissionUtils.isGPSProviderEnabled(this); }
        public boolean isSimStateReady() { return RuntimePermissionUtils.isSimReady(this); }
        public void onLocationPermissionGrant(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { callbacks.add("locationGranted"); }
        public void onLocationPermissionNotGrant(int requestCode, @NonNull String[] permissions, @Nullable int[] grantResults) { callbacks.add("locationNotGranted " + requestCode); }
        public void onPhonePermissionGrant(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { callbacks.add("phoneGranted"); }
        public void onPhonePermissionNotGrant(int requestCode, @NonNull String[] permissions, @Nullable int[] grantResults) { callbacks.add("phoneNotGranted " + requestCode); }
        public void onLocationSettingEnable(int requestCode) { callbacks.add("settingEnabled " + requestCode); }
        public void onLocationSettingDisabled(int requestCode) { callbacks.add("settingDisabled " + requestCode); }
        public void onLocationSettingException(int requestCode) { callbacks.add("settingException " + requestCode); }
    }

    /**
     * Field initializers run for each test, so every test gets a new Screen that setup() has taken
     * through its lifecycle.
     */
    final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    void grant(String... permissions) {
        // Permissions are granted on the application, which the shadowed permission checks
        // consult.
        shadowOf(screen.getApplication()).grantPermissions(permissions);
    }

    /** Taps a button of the dialog; the dialog handles it on the main looper. */
    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work queued on the main looper, so the click's effects happen before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int lastRequest() {
        // Call only after a request was made; with none recorded, getLastRequestedPermission
        // returns null.
        return shadowOf(screen).getLastRequestedPermission().requestCode;
    }

    @Test
    public void grantedPermissionsNeedNoRequest() {
        grant(LOCATION);
        assertTrue(screen.checkPermission(LOCATION));
        // True means nothing is pending, so the hint is never shown.
        assertTrue(screen.checkPermissionAndRequest(RuntimePermission.LOCATION, LOCATION, "hint"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void withoutAHintTheSystemIsAskedAtOnce() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(screen.checkPermission(LOCATION));
        // False means a request is pending; with no hint it goes straight to the system.
        assertFalse(screen.checkPermissionAndRequest(RuntimePermission.LOCATION, LOCATION, null));
        assertEquals(RuntimePermission.LOCATION, lastRequest());
    }

    @Test
    public void theHintAsksFirst() {
        // With a hint the call still returns false, but shows only the dialog: its message is the
        // hint, its positive button reads OK, and no system request is made yet.
        assertFalse(screen.checkPermissionAndRequest(RuntimePermission.LOCATION, LOCATION, "Your location finds the nearest shop"));
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your location finds the nearest shop", shadowOf(hint).getMessage().toString());
        assertEquals(screen.getString(R.string.ok), hint.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // The positive button sends the system request with the same request code.
        tap(hint, AlertDialog.BUTTON_POSITIVE);
        assertEquals(RuntimePermission.LOCATION, lastRequest());
    }

    @Test
    public void maybeLaterCallsTheMatchingNotGranted() {
        screen.checkPermissionAndRequest(RuntimePermission.LOCATION, LOCATION, "location hint");
        tap(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        screen.checkPermissionAndRequest(RuntimePermission.PHONE, PHONE, "phone hint");
        AlertDialog phoneHint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.maybeLater), phoneHint.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        tap(phoneHint, AlertDialog.BUTTON_NEGATIVE);

        // The callback is chosen by the permission group, and the codes recorded are the
        // RuntimePermission.LOCATION and PHONE values passed in.
        assertEquals(List.of("locationNotGranted 4096", "phoneNotGranted 8192"), screen.callbacks);
        // Neither negative answer reached the system request.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void locationIsReadyWithPermissionAndAProvider() {
        LocationManager locationManager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // With only the network provider on, the setting check passes, but location is not
        // available without the permission.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(screen.isLocationSettingEnable());
        assertFalse(screen.isLocationAvailable());

        // Permission plus any provider is enough for general location; the GPS checks also need
        // the GPS provider itself.
        grant(LOCATION);
        assertTrue(screen.isLocationAvailable());
        assertFalse(screen.isGPSLocationSettingEnable());
        assertFalse(screen.isGPSLocationAvailable());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(screen.isGPSLocationAvailable());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, neither the setting nor location is available, even with the
        // permission.
        assertFalse(screen.isLocationSettingEnable());
        assertFalse(screen.isLocationAvailable());
    }

    @Test
    public void simIsReadyOnlyInTheReadyState() {
        TelephonyManager telephony = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as ready; ABSENT does not.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(screen.isSimStateReady());
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(screen.isSimStateReady());
    }

    @Test
    public void theLocationSettingCheckAlwaysAnswers() throws Exception {
        // With no activity, the exception callback arrives straight away, carrying the request
        // code.
        screen.detached = true;
        screen.checkLocationSettingsAndRequest(7);
        assertEquals(List.of("settingException 7"), screen.callbacks);

        // Play services cannot answer here (API_NOT_CONNECTED): reported as an exception
        screen.detached = false;
        // This answer arrives later, so the main looper is run until a second callback is
        // recorded.
        screen.checkLocationSettingsAndRequest(8);
        MainLooper.idleUntil(() -> screen.callbacks.size() == 2);
        assertEquals("settingException 8", screen.callbacks.get(1));
    }
}
