/*
 * Wraps one PUBGResourceMapView and the game's shared preferences. setMapType hides every layer,
 * then shows each type from ResourceMapHelper.RESOURCE_TYPES that the preferences mark selected
 * for that map, with true as the default when nothing is stored.
 */
package com.fb.lantevik.pubgmobile.view

import android.content.Context
import app.pubg.overlay.ResourceMapHelper
import com.fb.lantevik.pubgmobile.PubgSharePrefManager

/**
 * Shows, over the recognised big map, the resource layers chosen for that map (all by default).
 */
class PUBGResourceMapSelectorView(context: Context, packageName: String) {
    private val mapView = PUBGResourceMapView(context, packageName)
    private val sharePref = PubgSharePrefManager.getInstance(context)

    /**
     * Visibility goes straight to the wrapped view; this class keeps no copy of it.
     */
    var visibility: Int
        get() = mapView.visibility
        set(value) {
            mapView.visibility = value
        }

    fun show() {
        mapView.show()
    }

    fun setMapType(mapType: String) {
        // Clearing first keeps layers from a previously shown map from staying visible after a
        // switch.
        mapView.setAllImageVisibility(false)
        ResourceMapHelper.RESOURCE_TYPES.forEach {
            mapView.setResourceViewVisibility(sharePref.isMapResourceSelected(mapType, it, true), mapType, it)
        }
    }
}
