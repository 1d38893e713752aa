/*
 * startAnimation plays CircleView's animation with the argument true, and stopAnimation cancels
 * it. Only the inflation constructor exists, so the view is created from layouts.
 */
package com.landerex.gamebooster.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenor.permission.sdk.ui.widget.CircleView;

/**
 * The loading spinner: CircleView's ring, spinning until stopped.
 */
public class CircularView extends CircleView {

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        playAnimation(true);
    }

    public void stopAnimation() {
        cancelAnimation();
    }
}
