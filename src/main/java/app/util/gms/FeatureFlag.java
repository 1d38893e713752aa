/*
 * Wraps one boolean that is set at construction and never changed afterwards.
 */
package app.util.gms;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class FeatureFlag {
    @KeepForSdk
    public final boolean enabled;

    @KeepForSdk
    public FeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
