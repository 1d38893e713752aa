/*
 * Immutable event value carrying an asset path, a threshold and a similarity score, with
 * value-based equality, hashing and a readable string in the Kotlin data-class style. copy builds
 * a new event from all three arguments, and component1 to component3 return the fields in
 * constructor order for destructuring.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件：目标图像不匹配
 *
 */
public final class TargetImageNotMatchedEvent {
    @NotNull
    public final String assetPath;
    public final int threshold;
    public final int similarity;



    public TargetImageNotMatchedEvent(@NotNull String assetPath,int threshold, int similarity) {
        this.assetPath = assetPath;
        this.threshold = threshold;
        this.similarity = similarity;
    }

    @NotNull
    public final String getAssetPath() {
        return assetPath;
    }

    public final int getThreshold(){return threshold;}

    public final int getSimilarity() {
        return similarity;
    }

    @NotNull
    public final TargetImageNotMatchedEvent copy(@NotNull String assetPath, int threshold, int similarity) {
        return new TargetImageNotMatchedEvent(assetPath, threshold, similarity);
    }

    @NotNull
    public final String component1() {
        return assetPath;
    }

    public final int component2() {
        return threshold;
    }

    public final int component3() {
        return similarity;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof TargetImageNotMatchedEvent) {
                TargetImageNotMatchedEvent other = (TargetImageNotMatchedEvent) o;
                // Two events are equal only when all three fields match; assetPath is compared
                // with equals and the ints by value.
                if (Intrinsics.areEqual(assetPath, other.assetPath) && threshold == other.threshold
                        && similarity == other.similarity) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31: an asset path hashing to 10,
        // with threshold 80 and similarity 60, gives (10*31+80)*31+60 = 12150.
        return ((assetPath != null ? assetPath.hashCode() : 0) * 31 + threshold) * 31 + similarity;
    }

    @Override
    @NotNull
    public String toString() {
        return "TargetImageNotMatchedEvent(assetPath=" + assetPath + ", threshold=" + threshold
                + ", similarity=" + similarity + ")";
    }
}
