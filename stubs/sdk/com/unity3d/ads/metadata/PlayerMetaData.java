// Stand-in for the Unity Ads SDK (not served by any registry here): player metadata; there is no ad server to send it to.
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData {
    private String serverId;

    public PlayerMetaData(Context context) {
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void commit() {
    }
}
