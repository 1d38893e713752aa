/*
 * Mutable record of one buffer area: an id, a type, an anchor, a rectangle given by x, y, width
 * and height, and a threshold that isAboveThreshold tests values against. Every field is public
 * and also has a getter and setter. Equality, hashing, copy and the componentN accessors follow
 * the Kotlin data-class pattern over all eight fields in constructor order. Because equals and
 * hashCode read the mutable fields, changing a field of an instance already stored in a hash-based
 * collection stops it from being found there.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 缓冲位置模型
 *
 */
public final class BufferPositionModel {
    /**
     * May be null; equals treats two null ids as equal, and hashCode counts a null id as 0.
     */
    @Nullable
    public String id;
    public int bufferType;
    public int anchor;
    public int x;
    public int y;
    public int width;
    public int height;
    public int threshold;

    public final int getBufferType() {
        return this.bufferType;
    }

    public final void setAnchor(int value) {
        this.anchor = value;
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final void setBufferType(int value) {
        this.bufferType = value;
    }

    public final int getX() {
        return this.x;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    public final void setX(int value) {
        this.x = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setThreshold(int value) {
        this.threshold = value;
    }

    public final int getY() {
        return this.y;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final void setY(int value) {
        this.y = value;
    }

    public final int getWidth() {
        return this.width;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    public final void setId(@Nullable String value) {
        this.id = value;
    }

    public BufferPositionModel(@Nullable String id, int bufferType, int anchor, int x, int y, int width, int height, int threshold) {
        this.id = id;
        this.bufferType = bufferType;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.threshold = threshold;
    }

    /**
     * The test is strictly greater: with threshold 80, 81 returns true and 80 returns false; with
     * the default threshold 0, only positive values pass.
     */
    public final boolean isAboveThreshold(int value) {
        return value > this.threshold;
    }

    public BufferPositionModel() {
        // Defaults are no id, bufferType 1 and anchor 1, with zero for the position, size and
        // threshold.
        this(null, 1, 1, 0, 0, 0, 0, 0);
    }

    @NotNull
    public final BufferPositionModel copy(@Nullable String id, int bufferType, int anchor, int x, int y, int width, int height, int threshold) {
        // Builds a separate instance from the given values; the receiver is not read or changed.
        return new BufferPositionModel(id, bufferType, anchor, x, y, width, height, threshold);
    }

    @Nullable
    public final String component1() {
        return this.id;
    }

    public final int component2() {
        return this.bufferType;
    }

    public final int component3() {
        return this.anchor;
    }

    public final int component4() {
        return this.x;
    }

    public final int component5() {
        return this.y;
    }

    public final int component6() {
        return this.width;
    }

    public final int component7() {
        return this.height;
    }

    public final int component8() {
        return this.threshold;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof BufferPositionModel) {
                BufferPositionModel other = (BufferPositionModel) o;
                // Every one of the eight fields must match for two models to be equal.
                if (Intrinsics.areEqual(id, other.id) && bufferType == other.bufferType && anchor == other.anchor
                        && x == other.x && y == other.y && width == other.width
                        && height == other.height && threshold == other.threshold) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all eight fields in constructor order, multiplying the running hash by 31 at each
        // step, so int overflow simply wraps around.
        return (((((((id != null ? id.hashCode() : 0) * 31 + bufferType) * 31 + anchor) * 31 + x) * 31 + y) * 31
                + width) * 31 + height) * 31 + threshold;
    }

    @Override
    @NotNull
    public String toString() {
        return "BufferPositionModel(id=" + id + ", bufferType=" + bufferType + ", anchor=" + anchor + ", x=" + x
                + ", y=" + y + ", width=" + width + ", height=" + height + ", threshold=" + threshold + ")";
    }
}
