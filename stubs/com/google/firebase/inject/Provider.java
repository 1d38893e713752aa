/* Stand-in for Firebase (com.google.firebase:firebase-common), not served here. */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
