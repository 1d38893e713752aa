/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), not served here: anonymous sign-in always succeeds. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        return new Task<>(new AuthResult() {
        }, null);
    }
}
