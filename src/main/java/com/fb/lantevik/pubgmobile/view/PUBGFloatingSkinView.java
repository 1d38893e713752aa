package com.fb.lantevik.pubgmobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.lantevik.SkinPrefManager;
import app.pubg.overlay.SkinListDataRepository;
import app.ui.skin.SkinRootView;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J\u000e\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rJ\u000e\u0010\u000e\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rR\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lcom/fb/lantevik/pubgmobile/view/PUBGFloatingSkinView;", "Lcom/fb/lantevik/widget/AbsFloatingSkinView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "packageName", "", "onSkinRootCreated", "", "root", "Landroid/view/ViewGroup;", "seTopRightSkinVisibility", "visible", "", "setEquipmentSkinVisibility", "lantevik_release"}, k = 1, mv = {1, 1, 13})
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
        String skinName = SkinPrefManager.getSkinName$default(companion.getInstance(context), packageName, null, 2, null);
        SkinListDataRepository repository = SkinListDataRepository.INSTANCE;
        Context repositoryContext = getContext();
        setSkinData(repository.loadSkinData(repositoryContext, skinName, packageName));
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
