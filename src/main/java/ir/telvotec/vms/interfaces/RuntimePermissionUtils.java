/*
 * Static helpers that carry out the shared steps behind RuntimePermission: checking granted
 * permissions, requesting them (optionally after a confirm dialog), probing location providers and
 * SIM state, and running the Play services location-settings check. Each helper takes the
 * RuntimePermission implementer as its source of Context and activity. Asynchronous outcomes go
 * back through that implementer's grant, denial and location-setting callbacks, matched by
 * requestCode. Request codes carry a permission value shifted left by PERMISSION_REQUEST_SHIFT,
 * and the hint dialog's decline path shifts it back to pick the callback.
 */
package ir.telvotec.vms.interfaces;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import ir.telvotec.vms.R;
import ir.telvotec.vms.dialog.ConfirmDialog;
import ir.telvotec.vms.psa.model.ObservableLocation;

import timber.log.Timber;

public abstract class RuntimePermissionUtils {
    public static void checkLocationSettingAndNotify(final RuntimePermission permission, final int requestCode) {
        // Without an activity neither the settings client nor the resolution dialog can be used,
        // so the failure is reported synchronously.
        if (permission.getRuntimePermissionActivity() == null) {
            permission.onLocationSettingException(requestCode);
            return;
        }
        SettingsClient settingsClient = LocationServices.getSettingsClient(permission.getRuntimePermissionActivity());
        LocationSettingsRequest.Builder builder = ObservableLocation.getLocationSettingsRequest();
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        // The listener runs when the task completes; this method returns before any outcome is
        // reported.
        task.addOnCompleteListener(completedTask -> {
            try {
                // Rethrows a failed task as ApiException, which routes it into the status switch
                // below.
                completedTask.getResult(ApiException.class);
                permission.onLocationSettingEnable(requestCode);
            } catch (ApiException ex) {
                // Status codes other than the two handled here are reported as an exception.
                switch (ex.getStatusCode()) {
                    // The resolution dialog's outcome arrives in the activity's onActivityResult
                    // with this requestCode, so no callback is invoked on this path unless
                    // starting the dialog throws.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Timber.e("Location is off");
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            ResolvableApiException resolvable = (ResolvableApiException) ex;
                            // Show the resolution dialog.
                            resolvable.startResolutionForResult(permission.getRuntimePermissionActivity(),
                                    requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            Timber.e("Send Intent Exception");
                            permission.onLocationSettingException(requestCode);
                        } catch (ClassCastException e) {
                            Timber.e("Class Cast Exception ResolvableApiException");
                            permission.onLocationSettingException(requestCode);
                        } catch (Exception e) {
                            Timber.e("checkLocationSetting with general exception");
                            permission.onLocationSettingException(requestCode);
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Timber.e("Setting change unavailable");
                        permission.onLocationSettingException(requestCode);
                        break;
                    default:
                        Timber.e("Location setting check failed with status %d", ex.getStatusCode());
                        permission.onLocationSettingException(requestCode);
                        break;
                }
            }
        });
    }

    public static boolean hasAllPermissions(RuntimePermission permission, String[] permissions) {
        // An empty array counts as all granted.
        if (permissions.length < 1)
            return true;
        // Below Android M the final return gives true even when a permission is reported missing,
        // since runtime grants only exist from API 23.
        boolean hasAllRequiredPermissions = true;
        // Checks every permission without stopping at the first missing one.
        for (String permissionKey : permissions)
            if (ContextCompat.checkSelfPermission(
                    permission.getRuntimePermissionContext(), permissionKey) != PackageManager.PERMISSION_GRANTED)
                hasAllRequiredPermissions = false;
        // android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M (23)
        return !(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !hasAllRequiredPermissions);
    }

    public static boolean requestPermissionsWithHint(final RuntimePermission permission, final int requestCode, final String[] permissions, final String hint) {
        // Already granted: returns true with no dialog and no request.
        if (permission.checkPermission(permissions))
            return true;
        // With no hint the system request starts at once. With a hint, a ConfirmDialog asks first,
        // and only its OK button starts the request.
        if (hint == null)
            permission.requestRuntimePermissions(permissions, requestCode);
        else
            new ConfirmDialog(permission.getRuntimePermissionContext(),
                    permission.getRuntimePermissionContext().getString(R.string.ok),
                    permission.getRuntimePermissionContext().getString(R.string.maybeLater),
                    hint,
                    new ConfirmDialog.Function() {
                        @Override
                        public void onYes() {
                            permission.requestRuntimePermissions(permissions, requestCode);
                        }

                        @Override
                        public void onNo() {
                            Timber.e("Denied in our own permission hint, requestCode: %d", requestCode);
                            // Recovers the permission value from the request code: PHONE is 1 <<
                            // 13 = 8192, and 8192 >> 12 = 2; LOCATION is 4096 >> 12 = 1. FILE
                            // gives 5, which matches no case, so declining a file hint invokes no
                            // callback.
                            switch (requestCode >> RuntimePermission.PERMISSION_REQUEST_SHIFT) {
                                case RuntimePermission.PHONE_PERMISSION_VALUE:
                                    Timber.e("phone request permission denied!");
                                    // grantResults is null because the system was never asked.
                                    permission.onPhonePermissionNotGrant(requestCode, permissions, null);
                                    break;
                                case RuntimePermission.LOCATION_PERMISSION_VALUE:
                                    Timber.e("location request permission denied!");
                                    permission.onLocationPermissionNotGrant(requestCode, permissions, null);
                                    break;
                            }
                        }
                    }).show();
        // False means a request or dialog is now pending; the outcome comes later through the
        // implementer's callbacks.
        return false;
    }

    public static Context getPermissionActivity(RuntimePermission permission) {
        // Returns the activity typed as a Context; it may be null.
        return permission.getRuntimePermissionActivity();
    }

    public static boolean isGPSLocationReady(RuntimePermission permission) {
        // Both coarse and fine location must be granted. The GPS setting, read through the
        // implementer's isGPSLocationSettingEnable, is checked only when they are.
        return permission.checkPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}) &&
                permission.isGPSLocationSettingEnable();

    }

    public static boolean isGPSProviderEnabled(RuntimePermission permission) {
        // A null LocationManager or any provider exception is caught below and gives false.
        LocationManager lm = (LocationManager) permission.getRuntimePermissionContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsAvailable = false;
        try {
            gpsAvailable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return gpsAvailable;
    }

    public static boolean isLocationReady(RuntimePermission permission) {
        // Same permission pair as isGPSLocationReady, but any enabled provider suffices, read
        // through the implementer's isLocationSettingEnable.
        return permission.checkPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}) &&
                permission.isLocationSettingEnable();
    }

    public static boolean isAnyLocationProviderEnabled(RuntimePermission permission) {
        LocationManager lm = (LocationManager) permission.getRuntimePermissionContext().getSystemService(Context.LOCATION_SERVICE);
        boolean networkAvailable = false;
        try {
            // Only the network provider is queried here; GPS goes through the implementer, and the
            // result is true if either reports enabled.
            networkAvailable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ( permission.isGPSLocationSettingEnable() || networkAvailable);
    }

    public static boolean isSimReady(RuntimePermission permission) {
        boolean res = true;
        // Below Android O the SIM counts as ready without any check. On O and later, a missing
        // TelephonyManager counts as not ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager telephonyManager = (TelephonyManager) permission.getRuntimePermissionContext().getSystemService(Context.TELEPHONY_SERVICE);
            res = telephonyManager != null && TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState();
        }
        return res;
    }
}
