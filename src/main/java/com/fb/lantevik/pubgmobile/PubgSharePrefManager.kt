/*
 * Keeps the PUBG overlay settings in the key-value store returned by MmkvPrefs.getInstance(): the
 * sight's color, shape and size as strings, several on/off switches, and one flag per map and
 * resource pair. Callers get the one shared manager through getInstance and then use paired
 * setters and getters, each reading or writing a single fixed key. Getters return the caller's
 * default, or a built-in one, when nothing has been stored. Map resource flags have no fixed key;
 * their key is built at call time from the two type strings.
 */
package com.fb.lantevik.pubgmobile

import android.annotation.SuppressLint
import android.content.Context
import app.base.util.MmkvPrefs

/**
 * The constructor is private, so getInstance is the only way to create a manager, and the context
 * from the first call is the one kept.
 */
class PubgSharePrefManager private constructor(private val context: Context) {
    
    /**
     * Every accessor below reads and writes through this single store handle.
     */
    private val multiProcessSharedPref = MmkvPrefs.getInstance()
    
    companion object {
        // These strings are the stored key names, so renaming one leaves values saved under the
        // old name unread and the getter falls back to its default.
        const val PUBG_ASSITS_KEY = "pubg_assits_choosing"
        const val PUBG_SIGHT_ALWAYS_KEY = "pubg_sight_always_choosing"
        const val PUBG_SIGHT_SWITCH_KEY = "pubg_sight_switch_choosing"
        const val PUBG_WEAPON_DETAIL_SWITCH_KEY = "pubg_weapon_detail_choosing"
        const val PUBG_RESOURCE_MAP_SWITCH_KEY = "pubg_resource_map_choosing"
        const val PUBG_WEAPON_DETAIL_INNER_SWITCH_KEY = "pubg_weapon_detail_choosing_inner"
        const val PUBG_GAME_DND_KEY = "pubg_game_dnd_choosing"
        const val PUBG_SIGHT_COLOR_CHOOSING_KEY = "pubg_sight_color_choosing"
        const val PUBG_SIGHT_SHAPE_CHOOSING_KEY = "pubg_sight_shape_choosing"
        const val PUBG_SIGHT_SIZE_CHOOSING_KEY = "pubg_sight_size_choosing"
        
        // @Volatile makes a newly assigned instance visible to other threads before they enter the
        // lock.
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: PubgSharePrefManager? = null

        fun getInstance(context: Context): PubgSharePrefManager {
            // Double-checked locking: the first check skips the lock once the instance exists, and
            // the second check inside synchronized stops two racing threads from each creating a
            // manager.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PubgSharePrefManager(context).also { INSTANCE = it }
            }
        }
    }

    fun setPubgSightColorSelected(colorId: String) {
        multiProcessSharedPref.putString(PUBG_SIGHT_COLOR_CHOOSING_KEY, colorId)
    }

    fun getSelectedPubgSightColorId(default: String = "red"): String {
        // The elvis operator also covers a null from getString, so the caller always gets a
        // non-null value, such as "red" when nothing is stored.
        return multiProcessSharedPref.getString(PUBG_SIGHT_COLOR_CHOOSING_KEY, default) ?: default
    }


    fun setPubgSightShapeSelected(shapeId: String) {
        multiProcessSharedPref.putString(PUBG_SIGHT_SHAPE_CHOOSING_KEY, shapeId)
    }

    fun getSelectedPubgSightShapeId(default: String = "shape_04"): String {
        return multiProcessSharedPref.getString(PUBG_SIGHT_SHAPE_CHOOSING_KEY, default) ?: default
    }


    fun setPubgSightSizeSelected(sizeId: String) {
        multiProcessSharedPref.putString(PUBG_SIGHT_SIZE_CHOOSING_KEY, sizeId)
    }

    fun getSelectedPubgSightSizeId(default: String = "middle"): String {
        return multiProcessSharedPref.getString(PUBG_SIGHT_SIZE_CHOOSING_KEY, default) ?: default
    }

    fun setWeaponDetailInnerSwitch(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_WEAPON_DETAIL_INNER_SWITCH_KEY, on)
    }
    
    fun getWeaponDetailSwitchInnerStatus(default: Boolean = false): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_WEAPON_DETAIL_INNER_SWITCH_KEY, default)
    }
    
    fun setWeaponDetailSwitch(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_WEAPON_DETAIL_SWITCH_KEY, on)
    }
    
    fun getWeaponDetailSwitchStatus(default: Boolean = false): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_WEAPON_DETAIL_SWITCH_KEY, default)
    }
    
    fun setPubgSightSwitch(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_SIGHT_SWITCH_KEY, on)
    }
    
    fun getPubgSightSwitchStatus(default: Boolean = false): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_SIGHT_SWITCH_KEY, default)
    }
    
    fun setPubgSightAlways(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_SIGHT_ALWAYS_KEY, on)
    }
    
    /**
     * Unlike the other switch getters, this one takes no default parameter and returns false when
     * the key is unset.
     */
    fun getPubgSightAlwaysStatus(): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_SIGHT_ALWAYS_KEY, false)
    }
    
    fun setPubgResourceMapSwitch(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_RESOURCE_MAP_SWITCH_KEY, on)
    }
    
    fun getPubgResourceMapSwitchStatus(default: Boolean = false): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_RESOURCE_MAP_SWITCH_KEY, default)
    }
    
    fun setGameDNDSwitch(on: Boolean) {
        multiProcessSharedPref.putBoolean(PUBG_GAME_DND_KEY, on)
    }
    
    fun getGameDNDSwitchStatus(default: Boolean = false): Boolean {
        return multiProcessSharedPref.getBoolean(PUBG_GAME_DND_KEY, default)
    }
    
    /**
     * Each map and resource pair gets its own boolean key, so flags for different maps are stored
     * independently.
     */
    fun setMapResourceSelected(mapType: String, resType: String, open: Boolean) {
        val key = combineKey(mapType, resType)
        multiProcessSharedPref.putBoolean(key, open)
    }
    
    fun isMapResourceSelected(mapType: String, resType: String, default: Boolean = false): Boolean {
        val key = combineKey(mapType, resType)
        return multiProcessSharedPref.getBoolean(key, default)
    }
    
    // 用于生成按键名称的辅助方法
    private fun combineKey(type1: String, type2: String): String {
        // For example, "erangel" and "vehicle" give "erangel_vehicle". Because underscores are not
        // escaped, ("a_b", "c") and ("a", "b_c") both give "a_b_c", and a pair can also reproduce
        // one of the fixed keys above.
        return "${type1}_$type2"
    }

}
