/*
 * Shows a crosshair image as a non-movable floating overlay sized to fill the screen, with the
 * image kept square and centered inside a ConstraintLayout. The image view only exists once
 * onCreateView has run, so the setters check inited and drop display changes made earlier, while
 * the width and asset path are stored and applied when the view is created. setSightViewMargin
 * shifts the image sideways by a start or end margin.
 */
package com.fb.lantevik.pubgmobile.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.screen.CoordinateTransformUtil
import app.ui.skin.FloatingView

/**
 * 准心
 *
 */
class PUBGSightView(
    context: Context,
    private var currentSightWidth: Int,
    private var currentAssetPath: String
) : FloatingView(context) {

    private var inited = false
    private lateinit var sightIconImageView: ImageView
    override var movable: Boolean = false
    private var mStartMagin = 0
    private var mEndMagin = 0

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        inited = true
        sightIconImageView = ImageView(context)
        // Runs after the image view is assigned and inited is true, so the stored asset is
        // actually applied; any earlier, the lateinit view would not be set yet.
        setImageAsset(currentAssetPath)
        sightIconImageView.scaleType = ImageView.ScaleType.CENTER_CROP

        val container = ConstraintLayout(context)
        // The container fills the floating view.
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.id = View.generateViewId()

        // A square of the stored width, pinned to all four sides of the container so the image
        // stays centered.
        val cons = ConstraintLayout.LayoutParams(currentSightWidth, currentSightWidth)
        cons.topToTop = container.id
        cons.bottomToBottom = container.id
        cons.startToStart = container.id
        cons.endToEnd = container.id

        container.addView(sightIconImageView, cons)
        setViewPosition(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return container
    }

    fun setImageAsset(assetPath: String) {
        currentAssetPath = assetPath
        val resource = context.resources
        // use closes the asset stream once the bitmap has been decoded from it.
        resource.assets.open(assetPath).use { `is` ->
            setImageDrawable(BitmapDrawable(resource, `is`))
        }
    }

    /**
     * 设置准心图标
     * @param drawable
     */
    fun setImageDrawable(drawable: Drawable) {
        if (!inited) return
        sightIconImageView.setImageDrawable(drawable)
    }

    /**
     * 设置准心图标
     * @param pathResId
     */
    fun setImageRes(pathResId: Int) {
        if (!inited) return
        sightIconImageView.setImageResource(pathResId)
    }

    /**
     * 设置准心大小
     *
     * @param width
     */
    fun setImageWidth(width: Int) {
        currentSightWidth = width
        if (!inited) return
        // Layout params exist only once the view is added to the container, so resizing is skipped
        // before that.
        if (null != sightIconImageView.getParent()) {
            val params = sightIconImageView.getLayoutParams()
            params.width = width
            params.height = width
            sightIconImageView.setLayoutParams(params)
        }
    }

    /**
     * 设置准心的左右边距
     *
     * @param isMarginStart true or false
     * @param marginSize  margin size
     */
    fun setSightViewMargin(isMarginStart: Boolean, marginSize: Int) {
        if (!inited) return
        if (sightIconImageView.getLayoutParams() == null) {
            return
        }
        // Converts a margin measured from the screen edge into one relative to the overlay: with a
        // long side of 2400 and an overlay width of 2280, viewWidth is 120, so marginSize 150
        // gives a margin of 30. An overlay not yet measured (width 0) uses the margin as given.
        var viewWidth = if (width > 0) getScreenWidth() - width else 0
        if (isMarginStart) {
            mStartMagin = marginSize - viewWidth
            mEndMagin = 0
        } else {
            mStartMagin = 0
            mEndMagin = marginSize - viewWidth
        }
        // Sizes of 10 or less, including negative ones, center the image by clearing both margins.
        if (marginSize <= 10) {
            mStartMagin = 0
            mEndMagin = 0
        }
        val params = sightIconImageView.getLayoutParams() as ConstraintLayout.LayoutParams
        // Skips setLayoutParams when neither margin changed, avoiding a needless layout pass.
        if (mStartMagin == params.marginStart
            && mEndMagin == params.marginEnd
        ) {
            return
        }
        params.marginStart = mStartMagin
        params.setMarginEnd(mEndMagin)
        sightIconImageView.setLayoutParams(params)
        return
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    private fun getScreenWidth(): Int {
        return CoordinateTransformUtil.getInstance(context).getLongSide()
    }


}
