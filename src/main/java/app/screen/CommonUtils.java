/*
 * Gives app-wide helpers: screen values computed once on first read, dp-to-pixel conversion, text
 * reading from assets or streams, and permission checks. The four lazy values read the Context
 * from AppContextHolder, so that holder must be set before any getter here is first called. The
 * half-notch value reads the notch value through the shared instance, and the screen-height and
 * scale values come from the CoordinateTransformUtil singleton.
 */
package app.screen;

import android.content.Context;
import android.util.TypedValue;

import app.lantevik.FloatingController;
import app.permission.util.SystemUtils;
import app.screenshot.LocalScreenShotManager;

import com.fb.lantevik.accessibility.LanteVikAccessibilityService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CommonUtils {
    /**
     * Kotlin property metadata for the four lazily computed values, in the same order as the
     * getters below.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommonUtils.class), "NOTCH_HEIGHT", "getNOTCH_HEIGHT()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommonUtils.class), "HALF_OF_NOTCH_HEIGHT", "getHALF_OF_NOTCH_HEIGHT()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommonUtils.class), "SCREEN_HEIGHT", "getSCREEN_HEIGHT()I")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommonUtils.class), "SCALE", "getSCALE()F"))};
    public static final CommonUtils instance = new CommonUtils();
    @NotNull
    public static final Lazy NOTCH_HEIGHT$delegate = LazyKt.lazy(CommonUtils.NotchHeightProvider.INSTANCE);
    @NotNull
    public static final Lazy HALF_OF_NOTCH_HEIGHT$delegate = LazyKt.lazy(CommonUtils.HalfNotchHeightProvider.INSTANCE);
    @NotNull
    public static final Lazy SCREEN_HEIGHT$delegate = LazyKt.lazy(CommonUtils.ScreenHeightProvider.INSTANCE);
    @NotNull
    public static final Lazy SCALE$delegate = LazyKt.lazy(CommonUtils.ScaleProvider.INSTANCE);

    /**
     * Null is ignored and close errors are printed, not thrown, so cleanup in a finally block
     * cannot hide the method's result.
     */
    private final void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final int getNOTCH_HEIGHT() {
        return ((Number) NOTCH_HEIGHT$delegate.getValue()).intValue();
    }

    /**
     * Reading this also forces the full notch height to be computed, because its provider calls
     * getNOTCH_HEIGHT.
     */
    public final int getHALF_OF_NOTCH_HEIGHT() {
        return ((Number) HALF_OF_NOTCH_HEIGHT$delegate.getValue()).intValue();
    }

    public final int getSCREEN_HEIGHT() {
        return ((Number) SCREEN_HEIGHT$delegate.getValue()).intValue();
    }

    public final float getSCALE() {
        return ((Number) SCALE$delegate.getValue()).floatValue();
    }

    public final int dp2px(float dp, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The float from applyDimension is truncated, not rounded: 10 dp at density 2.75 gives
        // 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Nullable
    public final String readTextFromAssets(@NotNull Context context, @NotNull String assetsFileName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(assetsFileName, "assetsFileName");

        try {
            InputStream is = context.getAssets().open(assetsFileName);
            return this.readTextFromInputStream(is, true, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public final String readTextFromInputStream(@NotNull InputStream is, @Nullable Boolean addTab, @Nullable Boolean removeCommentLine) {
        Intrinsics.checkParameterIsNotNull(is, "is");
        InputStreamReader isr = null;
        BufferedReader reader = null;

        String text;
        try {
            isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);
            StringBuilder result = new StringBuilder();

            while (true) {
                String line;
                do {
                    do {
                        line = reader.readLine();
                        if (line == null) {
                            // The only normal exit; the finally block still closes both readers
                            // after this return.
                            return result.toString();
                        }

                        if (removeCommentLine == null) {
                            Intrinsics.throwNpe();
                        }
                    } while (removeCommentLine.booleanValue() && (new Regex("^\\s*\\/\\/.*")).matches(line));

                    result.append(line);
                    if (addTab == null) {
                        Intrinsics.throwNpe();
                    }
                } while (!addTab.booleanValue());

                result.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        } finally {
            this.closeSafely(isr);
            this.closeSafely(reader);
        }

        return text;
    }

    public final boolean isAllPermissionGranted(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Both checks must pass. The && short-circuits, so the screenshot manager instance is not
        // fetched when the first check fails.
        return FloatingController.permissionChecker.hasPermission(context) && LocalScreenShotManager.Companion.getInstance(context).isMediaProjectionPermissionAllowed();
    }

    public final boolean isAccessibilityPermissionReallyGranted(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // True only when the service has a live instance and the system reports accessibility
        // enabled for this app.
        return LanteVikAccessibilityService.companion.getInstance() != null && SystemUtils.isAccessibilityEnabled(context);
    }

    /**
     * Supplies the notch height from ResolutionUtils using the held application Context.
     */
    public static final class NotchHeightProvider extends Lambda implements Function0 {
        public static final CommonUtils.NotchHeightProvider INSTANCE = new CommonUtils.NotchHeightProvider();

        @Override
        public final Object invoke() {
            return ResolutionUtils.getNotchSize(AppContextHolder.instance.getAppContext());
        }

        public NotchHeightProvider() {
            super(0);
        }
    }

    public static final class HalfNotchHeightProvider extends Lambda implements Function0 {
        public static final CommonUtils.HalfNotchHeightProvider INSTANCE = new CommonUtils.HalfNotchHeightProvider();

        @Override
        public final Object invoke() {
            // Halves and truncates: a notch of 81 px gives 40.5, stored as 40.
            return (int) (CommonUtils.instance.getNOTCH_HEIGHT() / 2.0);
        }

        public HalfNotchHeightProvider() {
            super(0);
        }
    }

    /**
     * Supplies the shorter screen dimension in pixels, for example 1080 on a 1920×1080 screen in
     * either orientation.
     */
    public static final class ScreenHeightProvider extends Lambda implements Function0 {
        public static final CommonUtils.ScreenHeightProvider INSTANCE = new CommonUtils.ScreenHeightProvider();

        @Override
        public final Object invoke() {
            CoordinateTransformUtil util = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
            Intrinsics.checkExpressionValueIsNotNull(util, "CoordinateTransformUtil.\u2026nstance(AppContext.get())");
            return util.getShortSide();
        }

        public ScreenHeightProvider() {
            super(0);
        }
    }

    /**
     * Supplies the scale CoordinateTransformUtil computed at construction against its reference
     * short side.
     */
    public static final class ScaleProvider extends Lambda implements Function0 {
        public static final CommonUtils.ScaleProvider INSTANCE = new CommonUtils.ScaleProvider();

        @Override
        public final Object invoke() {
            CoordinateTransformUtil util = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
            Intrinsics.checkExpressionValueIsNotNull(util, "CoordinateTransformUtil.\u2026nstance(AppContext.get())");
            return util.getScale();
        }

        public ScaleProvider() {
            super(0);
        }
    }
}
