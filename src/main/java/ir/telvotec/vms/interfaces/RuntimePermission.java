package ir.telvotec.vms.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * To be used with {@link RuntimePermissionUtils}. This class helps in encapsulating the common behaviour or steps needed for
 * permission requests.
 *  With {@link RuntimePermissionUtils} we can check if celluar network is ready by {@link RuntimePermissionUtils#isSimReady(RuntimePermission)},
 *  check if location is ready by {@link RuntimePermissionUtils#isLocationReady(RuntimePermission)}, and finally request for permissions.
 */
public interface RuntimePermission extends RequestPermissionsResult, LocationSettingResult {
    /**
     * Shift applied to a permission value to build its request code.
     */
    int PERMISSION_REQUEST_SHIFT = 12;
    /**
     * To define a safe location request code.
     */
    int LOCATION = 1 << PERMISSION_REQUEST_SHIFT;
    /**
     * To define a safe phone request code.
     */
    int PHONE = 1 << (PERMISSION_REQUEST_SHIFT + 1);
    /**
     * To define a safe file request code.
     */
    int FILE = 5 << PERMISSION_REQUEST_SHIFT;
    /**
     * To define a safe numeric value for location permission request code.
     */
    int LOCATION_PERMISSION_VALUE = 1;
    /**
     * To define a safe numeric value for phone permission request code.
     */
    int PHONE_PERMISSION_VALUE = 2;
    /**
     * To define a safe numeric value for file permission request code.
     */
    int FILE_PERMISSION_VALUE = 5;

    /**
     * Please implement this to access the necessary context for the current activity.
     *
     * @return {@link Context} as the context of the current activity.
     */
    Context getRuntimePermissionContext();

    /**
     * Please implement this to access the necessary activity for the current activity <br>
     * Always check this for null value!
     *
     * @return {@link FragmentActivity} as the current activity.
     */
    FragmentActivity getRuntimePermissionActivity();

    /**
     * Helper method to start requesting a batch of permissions.
     *
     * @param permissions as the batch of permissions in String[] format.
     * @param requestCode as the requestCode to be sent for the batch.
     */
    void requestRuntimePermissions(@NonNull String[] permissions, int requestCode);

    /**
     * This method is a helper for checking all required permission at once.
     *
     * @param permissions as the group of permissions.
     * @return true if all mentioned permissions are already granted.
     */
    boolean checkPermission(@NonNull String[] permissions);

    /**
     * Helper method to check the list of permissions first, if any of the permissions are not already
     * {@link android.content.pm.PackageManager#PERMISSION_GRANTED}, start requesting for those permissions. <br />
     *
     * @param requestCode as the requestCode to be sent for the batch.
     * @param permissions as the batch of permissions in String[] format.
     * @param hint        as the hint provided by the caller.
     * @return true if all mentioned permissions are already granted.
     */
    boolean checkPermissionAndRequest(int requestCode, @NonNull String[] permissions, @Nullable String hint);

    /**
     * Helper method to check the Location Setting first, if the location settings are not satisfied,
     * start resolving them. <br />
     *
     * @param requestCode as the requestCode to be sent for the batch.
     */
    void checkLocationSettingsAndRequest(int requestCode);

    /**
     * Helper method to check if location and Location Settings are ready or not.
     *
     * @return true if permission is already granted and providers (Network and GPS) are enabled.
     */
    boolean isLocationAvailable();

    /**
     * Helper method to check if location permission is granted and the GPS provider is enabled.
     *
     * @return true if permission is already granted and the GPS provider is enabled.
     */
    boolean isGPSLocationAvailable();

    /**
     * Helper method to check if providers (Network and GPS) for location setting are enabled already.
     *
     * @return true if any one of the location providers are available.
     */
    boolean isLocationSettingEnable();

    /**
     * Helper method to check if providers (Network and GPS) for location setting are enabled already.
     *
     * @return true if the GPS providers is available
     */
    boolean isGPSLocationSettingEnable();

    /**
     * Checks if SIM is in ready state or not.
     *
     * @return true if user has Sim and its status is {@link android.telephony.TelephonyManager#SIM_STATE_READY}
     */
    boolean isSimStateReady();

}
