/*
 * An immutable row pairing a permission type and label with an IntentInfo, the kind
 * AccessStatusChecker.resolveStatus examines.
 */
package app.rules.d;

import app.permission.request.PermissionType;
import app.rules.model.IntentInfo;

/** One row of the one-key permission screen: what it asks for and the settings screen for it. */
public class PermissionItem {
    public final PermissionType action;
    public final String name;
    public final IntentInfo intent;

    public PermissionItem(PermissionType action, String name, IntentInfo intent) {
        this.action = action;
        this.name = name;
        this.intent = intent;
    }

    public PermissionType getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public IntentInfo getIntent() {
        return intent;
    }
}
