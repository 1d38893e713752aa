package com.fb.lantevik.pubgmobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import app.lantevik.SkinPrefManager;
import app.pubg.overlay.SkinListDataRepository;
import app.ui.skin.SkinRootView;


import java.util.HashMap;

public final class PUBGFloatingSkinView extends SkinRootView {
    public HashMap _$_findViewCache;
    public final String packageName;
    
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }
    
    @Override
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
    
    @Override
    public void onSkinRootCreated(@NotNull ViewGroup root) {
        String skinName = SkinPrefManager.getCurrentSelectedSkinId$default(SkinPrefManager.Companion.getInstance(getContext()), packageName, null, 2, null);
        setSkinData(SkinListDataRepository.INSTANCE.getImageLayoutParamsById(getContext(), skinName, packageName));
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
    public final void setTopRightSkinVisibility(boolean visible) {
        setViewVisibilityById(visible, "small_map");
    }
    
    public PUBGFloatingSkinView(@NotNull Context context) {
        super(context);
        packageName = "com.tencent.ig";
    }
}
