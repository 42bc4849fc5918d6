// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): the error handed to a load-failure callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
