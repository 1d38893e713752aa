/* Stand-in for an internal type of Google Play services (firebase-iid), not served here; the copy zzc implements it. */
package com.google.android.gms.internal.firebase_iid;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zzb {
    ScheduledExecutorService zza(int maxPhasesPerThread, ThreadFactory threadFactory, int maxPermits);
}
