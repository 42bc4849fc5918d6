// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): an ad request, built by the Builder and passed to every loadAd.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
