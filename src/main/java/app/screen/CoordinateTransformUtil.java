/*
 * Converts layout coordinates written for a reference screen into pixel rectangles for the current
 * device. It also answers questions about the screen and device model. A single instance is built
 * from the first Context passed to getInstance, and init reads the pixel size and density once to
 * fix shortSide, longSide, density and scale. getRect scales reference values by scale, lets an
 * optional callback adjust them, then shifts them by one of nine anchor points chosen by an area
 * code from 1 to 9. alignRect undoes that anchor shift and converts the result to dp.
 */
package app.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import app.base.util.ScreenUtil;
import app.model.ViewParams;
import app.model.ViewProperty;
import app.common.util.helper.LogMessageBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 自动转换坐标位置
 * <p>
 * 坐标转换原则：以 1920 * 1080 为基准，按短边为基准长度换算其他的坐标
 */
public class CoordinateTransformUtil {
    /**
     * Created lazily by getInstance; a later Context never replaces the one it was built with.
     */
    public static CoordinateTransformUtil instance;
    public Context context;
    /**
     * Taken as the min and max of the screen size, so both values are independent of the current
     * orientation.
     */
    public float shortSide;
    public float longSide;
    /**
     * For example, a 1080 px short side on a wide screen gives 1.0, and 1440 gives about 1.333.
     */
    public float scale; // 当前的缩放比
    public static final String TAG = "CoordinateTransformUtil";

    public CoordinateTransformUtil(Context context) {
        this.context = context;
        init();
    }

    /**
     * Reference short sides used by init: 1080 for screens with aspect ratio above 1.5 and 1200
     * otherwise.
     */
    public static final float REFERENCE_SHORT_SIDE_16_9 = 1080f;
    public static final float REFERENCE_SHORT_SIDE_4_3 = 1200f;

    public static final float REFERENCE_LONG_SIDE_2960 = 2960f;
    public static final float REFERENCE_LONG_SIDE_2560 = 2560f;


    /**
     * Pixels per dp, read from ScreenUtil during init and used by dp/px conversions.
     */
    public float density;

    /**
     * Rounds each value to whole pixels and forces width and height to at least 1. For example, a
     * width of 0.4 rounds to 0 and becomes 1, so the result is never empty.
     */
    private Rect createRect(float left, float top, float width, float height) {
        int _left = Math.round(left);
        int _top = Math.round(top);
        int _width = Math.round(width);
        int _height = Math.round(height);

        // 形成的矩形不能为0
        if (_width == 0) {
            _width = 1;
        }

        if (_height == 0) {
            _height = 1;
        }

        return new Rect(_left, _top, _left + _width, _top + _height);
    }

