/*
 * States reported while a permission request runs: started, granted, cancelled or timed out.
 */
package app.permission.request;

/**
 * 请求状态
 */
public enum PermissionRequestState {
    START, GRANT, CANCEL, TIMEOUT
}
