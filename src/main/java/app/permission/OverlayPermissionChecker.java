package app.permission;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import app.config.base.common.bus.RxBus;
import app.base.util.LogUtil;
import app.base.util.MmkvPrefs;
import app.event.SettingCheckedEvent;
import app.floatwindow.FloatWindowHelper;
import app.permission.request.PermissionRequestState;
import app.permission.request.PermissionStateListener;
import app.permission.request.PermissionType;
import app.permission.util.PermissionUtils;
import app.permission.util.SystemUtils;

import com.fb.lantevik.accessibility.RobotAccessibilityService;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class OverlayPermissionChecker {
    public static final int CHECK_DELAY_MS = 200;
    public static final String TAG = "PermissionCheck";
    public static final Handler handler = new Handler();
    public static Disposable subscription = null;
    public static Timer timer = null;
    public static TimerTask timerTask = null;

    public static Intent buildPermitsIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.vallenor.permission.sdk.accessibilityopen.AccessibilityFacadeActivity");
        intent.putExtra("extras_name", "guide04.json");
        intent.putExtra("extras_hints", "");
        intent.putExtra("extras_folder", "");
        return intent;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void requestOverlayPermission(Context context, PermissionStateListener permissionStateListener) {
        // Grouped as (not vivo and API 23+ and canDrawOverlays) OR status 0. A status of 0 alone
        // skips the request on any device.
        if (!isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context) || FloatWindowHelper.getFloatWindowStatus(context) == FloatWindowHelper.STATUS_ALLOWED) {
            LogUtil.logVerbose(TAG, "already has permission ACTION_MANAGE_OVERLAY_PERMISSION");
            return;
        }
        // On vivo, both permission screens are tried in turn, and the second one is started
        // whatever happened with the first. No polling is started on this path.
        if (isVivo()) {
            LogUtil.logVerbose(TAG, "isvivo to i\u7ba1\u5bb6");
            Intent intent = new Intent();
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            try {
                intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.SoftPermissionDetailActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity"));
            intent.setAction(Intent.ACTION_MAIN);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK isn't set here, so the context passed in must be able to
            // start activities directly.
            if (SystemUtils.isAccessibilityEnabled(context)) {
                context.startActivity(intent);
            } else {
                // Without the service the user also gets the guide overlay on top of the settings screen.
                context.startActivities(Arrays.asList(new Intent[]{intent, buildPermitsIntent(context)}).toArray(new Intent[0]));
            }
        } else {
            LogUtil.logVerbose(TAG, "no resolver for intent = " + intent);
            PermissionCompat compat = findCompat(context);
            // Both compats only match below API 23, so on newer devices with no resolver this
            // returns without polling.
            if (compat == null) {
                LogUtil.logVerbose(TAG, "no compat for this phone");
                return;
            }
            // MeizuCompat doesn't catch launch failures, so they propagate to the caller.
            compat.openSettings(context);
        }
        // Polling only starts once some settings screen has been launched.
        startAutoConfirmService(context, permissionStateListener);
    }

    public static void cancelCheck() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer can't schedule again, so clearing it lets the next start build a new
        // one. The task and subscription fields keep their disposed values.
        timer = null;
    }

    public static void startAutoConfirmService(final Context context, final PermissionStateListener permissionStateListener) {
        LogUtil.logVerbose(TAG, "startAutoConfirmService():" + context);
        if (permissionStateListener != null) {
            permissionStateListener.onPermissionEvent(PermissionRequestState.START, PermissionType.OVERLAY);
        }
        // 600 ticks at 200 ms each. The counter reaches -1 on the 601st tick, about 120 s after
        // start, and that tick reports TIMEOUT.
        final AtomicInteger ticksLeft = new AtomicInteger(600);
        if (timer == null) {
            // A non-daemon timer, reused across calls until cancelCheck clears it.
            timer = new Timer("Permission_Check", false);
        }
        // Cancelling the old task and subscription keeps only one poll and one listener per
        // pending request.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = RxBus.getDefault().observe(SettingCheckedEvent.class).subscribe(settingCheckedEvent -> {
            // Reacts only to an overlay event whose second field is true. It cancels whatever task
            // is in the static field when the event arrives.
            if (settingCheckedEvent.component1() == PermissionType.OVERLAY.getValue() && settingCheckedEvent.component2()) {
                RobotAccessibilityService.Companion.setEnabled(false);
                // Read back by PermissionUtils.checkFloatWindowPermission on EMUI.
                MmkvPrefs.getInstance().putBoolean(PermissionUtils.FLOAT_WINDOW_KEY, true);
                handler.postDelayed(() -> {
                    Context applicationContext = context.getApplicationContext();
                    LogUtil.logVerbose(TAG, "startAutoConfirmService().restore(), " + applicationContext);
                    Intent intent = new Intent();
                    intent.setClassName(applicationContext, "com.landerex.gfxtool.activty.MainActivity");
                    // FLAG_ACTIVITY_NEW_TASK is required when starting from the application
                    // context, and FLAG_ACTIVITY_CLEAR_TOP brings the existing instance forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    applicationContext.startActivity(intent);
                }, 200L);
                if (permissionStateListener != null) {
                    permissionStateListener.onPermissionEvent(PermissionRequestState.GRANT, PermissionType.OVERLAY);
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }
        }, th -> {
            LogUtil.logVerbose(TAG, "error():" + th.getMessage());
        });
        // Polls the permission until it is granted or the attempts run out.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                int remaining = ticksLeft.decrementAndGet();
                boolean granted = OverlayPermissionChecker.checkFloatPermission(context);
                LogUtil.logVerbose(OverlayPermissionChecker.TAG, "startAutoConfirmService().loop():" + granted);
                if (granted) {
                    RobotAccessibilityService.Companion.setEnabled(false);
                    // Read back by PermissionUtils.checkFloatWindowPermission on EMUI.
                    MmkvPrefs.getInstance().putBoolean(PermissionUtils.FLOAT_WINDOW_KEY, true);
                    OverlayPermissionChecker.getHandler().postDelayed(() -> {
                        Context applicationContext = context.getApplicationContext();
                        LogUtil.logVerbose(OverlayPermissionChecker.TAG, "startAutoConfirmService().restore(), " + applicationContext);
                        Intent intent = new Intent();
                        intent.setClassName(applicationContext, "com.landerex.gfxtool.activty.MainActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        applicationContext.startActivity(intent);
                    }, 200L);
                    if (permissionStateListener != null) {
                        permissionStateListener.onPermissionEvent(PermissionRequestState.GRANT, PermissionType.OVERLAY);
                    }
                    // Cancels only this task. The timer thread stays alive for later requests.
                    cancel();
                } else if (remaining >= 0) {
                } else {
                    if (permissionStateListener != null) {
                        permissionStateListener.onPermissionEvent(PermissionRequestState.TIMEOUT, PermissionType.OVERLAY);
                    }
                    cancel();
                }
            }
        };
        timer.schedule(timerTask, CHECK_DELAY_MS, CHECK_DELAY_MS);
    }

    public static boolean checkFloatPermission(Context context) {
        if (isVivo()) {
            // On vivo at API 23 or lower this is always true, whatever the status says.
            return FloatWindowHelper.getFloatWindowStatus(context) == FloatWindowHelper.STATUS_ALLOWED || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the op is checked through reflection. Any failure along the way reports
            // no permission.
            try {
                Class<?> contextClass = Class.forName("android.content.Context");
                Field serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
                serviceField.setAccessible(true);
                Object serviceValue = serviceField.get(contextClass);
                if (!(serviceValue instanceof String)) {
                    return false;
                }
                String serviceName = (String) serviceValue;
                Object appOps = contextClass.getMethod("getSystemService", String.class).invoke(context, serviceName);
                Class<?> appOpsClass = Class.forName("android.app.AppOpsManager");
                Field modeAllowedField = appOpsClass.getDeclaredField("MODE_ALLOWED");
                modeAllowedField.setAccessible(true);
                Method method = appOpsClass.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // 24 is the app-op code of SYSTEM_ALERT_WINDOW
                return (Integer) method.invoke(appOps, 24, Binder.getCallingUid(), context.getPackageName()) == modeAllowedField.getInt(appOpsClass);
            } catch (Exception unused) {
                return false;
            }
        } else {
            // A missing AppOps service reports no permission.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            // Outside a binder call, getCallingUid returns this process's own uid.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            LogUtil.logVerbose(TAG, "checkFloatPermission() %d", mode);
            // Any mode other than MODE_ALLOWED falls back to canDrawOverlays.
            return mode == AppOpsManager.MODE_ALLOWED || Settings.canDrawOverlays(context);
        }
    }

    public static PermissionCompat findCompat(Context context) {
        LogUtil.logVerbose(TAG, "brand = " + Build.BRAND + ", sdk = " + Build.VERSION.SDK_INT);
        PermissionCompat compat = null;
        // Oppo is checked first. Returns null for any other brand, or at API 23 and above.
        if (OppoCompat.isOppo(context)) {
            compat = new OppoCompat();
        } else if (MeizuCompat.isMeizu(context)) {
            compat = new MeizuCompat();
        }
        return compat;
    }

    public static boolean isVivo() {
        LogUtil.logVerbose(TAG, "isVivo():" + Build.MANUFACTURER + ", " + Build.MODEL);
        // Exact, case-sensitive match on the manufacturer. Every call also writes a log line.
        return "vivo".equals(Build.MANUFACTURER);
    }

    public static boolean isMi6(Context context) {
        LogUtil.logVerbose(TAG, "isMi6():" + Build.MANUFACTURER + ", " + Build.MODEL);
        return "Xiaomi".equals(Build.MANUFACTURER) && "MI 6".equals(Build.MODEL);
    }

    public static final class OppoCompat implements PermissionCompat {
        public OppoCompat() {
        }

        public static boolean isOppo(Context context) {
            // Brand matching ignores case, but only devices below API 23 qualify.
            return Build.BRAND.toUpperCase().equals("OPPO") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        }

        @Override
        public void openSettings(Context context) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"));
            try {
                // Any launch failure is swallowed, so the caller still starts polling.
                context.startActivity(intent);
            } catch (Throwable unused) {
            }
        }
    }

    public static final class MeizuCompat implements PermissionCompat {
        public MeizuCompat() {
        }

        public static boolean isMeizu(Context context) {
            return Build.BRAND.toUpperCase().equals("MEIZU") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        }

        @Override
        public void openSettings(Context context) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
        }
    }

    public interface PermissionCompat {
        void openSettings(Context context);
    }
}
