/*
 * Shows the app icon at half opacity in a 32dp square, center-cropped, as a floating view.
 * onCreateView builds the ImageView and stores it in settingImageView, which setImageDrawable then
 * updates, so that setter needs onCreateView to have run. movable starts true and is read and
 * written through the getMovable and setMovable overrides. show makes the view touchable after the
 * base class shows it.
 */
package app.ui.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import app.lantevik.R;
import app.screen.CommonUtils;

public final class SettingFloatingView extends FloatingView {

    public HashMap _$_findViewCache;
    public boolean movable = true;
    public ImageView settingImageView;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results per id; a null result is stored but reads back as a miss, so the
     * next call searches again.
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
        this.settingImageView = new ImageView(getContext());
        this.settingImageView.setImageResource(R.drawable.app_icon);
        this.settingImageView.setAlpha(0.5f);
        this.settingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = CommonUtils.instance.dp2px(32.0f, getContext());
        int height = CommonUtils.instance.dp2px(32.0f, getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        this.settingImageView.setLayoutParams(layoutParams);
        return this.settingImageView;
    }

    /**
     * A null drawable clears the image; the icon set in onCreateView stays replaced until another
     * drawable is set.
     */
    public final void setImageDrawable(@Nullable Drawable drawable) {
        this.settingImageView.setImageDrawable(drawable);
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

    public SettingFloatingView(@NotNull Context context) {
        super(context);
    }
}
