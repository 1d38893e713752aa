/*
 * Small static helpers for the current locale, SDK-level thresholds, the app's private permission
 * directory, and whether this app's accessibility service is on. The directory helper reads the
 * context from BasicConfig. The accessibility check reads two secure settings and matches this
 * package's service entry.
 */
package app.permission.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.accessibility.service.ConfigData;
import app.base.util.LogUtil;
import app.config2.BasicConfig;
import app.common.util.helper.LogMessageBuilder;

import java.util.Locale;

public class SystemUtils {
    public static final String PERMISSION_DIR = "permission_sdk";
    public static final String ZH_CN_LOCALE = "zh_CN";
    public static final int SDK_JELLY_BEAN = 16;
    public static final int SDK_JELLY_BEAN_MR2 = 18;

    /**
     * Locale.getDefault() is tried first, and the context's configuration is used only when it
     * returns null.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = getLocale(context);
        }
        if (null == locale) {
            return false;
        }
        String str = locale.toString();
        // This is an exact match, so "zh_TW", "zh" or a locale with a script such as "zh_CN_#Hans"
        // all give false.
        return str != null && str.equals(ZH_CN_LOCALE);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBelowJellyBeanMr2() {
        return getSdkInt() < SDK_JELLY_BEAN_MR2;
    }

    public static boolean isBelowJellyBean() {
        return getSdkInt() < SDK_JELLY_BEAN;
    }

    /**
     * Returns null when BasicConfig has no context yet; getDir creates the directory if it is
     * missing.
     */
    public static String getPermissionDir() {
        Context context = BasicConfig.getInstance().getContext();
        if (context == null){
            return null;
        }
        return context.getDir(PERMISSION_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int accessibilityEnabled = 0;
        try {
            // When the setting is missing, the exception is printed and the value stays 0, so the
            // method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The expected entry is the package name, "/" and ConfigData.ACCESSIBILITY_SERVICE.
        String service = LogMessageBuilder.join(context.getPackageName(), "/", ConfigData.ACCESSIBILITY_SERVICE);

        if (accessibilityEnabled == 1) {
            // ENABLED_ACCESSIBILITY_SERVICES is a list separated by colons, for example
            // "pkg/Svc:other/Other", which splits into two entries.
            TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            LogUtil.logVerbose("AccessibilityUtil", LogMessageBuilder.join("isAccessibilitySettingOn settingValue", settingValue));
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String accessibilityService = colonSplitter.next();

                    // The comparison ignores case, so each entry is tested against this package's
                    // service until one matches.
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
