package com.google.android.gms.internal.firebase_iid;

import a.b.k0;

import android.os.Message;

public interface zzg {
    @k0
    Object zza(zze handler, Message message);

    void zza(zze handler, Message message, long uptimeMillis);

    void zza(zze handler, Message message, @k0 Object token);

    void zza(zze handler, Throwable throwable, Object token);
}
