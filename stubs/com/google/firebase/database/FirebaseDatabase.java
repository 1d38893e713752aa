/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), a server
 * not had here: one tree of values in the process. A value set under a path is stored there, and
 * reads answer from what is stored.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Inner nodes are maps from child key to node; leaves hold the values set. */
    final Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
