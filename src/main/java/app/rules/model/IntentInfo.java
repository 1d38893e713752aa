/*
 * Holds the parts of a settings intent and builds a new Intent from them on each getIntent call:
 * the action, the data URI when set, and FLAG_ACTIVITY_NEW_TASK. packageName is stored and
 * returned but not set on the intent here.
 */
package app.rules.model;

import android.content.Intent;

/** A settings screen from the permission rules: the intent to open and its target package. */
public class IntentInfo {
    public final String action;
    public final String packageName;
    public final String dataUri;

    public IntentInfo(String action, String packageName, String dataUri) {
        this.action = action;
        this.packageName = packageName;
        this.dataUri = dataUri;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDataUri() {
        return dataUri;
    }

    public Intent getIntent() {
        // A new Intent on every call, so a caller may change the result without affecting later
        // calls.
        Intent intent = new Intent(action);
        if (dataUri != null) {
            // With a null dataUri the intent carries no data.
            intent.setData(android.net.Uri.parse(dataUri));
        }
        applyTo(intent);
        return intent;
    }

    /** The screen is opened from outside an activity, so it gets a task of its own. */
    public void applyTo(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
