/*
 * Covers the region's rectangle with a plain View whose click listener calls onTap. show then sets
 * the floating window touchable so the view can receive taps.
 */
package com.fb.lantevik.pubgmobile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.model.ScreenRegion
import app.ui.skin.FloatingView

/**
 * An invisible, touchable window over one screen region that reports each tap on it.
 */
class TransparentDispatchEventView(context: Context, region: ScreenRegion, private val onTap: () -> Unit) : FloatingView(context) {

    init {
        // Width and height come from the corner coordinates; for example, startX 100 and endX 400
        // give a width of 300.
        setViewPosition(region.startX, region.startY, region.endX - region.startX, region.endY - region.startY)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        return View(context).apply {
            setOnClickListener { onTap() }
        }
    }

    override fun show() {
        super.show()
        setFloatingViewTouchable(true)
    }
}
