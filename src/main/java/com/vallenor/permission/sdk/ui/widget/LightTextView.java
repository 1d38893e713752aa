/*
 * A TextView that sets the light sans-serif typeface when it is created; the one- and two-argument
 * constructors pass through to the three-argument one, so every constructor applies it.
 */
package com.vallenor.permission.sdk.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LightTextView extends TextView {
    public LightTextView(Context context) {
        this(context, null);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
