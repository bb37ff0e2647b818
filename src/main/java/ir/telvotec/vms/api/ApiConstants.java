/*
 * Holds fixed endpoint strings and the SharedPreferences keys through which a debug build can
 * override the base URL and the host header. getBaseURL and getHost read those keys, and
 * getMobileURL builds on getBaseURL. setBaseUrlAndHost writes both keys and then ends the process
 * with System.exit(0). Neither writer does anything unless MyApplication.isLogEnabled() returns
 * true.
 */
package ir.telvotec.vms.api;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import ir.telvotec.vms.MyApplication;

public class ApiConstants {

    //--------- Base Urls --------------------------------------------------

    public static final String PRODUCTION_HOST = "https://foodshop.example";
    public static final String BUILD_HOST = "https://foodshop.example";
    public static final String API_PATH_V1 = "v1";
    public static final String API_CHECK_UPDATE = BUILD_HOST + "/vms/v1/user/checkNewUpdate";
    public static final String API_REGISTER_TOKEN = BUILD_HOST + "/vms/v1/device/register";
    public static final String API_ACK_ORDER_HOST = "https://vmsapi.foodhub.example";
    public static final String PSA_UPLOAD_PHOTO = "v1/user/images/upload";
    public static final String HEADER_URL_DEBUG = "HEADER_URL_DEBUG";
    public static final String HEADER_HOST_DEBUG = "HEADER_HOST_DEBUG";

    public static void exitApp() {
        System.exit(0);
    }

    public static void setHost(SharedPreferences preferences, String host) {
        // the value of this parameter should not be changed on the production build
        if (MyApplication.isLogEnabled()) {
            // A null host is skipped rather than stored, so any earlier override stays in place.
            // commit() writes synchronously.
            if (host != null) preferences.edit().putString(HEADER_HOST_DEBUG, host).commit();
        }
    }

    public static String getBaseURL(SharedPreferences preferences) {
        // The stored override is used only when one is present. With no value under
        // HEADER_URL_DEBUG, the production host is returned.
        if (preferences.getString(HEADER_URL_DEBUG, null) != null) {
            return preferences.getString(HEADER_URL_DEBUG, PRODUCTION_HOST);
        }

        return PRODUCTION_HOST;
    }

    @Nullable
    public static String getHost(SharedPreferences preferences) {
        // Returns null when no host override has been stored.
        return preferences.getString(HEADER_HOST_DEBUG, null);
    }

    public static String getMobileURL(SharedPreferences preferences) {
        // With no override this is the production host followed by /mobile/. With an override it
        // is the stored URL plus the same suffix.
        return getBaseURL(preferences) + "/mobile/";
    }

    @SuppressLint("ApplySharedPref")
    public static void setBaseUrlAndHost(SharedPreferences preferences, String baseUrl, @Nullable String host) {
        // the value of this parameter should not be changed on the production build
        if (MyApplication.isLogEnabled()) {
            // Unlike setHost, the URL is written even when it is null, and putString with null
            // removes the key. commit() is synchronous, so both values reach storage before
            // exitApp() stops the process.
            preferences.edit().putString(HEADER_URL_DEBUG, baseUrl).commit();
            setHost(preferences, host);

            // exit app
            exitApp();
        }
    }
}
