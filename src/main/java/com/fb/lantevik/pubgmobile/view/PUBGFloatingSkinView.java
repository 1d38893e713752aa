package com.fb.lantevik.pubgmobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.lantevik.SkinPrefManager;
import app.pubg.overlay.SkinListDataRepository;
import app.ui.skin.SkinRootView;


import java.util.HashMap;

public final class PUBGFloatingSkinView extends SkinRootView {
    public java.util.HashMap _$_findViewCache;
    public final java.lang.String packageName;
    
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
    
    @java.lang.Override()
    public void onSkinRootCreated(@org.jetbrains.annotations.NotNull()
    android.view.ViewGroup root) {
        SkinPrefManager.Companion companion = SkinPrefManager.Companion;
        Context context = getContext();
        String skinName = SkinPrefManager.getCurrentSelectedSkinId$default(companion.getInstance(context), packageName, null, 2, null);
        SkinListDataRepository repository = SkinListDataRepository.INSTANCE;
        Context repositoryContext = getContext();
        setSkinData(repository.getImageLayoutParamsById(repositoryContext, skinName, packageName));
    }
    
    /**
     * 控制左右两边武器栏等皮肤的显示和隐藏
     */
    public final void setEquipmentSkinVisibility(boolean visible) {
        setViewVisibilityById(visible, "left_property", "weapon_column", "right_property");
    }
    
    /**
     * 控制右上角缩略图皮肤的显示和隐藏
     */
    public final void seTopRightSkinVisibility(boolean visible) {
        setViewVisibilityById(visible, "small_map");
    }
    
    public PUBGFloatingSkinView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        packageName = "com.tencent.ig";
    }
}
