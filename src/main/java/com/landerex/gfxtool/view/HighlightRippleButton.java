/*
 * Button that wraps a highlightBackground drawable in a ripple whose mask has the configured
 * corner radius; without that attribute it keeps its normal background.
 */
package com.landerex.gfxtool.view;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import app.R;

public class HighlightRippleButton extends AppCompatButton {

    public Drawable backgroundDrawable;

    public float cornerRadius;

    public HighlightRippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightRippleButton);

        backgroundDrawable = typedArray.getDrawable(R.styleable.HighlightRippleButton_highlightBackground);

        cornerRadius = typedArray.getDimension(R.styleable.HighlightRippleButton_highlightCornerRadius, 0);
        // The attribute array is recycled only after both values have been read from it.
        typedArray.recycle();

        if (backgroundDrawable != null) {
            // The resource must be a RippleDrawable with a layer whose id is
            // highlight_button_background_res; otherwise the cast fails or the swap has nothing to
            // replace.
            RippleDrawable rippleDrawable = (RippleDrawable) context.getDrawable(R.drawable.highlight_button_background);
            rippleDrawable.setDrawableByLayerId(R.id.highlight_button_background_res, backgroundDrawable);
            // The ripple is drawn only where the mask is, so giving the mask the same corner
            // radius keeps it inside the rounded shape.
            GradientDrawable contentMask = new GradientDrawable();
            contentMask.setCornerRadius(cornerRadius);
            contentMask.setColor(ContextCompat.getColor(context, R.color.ripple_content_mask));
            rippleDrawable.setDrawableByLayerId(android.R.id.mask, contentMask);
            setBackground(rippleDrawable);
        }
    }
}
