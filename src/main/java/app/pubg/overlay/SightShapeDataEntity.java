/*
 * Models one selectable sight-shape option: an id, a display name, a preview drawable resource, an
 * asset file name and a selected flag. It implements the SelectableItem accessors from its own
 * fields, so getSightId and getSightName go through getItemId and getItemName and return those
 * fields. Equality and hashing cover all five values, the selection included, so two otherwise
 * identical shapes stop comparing equal once their selection differs.
 */
package app.pubg.overlay;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SightShapeDataEntity extends SelectableItem {

    @NotNull
    public final String sightId;

    @NotNull
    public final String sightName;

    public final int previewResId;

    @NotNull
    public final String assetFileName;

    /**
     * This is the only mutable field and setSelected writes it. It also feeds equals and hashCode,
     * so changing it while the entity is in a hash-based collection leaves the entity filed under
     * its old hash.
     */
    public boolean selected;


    /**
     * Builds a new entity only from the arguments. No argument falls back to this instance's
     * value, so every field must be passed.
     */
    @NotNull
    public final SightShapeDataEntity copy(@NotNull String id, @NotNull String name, @DrawableRes int previewResId, @NotNull String assetFileName, boolean isSelected) {
        return new SightShapeDataEntity(id, name, previewResId, assetFileName, isSelected);
    }

    public SightShapeDataEntity(@NotNull String id, @NotNull String name, @DrawableRes int previewResId, @NotNull String assetFileName, boolean isSelected) {
        // The id, name and flag go to the superclass and are also stored here. The overrides below
        // read the local fields, so reads through this class use these copies.
        super(id, name, isSelected);
        this.sightId = id;
        this.sightName = name;
        this.previewResId = previewResId;
        this.assetFileName = assetFileName;
        this.selected = isSelected;
    }

    @NotNull
    public final String getSightId() {
        return getItemId();
    }

    @NotNull
    public final String getSightName() {
        return getItemName();
    }

    public final int component3() {
        return this.previewResId;
    }

    @NotNull
    public final String component4() {
        return this.assetFileName;
    }

    /**
     * Goes through isSelected rather than reading the field directly.
     */
    public final boolean component5() {
        return isSelected();
    }

    @Override
    @NotNull
    public String getItemId() {
        return this.sightId;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    @NotNull
    public String getItemName() {
        return this.sightName;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SightShapeDataEntity) {
                SightShapeDataEntity entity = (SightShapeDataEntity) other;
                // Ids and names are compared through the overridden getters, that is, the local
                // fields. Intrinsics.areEqual counts two nulls as equal.
                if (Intrinsics.areEqual(getItemId(), entity.getItemId())
                        && Intrinsics.areEqual(getItemName(), entity.getItemName())
                        && this.previewResId == entity.previewResId
                        && Intrinsics.areEqual(this.assetFileName, entity.assetFileName)
                        && isSelected() == entity.isSelected()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getPreviewResId() {
        return this.previewResId;
    }

    @NotNull
    public final String getAssetFileName() {
        return this.assetFileName;
    }

    public int hashCode() {
        int result;
        String id = getSightId();
        // Uses the usual multiply-by-31 combination in the order id, name, previewResId,
        // assetFileName, selected, with a null string counting as 0.
        int result2 = (id != null ? id.hashCode() : 0) * 31;
        String name = getSightName();
        result2 = ((result2 + (name != null ? name.hashCode() : 0)) * 31 + this.previewResId) * 31;
        id = this.assetFileName;
        result2 = (result2 + (id != null ? id.hashCode() : 0)) * 31;
        boolean b = this.isSelected();
        // The flag adds 1 or 0 as the last term, so two entities that differ only in selection
        // have hashes exactly 1 apart.
        if (b) {
            result = 1;
        } else {
            result = 0;
        }
        return result2 + result;
    }

    @NotNull
    public String toString() {
        return "SightShapeDataEntity(id=" + this.getSightId() + ", name=" + this.getSightName() +
                ", previewResId=" + this.previewResId +
                ", assetFileName=" + this.assetFileName + ", isSelected=" + this.isSelected() + ")";
    }
}
