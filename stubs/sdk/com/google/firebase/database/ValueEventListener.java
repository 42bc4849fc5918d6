// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): told of a path's value.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
