package ir.telvotec.vms;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import timber.log.Timber;

/**
 * The app's start: keeps the application context for the helpers and plants Timber's debug tree
 * when logging is enabled.
 */
public class MyApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;

        if (isLogEnabled()) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    /**
     * True only in a debuggable build. Read on every call, from the application's flags.
     */
    public static boolean isLogEnabled() {
        return (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
