/*
 * Text view that always uses the GoogleSans-Bold.ttf font from the app's assets, whichever
 * constructor builds it.
 */
package com.landerex.gfxtool.view;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewGoogleSansBold extends AppCompatTextView {
    /**
     * Each instance loads the font file from assets again; Typeface.createFromAsset throws a
     * RuntimeException if the file is missing.
     */
    public TextViewGoogleSansBold(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "GoogleSans-Bold.ttf"));
    }

    public TextViewGoogleSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "GoogleSans-Bold.ttf"));
    }

    public TextViewGoogleSansBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "GoogleSans-Bold.ttf"));
    }
}
