package app.event;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Counterpart of TargetBufferMatchedEvent. The instanceof check below means a matched and a
 * not-matched event with the same data are never equal.
 */
public final class TargetBufferNotMatchedEvent {
    @NotNull
    public final String getBufferType() {
        return this.bufferType;
    }

    @NotNull
    public final Rect getRect() {
        return this.rect;
    }

    /**
     * Rect is mutable and kept by reference. Changing it after posting changes this event's
     * equality and hash.
     */
    public TargetBufferNotMatchedEvent(@NotNull String bufferType, @NotNull Rect rect) {
        Intrinsics.checkParameterIsNotNull(bufferType, "bufferType");
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        this.bufferType = bufferType;
        this.rect = rect;
    }

    @NotNull
    public final String component1() {
        return this.bufferType;
    }

    @NotNull
    public final Rect component2() {
        return this.rect;
    }

    @NotNull
    public final TargetBufferNotMatchedEvent copy(@NotNull String bufferType, @NotNull Rect rect) {
        Intrinsics.checkParameterIsNotNull(bufferType, "bufferType");
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        return new TargetBufferNotMatchedEvent(bufferType, rect);
    }

    // Default-argument copy: each set bit in mask keeps the matching current value
    @NotNull
    public static TargetBufferNotMatchedEvent copy$default(TargetBufferNotMatchedEvent event, String bufferType, Rect rect, int mask, Object marker) {
        // Bit 1 keeps bufferType and bit 2 keeps rect; unset bits take the passed value.
        if ((mask & 1) != 0) {
            bufferType = event.bufferType;
        }

        if ((mask & 2) != 0) {
            rect = event.rect;
        }

        return event.copy(bufferType, rect);
    }

    @NotNull
    @Override
    public String toString() {
        return "TargetBufferNotMatchedEvent(bufferType=" + this.bufferType + ", rect=" + this.rect + ")";
    }

    @Override
    public int hashCode() {
        String bufferType = this.bufferType;
        int rectHash = 0;
        int typeHash;
        if (bufferType != null) {
            typeHash = bufferType.hashCode();
        } else {
            typeHash = 0;
        }

        Rect rect = this.rect;
        if (rect != null) {
            rectHash = rect.hashCode();
        }

        // Same formula as the matched event, so both classes produce equal hashes for equal data
        // even though they never compare equal.
        return typeHash * 31 + rectHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TargetBufferNotMatchedEvent) {
                TargetBufferNotMatchedEvent that = (TargetBufferNotMatchedEvent) other;
                if (Intrinsics.areEqual(this.bufferType, that.bufferType) && Intrinsics.areEqual(this.rect, that.rect)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String bufferType;
    @NotNull
    public final Rect rect;
}
