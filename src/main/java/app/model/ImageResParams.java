/*
 * Describes where an ImageView's picture comes from: a resource id, an asset path, a file path or
 * an already decoded Bitmap, plus a visible flag. loadInto tries these sources in that order and
 * shows the first that yields a drawable, so each later source is only a fallback. Fields are
 * public and mutable through setters, and copy, componentN, equals, hashCode and toString follow
 * the Kotlin data-class pattern over all five fields. The mask constructor supports Kotlin-style
 * default arguments.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import app.base.util.LogUtil;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 从资源包或文件或者已有的位图中加载图像，及是否显示
 *
 */
public final class ImageResParams {
    public int resId;
    public @Nullable String assetPath;
    public @Nullable String filePath;
    public @Nullable Bitmap srcBitmap;
    public boolean visible;


    public ImageResParams() {
        // Default: no source set and visible true, so loadInto leaves the ImageView unchanged.
        this(0, null, null, null, true);
    }

    public ImageResParams(int resId, @Nullable String assetPath, @Nullable String filePath, @Nullable Bitmap srcBitmap, boolean visible) {
        this.resId = resId;
        this.assetPath = assetPath;
        this.filePath = filePath;
        this.srcBitmap = srcBitmap;
        this.visible = visible;
    }

    // Arguments whose bit is set in mask take their defaults: bit 1 resId 0, bit 2 no asset path,
    // bit 4 no file path, bit 8 no bitmap, bit 16 visible.
    public ImageResParams(int resId, String assetPath, String filePath, Bitmap srcBitmap, boolean visible, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 24, bits 8 and 16 are set, so the bitmap is dropped and visible becomes true,
        // while resId, assetPath and filePath pass through.
        this((mask & 1) != 0 ? 0 : resId, (mask & 2) != 0 ? null : assetPath, (mask & 4) != 0 ? null : filePath, (mask & 8) != 0 ? null : srcBitmap, (mask & 16) != 0 || visible);
    }

    public final int getResId() {
        return resId;
    }

    public final void loadInto(@NotNull Context context, @NotNull ImageView imageView) {
        try {
            Drawable drawable = null;
            // Only a positive id is tried, since 0 is the default for no resource. A resolved
            // resource is applied directly here and again through setImageDrawable below.
            if(resId > 0 ){
                drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
                imageView.setImageResource(resId);
            }

            // An asset is read only when the resource step produced nothing; for example, resId 0
            // with both assetPath and srcBitmap set shows the asset and ignores the bitmap.
            if(drawable == null){
                if(assetPath != null && assetPath.length() > 0 ){
                    Resources resources = context.getResources();
                    // The stream comes from the AssetManager and is closed right after
                    // BitmapDrawable has decoded it.
                    InputStream stream =  context.getResources().getAssets().open(assetPath);
                    drawable = new BitmapDrawable(resources, stream);
                    stream.close();
                }
            }

            if(drawable == null){
                if(filePath != null && filePath.length() > 0 ){
                    Resources resources = context.getResources();
                    drawable = new BitmapDrawable(resources, filePath);
                }
            }

            // The given Bitmap is the last fallback and is wrapped as it is.
            if(drawable == null && srcBitmap != null){
                Resources resources = context.getResources();
                drawable = new BitmapDrawable(resources, srcBitmap);
            }

            // When no source produced a drawable, the ImageView keeps whatever it showed before.
            if(drawable != null)
            {
                imageView.setImageDrawable(drawable);
            }

        }catch (Exception ex){
            // Any exception, such as a missing asset, is logged and swallowed, so loadInto never
            // throws; the view keeps its previous image or the resource already set above.
            LogUtil.logThrowable("ImageResParams",
                    "" +
                            " setImageResource failed , error msg = " + ex.getMessage(), ex);
        }


    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final @Nullable Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public final void setSrcBitmap(@Nullable Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    public final @Nullable String getAssetPath() {
        return assetPath;
    }

    public final void setAssetPath(@Nullable String assetPath) {
        this.assetPath = assetPath;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final @Nullable String getFilePath() {
        return filePath;
    }

    public final void setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
    }

    @NotNull
    public final ImageResParams copy(int resId, @Nullable String assetPath, @Nullable String filePath, @Nullable Bitmap srcBitmap, boolean visible) {
        return new ImageResParams(resId, assetPath, filePath, srcBitmap, visible);
    }

    public final int component1() {
        return resId;
    }

    public final @Nullable String component2() {
        return assetPath;
    }

    public final @Nullable String component3() {
        return filePath;
    }

    public final @Nullable Bitmap component4() {
        return srcBitmap;
    }

    public final boolean component5() {
        return visible;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ImageResParams) {
                ImageResParams other = (ImageResParams) o;
                // All five fields must match, and the bitmap is compared with its own equals.
                if (resId == other.resId && Intrinsics.areEqual(assetPath, other.assetPath)
                        && Intrinsics.areEqual(filePath, other.filePath)
                        && Intrinsics.areEqual(srcBitmap, other.srcBitmap) && visible == other.visible) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold over the five fields, with visible adding 1 when true
        // and 0 when false.
        int result = resId * 31;
        result = (result + (assetPath != null ? assetPath.hashCode() : 0)) * 31;
        result = (result + (filePath != null ? filePath.hashCode() : 0)) * 31;
        result = (result + (srcBitmap != null ? srcBitmap.hashCode() : 0)) * 31;
        return result + (visible ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ImageResParams(resId=" + resId + ", assetPath=" + assetPath + ", filePath=" + filePath
                + ", srcBitmap=" + srcBitmap + ", isVisible=" + visible + ")";
    }
}
