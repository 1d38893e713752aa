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
import kotlin.Metadata;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Metadata(bv = {1, 0, 3}, d1 = "\0b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\u00122\u0006\u0010\u001d\u001a\u00020\u001eH\u0002J\u0018\u0010\u001f\u001a\u00020\u00052\u0006\u0010 \u001a\u00020\u00052\u0006\u0010!\u001a\u00020\u0005H\u0002J\u0018\u0010\"\u001a\u00020\u00192\u0006\u0010 \u001a\u00020\u00052\u0006\u0010!\u001a\u00020\u0005H\u0002J\u0018\u0010#\u001a\u00020\u00052\u0006\u0010 \u001a\u00020\u00052\u0006\u0010!\u001a\u00020\u0005H\u0002J\r\u0010$\u001a\u00020%H\0\u00a2\u0006\u0002\b&J\u0012\u0010'\u001a\u0004\u0018\u00010(2\u0006\u0010)\u001a\u00020*H\u0016J\u0015\u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020\nH\0\u00a2\u0006\u0002\b.J%\u0010/\u001a\u00020,2\u0006\u0010-\u001a\u00020\n2\u0006\u0010 \u001a\u00020\u00052\u0006\u0010!\u001a\u00020\u0005H\0\u00a2\u0006\u0002\b0R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010\u0011\u001a\u00020\u00128BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0015\u0010\u0016\u001a\u0004\b\u0013\u0010\u0014R*\u0010\u0017\u001a\u001e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00190\u0018j\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u0019`\u001aX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00061", d2 = {"Lcom/fb/lantevik/pubgmobile/view/PUBGResourceMapView;", "Lcom/fb/lantevik/widget/BaseFloatingView;", "context", "Landroid/content/Context;", "gamePkg", "", "(Landroid/content/Context;Ljava/lang/String;)V", "getGamePkg", "()Ljava/lang/String;", "movable", "", "getMovable", "()Z", "setMovable", "(Z)V", "resourceImageViewParent", "Landroid/widget/FrameLayout;", "resourceMapViewParams", "Lcom/fb/lantevik/model/ImageLayoutParams;", "getResourceMapViewParams", "()Lcom/fb/lantevik/model/ImageLayoutParams;", "resourceMapViewParams$delegate", "Lkotlin/Lazy;", "resourceViewMap", "Ljava/util/HashMap;", "Landroid/widget/ImageView;", "Lkotlin/collections/HashMap;", "addResourceMapView", "param", "rootView", "Landroid/view/ViewGroup;", "combineType", "mapType", "resourceType", "createResourceView", "getImageAssetPathById", "getMapViewLeftMargin", "", "getMapViewLeftMargin$lantevik_release", "onCreateView", "Landroid/view/View;", "layoutInflater", "Landroid/view/LayoutInflater;", "setAllImageVisibility", "", "visible", "setAllImageVisibility$lantevik_release", "setResourceViewVisibility", "setResourceViewVisibility$lantevik_release", "lantevik_release"}, k = 1, mv = {1, 1, 13})
public final class PUBGResourceMapView extends FloatingView {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PUBGResourceMapView.class),
            "resourceMapViewParams", "getResourceMapViewParams()Lcom/fb/lantevik/model/ImageLayoutParams;"))};
    public java.util.HashMap _$_findViewCache;
    public boolean movable;
    public android.widget.FrameLayout resourceImageViewParent;
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String gamePkg;
    public java.util.HashMap<java.lang.String, android.widget.ImageView> resourceViewMap;
    public final Lazy resourceMapViewParams$delegate;
    
    /**
     * 根据mapType和resourceType动态生成资源的index
     */
    private final java.lang.String combineType(java.lang.String mapType, java.lang.String resourceType) {
        return mapType + "_" + resourceType;
    }
    
    /**
     * 根据资源地图的容器布局参数生成Frame
     */
    private final android.widget.FrameLayout addResourceMapView(ImageLayoutParams param, android.view.ViewGroup rootView) {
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
        if (!param.getViewParams().isVisible()) {
            layout.setVisibility(8);
        }
        rootView.addView(layout, layoutParams);
        return layout;
    }
    
    /**
     * 根据ID获取图片的assets路径
     */
    private final java.lang.String getImageAssetPathById(java.lang.String mapType, java.lang.String resourceType) {
        return ResourceMapHelper.INSTANCE.getImagePath(mapType, resourceType);
    }
    
    private final android.widget.ImageView createResourceView(java.lang.String mapType, java.lang.String resourceType) {
        Context context = getContext();
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String imageAssetPathById = getImageAssetPathById(mapType, resourceType);
        if (imageAssetPathById.length() > 0) {
            try {
                Context viewContext = view.getContext();
                Resources resources = viewContext.getResources();
                InputStream stream = resources.getAssets().open(imageAssetPathById);
                if (stream != null) {
                    Context drawableContext = view.getContext();
                    Resources drawableResources = drawableContext.getResources();
                    view.setImageDrawable(new BitmapDrawable(drawableResources, stream));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
    
    private final ImageLayoutParams getResourceMapViewParams() {
        Lazy lazy = resourceMapViewParams$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ImageLayoutParams) lazy.getValue();
    }
    
    /**
     * 设置地图资源图标可见性,根据资源类型和地图类型进行设置
     */
    public final void setResourceViewVisibility$lantevik_release(boolean visible, @org.jetbrains.annotations.NotNull()
    java.lang.String mapType, @org.jetbrains.annotations.NotNull()
    java.lang.String resourceType) {
        String key = combineType(mapType, resourceType);
        ImageView view = resourceViewMap.get(key);
        int visibility;
        if (visible) {
            if (view == null) {
                view = createResourceView(mapType, resourceType);
                resourceViewMap.put(key, view);
            }
            if (view.getParent() == null) {
                resourceImageViewParent.addView(view, new ViewGroup.LayoutParams(-1, -1));
            }
            visibility = 0;
        } else {
            if (view == null) {
                return;
            }
            visibility = 8;
        }
        view.setVisibility(visibility);
    }
    
    /**
     * 设置全部的地图资源图标可见性
     */
    public final void setAllImageVisibility$lantevik_release(boolean visible) {
        for (Map.Entry<String, ImageView> entry : resourceViewMap.entrySet()) {
            ImageView value = entry.getValue();
            value.setVisibility(visible ? 0 : 8);
        }
    }
    
    public final int getMapViewLeftMargin$lantevik_release() {
        return getResourceMapViewParams().getLeftMargin();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getGamePkg() {
        return gamePkg;
    }
    
    @java.lang.Override()
    public boolean getMovable() {
        return movable;
    }
    
    @java.lang.Override()
    public void setMovable(boolean movable) {
        this.movable = movable;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }
    
    @java.lang.Override()
    public android.view.View _$_findCachedViewById(int id) {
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
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater layoutInflater) {
        setViewPosition(0, 0, -1, -1);
        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.setId(View.generateViewId());
        resourceImageViewParent = addResourceMapView(getResourceMapViewParams(), layout);
        return layout;
    }
    
    public PUBGResourceMapView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String gamePkg) {
        super(context);
        this.gamePkg = gamePkg;
        resourceViewMap = new HashMap<>();
        resourceMapViewParams$delegate = LazyKt.lazy(() -> {
            ViewParams viewParams = GameLogoDetector.INSTANCE.isTargetGame(getGamePkg())
                    ? PubgDataFactory.INSTANCE.getResourceMapParams()
                    : PubgDataFactory.INSTANCE.getFallbackResourceMapParams();
            ImageLayoutParams params = ImageLayoutParams.Companion.create(context, viewParams);
            // Shrink the container width on screens that need an adjustment
            CoordinateTransformUtil compactUtil = CoordinateTransformUtil.getInstance(AppContextHolder.INSTANCE.get());
            if (compactUtil.isCompactScreen()) {
                params.setWidth(params.getWidth() - 20);
            }
            CoordinateTransformUtil scaledUtil = CoordinateTransformUtil.getInstance(AppContextHolder.INSTANCE.get());
            if (scaledUtil.isScaledScreen()) {
                int width = params.getWidth();
                CoordinateTransformUtil scaleUtil = CoordinateTransformUtil.getInstance(AppContextHolder.INSTANCE.get());
                params.setWidth(width - (int) (scaleUtil.getScale() * 20));
            }
            return params;
        });
    }
}
