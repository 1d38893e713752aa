/* Stand-in for an internal type of Google Play services (play-services-base), not served here; the copy zap implements it. */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zal {
    ExecutorService zaa(int maxPhasesPerThread, int maxPermits);

    ExecutorService zaa(int threadMultiplier, ThreadFactory threadFactory, int maxPermits);
}
