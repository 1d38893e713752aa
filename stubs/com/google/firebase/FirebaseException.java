/* Stand-in for Firebase (com.google.firebase:firebase-common), not served here. */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
