/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), a server
 * not had here: the tree of values lives in the process (see FirebaseDatabase).
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
