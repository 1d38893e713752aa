package app.event;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the only event here with a mutable field. Calling setBitmap on an instance held in a
 * hash set changes its hash and makes it unfindable.
 */
public final class CapturedScreenBitmapChanged {
    @NotNull
    public Bitmap bitmap;

    @NotNull
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(@NotNull Bitmap bitmap) {
        // If the argument is null, the check reports "<set-?>" as the parameter name.
        Intrinsics.checkParameterIsNotNull(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public CapturedScreenBitmapChanged(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    @NotNull
    public final Bitmap component1() {
        return this.bitmap;
    }

    @NotNull
    public final CapturedScreenBitmapChanged copy(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        return new CapturedScreenBitmapChanged(bitmap);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static CapturedScreenBitmapChanged copy$default(CapturedScreenBitmapChanged event, Bitmap bitmap, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bitmap = event.bitmap;
        }

        return event.copy(bitmap);
    }

    @NotNull
    @Override
    public String toString() {
        return "CapturedScreenBitmapChanged(bitmap=" + this.bitmap + ")";
    }

    @Override
    public int hashCode() {
        return this.bitmap != null ? this.bitmap.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CapturedScreenBitmapChanged) {
                CapturedScreenBitmapChanged that = (CapturedScreenBitmapChanged) other;
                // Bitmap does not override equals, so two bitmaps with identical pixels compare
                // unequal here. Bitmap.sameAs compares pixels.
                if (Intrinsics.areEqual(this.bitmap, that.bitmap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
