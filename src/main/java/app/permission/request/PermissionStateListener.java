/*
 * Callback that receives a PermissionRequestState together with the PermissionType it concerns.
 */
package app.permission.request;

import org.jetbrains.annotations.NotNull;

public interface PermissionStateListener {
    void onPermissionEvent(@NotNull PermissionRequestState state, @NotNull PermissionType type);
}
