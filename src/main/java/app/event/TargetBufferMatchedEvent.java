package app.event;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports a buffer type found at a rect. The rect compares by its coordinates.
 */
public final class TargetBufferMatchedEvent {
    @NotNull
    public final String getBufferType() {
        return this.bufferType;
    }

    @NotNull
    public final Rect getRect() {
        return this.rect;
    }

    public TargetBufferMatchedEvent(@NotNull String bufferType, @NotNull Rect rect) {
        Intrinsics.checkParameterIsNotNull(bufferType, "bufferType");
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        this.bufferType = bufferType;
        // Rect is mutable and kept by reference. Changing it after posting changes this event's
        // equality and hash.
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
    public final TargetBufferMatchedEvent copy(@NotNull String bufferType, @NotNull Rect rect) {
        Intrinsics.checkParameterIsNotNull(bufferType, "bufferType");
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        return new TargetBufferMatchedEvent(bufferType, rect);
    }

    // Default-argument copy: each set bit in mask keeps the matching current value
    @NotNull
    public static TargetBufferMatchedEvent copy$default(TargetBufferMatchedEvent event, String bufferType, Rect rect, int mask, Object marker) {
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
        return "TargetBufferMatchedEvent(bufferType=" + this.bufferType + ", rect=" + this.rect + ")";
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

        // Example: a type hash of 10 and a rect hash of 4 give 314. Overflow wraps silently.
        return typeHash * 31 + rectHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TargetBufferMatchedEvent) {
                TargetBufferMatchedEvent that = (TargetBufferMatchedEvent) other;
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
