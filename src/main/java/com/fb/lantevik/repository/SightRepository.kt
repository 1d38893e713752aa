/*
 * A single eager instance holds two fixed lists. The select methods mark exactly one entry
 * selected by id and clear the rest. getSightAssetFile asks PubgSightHelper for the asset that
 * joins a shape with a colour.
 */
package com.fb.lantevik.repository

import app.lantevik.R
import app.pubg.overlay.PubgSightHelper
import app.pubg.overlay.SightColorDataEntity
import app.pubg.overlay.SightShapeDataEntity

/**
 * The crosshair shapes and colours offered by the settings panel.
 */
class SightRepository private constructor() {

    companion object {
        val instance = SightRepository()
    }

    /**
     * The id is passed for both of the first two fields, and the file is the id plus .png, so
     * shape_02 gives shape_02.png; no shape starts selected.
     */
    val sightShapeList: List<SightShapeDataEntity> = listOf("shape_01", "shape_02", "shape_03", "shape_04").map {
        SightShapeDataEntity(it, it, 0, "$it.png", false)
    }

    val sightColorList: List<SightColorDataEntity> = listOf(
        SightColorDataEntity("red", "Red", R.drawable.sight_color_red, false),
        SightColorDataEntity("green", "Green", R.drawable.sight_color_green, false),
        SightColorDataEntity("blue", "Blue", R.drawable.sight_color_blue, false)
    )

    fun getSightAssetFile(shapeId: String, colorId: String): String =
        PubgSightHelper.getInstance().getSightAssetNameByShapeId(shapeId, colorId)

    fun setSightShapeSelected(shapeId: String) {
        // An unknown id clears every selection, since no item matches it.
        sightShapeList.forEach { it.isSelected = it.itemId == shapeId }
    }

    fun setSightColorSelected(colorId: String) {
        sightColorList.forEach { it.isSelected = it.itemId == colorId }
    }
}
