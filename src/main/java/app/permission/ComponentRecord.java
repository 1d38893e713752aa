package app.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class ComponentRecord {
    @NotNull
    public final String className;
    public final long lastEventTime;
    @NotNull
    public final String packageName;

    public ComponentRecord(@NotNull String packageName, @NotNull String className, long lastEventTime) {
        this.packageName = packageName;
        this.className = className;
        this.lastEventTime = lastEventTime;
    }

    /* Copies the record; each set bit of the mask keeps the record's own value for that argument. */
    @NotNull
    public static ComponentRecord copy$default(ComponentRecord record, String packageName, String className, long lastEventTime, int mask, Object ignored) {
        // Mask bits: 1 keeps packageName, 2 keeps className, 4 keeps lastEventTime. For example,
        // mask 5 keeps the package and time and takes the new class.
        return record.copy((mask & 1) != 0 ? record.packageName : packageName, (mask & 2) != 0 ? record.className : className, (mask & 4) != 0 ? record.lastEventTime : lastEventTime);
    }

    @NotNull
    public final ComponentRecord copy(@NotNull String packageName, @NotNull String className, long lastEventTime) {
        return new ComponentRecord(packageName, className, lastEventTime);
    }

    /**
     * componentN follows constructor order (package, class, time), not the order the fields are
     * declared.
     */
    @NotNull
    public final String component1() {
        return packageName;
    }

    @NotNull
    public final String component2() {
        return className;
    }

    public final long component3() {
        return lastEventTime;
    }

    public final long getLastEventTime() {
        return lastEventTime;
    }

    @NotNull
    public final String getClassName() {
        return className;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ComponentRecord) {
                ComponentRecord other = (ComponentRecord) o;
                // All three fields must match, so the same component with a different event time
                // is a different record.
                if (Objects.equals(packageName, other.packageName) && Objects.equals(className, other.className) && lastEventTime == other.lastEventTime) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @NotNull
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public int hashCode() {
        // Computes (package * 31 + class) * 31 + the long's two halves XORed together, which
        // agrees with equals.
        int result = (packageName != null ? packageName.hashCode() : 0) * 31;
        result = (result + (className != null ? className.hashCode() : 0)) * 31;
        return result + (int) (lastEventTime ^ (lastEventTime >>> 32));
    }

    @Override
    @NotNull
    public String toString() {
        // The output uses the labels ComponentBean, mPackage and mClass, so anything parsing this
        // text depends on them.
        return "ComponentBean(mPackage=" + packageName + ", mClass=" + className + ", lastEventTime=" + lastEventTime + ")";
    }
}
