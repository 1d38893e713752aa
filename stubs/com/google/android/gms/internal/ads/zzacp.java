/*
 * Stand-in for an internal type of Google Mobile Ads (com.google.android.gms:play-services-ads),
 * not served here: the extras of an ad request that the copied search-request builder
 * (com.google.android.gms.ads.search.zzc) fills.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;
import java.util.Map;

public final class zzacp {
    public final Map<Class<?>, Object> extras = new HashMap<>();

    public void zzb(NetworkExtras networkExtras) {
        extras.put(networkExtras.getClass(), networkExtras);
    }

    public void zzc(Class<? extends MediationAdapter> cls, Bundle bundle) {
        extras.put(cls, bundle);
    }

    public void zzd(Class<? extends CustomEvent> cls, Bundle bundle) {
        extras.put(cls, bundle);
    }
}
