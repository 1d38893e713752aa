/*
 * Chainable builder that keeps a query string in zzb and forwards network extras and per-class
 * mediation-adapter or custom-event Bundles to the zzacp held in zza. Every setter returns this,
 * and the static zze and zzf read those two fields back from a given instance.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.internal.ads.zzacp;

public final class zzc {
    public String zzb;
    public final zzacp zza = new zzacp();

    public static String zze(zzc request) {
        return request.zzb;
    }

    public static zzacp zzf(zzc request) {
        return request.zza;
    }

    public final zzc zza(NetworkExtras networkExtras) {
        this.zza.zzb(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle extras) {
        this.zza.zzc(cls, extras);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle extras) {
        this.zza.zzd(cls, extras);
        return this;
    }

    public final zzc zzd(String query) {
        this.zzb = query;
        return this;
    }
}
