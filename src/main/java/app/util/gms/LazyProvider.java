/*
 * Supplies the default FirebaseApp on demand by initializing it from the stored context each time
 * get is called.
 */
package app.util.gms;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

public final class LazyProvider implements Provider {
    public final FirebaseApp service;
    public final Context context;

    public LazyProvider(FirebaseApp service, Context context) {
        this.service = service;
        this.context = context;
    }

    /**
     * Each call invokes FirebaseApp.initializeApp again, because nothing is cached in this provider.
     */
    @Override
    public Object get() {
        return FirebaseApp.initializeApp(context);
    }

    /**
     * Returns the instance as the Provider interface type, so callers need not refer to this
     * class.
     */
    public static Provider create(FirebaseApp service, Context context) {
        return new LazyProvider(service, context);
    }
}
