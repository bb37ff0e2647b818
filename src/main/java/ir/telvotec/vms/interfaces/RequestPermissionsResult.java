package ir.telvotec.vms.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Convenient interface for {@link RuntimePermission} to ease permission processing.
 */
public interface RequestPermissionsResult {
    /**
     * Code to be run when location permission has been granted.
     * @param requestCode as the permission call request code
     * @param permissions as the permissions asked
     * @param grantResults as the result of grant result of each check permission
     */
    void onLocationPermissionGrant(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    /**
     * Code to be run when location permission has been declined.
     * @param requestCode as the permission call request code
     * @param permissions as the permissions asked
     * @param grantResults as the result of grant result of each check permission
     */
    void onLocationPermissionNotGrant(int requestCode, @NonNull String[] permissions, @Nullable int[] grantResults);
    /**
     * Code to be run when phone permission has been granted.
     * @param requestCode as the permission call request code
     * @param permissions as the permissions asked
     * @param grantResults as the result of grant result of each check permission
     */
    void onPhonePermissionGrant(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    /**
     * Code to be run when phone permission has been declined.
     * @param requestCode as the permission call request code
     * @param permissions as the permissions asked
     * @param grantResults as the result of grant result of each check permission
     */
    void onPhonePermissionNotGrant(int requestCode, @NonNull String[] permissions, @Nullable int[] grantResults);
}
