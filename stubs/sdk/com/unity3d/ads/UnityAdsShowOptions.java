// Stand-in for the Unity Ads SDK (not served by any registry here): options of a show call (none are set).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
