/*
 * Shows a floating view whose content is a single 32dp-square ImageView with its image centered
 * and not scaled. onCreateView builds the ImageView and stores it, and setImageBitmap and
 * setImageDrawable forward to that stored view, so they must come after onCreateView. The movable
 * flag starts true and is read and written through the getMovable and setMovable overrides. show
 * makes the view touchable right after the base class shows it.
 */
package app.ui.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import app.screen.CommonUtils;

public final class ImageFloatingView extends FloatingView {

    public HashMap _$_findViewCache;
    public boolean movable = true;
    public ImageView imageView;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up an id once through findViewById and keeps the result in a lazily created map. A
     * lookup that finds nothing stores null, which reads back as a miss, so the next call searches
     * again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean getMovable() {
        return this.movable;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater) {
        // Kept in a field because the image setters below write to this same view; until this runs
        // the field is null.
        this.imageView = new ImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.CENTER);
        int width = CommonUtils.instance.dp2px(32.0f, getContext());
        int height = CommonUtils.instance.dp2px(32.0f, getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        this.imageView.setLayoutParams(layoutParams);
        return this.imageView;
    }

    public final void setImageBitmap(@NotNull Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    public final void setImageDrawable(@Nullable Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    @Override
    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    @Override
    public void show() {
        super.show();
        setFloatingViewTouchable(true);
    }

    public ImageFloatingView(@NotNull Context context) {
        super(context);
    }
}
