// Stand-in for the gms Tasks API (not served by any registry here): told when a task fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
