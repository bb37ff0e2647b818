/*
 * Queries the system ConnectivityManager for whether an active network is connected and, on API 23
 * or higher, for the estimated link bandwidth of the active network as a readable string.
 */
package ir.telvotec.vms.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class NetworkHelper {


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public String networkSpeedAvailable(Context context) {
        String result = "";
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // With no active network the capabilities are null, and an empty string is returned.
        if (nc == null)
            return result;

        int downSpeed = nc.getLinkDownstreamBandwidthKbps();
        int upSpeed = nc.getLinkUpstreamBandwidthKbps();


        // Values are the platform's estimates in kilobits per second. For example, 10000 and 5000
        // give "downSpeed 10000 upSpeed5000", with no space before the second number.
        result = "downSpeed " +downSpeed + " upSpeed" +upSpeed ;
        return result;

    }
}
