// Stand-in for the Unity Ads SDK (not served by any registry here): mediation metadata; there is no ad server to send it to.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData {
    private int ordinal;

    public MediationMetaData(Context context) {
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void commit() {
    }
}
