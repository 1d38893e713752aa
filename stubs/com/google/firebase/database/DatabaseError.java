/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), a server
 * not had here: the tree of values lives in the process (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
