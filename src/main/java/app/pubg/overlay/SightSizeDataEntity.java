/*
 * Holds one size option as four fixed values: an id, a display name, a width and a preview
 * drawable resource id. A second group of getters returns the same four fields under other names.
 * equals, hashCode and toString all use the four fields, so instances behave as plain values.
 */
package app.pubg.overlay;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 倍镜大小对象
 */
public final class SightSizeDataEntity {

    @NotNull
    public final String sizeId;

    @NotNull
    public final String sizeName;

    /**
     * The constructor stores any int here, including zero or a negative value. Nothing checks the
     * range.
     */
    public final int sightWidth;

    public final int previewResId;

    /**
     * All four values must be supplied; none of them defaults to this instance's value.
     */
    @NotNull
    public final SightSizeDataEntity copy(@NotNull String sizeId, @NotNull String sizeName, int sightWidth, @DrawableRes int previewResId) {
        return new SightSizeDataEntity(sizeId, sizeName, sightWidth, previewResId);
    }

    public SightSizeDataEntity(@NotNull String sizeId, @NotNull String sizeName, int sightWidth, @DrawableRes int previewResId) {
        this.sizeId = sizeId;
        this.sizeName = sizeName;
        this.sightWidth = sightWidth;
        this.previewResId = previewResId;
    }

    @NotNull
    public final String getSizeId() {
        return this.sizeId;
    }

    @NotNull
    public final String getSizeName() {
        return this.sizeName;
    }

    public final int getSightWidth() {
        return this.sightWidth;
    }

    public final int getPreviewResId() {
        return this.previewResId;
    }

    /**
     * This getter and the three below return the same fields as getSizeId, getSizeName,
     * getPreviewResId and getSightWidth, so the two groups can be used interchangeably.
     */
    @NotNull
    public final String getSizeKey() {
        return sizeId;
    }

    @NotNull
    public final String getDisplayName() {
        return sizeName;
    }

    public final int getPreviewId() {
        return previewResId;
    }

    public final int getWidth() {
        return sightWidth;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The labels print sizeId as "id" and sizeName as "name", not under their field names.
        stringBuilder.append("SightSizeDataEntity(id=");
        stringBuilder.append(this.sizeId);
        stringBuilder.append(", name=");
        stringBuilder.append(this.sizeName);
        stringBuilder.append(", sightWidth=");
        stringBuilder.append(this.sightWidth);
        stringBuilder.append(", previewResId=");
        stringBuilder.append(this.previewResId);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Computes ((h(id)*31 + h(name))*31 + width)*31 + previewResId, where a null string counts
        // as 0 and overflow wraps. For example, if both strings hash to 0, a width of 100 and a
        // preview of 5 give 100*31 + 5 = 3105.
        String str = this.sizeId;
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.sizeName;
        return (((result + (str != null ? str.hashCode() : 0)) * 31 + this.sightWidth) * 31) + this.previewResId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SightSizeDataEntity) {
                // Compares the strings with null-safe equality, then the width and the preview id
                // as numbers. All four must match, which agrees with hashCode.
                if (Intrinsics.areEqual(this.sizeId, ((SightSizeDataEntity) other).sizeId) && Intrinsics.areEqual(this.sizeName, ((SightSizeDataEntity) other).sizeName)) {
                    if (this.sightWidth == ((SightSizeDataEntity) other).sightWidth) {
                        if (this.previewResId == ((SightSizeDataEntity) other).previewResId) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

}
