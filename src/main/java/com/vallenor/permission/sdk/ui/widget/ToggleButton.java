/*
 * Draws an on/off switch as a rounded track with a round, outlined thumb, all placed and coloured
 * from one fraction between 0 and 1. setFraction moves the thumb along the travel measured in
 * onSizeChanged. onDraw blends each colour pair with ArgbEvaluator, using index 0 at fraction 0
 * and index 1 at fraction 1, so the switch can be animated by calling setFraction repeatedly.
 * resetState returns it to the start.
 */
package com.vallenor.permission.sdk.ui.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ToggleButton extends View {

    public static final float DEFAULT_TRACK_RATIO = .75f;

    public int[] ovalColors = new int[]{0xFF999999, 0xFF9AE5C7};

    public int[] circleColors = new int[]{0xFFFFFFFF, 0xFF00B973};

    public int[] strokeColors = new int[]{0xFFD8D8D8, 0xFF00B973};

    public float fraction;

    public float thumbOffset;
    public float thumbRadius;

    public float ovalHeightRatio;

    public float viewWidth;
    public float viewHeight;

    /**
     * The distance the thumb's left edge can move: the width less the thumb's diameter.
     */
    public float travel;

    public Paint circlePaint;
    public Paint ovalPaint;

    public RectF ovalBounds;

    public Paint strokePaint;

    public ArgbEvaluator colorEvaluator;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ovalHeightRatio = DEFAULT_TRACK_RATIO;

        circlePaint = new Paint();
        circlePaint.setColor(circleColors[0]);
        circlePaint.setAntiAlias(true);

        ovalPaint = new Paint();
        ovalPaint.setColor(ovalColors[0]);
        ovalPaint.setAntiAlias(true);

        ovalBounds = new RectF();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(strokeColors[0]);

        colorEvaluator = new ArgbEvaluator();
    }

    public void resetState() {
        fraction = 0;
        thumbOffset = 0;

        circlePaint.setColor(circleColors[0]);
        ovalPaint.setColor(ovalColors[0]);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        ovalPaint.setColor((Integer) colorEvaluator.evaluate(fraction, ovalColors[0], ovalColors[1]));

        // The track is ovalHeightRatio of the view's height and is centred; at the default 0.75 on
        // a 100 x 40 view it is 30 px tall with 5 px above and below, while the thumb fills the
        // full 40 px.
        final float topPadding = (viewHeight * (1 - ovalHeightRatio)) / 2;

        // Track: left half-circle, right half-circle and the rectangle between them
        final float startArcWidth = viewHeight * ovalHeightRatio;
        final float endArcWidth = viewHeight * ovalHeightRatio;
        ovalBounds.top = 0 + topPadding;
        ovalBounds.bottom = viewHeight - topPadding;
        ovalBounds.left = 0;
        ovalBounds.right = startArcWidth;
        canvas.drawArc(ovalBounds, 90, 180f, true, ovalPaint);
        ovalBounds.top = 0 + topPadding;
        ovalBounds.bottom = viewHeight - topPadding;
        ovalBounds.left = viewWidth - endArcWidth - 1f;
        ovalBounds.right = viewWidth;
        canvas.drawArc(ovalBounds, -90, 180f, true, ovalPaint);
        ovalBounds.top = 0 + topPadding;
        ovalBounds.bottom = viewHeight - topPadding;
        // In that example the caps span 0 to 30 and 69 to 100, and this rectangle spans 14.5 to
        // 84.5, reaching the middle of each cap so no gap shows at the joins.
        ovalBounds.left = startArcWidth / 2f - 1f / 2f;
        ovalBounds.right = viewWidth - endArcWidth / 2f - 1f / 2f;
        canvas.drawRect(ovalBounds, ovalPaint);

        circlePaint.setColor((Integer) colorEvaluator.evaluate(fraction, circleColors[0], circleColors[1]));
        // The thumb's centre sits at half the height, since thumbRadius is h / 2, and moves with
        // thumbOffset; the outline is drawn over the fill in its own blended colour.
        canvas.drawCircle(thumbOffset + thumbRadius, thumbRadius, thumbRadius, circlePaint);
        strokePaint.setColor((Integer) colorEvaluator.evaluate(fraction, strokeColors[0], strokeColors[1]));
        canvas.drawCircle(thumbOffset + thumbRadius, thumbRadius, thumbRadius, strokePaint);

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, 100 x 40 gives radius 20 and travel 60, so the thumb centre moves from 20
        // to 80. The thumb is placed again for the new travel, so a fraction set before the first
        // layout still shows.
        thumbRadius = h / 2f;
        viewWidth = w;
        viewHeight = h;
        travel = w - h;
        thumbOffset = travel * fraction;
    }

    public void setOvalColors(int[] ovalColors) {
        // The array needs at least two entries and is used as given; nothing is redrawn here, so
        // new colours show on the next draw.
        this.ovalColors = ovalColors;
    }

    public void setCircleColors(int[] circleColors) {
        this.circleColors = circleColors;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        thumbOffset = travel * fraction;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
