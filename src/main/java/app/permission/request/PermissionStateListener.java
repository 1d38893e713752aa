package app.permission.request;

import l.b.a.d_2;

public interface PermissionStateListener {
    /**
     * Called for each state change of a request for the given permission type.
     */
    void onPermissionEvent(@d_2 PermissionRequestState state, @d_2 PermissionType type);
}
