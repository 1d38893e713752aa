package app.event;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports an asset match with the threshold used and the similarity found.
 */
public final class TargetImageMatchedEvent {
    @NotNull
    public final String getAssetPath() {
        return this.assetPath;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    public final int getSimilarity() {
        return this.similarity;
    }

    /**
     * No range or ordering is enforced between threshold and similarity; callers must ensure any
     * relation between them.
     */
    public TargetImageMatchedEvent(@NotNull String assetPath, int threshold, int similarity) {
        Intrinsics.checkParameterIsNotNull(assetPath, "assetPath");
        this.assetPath = assetPath;
        this.threshold = threshold;
        this.similarity = similarity;
    }

    @NotNull
    public final String component1() {
        return this.assetPath;
    }

    public final int component2() {
        return this.threshold;
    }

    public final int component3() {
        return this.similarity;
    }

    @NotNull
    public final TargetImageMatchedEvent copy(@NotNull String assetPath, int threshold, int similarity) {
        Intrinsics.checkParameterIsNotNull(assetPath, "assetPath");
        return new TargetImageMatchedEvent(assetPath, threshold, similarity);
    }

    // Default-argument copy: each set bit in mask keeps the matching current value
    @NotNull
    public static TargetImageMatchedEvent copy$default(
            TargetImageMatchedEvent event,
            String assetPath,
            int threshold,
            int similarity,
            int mask,
            Object marker
    ) {
        // Bit 1 keeps assetPath, bit 2 keeps threshold and bit 4 keeps similarity. Mask 6 takes
        // only the new path.
        if ((mask & 1) != 0) {
            assetPath = event.assetPath;
        }

        if ((mask & 2) != 0) {
            threshold = event.threshold;
        }

        if ((mask & 4) != 0) {
            similarity = event.similarity;
        }

        return event.copy(assetPath, threshold, similarity);
    }

    @NotNull
    @Override
    public String toString() {
        return "TargetImageMatchedEvent(assetPath=" + this.assetPath + ", threshold=" + this.threshold + ", similarity=" + this.similarity + ")";
    }

    @Override
    public int hashCode() {
        String assetPath = this.assetPath;
        int pathHash;
        if (assetPath != null) {
            pathHash = assetPath.hashCode();
        } else {
            pathHash = 0;
        }

        // Example: path hash 10, threshold 2 and similarity 3 give (310 + 2) * 31 + 3 = 9675.
        // Overflow wraps silently.
        return (pathHash * 31 + this.threshold) * 31 + this.similarity;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TargetImageMatchedEvent) {
                TargetImageMatchedEvent that = (TargetImageMatchedEvent) other;
                if (Intrinsics.areEqual(this.assetPath, that.assetPath) && this.threshold == that.threshold && this.similarity == that.similarity) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String assetPath;
    public final int threshold;
    public final int similarity;
}
