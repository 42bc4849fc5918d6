// Stand-in for the Meta Audience Network SDK (not served by any registry here): the listener of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
