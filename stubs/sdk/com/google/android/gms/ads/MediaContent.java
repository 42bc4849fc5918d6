// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): the media of a native ad; the stand-in's ads carry no video.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
