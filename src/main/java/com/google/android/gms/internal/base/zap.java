/*
 * Builds fixed-size thread pools whose threads exit when idle, and returns them wrapped so callers
 * cannot reconfigure them. The shorter zaa overload always asks the longer one for four threads
 * made by the default thread factory.
 */
package com.google.android.gms.internal.base;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zap implements zal {
    public zap() {
    }

    public zap(zam source) {
        this();
    }

    @Override
    @NonNull
    public final ExecutorService zaa(int maxPhasesPerThread, int maxPermits) {
        return zaa(4, Executors.defaultThreadFactory(), maxPermits);
    }

    @Override
    @NonNull
    public final ExecutorService zaa(int threadMultiplier, ThreadFactory threadFactory, int maxPermits) {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads. With core timeout on, idle threads end after 60
        // seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threadMultiplier, threadMultiplier, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
