// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): a path whose value is the system property "firebase.database." + path (missing: null).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onDataChange(new DataSnapshot(System.getProperty("firebase.database." + path))));
    }
}
