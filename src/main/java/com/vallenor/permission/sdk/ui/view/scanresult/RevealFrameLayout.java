/*
 * Frame layout that draws one target child clipped to a circle so it can be revealed outward.
 * setRevealInfo stores the target, the center and the radii, and getRevealAnimator turns them into
 * an animator only while no reveal is showing. setRevealRadius stores the current radius and
 * repaints the target's area. drawChild clips to that radius only while revealed is true, which
 * showReveal sets and hideReveal and resetReveal clear.
 */
package com.vallenor.permission.sdk.ui.view.scanresult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.accessibility.sdk.core.scan.view.widget.RevealAnimator;
import app.accessibility.sdk.core.scan.view.widget.RevealAnimators;
import app.accessibility.sdk.core.scan.view.widget.Revealable;
import app.accessibility.sdk.core.scan.view.widget.Revealable.RevealInfo;

public class RevealFrameLayout extends FrameLayout implements Revealable {

    /**
     * revealRadius is the clip radius used in drawChild, and revealed switches that clipping on or
     * off.
     */
    public float revealRadius;
    public RevealInfo revealInfo;
    public boolean revealed;

    /**
     * clipBounds holds the target's hit rect from the last setRevealRadius call so repaints stay
     * local, and clipPath is rebuilt in place on each draw.
     */
    public final Rect clipBounds = new Rect();
    public Path clipPath = new Path();

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RevealAnimator getRevealAnimator() {
        // Returns null when no info is set, the info has no target, or a reveal is already
        // showing.
        if (revealInfo != null && revealInfo.hasTarget() && !revealed) {
            return RevealAnimators.createReveal(
                    revealInfo.getTarget(), revealInfo.centerX, revealInfo.centerY,
                    revealInfo.startRadius, revealInfo.endRadius);
        }
        return null;
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        this.revealInfo = revealInfo;
    }

    @Override
    public void hideReveal() {
        revealed = false;
        // Invalidating the last clip bounds redraws the target's area, now without the clip.
        invalidate(clipBounds);
    }

    @Override
    public void showReveal() {
        revealed = true;
    }

    @Override
    public void resetReveal() {
        hideReveal();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While revealing, the target child is clipped to a circle of the current radius.
        if (revealed && child == revealInfo.getTarget()) {
            // Saving first lets restoreToCount drop the clip, so the remaining children draw
            // unclipped.
            int save = canvas.save();
            clipPath.reset();
            // For a center of (50, 50) and a radius of 30, only pixels within 30 of (50, 50) show,
            // and a radius of 0 hides the target entirely.
            clipPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealRadius, Path.Direction.CW);

            canvas.clipPath(clipPath);
            boolean invalidate = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
            return invalidate;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public float getRevealRadius() {
        return this.revealRadius;
    }

    @Override
    public void setRevealRadius(float radius) {
        this.revealRadius = radius;
        // The hit rect is in this layout's coordinates, so only the target's area is repainted;
        // revealInfo must be set before this is called.
        revealInfo.getTarget().getHitRect(clipBounds);
        invalidate(clipBounds);
    }

}
