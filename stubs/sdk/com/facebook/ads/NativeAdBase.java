// Stand-in for the Meta Audience Network SDK (not served by any registry here): the common part of native ads: loads at once with plain placeholder texts; registered views report clicks.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Meta SDK, whose native ads are fetched over the network, can fail with onError and
 * carry the advertiser's own texts, loadAd here never fails, the getters return fixed placeholder
 * strings, and onLoggingImpression and onMediaDownloaded are never called.
 */
public abstract class NativeAdBase implements Ad {
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdBodyText() {
        return "A placeholder ad.";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Each clickable view reports onAdClicked until unregisterView. */
    void registerClickableViews(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onAdClicked(this);
            }));
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) view.setOnClickListener(null);
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
