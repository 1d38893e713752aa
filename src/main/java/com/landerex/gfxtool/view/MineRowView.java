/*
 * A LinearLayout, horizontal by default, whose only addition is centring its children vertically;
 * it has just the constructor used by XML inflation.
 */
package com.landerex.gfxtool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One settings row: its layout holds a title and a Switch with id switchCfg.
 */
public class MineRowView extends LinearLayout {
    public MineRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
    }
}
