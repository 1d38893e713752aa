/*
 * Draws a white ring that sweeps around the view with a glowing dot at its moving tip, started
 * through playAnimation. createAnimator chains a 333 ms fade-in of the dot, a 666 ms sweep of
 * progress from 0 to 1 and, if asked, an endless spin of the whole view. The fade's end listener
 * sets animating, and only then does onDraw draw the arc. onDraw lays out the circle path on its
 * first pass and uses its measure on later frames to place the dot at the arc's end.
 */
package com.vallenor.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import app.permission.util.ScreenUtils;

public class CircleView extends View {

    public float[] position = new float[2];
    public float dotRadius;
    public float glowWidth;

    public float progress;
    public float ringAlpha;
    public float arcRadius;
    public float pathLength;

    public RectF bounds;

    public Path arcPath;
    public PathMeasure pathMeasure;

    public Paint strokePaint;
    public Paint fillPaint;

    public boolean animating;

    public Animator animation;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = ScreenUtils.dp2px(2);

        dotRadius = ScreenUtils.dp2px(4);

        glowWidth = ScreenUtils.dp2px(1);

        bounds = new RectF();

        arcPath = new Path();
        pathMeasure = new PathMeasure();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(stroke);

        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        // Start the arc at the top of the circle
        setRotation(-90);
    }

    public Animator createAnimator(boolean rotation) {
        ValueAnimator alpha = ValueAnimator.ofFloat(0, 255);
        alpha.setDuration(333);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringAlpha = (float) animation.getAnimatedValue();
                ViewCompat.postInvalidateOnAnimation(CircleView.this);
            }
        });
        // Pinning ringAlpha to 255 leaves the dot fully opaque however the last fade frame landed,
        // and setting animating is what lets onDraw start drawing the arc.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ringAlpha = 255;
                animating = true;
                ViewCompat.postInvalidateOnAnimation(CircleView.this);
            }
        });

        ValueAnimator progress = ValueAnimator.ofFloat(0, 1);
        progress.setDuration(666);
        progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleView.this.progress = animation.getAnimatedFraction();
                ViewCompat.postInvalidateOnAnimation(CircleView.this);
            }
        });
        progress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        AnimatorSet set = new AnimatorSet();
        if (rotation) {
            // Played in sequence, the spin only begins after the sweep has closed the ring; it
            // repeats without limit, so the set stays running until it is ended.
            set.playSequentially(alpha, progress, getRotationAnimator());
        } else {
            set.playSequentially(alpha, progress);
        }
        return set;
    }

    public void resetProgress() {
        progress = 0;
        postInvalidate();
    }

    public void cancelAnimation() {
        if (animation != null) {
            if (animation.isRunning()) {
                animation.end();
            }
        }
    }

    public void playAnimation(boolean rotation) {
        // A run still going is ended first, so no earlier spin keeps turning the view, and the ring
        // hides again until the new fade-in ends.
        cancelAnimation();
        // It is cleared after cancelAnimation because ending the old set can run the fade's end
        // listener, which sets it back to true.
        animating = false;
        animation = createAnimator(rotation);
        animation.start();
    }

    public Animator getRotationAnimator() {
        // Turns 100 full circles from the current angle over 150 s, so one turn takes 1.5 s at a
        // steady rate; each restart drops 36000 degrees, a whole number of turns, so the view
        // shows no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION,
                getRotation(),
                getRotation() + 360 * 100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(150 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Lay out the arc path once, on the first draw with a real size
        if (arcRadius == 0) {
            // The inset of dotRadius plus glowWidth keeps the glow inside the view; for a 100 x
            // 100 px view with an 8 px dot and a 2 px glow, bounds run from 10 to 90 and
            // pathLength is about 2π·40 ≈ 251 px.
            float padding = dotRadius + glowWidth;
            float halfWidth = (getWidth() / 2f);
            float halfHeight = (getHeight() / 2f);
            arcRadius = Math.min(halfWidth, halfHeight) - dotRadius;
            bounds.set(0 + padding, 0 + padding, (halfWidth * 2) - padding, (halfHeight * 2) - padding);
            // The arc starts at 0 degrees, the right edge, which the -90 view rotation turns to
            // the top; until the fade ends, the dot sits at this start point.
            arcPath.addArc(bounds, 0, 360);
            pathMeasure.setPath(arcPath, true);
            pathLength = pathMeasure.getLength();
            pathMeasure.getPosTan(0, position, null);
            arcPath.reset();
        }

        if (animating) {
            // At progress 0.5 in that example the dot moves about 126 px along, half way round, to
            // the bottom of the rotated view, and the arc sweeps 180 degrees to meet it.
            pathMeasure.getPosTan(pathLength * progress, position, null);
            arcPath.addArc(bounds, 0, 360 * progress);
            canvas.drawPath(arcPath, strokePaint);
            arcPath.reset();
        }

        drawDot(canvas);
    }

    // Draws the dot at the arc's current end, with a fading glow around it
    private void drawDot(Canvas canvas) {
        fillPaint.setAlpha((int) ringAlpha);
        fillPaint.setShader(null);
        canvas.drawCircle(position[0], position[1], dotRadius, fillPaint);

        // The glow is a disc of radius dotRadius + glowWidth, shaded from opaque white at the
        // centre to transparent at its rim and drawn over the dot with the same alpha, so it fades
        // in with the dot.
        RadialGradient gradient = new RadialGradient(position[0], position[1], dotRadius + glowWidth,
                Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP);
        fillPaint.setShader(gradient);
        canvas.drawCircle(position[0], position[1], dotRadius + glowWidth, fillPaint);
    }
}
