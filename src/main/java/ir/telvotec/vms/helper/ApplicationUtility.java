package ir.telvotec.vms.helper;

import android.content.Context;

/**
 * Facts about the running app, read from the context given to with().
 */
public class ApplicationUtility {

    public static ApplicationUtility instance;
    public Context context;

    private ApplicationUtility() {
    }

    public static synchronized ApplicationUtility with(Context context) {
        if (instance == null)
            instance = new ApplicationUtility();
        instance.context = context;
        return instance;
    }

    /**
     * The language of the app's current configuration, e.g. "fa" or "en".
     */
    public String getLocale() {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
