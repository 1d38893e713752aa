/*
 * Carries a changeable float geometry (left, top, width, height, offset, scale) plus an int flag.
 * It is the argument type of the offsetRule callback in ViewParams, which can only report back by
 * changing it. equals and hashCode cover all seven fields with exact float bit comparison. The
 * mask constructor gives defaults only for offset and scale, while copy$default keeps the current
 * value of any field whose bit is set.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewProperty {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    public int flag;

    public float left;

    public float top;

    public float width;

    public float height;

    public float offset;

    /**
     * Defaults to 1.0f when bit 64 of the mask is set, while offset defaults to 0.0f.
     */
    public float scale;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public ViewProperty(int flag, float left, float top, float width, float height, float offset, float scale) {
        this.flag = flag;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.scale = scale;
    }

    // Arguments whose bit is set in mask take their default values.
    public ViewProperty(int flag, float left, float top, float width, float height, float offset, float scale, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 16 are never read, so flag, left, top, width and height are always used as
        // passed. For example, mask 96 gives offset 0.0f and scale 1.0f whatever was passed for
        // them.
        this(flag, left, top, width, height, (mask & 32) != 0 ? 0.0f : offset, (mask & 64) != 0 ? 1.0f : scale);
    }

    @NotNull
    public static ViewProperty copy$default(ViewProperty property, int flag, float left, float top, float width, float height, float offset, float scale, int mask, Object handler) {
        // Bits 1 through 64 keep flag, left, top, width, height, offset and scale in that order;
        // mask 127 returns an equal but separate object.
        return property.copy((mask & 1) != 0 ? property.flag : flag, (mask & 2) != 0 ? property.left : left, (mask & 4) != 0 ? property.top : top, (mask & 8) != 0 ? property.width : width, (mask & 16) != 0 ? property.height : height, (mask & 32) != 0 ? property.offset : offset, (mask & 64) != 0 ? property.scale : scale);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public final int getFlag() {
        return this.flag;
    }

    @NotNull
    public final ViewProperty copy(int flag, float left, float top, float width, float height, float offset, float scale) {
        // Every argument is primitive, so there is nothing to null-check, and the result shares no
        // state with this object.
        return new ViewProperty(flag, left, top, width, height, offset, scale);
    }

    public final void setHeight(float height) {
        this.height = height;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final float getLeft() {
        return this.left;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final float getTop() {
        return this.top;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ViewProperty) {
                ViewProperty property = (ViewProperty) other;
                // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike
                // ==. This matches the floatToIntBits hashing below, so equals and hashCode agree.
                if (this.flag == property.flag && Float.compare(this.left, property.left) == 0 && Float.compare(this.top, property.top) == 0 && Float.compare(this.width, property.width) == 0 && Float.compare(this.height, property.height) == 0 && Float.compare(this.offset, property.offset) == 0 && Float.compare(this.scale, property.scale) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Same value as getFlag; the other ...Value getters below likewise repeat the plain getters.
     */
    public final int getFlagValue() {
        return this.flag;
    }

    @Override
    public int hashCode() {
        // Each float enters as its raw floatToIntBits value, with a multiply by 31 between fields.
        // For flag 1, scale 1.0f and every other float 0.0f: 31 becomes 887503681 after five more
        // multiplications by 31, and adding floatToIntBits(1.0f), 1065353216, gives 1952856897.
        int result = this.flag * 31;
        int bits = Float.floatToIntBits(this.left);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.top);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.width);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.height);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.offset);
        result = (result + bits) * 31;
        bits = Float.floatToIntBits(this.scale);
        return result + bits;
    }

    public final float getHeightValue() {
        return this.height;
    }

    public final float getLeftValue() {
        return this.left;
    }

    public final float getOffsetValue() {
        return this.offset;
    }

    public final float getScaleValue() {
        return this.scale;
    }

    public final float getTopValue() {
        return this.top;
    }

    public final float getWidthValue() {
        return this.width;
    }

    @Override
    @NotNull
    public String toString() {
        // Floats print through Java's float-to-string conversion, so 1.0f appears as 1.0 and NaN
        // as NaN.
        return "ViewProperty(flag=" +
                this.flag +
                ", left=" +
                this.left +
                ", top=" +
                this.top +
                ", width=" +
                this.width +
                ", height=" +
                this.height +
                ", offset=" +
                this.offset +
                ", scale=" +
                this.scale +
                ")";
    }
}
