// Stand-in for the Meta Audience Network SDK (not served by any registry here): the ad-choices mark of a native ad; a blank view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
