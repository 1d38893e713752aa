/*
 * Holds where an overlay image sits and derives that from a ViewParams. fromViewParams gets the
 * screen rectangle from CoordinateTransformUtil. It measures the right and bottom margins against
 * the long and short screen sides, so size and margins together fix the rectangle from all four
 * edges. Only width can change after construction.
 */
package app.model;

import android.content.Context;
import android.graphics.Rect;

import app.screen.CoordinateTransformUtil;

/**
 * Pixel placement of one overlay image: its size and its distance from each screen edge, computed
 * from a ViewParams. A negative margin leaves that edge unconstrained.
 */
public final class ImageLayoutParams {
    /**
     * The static entry to fromViewParams; callers write
     * ImageLayoutParams.Companion.fromViewParams(...).
     */
    public static final Companion Companion = new Companion();

    private final String tag;
    private final ImageResParams imageResParams;
    private int width;
    private final int height;
    private final int leftMargin;
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;

    public ImageLayoutParams(String tag, ImageResParams imageResParams, int width, int height,
                             int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.tag = tag;
        this.imageResParams = imageResParams;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    public String getTag() {
        return tag;
    }

    public ImageResParams getImageResParams() {
        return imageResParams;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public static final class Companion {
        /**
         * Places the params' rectangle on the landscape screen and measures it from every edge.
         */
        public ImageLayoutParams fromViewParams(Context context, ViewParams params) {
            CoordinateTransformUtil util = CoordinateTransformUtil.getInstance(context);
            Rect rect = util.getRect(params);
            // Example: long side 2400, short side 1080, rect (100, 50, 300, 250). This gives width
            // 200, height 200, left 100, top 50, right 2100, bottom 830. A rect reaching past the
            // right edge gives a negative right margin.
            return new ImageLayoutParams(params.id, params.imageResource, rect.width(), rect.height(),
                    rect.left, rect.top, util.getLongSide() - rect.right, util.getShortSide() - rect.bottom);
        }
    }
}
