/*
 * Holds GFXSettingBean entries under Integer keys and copies them deeply.
 */
package com.landerex.gfxtool.data;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class GFXSettingBeanMap {
    public HashMap<Integer, GFXSettingBean> map = new HashMap<>();

    /**
     * Each bean is copied with GFXSettingBean.clone, so edits to the copy leave the source
     * untouched; the keys are shared.
     */
    public static GFXSettingBeanMap clone(GFXSettingBeanMap that) {
        GFXSettingBeanMap gfxSettingBeanMap = new GFXSettingBeanMap();
        Set<Map.Entry<Integer, GFXSettingBean>> settingBeanSet = that.map.entrySet();
        for (Map.Entry<Integer, GFXSettingBean> entry : settingBeanSet) {
            gfxSettingBeanMap.map.put(entry.getKey(), GFXSettingBean.clone(entry.getValue()));
        }
        return gfxSettingBeanMap;
    }
}