    /**
     * Double-checked creation under the class lock; the Context passed to this first call is kept
     * for the life of the instance.
     */
    public static CoordinateTransformUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (CoordinateTransformUtil.class) {
                if (instance == null) {
                    instance = new CoordinateTransformUtil(context);
                }
            }
        }

        return instance;
    }

    /**
     * Rounds through RoundingUtils: 10 dp at density 3 gives 30 px.
     */
    private int dpToPx(int dp) {
        return RoundingUtils.roundToInt(dp * density);
    }

    private int pxToDp(int px) {
        return RoundingUtils.roundToInt(px / density);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void init() {
        // Density must be set here before any dp conversion, because both conversions divide or
        // multiply by it.
        Point point = ScreenUtil.Companion.getInstance(context).getPoint();
        density = ScreenUtil.Companion.getInstance(context).getDensity();
        longSide = Math.max(point.x, point.y);
        shortSide = Math.min(point.x, point.y);

        Log.e(TAG, LogMessageBuilder.create("screen info: width = ").append(longSide).append("px, height = ").append(shortSide).append("px").append(" mDensity = ").append(density).append(" height2=").append(context.getResources().getDisplayMetrics().heightPixels).append(" width2=").append(context.getResources().getDisplayMetrics().widthPixels).toString());

        // Worked values: 1920×1080 is 1.78, so scale is 1080/1080 = 1. 2560×1600 is 1.6, so scale
        // is 1600/1080 ≈ 1.48. 2048×1536 is 1.33, so scale is 1536/1200 = 1.28.
        float aspectRatio = longSide / shortSide;

        if (aspectRatio > 1.5f) {
            scale = shortSide / REFERENCE_SHORT_SIDE_16_9;
            Log.e(TAG, "长宽比(16\u003a9)\u003a" + aspectRatio + ", the scale is " + scale);
        } else {
            scale = shortSide / REFERENCE_SHORT_SIDE_4_3;
            Log.e(TAG, "长宽比(4\u003a3)\u003a" + aspectRatio + "the scale is " + scale);
        }
    }

    public float getDensity() {
        return density;
    }

    public int toPx(int dp) {
        return dpToPx(dp);
    }

    /**
     * The screen rectangle of a ViewParams: its anchor, position, size, offset and offset rule.
     */
    public Rect getRect(ViewParams params) {
        return getRect(params.anchor, params.x, params.y, params.width, params.height, params.offset, params.getOffsetRule());
    }

    /**
     * The area code picks the anchor: 1–3 add nothing to x, 4–6 add half the long side, and 7–9
     * add the full long side. Within each group y gets nothing, half the short side, or the full
     * short side. On 1920×1080 with scale 1, area 5 and left −100, top −50, width 200, height 100
     * gives Rect(860, 490, 1060, 590). The anchor value is only passed on to the callback.
     */
    public Rect getRect(int area, float left, float top, float width, float height, float anchor, Function1<ViewProperty, Unit> viewPropertyCallback) {
        float fixedLeft = left * scale;
        float fixedTop = top * scale;
        float fixedWidth = width * scale;
        float fixedHeight = height * scale;

        // The callback receives the already scaled values plus area, anchor and scale; whatever
        // its ViewProperty holds afterwards replaces the four values.
        if (viewPropertyCallback != null) {
            ViewProperty viewProperty = new ViewProperty(area, fixedLeft, fixedTop, fixedWidth, fixedHeight, anchor, scale);
            viewPropertyCallback.invoke(viewProperty);

            fixedLeft = viewProperty.getLeftValue();
            fixedTop = viewProperty.getTopValue();
            fixedWidth = viewProperty.getWidthValue();
            fixedHeight = viewProperty.getHeightValue();
        }

        Rect rect;
        switch (area) {
            case 1:
                rect = createRect(fixedLeft, fixedTop, fixedWidth, fixedHeight);
                break;
            case 2:
                rect = createRect(fixedLeft, fixedTop + shortSide / 2, fixedWidth, fixedHeight);
                break;
            case 3:
                rect = createRect(fixedLeft, fixedTop + shortSide, fixedWidth, fixedHeight);
                break;
            case 4:
                rect = createRect(fixedLeft + longSide / 2, fixedTop, fixedWidth, fixedHeight);
                break;
            case 5:
                rect = createRect(fixedLeft + longSide / 2, fixedTop + shortSide / 2, fixedWidth, fixedHeight);
                break;
            case 6:
                rect = createRect(fixedLeft + longSide / 2, fixedTop + shortSide, fixedWidth, fixedHeight);
                break;
            case 7:
                rect = createRect(fixedLeft + longSide, fixedTop, fixedWidth, fixedHeight);
                break;
            case 8:
                rect = createRect(fixedLeft + longSide, fixedTop + shortSide / 2, fixedWidth, fixedHeight);
                break;
            case 9:
                rect = createRect(fixedLeft + longSide, fixedTop + shortSide, fixedWidth, fixedHeight);
                break;
            default:
                // Unknown area codes use plain truncation with no anchor shift and no minimum
                // size, unlike createRect.
                rect = new Rect((int) fixedLeft, (int) fixedTop, (int) (fixedLeft + fixedWidth), (int) (fixedTop + fixedHeight));
                break;
        }

        return rect;
    }

    /**
     * Subtracts the rounded offsets from the passed rect in place, so the caller's rect is
     * changed, then returns a new rect converted to dp.
     */
    private Rect offsetRect(Rect rect, double offsetLeft, double offsetTop, double offsetRight, double offsetBottom) {
        rect.left -= RoundingUtils.roundToInt(offsetLeft);
        rect.top -= RoundingUtils.roundToInt(offsetTop);
        rect.right -= RoundingUtils.roundToInt(offsetRight);
        rect.bottom -= RoundingUtils.roundToInt(offsetBottom);

        Rect rect1 = new Rect(pxToDp(rect.left), pxToDp(rect.top), pxToDp(rect.right), pxToDp(rect.bottom));
        Log.e(TAG, LogMessageBuilder.create("锚点坐标转相对于左上角坐标："+"left = ").append(rect1.left).append("dp, top = ").append(rect1.top).append("dp, right = ").append(rect1.right).append("dp, bottom = ").append(rect1.bottom).append("dp").toString());
        return rect1;
    }

    /**
     * Reverses the anchor shift that getRect applies for the same area code and returns the rect
     * in dp, or null for codes outside 1–9. For example, on 1920×1080 at density 2, area 5 with
     * Rect(860, 490, 1060, 590) becomes (−100, −50, 100, 50) px, then (−50, −25, 50, 25) dp.
     */
    public Rect alignRect(int area, Rect rect) {
        Rect result;
        switch (area) {
            case 1:
                result = this.offsetRect(rect, 0.0D, 0.0D, 0.0D, 0.0D);
                break;
            case 2:
                result = this.offsetRect(rect, 0.0D, this.shortSide / 2.0, 0.0D, this.shortSide / 2.0);
                break;
            case 3:
                result = this.offsetRect(rect, 0.0D, this.shortSide, 0.0D, this.shortSide);
                break;
            case 4:
                result = this.offsetRect(rect, this.longSide / 2.0, 0.0D, this.longSide / 2.0, 0.0D);
                break;
            case 5:
                result = this.offsetRect(rect, this.longSide / 2.0, this.shortSide / 2.0, this.longSide / 2.0, this.shortSide / 2.0);
                break;
            case 6:
                result = this.offsetRect(rect, this.longSide / 2.0, this.shortSide, this.longSide / 2.0, this.shortSide);
                break;
            case 7:
                result = this.offsetRect(rect, this.longSide, 0.0D, this.longSide, 0.0D);
                break;
            case 8:
                result = this.offsetRect(rect, this.longSide, this.shortSide / 2.0, this.longSide, this.shortSide / 2.0);
                break;
            case 9:
                result = this.offsetRect(rect, this.longSide, this.shortSide, this.longSide, this.shortSide);
                break;
            default:
                result = null;
        }

        return result;
    }

    public float getScale() {
        return scale;
    }

    public int toDp(int px) {
        return pxToDp(px);
    }


    /**
     * Truncates the stored float to whole pixels.
     */
    public int getShortSide() {
        return (int) shortSide;
    }

    public int getLongSide() {
        return (int) longSide;
    }

    public float getAspectRatio() {
        return longSide / (shortSide * 1.00f);
    }

    public boolean isHuawei() {
        // Exact, case-sensitive match on the manufacturer string.
        return "HUAWEI".equals(Build.MANUFACTURER);
    }

    public boolean isHuaweiNotch() {
        // True only for this manufacturer with a 1080 short side, outside the two listed models,
        // and when ResolutionUtils.hasNotchInScreen reports false.
        return isHuawei()
                && isShortSide1080()
                && !Build.MODEL.equals("PLK-AL10") && !Build.MODEL.equals("FRD-AL00")
                && !ResolutionUtils.hasNotchInScreen(context);
    }

    public boolean isSamsungNotch() {
        // The manufacturer is compared case-insensitively here. A 1080 short side qualifies only
        // for the listed model, while any 1440 short side qualifies.
        if ("samsung".equals(Build.MANUFACTURER.toLowerCase())) {
            if (isShortSide1080()
                    && Build.MODEL.equals("SM-N9500")) {
                return true;
            }

            if (isShortSide1440()) {
                return true;
            }
        }

        return false;
    }

    public boolean isScreen1080x1920() {
        // Exact float comparisons, so only screens whose pixel size matches exactly return true.
        return shortSide == 1080 && longSide == 1920;
    }

    public boolean isScreen1440x2960() {
        return shortSide == 1440 && longSide == 2960;
    }

    public boolean isScreen2560() {
        // Also requires Android 8.0 (API 26) or later.
        return longSide == 2560 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isLongSide2960() {
        return longSide == 2960;
    }

    public boolean isScreen540x960() {
        return shortSide == 540 && longSide == 960;
    }

    public boolean isScreen720p() {
        return shortSide == 720 && longSide == 1280;
    }

    // 长宽比接近 2:1 的屏幕
    public boolean isTallAspectRatio() {
        // The zero checks avoid dividing by zero. 2160×1080 gives 2.0 and is true, while 1920×1080
        // gives 1.78 and is false.
        return longSide > 0 && shortSide > 0 && Math.abs(longSide / shortSide - 2) < 0.1;
    }

    public boolean isShortSide1080() {
        return shortSide == 1080;
    }

    public boolean isShortSide1440() {
        return shortSide == 1440;
    }

    public boolean isSmallScreen() {
        // Covers 1280×720 and 960×540 screens, except the one listed model.
        return (isScreen720p() || isScreen540x960()) && !Build.MODEL.equals("Redmi 4A");
    }

    // Any screen whose scale against its reference short side is not 1.
    public boolean isScaledScreen() {
        // Compares exact float values, so any reference mismatch returns true, for example
        // 1440/1080 ≈ 1.333.
        return scale != 1f;
    }

    public boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    // 小米 MIX 3
    public boolean isXiaomiMix3() {
        return Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MIX 3");
    }

    /**
     * True only for three exact manufacturer and model pairs; both strings are matched
     * case-sensitively.
     */
    public boolean isKnownNotchModel() {
        if (Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("BND-AL10")) {
            return true;
        } else if (Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MIX 3")) {
            return true;
        } else return Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MIX 2S");

    }
}
