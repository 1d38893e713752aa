/*
 * Owns one RectFloatingView. setDebugRects replaces its rectangles and redraws. showDebugRects
 * positions the view at the origin and makes it visible.
 */
package app.recognize

import android.content.Context
import android.graphics.Rect
import android.view.View
import app.ui.skin.RectFloatingView

/**
 * Shows the screen regions the recognisers sample, as red frames over the whole screen.
 */
class RecognizeDebugController(private val context: Context) {
    private val rectView = RectFloatingView(context)

    fun setDebugRects(rects: List<Rect>) {
        rectView.replaceRects(rects)
        rectView.invalidate()
    }

    fun showDebugRects() {
        rectView.setViewPosition(0, 0, -1, -1)
        rectView.show()
        rectView.visibility = View.VISIBLE
    }
}
