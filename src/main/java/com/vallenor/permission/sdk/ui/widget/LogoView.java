/*
 * Shows an app icon image with an animated overlay of bitmaps that switches between a collapsed
 * look, the logo, and an expanded look, an exclamation mark with a circle to its right.
 * setExpanded flips the state at once and runs progress from 0 to 1 over 500 ms. On each frame,
 * onDraw reads expanded and progress to slide the chosen bitmaps down into place while fading them
 * in. The bitmaps are decoded in the constructor by loadBitmaps, and onDraw draws no overlay while
 * any of them is missing.
 */
package com.vallenor.permission.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.common.util.helper.LogMessageBuilder;
import app.accessibility2.ResIds;

public class LogoView extends ImageView {
    public float progress = 0;

    public boolean showingIcon = true;

    public LogoView(Context context) {
        super(context);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(ResIds.drawable.guide_app_icon);
        loadBitmaps();
    }

    private void loadBitmaps() {
        try {
            // The cast throws when the drawable is not a BitmapDrawable; the logo is then decoded.
            BitmapDrawable drawable = (BitmapDrawable) getResources().
                    getDrawable(ResIds.drawable.accessibility_super_one_key_logo_ostiole);
            if (drawable != null) {
                logoBitmap = drawable.getBitmap();
            }
        } catch (Exception e) {
            logoBitmap = BitmapFactory.decodeResource(getResources(), ResIds.drawable.accessibility_super_one_key_logo_ostiole);
        }
        // BitmapFactory returns null when a resource cannot be decoded, and the checks at the top
        // of onDraw catch that.
        exclamationBitmap = BitmapFactory.decodeResource(getResources(), ResIds.drawable.accessibility_super_one_key_logo_exclamation);
        circleBitmap = BitmapFactory.decodeResource(getResources(), ResIds.drawable.accessibility_super_one_key_logo_circle);
    }

    public boolean expanded;

    public ValueAnimator expandAnimator;

    public void setExpanded(boolean expanded) {
        // Asking for the current state returns early, so the slide-in does not restart.
        if (this.expanded == expanded) {
            return;
        }

        this.expanded = expanded;

        // Expanding eases to a stop and collapsing speeds up toward the end; either way progress
        // runs from 0 to 1 while the new arrangement slides in.
        BaseInterpolator interpolator = expanded ? new DecelerateInterpolator()
                : new AccelerateInterpolator();

        // A run still going is cancelled, so only the new one drives progress.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        expandAnimator = animator;
        animator.setDuration(500);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                progress = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling leaves progress at 1, so a run cut short by a later setExpanded snaps
                // fully into place; the new run's start listener then sets it back to 0.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1;
                if (showingIcon) {
                    showingIcon = false;
                }
            }
        });
        animator.start();
    }

    public Paint paint = new Paint(Paint.DITHER_FLAG);

    public Bitmap logoBitmap;
    public Bitmap exclamationBitmap;
    public Bitmap circleBitmap;

    public RectF clipRect = new RectF();

    public Matrix logoMatrix = new Matrix();
    public Matrix exclamationMatrix = new Matrix();
    public Matrix circleMatrix = new Matrix();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((exclamationBitmap == null || exclamationBitmap.isRecycled()) || (logoBitmap == null || logoBitmap.isRecycled()) || circleBitmap == null) {
            return;
        }

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // For example, with a view 200 px tall and a logo 80 px tall, logoBitmapTop is 60, so
        // logoTop is -40 at progress 0, 10 at 0.5 and 60 at 1.
        int logoBitmapTop = (viewHeight - logoBitmap.getHeight()) / 2;
        int exclamationBitmapTop = (viewHeight - exclamationBitmap.getHeight()) / 2;
        // The circle rests a seventh of the free height below the top, higher than the centred
        // bitmaps, and starts a seventh of the view's height above that.
        int circleBitmapTop = (viewHeight - circleBitmap.getHeight()) / 7;

        // Bitmaps slide down into place and fade in as progress goes from 0 to 1
        int logoTop = (int) (logoBitmapTop - (1 - progress) * (viewHeight / 2));
        int exclamationTop = (int) LogMessageBuilder.interpolate(1, progress, viewHeight / 2, exclamationBitmapTop);
        int circleTop = (int) (circleBitmapTop - (1 - progress) * (viewHeight / 7));

        paint.setAlpha((int) (255 * progress));

        clipRect.set(0, 0, viewWidth, viewHeight);
        // Clipping to the view's bounds cuts off whatever part of a bitmap is still above the top
        // while it slides in.
        canvas.clipRect(clipRect);

        if (expanded) {
            exclamationMatrix.setTranslate((viewWidth - exclamationBitmap.getWidth()) / 2, exclamationTop);
            canvas.drawBitmap(exclamationBitmap, exclamationMatrix, paint);
            // The circle is centred horizontally and then shifted right by a quarter of the view's
            // width, beside the exclamation mark.
            circleMatrix.setTranslate((viewWidth - circleBitmap.getWidth()) / 2 + viewWidth / 4, circleTop);
            canvas.drawBitmap(circleBitmap, circleMatrix, paint);
        } else {
            logoMatrix.setTranslate((viewWidth - logoBitmap.getWidth()) / 2, logoTop);
            canvas.drawBitmap(logoBitmap, logoMatrix, paint);
        }
    }
}
