/*
 * Process-wide holder for the app context, the current activity and the debuggable flag from the
 * app's ApplicationInfo. init or setContext must run before getLanguage or the debuggable check,
 * because setContext both stores the context and refreshes the flag.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BasicConfig {

    public static final String TAG = "BasicConfig";

    /**
     * Shared instance; getInstance returns this same object.
     */
    public static BasicConfig INSTANCE = new BasicConfig();

    public boolean debuggable = false;

    public Context context;

    public Activity activity;

    private void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    private void readDebuggableFlag() {
        // context must already be set; setContext calls this right after assigning it.
        ApplicationInfo appinfo = context.getApplicationInfo();
        if (appinfo != null) {
            int flags = appinfo.flags;
            // debuggable is true exactly when FLAG_DEBUGGABLE is set in the application's flags.
            setDebuggable((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    public Context getContext(){
        return context;
    }

    public Context getAppContext(){
        return context;
    }

    /**
     * Keeps the application context; an Activity passed here also becomes the current activity.
     */
    public void init(Context context) {
        // Uses the application context, falling back to the given context when
        // getApplicationContext returns null.
        setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.context = context;
        readDebuggableFlag();
    }

    public String getLanguage(){
        // Language code of the context's current configuration locale, such as "en"; this throws
        // if no context has been set.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public Activity getActivity(){
        return activity;
    }

    public boolean isDebuggable(){
        return debuggable;
    }
}
