package app.screen;

import android.content.Context;
import android.util.TypedValue;

import app.accessibility.AccessibilityServiceHelper;
import app.lantevik.FloatingController;
import app.screenshot.ScreenShotManager;

import com.fb.lantevik.accessibility.LanteVikAccessibilityService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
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

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0010\u0007\n\u0002\b\u0007\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0014\u001a\u00020\u00152\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0002J\u0016\u0010\u0018\u001a\u00020\u00042\u0006\u0010\u0019\u001a\u00020\r2\u0006\u0010\u001a\u001a\u00020\u001bJ\u000e\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001a\u001a\u00020\u001bJ\u000e\u0010\u001e\u001a\u00020\u001d2\u0006\u0010\u001a\u001a\u00020\u001bJ\u0018\u0010\u001f\u001a\u0004\u0018\u00010 2\u0006\u0010\u001a\u001a\u00020\u001b2\u0006\u0010!\u001a\u00020 J)\u0010\"\u001a\u0004\u0018\u00010 2\u0006\u0010#\u001a\u00020$2\b\u0010%\u001a\u0004\u0018\u00010\u001d2\b\u0010&\u001a\u0004\u0018\u00010\u001d\u00a2\u0006\u0002\u0010'R\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\b\u001a\u0004\b\n\u0010\u0006R\u001b\u0010\f\u001a\u00020\r8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0010\u0010\b\u001a\u0004\b\u000e\u0010\u000fR\u001b\u0010\u0011\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0013\u0010\b\u001a\u0004\b\u0012\u0010\u0006\u00a8\u0006("},

        d2 = {"Lcom/fb/lantevik/utils/CommonUtils;", "", "()V", "HALF_OF_NOTCH_HEIGHT", "", "getHALF_OF_NOTCH_HEIGHT", "()I", "HALF_OF_NOTCH_HEIGHT$delegate", "Lkotlin/Lazy;", "NOTCH_HEIGHT", "getNOTCH_HEIGHT", "NOTCH_HEIGHT$delegate", "SCALE", "", "getSCALE", "()F", "SCALE$delegate", "SCREEN_HEIGHT", "getSCREEN_HEIGHT", "SCREEN_HEIGHT$delegate", "closeSafely", "", "closeable", "Ljava/io/Closeable;", "dp2px", "dp", "context", "Landroid/content/Context;", "isAccessibilityPermissionReallyGranted", "", "isAllPermissionGranted", "readTextFromAssets", "", "assetsFileName", "readTextFromInputStream", "is", "Ljava/io/InputStream;", "addTab", "removeCommentLine", "(Ljava/io/InputStream;Ljava/lang/Boolean;Ljava/lang/Boolean;)Ljava/lang/String;", "lantevik_release"},
        k = 1,
        mv = {1, 1, 13}
)
public final class CommonUtils {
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
        Lazy delegate = NOTCH_HEIGHT$delegate;

        KProperty property = $$delegatedProperties[0];
        return ((Number) delegate.getValue()).intValue();
    }

    public final int getHALF_OF_NOTCH_HEIGHT() {
        Lazy delegate = HALF_OF_NOTCH_HEIGHT$delegate;

        KProperty property = $$delegatedProperties[1];
        return ((Number) delegate.getValue()).intValue();
    }

    public final int getSCREEN_HEIGHT() {
        Lazy delegate = SCREEN_HEIGHT$delegate;

        KProperty property = $$delegatedProperties[2];
        return ((Number) delegate.getValue()).intValue();
    }

    public final float getSCALE() {
        Lazy delegate = SCALE$delegate;

        KProperty property = $$delegatedProperties[3];
        return ((Number) delegate.getValue()).floatValue();
    }

    public final int dp2px(float dp, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    @Nullable
    public final String readTextFromAssets(@NotNull Context context, @NotNull String assetsFileName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(assetsFileName, "assetsFileName");

        try {
            InputStream is = context.getAssets().open(assetsFileName);
            return this.readTextFromInputStream(is, (Boolean) true, (Boolean) false);
        } catch (Exception e) {
            e.printStackTrace();
            return (String) null;
        }
    }

    @Nullable
    public final String readTextFromInputStream(@NotNull InputStream is, @Nullable Boolean addTab, @Nullable Boolean removeCommentLine) {
        Intrinsics.checkParameterIsNotNull(is, "is");
        InputStreamReader isr = (InputStreamReader) null;
        BufferedReader reader = (BufferedReader) null;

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
                            String content = result.toString();
                            return content;
                        }

                        if (removeCommentLine == null) {
                            Intrinsics.throwNpe();
                        }
                    } while (removeCommentLine.booleanValue() && (new Regex("^\\s*\\/\\/.*")).matches((CharSequence) line));

                    result.append(line);
                    if (addTab == null) {
                        Intrinsics.throwNpe();
                    }
                } while (!addTab.booleanValue());

                result.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = (String) null;
        } finally {
            this.closeSafely((Closeable) isr);
            this.closeSafely((Closeable) reader);
        }

        return text;
    }

    public final boolean isAllPermissionGranted(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return FloatingController.permissionChecker.hasPermission(context) && ScreenShotManager.companion.getInstance(context).isMediaProjectionPermissionAllowed();
    }

    public final boolean isAccessibilityPermissionReallyGranted(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return LanteVikAccessibilityService.companion.getInstance() != null && AccessibilityServiceHelper.INSTANCE.isEnable2(context);
    }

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
            return (int) (CommonUtils.instance.getNOTCH_HEIGHT() / 2.0);
        }

        public HalfNotchHeightProvider() {
            super(0);
        }
    }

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
