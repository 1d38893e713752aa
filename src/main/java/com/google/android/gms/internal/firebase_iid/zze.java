/*
 * A Handler subclass that lets one static zzg hook observe every message. sendMessageAtTime
 * reports the message and its target uptime before queuing it, and dispatchMessage wraps handling
 * in begin, error and end callbacks. When propagator is null, both paths act as a plain Handler.
 * Subclasses handle messages in dispatchMessageTraced, because dispatchMessage is final.
 */
package com.google.android.gms.internal.firebase_iid;

import androidx.annotation.CallSuper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class zze extends Handler {
    public static zzg propagator;

    public zze() {
    }

    public zze(Looper looper) {
        super(looper);
    }

    public zze(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    private final void prepare(Message message, long uptimeMillis) {
        zzg propagator = zze.propagator;
        if (propagator != null) {
            propagator.zza(this, message, uptimeMillis);
        }
    }

    @Override
    public final void dispatchMessage(Message message) {
        // Read the static propagator once so a concurrent change cannot split begin/end calls
        zzg propagator = zze.propagator;
        if (propagator == null) {
            dispatchMessageTraced(message);
            return;
        }
        // The token from the begin callback goes to the error and end callbacks. On an exception
        // the error callback runs and the throwable is rethrown, and the finally block still sends
        // the end callback.
        Object token = propagator.zza(this, message);
        try {
            dispatchMessageTraced(message);
        } catch (Throwable throwable) {
            propagator.zza(this, throwable, token);
            throw throwable;
        } finally {
            propagator.zza(this, message, token);
        }
    }

    @CallSuper
    public void dispatchMessageTraced(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        prepare(message, uptimeMillis);
        return super.sendMessageAtTime(message, uptimeMillis);
    }
}
