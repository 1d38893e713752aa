/*
 * Screen measurement helpers: dp and pixel conversion based on densityDpi over 160, display sizes
 * read from the default display, and detection of a notch with its height. Notch presence and
 * height are each computed once and kept in static fields behind volatile flags, and getNotchSize
 * calls hasNotchInScreen first. On Android P and later both values are read from MMKV under
 * "is_notch" and "notch_height"; on older versions a branch chosen by Build.MANUFACTURER probes
 * vendor classes or system properties by reflection, with failures giving false or 0.
 */
package app.screen;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import app.base.util.LogUtil;
import app.base.util.MmkvPrefs;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ResolutionUtils {
    /**
     * Scales by densityDpi / 160, the density relative to the 160 dpi baseline; e.g. 10dp at 480
     * dpi gives 480 / 160 * 10 = 30px. A null context returns the input unchanged, and a failure
     * reading the metrics returns -1.
     */
    public static float convertDpToPixel(float f, Context context) {
        int densityDpi;
        if (context == null) {
            return f;
        }
        try {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception ex) {
            LogUtil.logThrowable("ResolutionUtils", "Empty Catch on convertDpToPixel", ex);
            return -1.0f;
        }
        return (((float) densityDpi) / 160.0f) * f;
    }

    public static int getRealScreenHeight(Context context) {
        return getRealScreenSize(context, null).y;
    }

    public static int getRealScreenWidth(Context context) {
        return getRealScreenSize(context, null).x;
    }

    /**
     * Fills the given Point, or a new one when it is null, so callers can reuse an object;
     * getRealSize reports the whole display, whereas getSize in getScreenSize may leave out areas
     * taken by system decorations.
     */
    public static Point getRealScreenSize(Context context, Point point) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (point == null) {
            point = new Point();
        }
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;

    }

    /**
     * Inverse of convertDpToPixel: 30px at 480 dpi gives 30 / (480 / 160) = 10dp, with the same
     * null and failure returns.
     */
    public static float convertPixelsToDp(float f, Context context) {
        int densityDpi;
        if (context == null) {
            return f;
        }
        try {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception ex) {
            LogUtil.logThrowable("ResolutionUtils", "Empty Catch on convertPixelsToDp", ex);
            return -1.0f;
        }
        return f / (((float) densityDpi) / 160.0f);
    }

    public static final int FT_NOTCH_FEATURE = 32;
    public static final int FLAG_EIGHT = 8;
    public static final int HW_NOTCH_FLAG = 65536;


    /**
     * Cached notch height in pixels, meaningful only once notchSizeCached is true.
     */
    public static int notchHeight = 0;

    public static boolean hasNotch = false;
    /**
     * Written after hasNotch; because the flag is volatile, a thread that reads true also sees the
     * stored hasNotch.
     */
    public static volatile boolean notchChecked = false;

    /**
     * 判断刘海和水滴屏都支持
     */
    public static boolean hasNotchInScreen(Context context) {
        // Later calls return the cached answer; threads arriving before the flag is set may each
        // run the detection.
        if (notchChecked) {
            return hasNotch;
        }
        boolean result = false;
        // From Android P the value is read from MMKV rather than probed, defaulting to false when
        // nothing is stored; on older versions an unmatched manufacturer keeps false, and one
        // manufacturer counts any model name containing "XL" as notched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            result = MmkvPrefs.Companion.getInstance().getBoolean("is_notch", false);
            LogUtil.logDebug("ResolutionUtils", "mmkv is_Notch is ：" + result);
        } else if ("HUAWEI".equals(Build.MANUFACTURER)) {
            result = hasHuaweiNotch(context);
        } else if ("OPPO".equals(Build.MANUFACTURER)) {
            result = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } else if ("vivo".equals(Build.MANUFACTURER)) {
            result = hasVivoNotch(context);
        } else if ("Xiaomi".equals(Build.MANUFACTURER)) {
            result = hasMiuiNotch(context);
        } else if ("Google".equals(Build.MANUFACTURER) && Build.MODEL.contains("XL")) {
            result = true;
        }
        hasNotch = result;
        LogUtil.logVerbose("ResolutionUtils", "Build.MODEL" + Build.MODEL + " hasNotchInScreen  = " + hasNotch);
        notchChecked = true;
        return hasNotch;
    }


    /**
     * Width divided by height from getSize, so the value depends on orientation; e.g. 1080x1920 in
     * portrait gives 0.5625.
     */
    public static float getScreenAspectRatio(Context context, Point point) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (point == null) {
            point = new Point();
        }
        display.getSize(point);
        return ((float) point.x) / point.y;

    }

    /**
     * Written after notchHeight is stored, mirroring how notchChecked guards hasNotch.
     */
    public static volatile boolean notchSizeCached = false;

    //会默认判断是否有刘海和水滴屏
    public static int getNotchSize(Context context) {
        // Screens without a notch return 0 before the cache is read, so a height is only computed
        // and cached for notched screens.
        if (!hasNotchInScreen(context)) {
            return 0;
        }
        if (notchSizeCached) {
            return notchHeight;
        }
        // This local shadows the static field, which is written explicitly through the class name
        // further down.
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchHeight = MmkvPrefs.Companion.getInstance().getInt("notch_height", 0);
            LogUtil.logDebug("ResolutionUtils", "mmkv notch_height is ：" + notchHeight);
        } else if ("HUAWEI".equals(Build.MANUFACTURER)) {
            // Index 1 of the reflected size array is taken as the height; when reflection fails
            // getHwNotchSize returns {0, 0}, which gives 0.
            notchHeight = getHwNotchSize(context)[1];
        } else if ("OPPO".equals(Build.MANUFACTURER)) {
            notchHeight = getOppoNotchHeight(context);
        } else if ("vivo".equals(Build.MANUFACTURER)) {
            // These two branches have no notch query and use the system status_bar_height
            // dimension as the height; getIdentifier returns 0 when that resource is absent,
            // leaving the height at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                notchHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } else if ("Xiaomi".equals(Build.MANUFACTURER)) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                notchHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

        }
        // Cached even when the lookup produced 0, so a failed lookup is not retried on later
        // calls.
        ResolutionUtils.notchHeight = notchHeight;
        LogUtil.logVerbose("ResolutionUtils", " getNotchSize  notchHeight =  " + notchHeight + "  Build.MANUFACTURER=" + Build.MANUFACTURER);
        notchSizeCached = true;
        return notchHeight;
    }

    /**
     * vivo是否有刘海
     */
    public static boolean hasVivoNotch(Context context) {
        try {
            // Loads the vendor class by name and calls isFeatureSupport with FT_NOTCH_FEATURE;
            // every failure, from a missing class to an invocation error, ends in false.
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            //判断是否有刘海屏
            return (boolean) method.invoke(FtFeature, FT_NOTCH_FEATURE);
        } catch (ClassNotFoundException e) {
            LogUtil.logDebug("test", "hasNotchInScreen ClassNotFoundException");
            return false;
        } catch (NoSuchMethodException e) {
            LogUtil.logDebug("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.logDebug("test", "hasNotchInScreen Exception");
        } catch (Throwable th) {

        }
        return false;
    }

    /**
     * 华为是否有刘海
     */
    public static boolean hasHuaweiNotch(Context context) {
        try {
            // Same reflection pattern for another vendor's hasNotchInScreen; each caught failure
            // falls through to false.
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            //判断是否有刘海屏
            return(boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 获取OPPO刘海高度
     */
    public static int getOppoNotchHeight(Context context) {
        // Only devices reporting this system feature are probed; the height is the text after the
        // last comma of a system property, e.g. "x,y,80" gives 80, and with no comma lastIndexOf
        // returns -1 so the whole string is parsed. When the property read fails, the string keeps
        // its initial value and parseIntOrZero yields 0 for anything unparsable.
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            String notchProperty = "";
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getMethod("get", String.class);
                notchProperty = (String) get.invoke(systemProperties.newInstance(), "ro.oppo.screen.heteromorphism");
            } catch (ClassNotFoundException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            } catch (NoSuchMethodException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            } catch (InstantiationException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            } catch (IllegalAccessException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            } catch (IllegalArgumentException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            } catch (InvocationTargetException e) {
                LogUtil.logThrowable("error", "get error() ", e);
            }
            return parseIntOrZero(notchProperty.substring(notchProperty.lastIndexOf(',') + 1, notchProperty.length()));
        }
        return 0;
    }

    /**
     * 获取华为刘海高度
     */
    public static int[] getHwNotchSize(Context context) {
        // Returned whenever reflection fails; on success the vendor's own array is returned as is.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.logDebug("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.logDebug("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.logDebug("test", "getNotchSize Exception");
        } catch (Throwable th) {

        }
        return ret;
    }

    /**
     * Wraps the params in a reflected vendor LayoutParamsEx and calls addHwFlags with
     * HW_NOTCH_FLAG on that wrapper. Null params are ignored, and on devices lacking the class
     * every reflection error is only logged, so the method returns normally.
     */
    public static void addNotchScreenFlag(WindowManager.LayoutParams p) {
        if (p == null) {
            return;
        }
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(p);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, ResolutionUtils.HW_NOTCH_FLAG);
        } catch (ClassNotFoundException e) {
            LogUtil.logDebug("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            LogUtil.logDebug("test", "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            LogUtil.logDebug("test", "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            LogUtil.logDebug("test", "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            LogUtil.logDebug("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            LogUtil.logDebug("test", "other Exception");
        }

    }

    /*
     * 小米手机是否有刘海
     */
    public static boolean hasMiuiNotch(Context context) {
        // Reads the "ro.miui.notch" system property through reflected SystemProperties.get; the
        // screen counts as notched only when the value parses to exactly 1, and a reflection
        // failure or unparsable value leaves 0 and so false.
        int ret = 0;
        try {
            ClassLoader cl = context.getClassLoader();
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            ret = parseIntOrZero((String) get.invoke(systemProperties, "ro.miui.notch"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        boolean hasMiuiNotch=false;
        if (ret == 1) {
            hasMiuiNotch= true;
        }
        return hasMiuiNotch;
    }

    /**
     * 屏幕是否为长屏
     */
    public static boolean isLongScreen(Context context) {
        // Compares real height over real width with 16:9, about 1.778; e.g. 2340x1080 in portrait
        // gives 2.17 and true, while in landscape the ratio falls below 1 and the result is false.
        return ((1.0F * getRealScreenSize(context, null).y) / getRealScreenSize(context, null).x) > 16.0F / 9;
    }

    /**
     * Null or non-numeric input yields 0, since parseInt throws NumberFormatException for both, so
     * a failed parse cannot be told apart from a parsed "0".
     */
    public static int parseIntOrZero(String s) {
        int ret = 0;
        try {
            ret = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context, null).y;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context, null).x;
    }

    /**
     * Same Point reuse as getRealScreenSize, but getSize may report a smaller area than the
     * physical display.
     */
    public static Point getScreenSize(Context context, Point size) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (size == null) {
            size = new Point();
        }
        display.getSize(size);
        return size;
    }

    /**
     * Puts the longer side over the shorter one, which makes the result independent of
     * orientation, then divides by the 1920:1080 reference so a 16:9 screen gives 1.0; e.g.
     * 2340x1080 gives 2340 * 1080 / (1080 * 1920) = 1.21875.
     */
    public static float getScreenScaleRatio(Context context) {
        int w;
        int h;
        w = getScreenWidth(context);
        h = getScreenHeight(context);
        if (w < h) {
            int tmpVal = w;
            w = h;
            h = tmpVal;
        }
        return (float) (w * 1080 * 1.0) / (h * 1920);
    }
}
