/*
 * Supplies a scheduled executor backed by exactly one thread from the caller's thread factory,
 * wrapped so its pool settings cannot be changed; the zzd-taking constructor just delegates to the
 * no-argument one.
 */
package com.google.android.gms.internal.firebase_iid;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class zzc implements zzb {
    public zzc() {
    }

    public zzc(zzd source) {
        this();
    }

    @Override
    @NonNull
    public final ScheduledExecutorService zza(int maxPhasesPerThread, ThreadFactory threadFactory, int maxPermits) {
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }
}
