/*
 * Describes how one view is placed and drawn: an optional id, a required ImageResParams, an
 * anchor, integer x, y, width and height, a threshold, an offset, and an optional offsetRule
 * callback that receives a ViewProperty. SkinDataEntity holds a list of these, so their equals,
 * hashCode and toString feed into the entity's. State can be changed through public fields and
 * setters. The mask constructor and copy$default supply defaults or carry over current values
 * before reaching the checked constructor or copy.
 */
package app.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewParams {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    @Nullable
    public String id;

    @NotNull
    public ImageResParams imageResource;

    /**
     * Defaults to 1, not 0, when bit 4 of the mask is set; every other int field defaults to 0.
     */
    public int anchor;

    public int x;

    public int y;

    public int width;

    public int height;

    public int threshold;

    public int offset;

    /**
     * The callback returns Unit, so it can only act by side effect, such as calling setters on the
     * ViewProperty it receives; null means no rule. It takes part in equals and hashCode through
     * its own equals and hashCode.
     */
    @Nullable
    public Function1<? super ViewProperty, Unit> offsetRule;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public ViewParams(@Nullable String id, @NotNull ImageResParams imageResource, int anchor, int x, int y, int width, int height, int threshold, int offset, @Nullable Function1<? super ViewProperty, Unit> offsetRule) {
        // imageResource is the only parameter checked. id and offsetRule may be null, and the int
        // fields accept any value, negatives included.
        Intrinsics.checkParameterIsNotNull(imageResource, "imageResource");
        this.id = id;
        this.imageResource = imageResource;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.threshold = threshold;
        this.offset = offset;
        this.offsetRule = offsetRule;
    }

    // Arguments whose bit is set in mask take their default values.
    public ViewParams(String id, ImageResParams imageResource, int anchor, int x, int y, int width, int height, int threshold, int offset, Function1 offsetRule, int mask, DefaultConstructorMarker marker) {
        // Bit 2 is never read, so imageResource is always used as passed. For example, mask 1021
        // (every bit but 2) gives id null, anchor 1, x, y, width, height, threshold and offset 0,
        // and offsetRule null.
        this((mask & 1) != 0 ? null : id, imageResource, (mask & 4) != 0 ? 1 : anchor, (mask & 8) != 0 ? 0 : x, (mask & 16) != 0 ? 0 : y, (mask & 32) != 0 ? 0 : width, (mask & 64) != 0 ? 0 : height, (mask & 128) != 0 ? 0 : threshold, (mask & 256) != 0 ? 0 : offset, (mask & 512) != 0 ? null : offsetRule);
    }

    @NotNull
    public static ViewParams copy$default(ViewParams params, String id, ImageResParams imageResource, int anchor, int x, int y, int width, int height, int threshold, int offset, Function1 offsetRule, int mask, Object handler) {
        // A set bit keeps this object's value for that field. For example, mask 999 (1023 without
        // 8 and 16) copies everything but x and y. imageResource and offsetRule are carried over
        // by reference.
        return params.copy((mask & 1) != 0 ? params.id : id, (mask & 2) != 0 ? params.imageResource : imageResource, (mask & 4) != 0 ? params.anchor : anchor, (mask & 8) != 0 ? params.x : x, (mask & 16) != 0 ? params.y : y, (mask & 32) != 0 ? params.width : width, (mask & 64) != 0 ? params.height : height, (mask & 128) != 0 ? params.threshold : threshold, (mask & 256) != 0 ? params.offset : offset, (mask & 512) != 0 ? params.offsetRule : offsetRule);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    @Nullable
    public final String component1() {
        // Positional accessor for the first constructor argument, id, as used by Kotlin
        // destructuring; component3 below returns the third, anchor.
        return this.id;
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final void setImageResource(@NotNull ImageResParams imageResource) {
        Intrinsics.checkParameterIsNotNull(imageResource, "<set-?>");
        this.imageResource = imageResource;
    }

    public final void setOffsetRule(@Nullable Function1<? super ViewProperty, Unit> offsetRule) {
        this.offsetRule = offsetRule;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public final Function1<ViewProperty, Unit> getOffsetRule() {
        // The field accepts any supertype of ViewProperty, so viewing it as taking exactly
        // ViewProperty is an unchecked cast, and calling it with a ViewProperty stays valid;
        // getOffsetRuleRef does the same.
        return (Function1) this.offsetRule;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    @NotNull
    public final ImageResParams getImageResource() {
        return this.imageResource;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public final int getX() {
        return this.x;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int component3() {
        return this.anchor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ViewParams) {
                ViewParams params = (ViewParams) other;
                // All ten fields must match. imageResource and offsetRule use their own equals, so
                // two objects holding separately created callbacks match only if those callbacks'
                // equals says so.
                if (Intrinsics.areEqual(this.id, params.id) && Intrinsics.areEqual(this.imageResource, params.imageResource) && this.anchor == params.anchor && this.x == params.x && this.y == params.y && this.width == params.width && this.height == params.height && this.threshold == params.threshold && this.offset == params.offset && Intrinsics.areEqual(this.offsetRule, params.offsetRule)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getHeightSize() {
        return this.height;
    }

    /**
     * Same value as component1; getImageResourceRef, getOffsetValue, getOffsetRuleRef,
     * getThresholdValue, getWidthValue, getXPosition, getYPosition and getHeightSize likewise
     * repeat the plainer getters.
     */
    @Nullable
    public final String getViewId() {
        return this.id;
    }

    @NotNull
    public final ImageResParams getImageResourceRef() {
        return this.imageResource;
    }

    public final int getOffsetValue() {
        return this.offset;
    }

    @Nullable
    public final Function1<ViewProperty, Unit> getOffsetRuleRef() {
        return (Function1) this.offsetRule;
    }

    public final int getThresholdValue() {
        return this.threshold;
    }

    public final int getWidthValue() {
        return this.width;
    }

    public final int getXPosition() {
        return this.x;
    }

    public final int getYPosition() {
        return this.y;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with repeated multiply-by-31, in the order equals checks them, so
        // equal objects hash alike; int fields are added as they are and overflow wraps. Changing
        // a field, directly or through a SkinDataEntity's list, changes this hash and the
        // entity's.
        String idValue = this.id;
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        ImageResParams resource = this.imageResource;
        result = (result + (resource != null ? resource.hashCode() : 0)) * 31 + this.anchor;
        result = (result * 31 + this.x) * 31 + this.y;
        result = ((result * 31 + this.width) * 31 + this.height) * 31 + this.threshold;
        result = (result * 31 + this.offset) * 31;
        Function1<? super ViewProperty, Unit> rule = this.offsetRule;
        return result + (rule != null ? rule.hashCode() : 0);
    }

    /**
     * Copy.
     *
     * @param id            the id
     * @param imageResource the image resource
     * @param anchor        the anchor position
     * @param x             the x position
     * @param y             the y position
     * @param width         the width size
     * @param height        the height size
     * @param threshold     the threshold value
     * @param offset        the offset value
     * @param offsetRule    the offset rule
     * @return the view param info object
     */
    @NotNull
    public final ViewParams copy(@Nullable String id, @NotNull ImageResParams imageResource, int anchor, int x, int y, int width, int height, int threshold, int offset, @Nullable Function1<? super ViewProperty, Unit> offsetRule) {
        Intrinsics.checkParameterIsNotNull(imageResource, "imageResource");
        // Shallow copy: both objects refer to the same ImageResParams and the same callback.
        return new ViewParams(id, imageResource, anchor, x, y, width, height, threshold, offset, offsetRule);
    }

    /**
     * To string string.
     *
     * @return the string
     */
    @Override
    @NotNull
    public String toString() {
        // Prints each field in declaration order; offsetRule prints through its own toString, and
        // null fields print as null.
        return "ViewParams(id=" +
                this.id +
                ", imageResource=" +
                this.imageResource +
                ", anchor=" +
                this.anchor +
                ", x=" +
                this.x +
                ", y=" +
                this.y +
                ", width=" +
                this.width +
                ", height=" +
                this.height +
                ", threshold=" +
                this.threshold +
                ", offset=" +
                this.offset +
                ", offsetRule=" +
                this.offsetRule +
                ")";
    }
}
