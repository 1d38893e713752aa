/*
 * Kinds of permission that can be requested. Each carries a fixed int from 1 to 5, read through
 * value or getValue.
 */
package app.permission.request;

/**
 * 权限类型
 * */
public enum PermissionType {
    /** 悬浮窗 */
    OVERLAY(1),
    /** 录屏 */
    PROJECTION(2),
    /** 使用情况界面 */
    USAGE(3),
    /** 通知权限 */
    NOTIFICATION(4),
    /** 辅助功能 */
    ACCESSIBILITY(5);

    public final int value;

    PermissionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
