/*
 * Converts dp, sp and design-based sizes into pixels using one shared DisplayMetrics. That object
 * is filled lazily, either from the first init() call or from BasicConfig's context. The height
 * scale is cached after its first use. When no context is available the metrics stay null, and
 * conversions through dp2px return 0.
 */
package app.permission.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.config2.BasicConfig;

public class ScreenUtils {
    public static Float cachedScale;
    /**
     * This is computed once and never cleared, so later changes to the display metrics do not
     * update it.
     */
    public static Float cachedHeightScale;
    public static final float DESIGN_WIDTH = 1280.0f;
    public static final float DESIGN_DENSITY_BASE = 2.0f;
    public static final int UNIT_DIP = 1;
    public static final int UNIT_SP = 2;
    public static final int UNIT_DENSITY = 6;
    public static final int UNIT_SCALED = 7;
    public static final int UNIT_VIEWPORT = 8;
    public static DisplayMetrics displayMetrics;

    public static float getHeightScale() {
        ensureInit();

        if (cachedHeightScale == null) {
            // For example, with heightPixels 1920 and density 3 the scale is 1920 × 2 / (1280 × 3)
            // = 1.0.
            cachedHeightScale = displayMetrics.heightPixels * DESIGN_DENSITY_BASE / (DESIGN_WIDTH * displayMetrics.density);
        }

        return cachedHeightScale;
    }

    /**
     * Units 1 and 2 go to TypedValue as dp and sp; units 6 and 7 divide pixels back into dp or sp;
     * unit 8 scales the value by the height scale and then converts it as dp.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        if (metrics == null) {
            return 0.0F;
        } else {
            switch(unit) {
                case UNIT_DIP:
                case UNIT_SP:
                    return TypedValue.applyDimension(unit, value, metrics);
                // Point, inch and millimetre units are not converted and return 0, as does any
                // unit not listed.
                case TypedValue.COMPLEX_UNIT_PT:
                case TypedValue.COMPLEX_UNIT_IN:
                case TypedValue.COMPLEX_UNIT_MM:
                default:
                    return 0.0F;
                case UNIT_DENSITY:
                    return value / metrics.density;
                case UNIT_SCALED:
                    return value / metrics.scaledDensity;
                case UNIT_VIEWPORT:
                    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getHeightScale(), metrics);
            }
        }
    }


    /**
     * The result is truncated, not rounded; for example, 4.5 dp at density 2.75 gives 12.375 and
     * then 12.
     */
    public static int dp2px(float dp) {
        ensureInit();
        return (int) applyDimension(UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Only the first non-null context is used, and later calls keep the metrics already stored.
     */
    public static void init(Context context) {
        if (displayMetrics == null && context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static Rect getScreenRect() {
        ensureInit();
        return new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * If BasicConfig has no context yet, displayMetrics stays null and a later call tries again.
     */
    public static void ensureInit() {
        if (displayMetrics == null) {
            Context context = BasicConfig.getInstance().getContext();
            if (context != null) {
                init(context);
            }
        }
    }
}
