/*
 * Immutable event value holding a window's package and class name, either of which may be null,
 * with value equality, hashing and a string form in the Kotlin data-class style. component1 and
 * component2 return the package and class name for destructuring, and copy builds a fresh event.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件：当窗口状态发生变化
 *
 */
public final class WindowStateChangedEvent {
    @Nullable
    public final CharSequence packageName;
    @Nullable
    public final CharSequence className;



    public WindowStateChangedEvent(@Nullable CharSequence packageName, @Nullable CharSequence className) {
        this.packageName = packageName;
        this.className = className;
    }

    @Nullable
    public final CharSequence getPackageName() {
        return packageName;
    }

    @Nullable
    public final CharSequence getClassName() {
        return className;
    }

    @NotNull
    public final WindowStateChangedEvent copy(@Nullable CharSequence packageName, @Nullable CharSequence className) {
        return new WindowStateChangedEvent(packageName, className);
    }

    @Nullable
    public final CharSequence component1() {
        return packageName;
    }

    @Nullable
    public final CharSequence component2() {
        return className;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof WindowStateChangedEvent) {
                WindowStateChangedEvent other = (WindowStateChangedEvent) o;
                // Each name is compared through its own equals, so two nulls match, but a String
                // and a StringBuilder with the same characters do not.
                if (Intrinsics.areEqual(packageName, other.packageName)
                        && Intrinsics.areEqual(className, other.className)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null name counts as 0; the package hash is multiplied by 31 before the class hash is
        // added.
        int result = (packageName != null ? packageName.hashCode() : 0) * 31;
        return result + (className != null ? className.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "WindowStateChangedEvent(packageName=" + packageName + ", className=" + className + ")";
    }
}
