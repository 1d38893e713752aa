/*
 * Callbacks that zze makes: a begin call returning a token, an enqueue-time call with the uptime,
 * and end and error calls that receive that token.
 */
package com.google.android.gms.internal.firebase_iid;

import androidx.annotation.Nullable;

import android.os.Message;

public interface zzg {
    @Nullable
    Object zza(zze handler, Message message);

    void zza(zze handler, Message message, long uptimeMillis);

    void zza(zze handler, Message message, @Nullable Object token);

    void zza(zze handler, Throwable throwable, Object token);
}
