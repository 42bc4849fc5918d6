// Stand-in for the gms Tasks API (not served by any registry here): told when a task is canceled.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
