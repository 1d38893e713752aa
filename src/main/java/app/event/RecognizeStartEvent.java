package app.event;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Event listing areas to recognize. Equality follows List.equals, so the same rects in a different
 * order are unequal.
 */
public final class RecognizeStartEvent {
    @NotNull
    public final List<Rect> recognizeAreas;

    @NotNull
    public final List<Rect> getRecognizeAreas() {
        return this.recognizeAreas;
    }

    public RecognizeStartEvent(@NotNull List<Rect> recognizeAreas) {
        Intrinsics.checkParameterIsNotNull(recognizeAreas, "recognizeAreas");
        // The list is kept by reference. Changing it or its Rect objects later changes this
        // event's equals and hashCode.
        this.recognizeAreas = recognizeAreas;
    }

    @NotNull
    public final List<Rect> component1() {
        return this.recognizeAreas;
    }

    @NotNull
    public final RecognizeStartEvent copy(@NotNull List<Rect> recognizeAreas) {
        Intrinsics.checkParameterIsNotNull(recognizeAreas, "recognizeAreas");
        return new RecognizeStartEvent(recognizeAreas);
    }

    // Default-argument copy: a set bit in mask keeps the current value
    @NotNull
    public static RecognizeStartEvent copy$default(RecognizeStartEvent event, List recognizeAreas, int mask, Object marker) {
        if ((mask & 1) != 0) {
            recognizeAreas = event.recognizeAreas;
        }

        return event.copy(recognizeAreas);
    }

    @NotNull
    @Override
    public String toString() {
        return "RecognizeStartEvent(recognizeAreas=" + this.recognizeAreas + ")";
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order and on each Rect's coordinate-based hash.
        return this.recognizeAreas != null ? this.recognizeAreas.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RecognizeStartEvent) {
                RecognizeStartEvent that = (RecognizeStartEvent) other;
                if (Intrinsics.areEqual(this.recognizeAreas, that.recognizeAreas)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
