/*
 * Builds an indeterminate circular progress drawable from resource defaults, overrides them with
 * any styled attributes, and installs it as the bar's indeterminate drawable. In the layout editor
 * it skips all resource and attribute lookups and uses a preview drawable instead. start and
 * setAnimationListener only forward to that drawable, and they throw if the indeterminate drawable
 * has since been replaced by another type.
 */
package com.vallenor.permission.sdk.ui.view.scanresult;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.accessibility.sdk.core.R;
import app.accessibility.sdk.core.scan.view.widget.CircularProgressDrawable;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Passing R.attr.cpbStyle as the default style attribute lets a theme set the style of
        // every bar built from XML.
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Drawable drawable;
        // In edit mode nothing is read from resources or attributes; the builder runs with its
        // second flag set to true.
        if (isInEditMode()) {
            drawable = new CircularProgressDrawable.Builder(context, true).build();
        } else {
            Resources res = context.getResources();

            // Resource values are only fallbacks, and each one is replaced below only when the
            // XML, the default style or the theme supplies that attribute.
            int color = res.getColor(R.color.cpb_default_color);
            float strokeWidth = res.getDimension(R.dimen.cpb_default_stroke_width);
            // The two speeds have no resource default, so 0.5 applies unless an attribute gives
            // another value.
            float sweepSpeed = 0.5f;
            float rotationSpeed = 0.5f;
            int colorsId = 0;
            int minSweepAngle = res.getInteger(R.integer.cpb_default_min_sweep_angle);
            int maxSweepAngle = res.getInteger(R.integer.cpb_default_max_sweep_angle);

            // Values come from the XML attributes first, then the style named by defStyle; the 0
            // means there is no fallback style resource.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
            color = a.getColor(R.styleable.CircularProgressBar_cpb_color, color);
            strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, strokeWidth);
            sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, sweepSpeed);
            rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, rotationSpeed);
            colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, colorsId);
            minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, minSweepAngle);
            maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, maxSweepAngle);
            // Recycle only after every read, because the TypedArray must not be used once it is
            // recycled.
            a.recycle();

            int[] colors = null;
            // A resource id of 0 means no color array was given, so colors stays null.
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressDrawable.Builder b = new CircularProgressDrawable.Builder(context)
                    .sweepSpeed(sweepSpeed)
                    .rotationSpeed(rotationSpeed)
                    .strokeWidth(strokeWidth)
                    .minSweepAngle(minSweepAngle)
                    .maxSweepAngle(maxSweepAngle);

            // A non-empty color array wins over the single color, and an array resource with no
            // entries falls back to color.
            if (colors != null && colors.length > 0) {
                b.colors(colors);
            } else {
                b.color(color);
            }

            drawable = b.build();
        }

        setIndeterminateDrawable(drawable);
    }

    /**
     * A null drawable also fails the instanceof test, so both cases throw RuntimeException instead
     * of returning.
     */
    private CircularProgressDrawable getCircularDrawable() {
        Drawable d = getIndeterminateDrawable();
        if (d == null || !(d instanceof CircularProgressDrawable))
            throw new RuntimeException("The drawable is not a CircularProgressDrawable");
        return (CircularProgressDrawable) d;
    }

    public void start() {
        getCircularDrawable().startAnimation();
    }

    public void setAnimationListener(CircularProgressDrawable.AnimationListener animationListener) {
        getCircularDrawable().setAnimationListener(animationListener);
    }

}
