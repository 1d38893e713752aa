/*
 * Holds one skin's data: an identifier, a display name, a package name, a poster given as an
 * integer resource id and a nullable URL string, an asset parent path, and the list of ViewParams
 * for its views. Instances can be changed through both public fields and setters. equals, hashCode
 * and toString are built from all seven fields, and the list passes them on to each ViewParams.
 * The mask-taking constructor and copy$default pick defaults or carry over current values by bit
 * position, then call the primary constructor or copy, so the null checks run on the final values.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class SkinDataEntity {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    @NotNull
    public String id;

    @NotNull
    public String name;

    @NotNull
    public String packageName;

    /**
     * Set to 0 when bit 8 of the mask constructor's mask is set; nothing here ties it to
     * posterUrl, so both may be set at once.
     */
    public int posterResId;

    @Nullable
    public String posterUrl;

    /**
     * Becomes the empty string when bit 32 of the mask is set; getAssetParentPath and
     * getParentPath both return it.
     */
    @NotNull
    public String assetParentPath;

    /**
     * Stored by reference, not copied, so changes made through the caller's list show up in
     * equals, hashCode and toString. Bit 64 of the mask puts Kotlin's read-only empty list here.
     */
    @NotNull
    public List<ViewParams> viewParamsList;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public SkinDataEntity(@NotNull String id, @NotNull String name, @NotNull String packageName, int posterResId, @Nullable String posterUrl, @NotNull String assetParentPath, @NotNull List<ViewParams> viewParamsList) {
        // The five non-null parameters are checked before any field is set, so a null among them
        // throws before the object can be used. posterUrl is nullable and is not checked. Writing
        // to the public fields directly skips these checks.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(assetParentPath, "assetParentPath");
        Intrinsics.checkParameterIsNotNull(viewParamsList, "viewParamsList");
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.posterResId = posterResId;
        this.posterUrl = posterUrl;
        this.assetParentPath = assetParentPath;
        this.viewParamsList = viewParamsList;
    }

    // Arguments whose bit is set in mask take their default values.
    public SkinDataEntity(String id, String name, String packageName, int posterResId, String posterUrl, String assetParentPath, List viewParamsList, int mask, DefaultConstructorMarker marker) {
        // Only bits 8, 16, 32 and 64 are read, so id, name and packageName are always used as
        // passed. For example, mask 120 gives posterResId 0, posterUrl null, assetParentPath ""
        // and an empty list.
        this(id, name, packageName, (mask & 8) != 0 ? 0 : posterResId, (mask & 16) != 0 ? null : posterUrl, (mask & 32) != 0 ? "" : assetParentPath, (mask & 64) != 0 ? CollectionsKt.emptyList() : viewParamsList);
    }

    @NotNull
    public static SkinDataEntity copy$default(SkinDataEntity entity, String id, String name, String packageName, int posterResId, String posterUrl, String assetParentPath, List viewParamsList, int mask, Object handler) {
        // Each set bit keeps the source entity's value in place of the argument. For example, mask
        // 125 (every bit but 2) gives a copy that differs only in name, and the result still goes
        // through copy's null checks.
        return entity.copy((mask & 1) != 0 ? entity.id : id, (mask & 2) != 0 ? entity.name : name, (mask & 4) != 0 ? entity.packageName : packageName, (mask & 8) != 0 ? entity.posterResId : posterResId, (mask & 16) != 0 ? entity.posterUrl : posterUrl, (mask & 32) != 0 ? entity.assetParentPath : assetParentPath, (mask & 64) != 0 ? entity.viewParamsList : viewParamsList);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final void setPosterResId(int posterResId) {
        this.posterResId = posterResId;
    }

    public final void setAssetParentPath(@NotNull String assetParentPath) {
        // A null here throws with "<set-?>" as the reported parameter name, not the property name;
        // the other non-null setters behave the same way.
        Intrinsics.checkParameterIsNotNull(assetParentPath, "<set-?>");
        this.assetParentPath = assetParentPath;
    }

    public final void setViewParamsList(@NotNull List<ViewParams> viewParamsList) {
        Intrinsics.checkParameterIsNotNull(viewParamsList, "<set-?>");
        this.viewParamsList = viewParamsList;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setId(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final int getPosterResId() {
        return this.posterResId;
    }

    public final void setPackageName(@NotNull String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "<set-?>");
        this.packageName = packageName;
    }

    @Nullable
    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final void setPosterUrl(@Nullable String posterUrl) {
        this.posterUrl = posterUrl;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SkinDataEntity) {
                SkinDataEntity entity = (SkinDataEntity) other;
                // Fields are compared in declaration order. The list is compared under the List
                // contract, element by element in order, using ViewParams.equals. A null posterUrl
                // on both sides counts as a match.
                if (Intrinsics.areEqual(this.id, entity.id) && Intrinsics.areEqual(this.name, entity.name) && Intrinsics.areEqual(this.packageName, entity.packageName) && this.posterResId == entity.posterResId && Intrinsics.areEqual(this.posterUrl, entity.posterUrl) && Intrinsics.areEqual(this.assetParentPath, entity.assetParentPath) && Intrinsics.areEqual(this.viewParamsList, entity.viewParamsList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public final String getAssetParentPath() {
        return this.assetParentPath;
    }

    @NotNull
    public final List<ViewParams> getViewParamsList() {
        return this.viewParamsList;
    }

    /**
     * Returns the same field as getAssetParentPath.
     */
    @NotNull
    public final String getParentPath() {
        return this.assetParentPath;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the sum multiplied by 31, in the order equals compares
        // them, so equal entities hash alike; int overflow wraps around. A null field adds 0.
        // Because the hash reads mutable fields, changing one after the entity has been used as a
        // hash key leaves it unfindable.
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.packageName;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.posterResId) * 31;
        value = this.posterUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.assetParentPath;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List<ViewParams> list = this.viewParamsList;
        return result + (list != null ? list.hashCode() : 0);
    }

    /**
     * Same value as getId; getDisplayName, getPackage, getPosterId, getPosterLocation and
     * getViewParams below likewise return the fields behind getName, getPackageName,
     * getPosterResId, getPosterUrl and getViewParamsList.
     */
    @NotNull
    public final String getEntityId() {
        return this.id;
    }

    @NotNull
    public final String getDisplayName() {
        return this.name;
    }

    @NotNull
    public final String getPackage() {
        return this.packageName;
    }

    public final int getPosterId() {
        return this.posterResId;
    }

    @Nullable
    public final String getPosterLocation() {
        return this.posterUrl;
    }

    @NotNull
    public final List<ViewParams> getViewParams() {
        return this.viewParamsList;
    }

    /**
     * Copy.
     *
     * @param id              the id
     * @param name            the name
     * @param packageName     the package name
     * @param posterResId     the poster res id
     * @param posterUrl       the poster url
     * @param assetParentPath the asset parent path
     * @param viewParamsList  the view params list
     * @return the copy
     */
    @NotNull
    public final SkinDataEntity copy(@NotNull String id, @NotNull String name, @NotNull String packageName, int posterResId, @Nullable String posterUrl, @NotNull String assetParentPath, @NotNull List<ViewParams> viewParamsList) {
        // The copy is shallow: it shares the passed list, and the ViewParams in it. Through
        // copy$default that is the source entity's own list.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(assetParentPath, "assetParentPath");
        Intrinsics.checkParameterIsNotNull(viewParamsList, "viewParamsList");
        return new SkinDataEntity(id, name, packageName, posterResId, posterUrl, assetParentPath, viewParamsList);
    }

    /**
     * To string
     *
     * @return the string
     */
    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Appends each field as name=value in declaration order. A null posterUrl prints as null,
        // and the list prints through its toString, which calls each ViewParams.toString.
        builder.append("SkinDataEntity(id=").append(this.id).append(", name=").append(this.name).append(", packageName=").append(this.packageName).append(", posterResId=").append(this.posterResId).append(", posterUrl=").append(this.posterUrl).append(", assetParentPath=").append(this.assetParentPath).append(", viewParamsList=").append(this.viewParamsList).append(")");
        return builder.toString();
    }
}
