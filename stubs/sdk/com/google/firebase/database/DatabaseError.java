// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): a failed read (the local values never fail).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
