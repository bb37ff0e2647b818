package ir.telvotec.vms.interfaces;

/**
 * Callbacks from RuntimePermissionUtils.checkLocationSettingAndNotify. Each one receives the
 * request code given to that check.
 */
public interface LocationSettingResult {
    void onLocationSettingEnable(int requestCode);

    void onLocationSettingDisabled(int requestCode);

    /**
     * Location Setting can be unavailable or some exception may happen. <br>
     * See: {@link com.google.android.gms.common.api.CommonStatusCodes}
     * @param requestCode as the request for Location Setting.
     */
    void onLocationSettingException(int requestCode);
}
