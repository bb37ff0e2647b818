/*
 * Reads the current battery charge as an integer percentage through the system BatteryManager
 * service.
 */
package ir.telvotec.vms.api;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class BatteryHelper {

    /**
     * it read the battery level in domain from (0..100)
     **/

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int batteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
