// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): told when a rewarded ad has loaded or failed to load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
