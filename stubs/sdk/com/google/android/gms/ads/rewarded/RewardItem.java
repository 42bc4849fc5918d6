// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
