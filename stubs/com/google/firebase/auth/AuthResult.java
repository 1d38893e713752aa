/* Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), not served here: anonymous sign-in always succeeds. */
package com.google.firebase.auth;

public interface AuthResult {
}
