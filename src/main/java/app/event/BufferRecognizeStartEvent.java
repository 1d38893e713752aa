package app.event;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * Event carrying named rectangles. Equality and hash follow the map contents, so two events built
 * from equal maps are equal.
 */
public final class BufferRecognizeStartEvent {
    @NotNull
    public final Map<String, Rect> rectMap;

    @NotNull
    public final Map<String, Rect> getRectMap() {
        return this.rectMap;
    }

    public BufferRecognizeStartEvent(@NotNull Map<String, Rect> rectMap) {
        Intrinsics.checkParameterIsNotNull(rectMap, "rectMap");
        // The map is kept by reference. Changing it later changes this event's equals and
        // hashCode.
        this.rectMap = rectMap;
    }

    @NotNull
    public final Map<String, Rect> component1() {
        return this.rectMap;
    }

    @NotNull
    public final BufferRecognizeStartEvent copy(@NotNull Map<String, Rect> rectMap) {
        Intrinsics.checkParameterIsNotNull(rectMap, "rectMap");
        return new BufferRecognizeStartEvent(rectMap);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static BufferRecognizeStartEvent copy$default(BufferRecognizeStartEvent event, Map rectMap, int mask, Object marker) {
        if ((mask & 1) != 0) {
            rectMap = event.rectMap;
        }

        return event.copy(rectMap);
    }

    @NotNull
    @Override
    public String toString() {
        return "BufferRecognizeStartEvent(rectMap=" + this.rectMap + ")";
    }

    @Override
    public int hashCode() {
        // Uses the map's own hash, so it stays consistent with the map-based equals below.
        return this.rectMap != null ? this.rectMap.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BufferRecognizeStartEvent) {
                BufferRecognizeStartEvent that = (BufferRecognizeStartEvent) other;
                if (Intrinsics.areEqual(this.rectMap, that.rectMap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
