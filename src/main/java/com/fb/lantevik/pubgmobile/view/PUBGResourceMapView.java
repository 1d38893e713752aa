package com.fb.lantevik.pubgmobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.pubg.overlay.PubgDataFactory;
import app.pubg.overlay.ResourceMapHelper;
import app.model.ImageLayoutParams;
import app.model.ViewParams;
import app.screen.AppContextHolder;
import app.screen.CoordinateTransformUtil;
import app.screen.GameLogoDetector;
import app.ui.skin.FloatingView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class PUBGResourceMapView extends FloatingView {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PUBGResourceMapView.class),
            "resourceMapViewParams", "getResourceMapViewParams()Lcom/fb/lantevik/model/ImageLayoutParams;"))};
    public HashMap _$_findViewCache;
    public boolean movable;
    public FrameLayout resourceImageViewParent;
    @NotNull
    public final String gamePkg;
    public HashMap<String, ImageView> resourceViewMap;
    public final Lazy resourceMapViewParams$delegate;
    
    /**
     * 根据mapType和resourceType动态生成资源的index
     */
    private final String combineType(String mapType, String resourceType) {
        return mapType + "_" + resourceType;
    }
    
    /**
     * 根据资源地图的容器布局参数生成Frame
     */
    private final FrameLayout addResourceMapView(ImageLayoutParams param, ViewGroup rootView) {
        int id = rootView.getId();
        FrameLayout layout = new FrameLayout(getContext());
        layout.setTag(param.getTag());
        layout.setId(View.generateViewId());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(param.getWidth(), param.getHeight());
        if (param.getTopMargin() >= 0) {
            layoutParams.topToTop = id;
            layoutParams.topMargin = param.getTopMargin();
        }
        if (param.getBottomMargin() >= 0) {
            layoutParams.bottomToBottom = id;
            layoutParams.bottomMargin = param.getBottomMargin();
        }
        if (param.getLeftMargin() >= 0) {
            layoutParams.leftToLeft = id;
            layoutParams.leftMargin = param.getLeftMargin();
        }
        if (param.getRightMargin() >= 0) {
            layoutParams.rightToRight = id;
            layoutParams.rightMargin = param.getRightMargin();
        }
        if (!param.getImageResParams().isVisible()) {
            layout.setVisibility(View.GONE);
        }
        rootView.addView(layout, layoutParams);
        return layout;
    }
    
    /**
     * 根据ID获取图片的assets路径
     */
    private final String getImageAssetPathById(String mapType, String resourceType) {
        return ResourceMapHelper.INSTANCE.getImagePath(mapType, resourceType);
    }
    
    private final ImageView createResourceView(String mapType, String resourceType) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String imageAssetPathById = getImageAssetPathById(mapType, resourceType);
        if (imageAssetPathById.length() > 0) {
            try {
                Resources resources = view.getContext().getResources();
                InputStream stream = resources.getAssets().open(imageAssetPathById);
                if (stream != null) {
                    view.setImageDrawable(new BitmapDrawable(resources, stream));
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
    
    private final ImageLayoutParams getResourceMapViewParams() {
        return (ImageLayoutParams) resourceMapViewParams$delegate.getValue();
    }
    
    /**
     * 设置地图资源图标可见性,根据资源类型和地图类型进行设置
     */
    public final void setResourceViewVisibility(boolean visible, @NotNull String mapType, @NotNull String resourceType) {
        String key = combineType(mapType, resourceType);
        ImageView view = resourceViewMap.get(key);
        int visibility;
        if (visible) {
            if (view == null) {
                view = createResourceView(mapType, resourceType);
                resourceViewMap.put(key, view);
            }
            if (view.getParent() == null) {
                resourceImageViewParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            visibility = View.VISIBLE;
        } else {
            if (view == null) {
                return;
            }
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }
    
    /**
     * 设置全部的地图资源图标可见性
     */
    public final void setAllImageVisibility(boolean visible) {
        for (Map.Entry<String, ImageView> entry : resourceViewMap.entrySet()) {
            ImageView value = entry.getValue();
            value.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    public final int getMapViewLeftMargin() {
        return getResourceMapViewParams().getLeftMargin();
    }
    
    @NotNull
    public final String getGamePkg() {
        return gamePkg;
    }
    
    @Override
    public boolean getMovable() {
        return movable;
    }
    
    @Override
    public void setMovable(boolean movable) {
        this.movable = movable;
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }
    
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater layoutInflater) {
        setViewPosition(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setId(View.generateViewId());
        resourceImageViewParent = addResourceMapView(getResourceMapViewParams(), layout);
        return layout;
    }
    
    public PUBGResourceMapView(@NotNull Context context, @NotNull String gamePkg) {
        super(context);
        this.gamePkg = gamePkg;
        resourceViewMap = new HashMap<>();
        resourceMapViewParams$delegate = LazyKt.lazy(() -> {
            ViewParams viewParams = !GameLogoDetector.INSTANCE.isFreeFirePackage(getGamePkg())
                    ? PubgDataFactory.INSTANCE.getPUBG_RESOURCE_MAP_PARAM()
                    : PubgDataFactory.INSTANCE.getFREE_FIRE_RESOURCE_MAP_PARAM();
            ImageLayoutParams params = ImageLayoutParams.Companion.fromViewParams(context, viewParams);
            // Shrink the container width on screens that need an adjustment
            CoordinateTransformUtil compactUtil = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
            if (compactUtil.isSmallScreen()) {
                params.setWidth(params.getWidth() - 20);
            }
            CoordinateTransformUtil scaledUtil = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
            if (scaledUtil.isScaledScreen()) {
                int width = params.getWidth();
                CoordinateTransformUtil scaleUtil = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
                params.setWidth(width - (int) (scaleUtil.getScale() * 20));
            }
            return params;
        });
    }
}
