package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;

import app.config.base.common.bus.RxBus;
import app.event.SettingCheckedEvent;
import app.permission.request.PermissionType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Accessibility handler for the usage-stats setting. Its provider is built from context and pkg
 * inside the super call, before this class assigns any field.
 */
public final class UsageStatAccessibilityImpl extends SettingsAccessibility {
    public static final Companion Companion = new Companion(null);

    public static final int getInstanceId() {
        return UsageStatAccessibilityImpl.instanceId;
    }

    // Allocated once per class from the shared id counter
    public static final int instanceId = IdGenerator.Companion.getCounter().incrementAndGet();

    @NotNull
    public final Context context;

    @NotNull
    public final AccessibilityService service;

    @NotNull
    @Override
    public String getPackage() {
        return this.pkg;
    }

    @NotNull
    public final String pkg;

    @Override
    public void broadcastWhenChecked(boolean on) {
        // Listeners receive the USAGE permission value as the id, not this class's instanceId, so
        // they must match on PermissionType values.
        RxBus.getDefault().post(new SettingCheckedEvent(PermissionType.USAGE.getValue(), on));
    }

    @NotNull
    @Override
    public Context getContext() {
        return this.context;
    }

    @NotNull
    @Override
    public AccessibilityService getService() {
        return this.service;
    }

    @NotNull
    public final String getPkg() {
        return this.pkg;
    }

    public UsageStatAccessibilityImpl(@NotNull Context context, @NotNull AccessibilityService service, @NotNull String pkg) {
        // Java requires super to run first, so the provider is created from the raw arguments
        // before the null checks below execute.
        super(context, service, UsageStatProvider.Companion.create(context, pkg));
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(service, "service");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");
        this.context = context;
        this.service = service;
        this.pkg = pkg;
    }

    // Default-argument variant: bit 4 of mask falls back to the stock Settings package
    public UsageStatAccessibilityImpl(Context context, AccessibilityService service, String pkg, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored; context and service are always passed through unchanged.
        this(context, service, (mask & 4) != 0 ? "com.android.settings" : pkg);
    }

    @Override
    public int getID() {
        // Every instance returns the same class-wide id, not a per-object one.
        return UsageStatAccessibilityImpl.instanceId;
    }

    public static final class Companion {
        public final int getInstanceId() {
            return UsageStatAccessibilityImpl.getInstanceId();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
