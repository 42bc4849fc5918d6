/*
 * Loads and shows native ads from the Google Mobile Ads SDK (AdMob) and the Audience Network SDK,
 * and keeps every loaded ad, id list and cursor in static fields shared by all screens. Each show
 * method hides both containers when the app is ads-free. Otherwise it renders the first cached ad
 * found in the preferred network's order, then starts a fresh load so the next call has an ad
 * ready. AdMob loads walk an id list through nextTopAdId or nextBottomAdId and retry with the next
 * id on each failure; Audience Network failures call back into the AdMob loaders when the
 * preferred type is "facebook". The populate methods read resources from appContext, which only
 * the show methods assign, so a show method must run before them.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import app.config2.AppPreferences;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {

    /**
     * Used as the parent for inflation (attachToRoot false) and as the layout handed to every
     * AdOptionsView; this class reads it but never assigns it.
     */
    public static NativeAdLayout adLayout;
    /**
     * Replaced by every loadFbNative call; showInlineAd and showMediumAd render it only once
     * isAdLoaded reports true.
     */
    public static NativeAd fbNativeAd;
    /**
     * Written by both loadFbBanner and loadFbBottomBanner, so whichever ran last owns it;
     * showTopAd and showBottomAd both render from this same field.
     */
    private static NativeBannerAd fbBannerAd;
    /**
     * Set only by loadFbBannerInto and read back through getBottomBannerAd when that load
     * completes.
     */
    private static NativeBannerAd fbBottomBannerAd;
    /**
     * Holds the view most recently inflated by bindFbBannerView; each bind replaces the reference.
     */
    public static LinearLayout inlineBannerView;
    /**
     * Holds the view most recently inflated by bindFbBottomBannerView; each bind replaces the
     * reference.
     */
    public static LinearLayout bottomBannerView;
    /**
     * Listener built by the most recent loadFbNative call.
     */
    public static NativeAdListener fbNativeListener;
    /**
     * Latest AdMob ad from loadAdmobTop, shared by the top, inline, medium and button slots; set
     * back to null when a load fails.
     */
    public static com.google.android.gms.ads.nativead.NativeAd admobAd;
    public static com.google.android.gms.ads.nativead.NativeAd admobBottomAd;
    /**
     * Ordered candidate unit ids for the top slot; admobIndex points at the next one to try.
     */
    public static List<String> admobIds = new ArrayList<>();
    /**
     * Reset to 0 by showTopAd, showTopAdWithButton, showInlineAd and showMediumAd, so each of
     * those calls restarts the walk at the first id.
     */
    public static int admobIndex = 0;
    /**
     * Result of the last nextTopAdId call: true only when it found an unused id.
     */
    public static boolean hasTopId = false;
    /**
     * Assigned by every show method; populateAdmobView and populateAdmobViewWithButton load
     * drawables through it.
     */
    public static Context appContext;
    /**
     * Selects the call-to-action background in the populate methods; any value other than the two
     * checked strings uses the third drawable.
     */
    public static String theme = "tiktok";
    /**
     * Bottom-slot counterpart of admobIds, walked by nextBottomAdId with admobBottomIndex.
     */
    public static List<String> admobBottomIds = new ArrayList<>();
    /**
     * Reset to 0 only by showBottomAd.
     */
    public static int admobBottomIndex = 0;
    public static boolean hasBottomId = false;
    /**
     * Written only by showMediumAd and records whether that call put an ad on screen.
     */
    public static boolean adShown = false;
    /**
     * Lets showTopAd start one targeted loadFbBannerInto when nothing is cached; after the first
     * time it only hides the containers.
     */
    public static boolean firstBannerLoad = true;
    public static String fbNativeId = "";
    public static String admobTopId = "";
    public static String admobBottomId = "";


    //================ ADMOB AD ===============================

    public static void loadAdmobTop(Context context, final boolean isNativeAdShow) {
        // Advances the id cursor and saves the chosen id to preferences. For example, with ids [a,
        // b] and index 0, the first call saves a (index becomes 1); a failure re-enters and saves
        // b (index 2); a second failure finds size equal to index, sets hasTopId false and the
        // retries stop.
        nextTopAdId();
        if (!hasTopId) {
            // Once the ids are used up and the preferred type is not "facebook", an Audience
            // Network load follows: a banner when isNativeAdShow is true, otherwise a full native
            // ad. With the "facebook" type nothing further is loaded, which ends the retry chain.
            if (!AppPreferences.getShowAdsType().equals("facebook")) {
                if (isNativeAdShow) loadFbBanner(context);
                else loadFbNative(context);
            }
            return;
        }
        // The unit id is read back from the preference that nextTopAdId just wrote, so the cursor
        // must advance before this read.
        admobTopId = "";
        admobTopId = AppPreferences.getAdmobNativeId();

        AdLoader adLoader = new AdLoader.Builder(context, admobTopId)
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // A newly loaded ad simply replaces the cached reference; the previous ad
                        // object is dropped without being destroyed.
                        if (admobAd != null) {
                            admobAd = null;
                        }

                        admobAd = nativeAd;
                        Log.e("NativeFull_Show", "admob Native ad to load: ");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Each failure logs the SDK code and message and then retries, so one show
                        // call can issue as many requests as there are ids left in admobIds.
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + adError.getMessage());
                        // Clearing the cache means the next show call will not find an AdMob ad
                        // until a later load succeeds.
                        if (admobAd != null) admobAd = null;
                        // Try the next id in the list
                        loadAdmobTop(context,isNativeAdShow);
                    }

                    @Override
                    public void onAdClicked() {
                        // Any click on the ad sets Appcontroller.isForeground to true; the
                        // Audience Network listeners do the same.
                        Appcontroller.isForeground = true;
                    }
                })
                .build();
        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        // Builds a default request with no targeting extras; completion is reported only through
        // the listeners above.
        AdRequest request;
        request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    public static void loadAdmobBottom(Context context) {
        // Same id walk as loadAdmobTop, using the bottom list and cursor; its fallback is always
        // the bottom Audience Network banner and happens only when the preferred type is not
        // "facebook".
        nextBottomAdId();
        if (!hasBottomId) {
            if (!AppPreferences.getShowAdsType().equals("facebook")) loadFbBottomBanner(context);
            return;
        }
        admobBottomId = "";
        // Must follow nextBottomAdId, which writes this preference before it is read.
        admobBottomId = AppPreferences.getAdmobNativeIdBottom();
        AdLoader adLoader = new AdLoader.Builder(context, admobBottomId)
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        if (admobBottomAd != null) {
                            admobBottomAd = null;
                        }
                        // Stored for showBottomAd's next call; nothing is rendered from this
                        // callback.
                        admobBottomAd = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                        Log.e("ArrayListId_bottom", "admob Native ad failed to load: " + adError.getMessage());
                        // Clearing and then recursing moves on to the next bottom id until the
                        // list runs out.
                        if (admobBottomAd != null) admobBottomAd = null;
                        // Try the next id in the list
                        loadAdmobBottom(context);

                    }

                    @Override
                    public void onAdClicked() {
                        Appcontroller.isForeground = true;
                    }
                })
                .build();
        Log.e("ArrayListId_bottom", "admob Native ad to loading: ");
        AdRequest request;
        request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    //================ AUDIENCE NETWORK ADS ===============================

    public static void loadFbNative(Context context) {
        // Builds a new NativeAd on every call, replacing fbNativeAd even when the previous one was
        // loaded but not yet shown.
        fbNativeId = AppPreferences.getFbNativeId();
        String check = "fb online_id " + fbNativeId;
        fbNativeAd = new NativeAd(context, fbNativeId);
        fbNativeListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                String check = "fb error = " + error.getErrorMessage();
                // With the "facebook" type preferred, a failed Audience Network load falls back to
                // an AdMob top load with isNativeAdShow false; if the AdMob ids are then used up,
                // no further Audience Network load is started, because that fallback needs a
                // non-"facebook" type.
                if (AppPreferences.getShowAdsType().equals("facebook")) loadAdmobTop(context, false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from an ad that has since been replaced in fbNativeAd; a
                // matching ad is simply left cached for the next show call.
                if (fbNativeAd != ad) return;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        // The check runs on the object created just above, then the load starts with the listener
        // attached.
        if (!fbNativeAd.isAdLoaded()) {
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig()
                    .withAdListener(fbNativeListener).build());
        }

    }

    public static void loadFbBanner(Context context) {
        String check = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        // Replaces fbBannerAd, which showTopAd and showBottomAd render from on their next call.
        fbBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                String check = "onError: " + error.getErrorMessage();
                // Same fallback as the full native load: an AdMob top load, only under the
                // "facebook" type.
                if (AppPreferences.getShowAdsType().equals("facebook")) loadAdmobTop(context, false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    public static void loadFbBannerInto(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer) {
        String check = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        // Unlike the other banner loaders, this one renders straight into the given containers
        // when the load finishes, rather than waiting for a later show call.
        fbBottomBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                String check = "onError: " + error.getErrorMessage();
                // Under the "facebook" type an AdMob top load is started and the containers keep
                // their current visibility; otherwise both containers are hidden because no ad
                // will arrive.
                if (AppPreferences.getShowAdsType().equals("facebook")) loadAdmobTop(context, false);
                else {
                    admobContainer.setVisibility(View.GONE);
                    bannerAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the banner container, hides the other one and clears old children so that
                // only the new banner view remains.
                bannerAd.setVisibility(View.VISIBLE);
                admobContainer.setVisibility(View.GONE);
                bannerAd.removeAllViews();
                // getBottomBannerAd returns fbBottomBannerAd, which is the ad this listener was
                // built for unless a later call has replaced it.
                bindFbBannerView(getBottomBannerAd(), context, bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbBottomBannerAd.loadAd(fbBottomBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    public static void loadFbBottomBanner(Context context) {
        String check = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        // Writes the same fbBannerAd field as loadFbBanner, so a bottom load replaces a banner
        // loaded for the top slot and the other way round.
        fbBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                String check = "onError: " + error.getErrorMessage();
                // Under the "facebook" type a failure falls back to the AdMob bottom walk, which
                // at this point starts from the current admobBottomIndex.
                if (AppPreferences.getShowAdsType().equals("facebook")) loadAdmobBottom(context);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    public static void showBottomAd(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer) {
        // Resetting the bottom cursor makes the loadAdmobBottom call at the end start again from
        // the first bottom id.
        appContext = context;
        admobBottomIndex = 0;

        // Ads-free mode hides both containers and returns before any load starts, so nothing is
        // refreshed either.
        if (AppPreferences.getAdsFree()) {
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            return;
        }

        // Under the "facebook" type the order is the cached Audience Network banner, then the
        // cached AdMob bottom ad, else hide both containers; an Audience Network banner reload
        // follows in every case.
        if (AppPreferences.getShowAdsType().equals("facebook")){
            if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                bannerAd.setVisibility(View.VISIBLE);
                admobContainer.setVisibility(View.GONE);
                bannerAd.removeAllViews();
                bindFbBottomBannerView(fbBannerAd, context, bannerAd);
            } else if (admobBottomAd != null) {
                if (admobBottomIds != null && admobBottomIds.size() != 0) {
                    String check = "admobNativeIds_array size " + admobBottomIds.size();
                }
                // The AdMob ad goes into a fresh view inflated from layout m0 each time, and the
                // holder is cleared before the view is added.
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.m0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobBottomAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else {
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.GONE);
            }
            // Reloading after showing means this call displays the ad cached by the previous load
            // and stocks the next one.
            loadFbBottomBanner(context);
        } else {
            if (admobBottomIds != null && admobBottomIds.size() != 0) {
                String check = "admobNativeIds_array size " + admobBottomIds.size();
            }
            // With any other type preferred the order is reversed: AdMob bottom ad first, then the
            // cached Audience Network banner, then hide; the AdMob bottom walk is always restarted
            // afterwards.
            if (admobBottomAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.m0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobBottomAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                bannerAd.setVisibility(View.VISIBLE);
                admobContainer.setVisibility(View.GONE);
                bannerAd.removeAllViews();
                bindFbBottomBannerView(fbBannerAd, context, bannerAd);
            } else {
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.GONE);
            }
            loadAdmobBottom(context);
        }

    }

    public static void showTopAd(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer) {
        // Resets the top cursor so the loadAdmobTop call below starts from the first id.
        appContext = context;
        admobIndex = 0;

        if (AppPreferences.getAdsFree()) {
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            return;
        }

        // Under the "facebook" type the cached Audience Network banner wins, then the cached AdMob
        // ad from layout n0, else both containers are hidden; loadFbBanner then refreshes the
        // cache.
        if (AppPreferences.getShowAdsType().equals("facebook")){
            if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                bannerAd.setVisibility(View.VISIBLE);
                admobContainer.setVisibility(View.GONE);
                bannerAd.removeAllViews();
                bindFbBannerView(fbBannerAd, context, bannerAd);
            } else if (admobAd != null) {
                if (admobIds != null && admobIds.size() != 0) {
                    String check = "admobNativeIds_array size " + admobIds.size();
                }
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.n0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else {
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.GONE);
            }
            loadFbBanner(context);
        } else {
            // With any other type preferred, the AdMob ad is tried before the Audience Network
            // banner.
            if (admobAd != null) {
                if (admobIds != null && admobIds.size() != 0) {
                    String check = "admobNativeIds_array size " + admobIds.size();
                }
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.n0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                bannerAd.setVisibility(View.VISIBLE);
                admobContainer.setVisibility(View.GONE);
                bannerAd.removeAllViews();
                bindFbBannerView(fbBannerAd, context, bannerAd);
            } else {
                // Only the first call that finds nothing cached starts loadFbBannerInto, which
                // renders into these containers on success or hides them on error; later empty
                // calls hide both at once.
                if (firstBannerLoad){
                    firstBannerLoad = false;
                    loadFbBannerInto(context, bannerAd, admobContainer);
                } else {
                    admobContainer.setVisibility(View.GONE);
                    bannerAd.setVisibility(View.GONE);
                }
            }
            // Passing true makes an exhausted id list fall back to an Audience Network banner
            // rather than a full native ad.
            loadAdmobTop(context, true);
        }
    }

    /**
     * Checks only the AdMob cache and ignores the preferred network type; the caller's adButton
     * becomes the call-to-action view, so it receives the ad's text and themed background.
     */
    public static void showTopAdWithButton(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer, TextView adButton) {
        appContext = context;
        admobIndex = 0;

        if (AppPreferences.getAdsFree()) {
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            return;
        }

        if (admobAd != null) {
            if (admobIds != null && admobIds.size() != 0) {
                String check = "admobNativeIds_array size " + admobIds.size();
            }
            NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.o0, null);
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.VISIBLE);
            populateAdmobViewWithButton(admobAd, adView, false, adButton);
            Log.e("NativeFull_Show", "admob Native ad show : ");
            bannerAd.removeAllViews();
            bannerAd.addView(adView);
        } else {
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
        }
        // Passing false makes an exhausted id list fall back to a full Audience Network native ad.
        loadAdmobTop(context, false);
    }

    /**
     * Inline slot: a full Audience Network native ad is rendered into layout v0, and an AdMob ad
     * into layout p0.
     */
    public static void showInlineAd(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer) {
        appContext = context;
        admobIndex = 0;

        if (AppPreferences.getAdsFree()) {
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            return;
        }

        if (AppPreferences.getShowAdsType().equals("facebook")){
            if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                // The holder is cleared and the inflated view added before binding;
                // bindFbNativeView then sets the container visibility and fills the view in place.
                bannerAd.removeAllViews();
                LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.v0, adLayout, false);
                bannerAd.addView(adView);
                bindFbNativeView(context, fbNativeAd, bannerAd, admobContainer, adView);
            } else if (admobAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.p0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else {
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.GONE);
            }
            // Refreshes the Audience Network native cache after showing, whichever ad was
            // displayed.
            loadFbNative(context);
        } else {
            // With any other type preferred the AdMob ad is tried first, then the loaded Audience
            // Network ad, then hide.
            if (admobAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.p0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                bannerAd.removeAllViews();
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.v0, adLayout, false);
                bannerAd.addView(adView);
                bindFbNativeView(context, fbNativeAd, bannerAd, admobContainer, adView);
            } else {
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.GONE);
            }
            // Restarts the AdMob walk from the first id, since admobIndex was reset above.
            loadAdmobTop(context, false);
        }
    }

    public static void nextTopAdId() {
        try {
            String check = " false Utill pos  = " + admobIndex;
            // An absent list, an empty list or a cursor equal to the size all mean no id is left.
            // For example, with 3 ids the cursor takes the values 0, 1 and 2, and on the fourth
            // call, at 3, the walk stops.
            if (admobIds == null || admobIds.size() == 0 || admobIds.size() == admobIndex) {
                hasTopId = false;
                return;
            }

            hasTopId = true;
            check = " false Utill pos array id = " + admobIds.get(admobIndex);
            // Stores the id in preferences, where loadAdmobTop reads it back, and then advances
            // the cursor so a retry picks the following id.
            AppPreferences.setAdmobNativeId(admobIds.get(admobIndex));
            admobIndex++;
        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void nextBottomAdId() {
        try {
            String check = " false Utill pos  = " + admobBottomIndex;
            // Same stop rule as nextTopAdId, applied to the bottom list and cursor.
            if (admobBottomIds == null || admobBottomIds.size() == 0 || admobBottomIds.size() == admobBottomIndex) {
                hasBottomId = false;
                return;
            }
            hasBottomId = true;
            check = " false Utill pos array id = " + admobBottomIds.get(admobBottomIndex);
            // loadAdmobBottom reads this preference right after this call, then the cursor moves
            // past the stored id.
            AppPreferences.setAdmobNativeIdBottom(admobBottomIds.get(admobBottomIndex));
            admobBottomIndex++;
        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Medium slot, using layout w0 for the Audience Network ad and q0 for the AdMob ad; adShown is
     * set on every path, so callers can tell whether anything was displayed.
     */
    public static void showMediumAd(Context context, final LinearLayout bannerAd, final LinearLayout admobContainer, final LinearLayout noAdView) {
        appContext = context;
        admobIndex = 0;

        if (AppPreferences.getAdsFree()) {
            // adShown is cleared here as well, so ads-free mode reads the same as having no ad.
            adShown = false;
            admobContainer.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            return;
        }

        if (AppPreferences.getShowAdsType().equals("facebook")){
            if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                adShown = true;
                LayoutInflater inflater = LayoutInflater.from(context);
                bannerAd.removeAllViews();
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.w0, adLayout, false);
                bannerAd.addView(adView);
                bindFbNativeView(context, fbNativeAd, bannerAd, admobContainer, adView);
            } else if (admobAd != null) {
                adShown = true;
                if (admobIds != null && admobIds.size() != 0) {
                    String check = "admobNativeIds_array size " + admobIds.size();
                }
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.q0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else {
                // On this path only bannerAd is hidden; admobContainer keeps its current
                // visibility.
                adShown = false;
                bannerAd.setVisibility(View.GONE);
            }
            // Refreshes the Audience Network native cache for the next medium or inline call.
            loadFbNative(context);
        } else {
            // With any other type preferred the AdMob ad is tried first; either success sets
            // adShown true.
            if (admobAd != null) {
                adShown = true;
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.q0, null);
                admobContainer.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                populateAdmobView(admobAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                bannerAd.removeAllViews();
                bannerAd.addView(adView);
            } else if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                adShown = true;
                LayoutInflater inflater = LayoutInflater.from(context);
                bannerAd.removeAllViews();
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.w0, adLayout, false);
                bannerAd.addView(adView);
                bindFbNativeView(context, fbNativeAd, bannerAd, admobContainer, adView);
            } else {
                // Only bannerAd is hidden here, as on the "facebook" path, and an AdMob load is
                // started afterwards.
                adShown = false;
                bannerAd.setVisibility(View.GONE);
            }
            loadAdmobTop(context, false);
        }
    }

    public static NativeBannerAd getBottomBannerAd() {
        // Gives the loadFbBannerInto listener the ad it should bind once loading completes.
        return fbBottomBannerAd;
    }

    public static void bindFbNativeView(Context context, NativeAd fbAd, final LinearLayout bannerAd, final LinearLayout admobContainer, LinearLayout adView) {
        // Fills an already attached adView in place; the caller must have inflated it from a
        // layout that has the ids read below.
        admobContainer.setVisibility(View.GONE);
        bannerAd.setVisibility(View.VISIBLE);
        // Unregisters earlier views first, because the same loaded ad can be bound again on every
        // show call.
        fbAd.unregisterView();

        // The view found by id G0 is cleared and then receives the AdOptionsView at index 0, so
        // repeated binds do not stack options views.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, fbAd, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdMedia = adView.findViewById(R.id.d7);
        TextView nativeAdTitle = adView.findViewById(R.id.h7);
        MediaView nativeAdIcon = adView.findViewById(R.id.e7);
        TextView nativeAdSocialContext = adView.findViewById(R.id.f7);
        TextView nativeAdBody = adView.findViewById(R.id.b7);
        TextView sponsoredLabel = adView.findViewById(R.id.g7);

        TextView nativeAdCallToAction = adView.findViewById(R.id.c7);

        nativeAdTitle.setText(fbAd.getAdvertiserName());
        nativeAdBody.setText(fbAd.getAdBodyText());
        nativeAdSocialContext.setText(fbAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbAd.getAdCallToAction());
        sponsoredLabel.setText(fbAd.getSponsoredTranslation());

        // Only the title and call-to-action are listed as clickable, together with the media and
        // icon views passed to registration.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fbAd.registerViewForInteraction(
                adView,
                nativeAdIcon,
                nativeAdMedia,
                clickableViews);
    }

    /**
     * Inflates a new view from layout t0 on each call and appends it to bannerHolder; callers
     * clear the holder first, so only one banner view is shown.
     */
    public static void bindFbBannerView(NativeBannerAd fbBanner, Context context, LinearLayout bannerHolder) {
        // Detaches the ad from any view bound earlier before registering the new one.
        fbBanner.unregisterView();

        inlineBannerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.t0, adLayout, false);
        RelativeLayout adChoicesContainer = inlineBannerView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, fbBanner, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = inlineBannerView.findViewById(R.id.h7);
        TextView nativeAdSocialContext = inlineBannerView.findViewById(R.id.f7);
        TextView sponsoredLabel = inlineBannerView.findViewById(R.id.g7);
        MediaView adIconView = inlineBannerView.findViewById(R.id.i7);

        TextView nativeAdCallToAction = inlineBannerView.findViewById(R.id.c7);
        nativeAdCallToAction.setText(fbBanner.getAdCallToAction());
        // The text is set before the visibility; a banner with no call to action keeps its slot
        // through INVISIBLE.
        nativeAdCallToAction.setVisibility(fbBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(fbBanner.getAdvertiserName());
        nativeAdSocialContext.setText(fbBanner.getAdSocialContext());
        sponsoredLabel.setText(fbBanner.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registers the whole inflated view with the icon view found by id i7 and the two
        // clickable text views.
        fbBanner.registerViewForInteraction(
                inlineBannerView,
                adIconView,
                clickableViews);

        // The view is added only after registration, once every field is filled.
        bannerHolder.addView(inlineBannerView);
    }

    /**
     * Same binding as bindFbBannerView, but inflates layout s0 and stores the result in
     * bottomBannerView.
     */
    public static void bindFbBottomBannerView(NativeBannerAd fbBanner, Context context, LinearLayout bannerHolder) {
        fbBanner.unregisterView();

        // Inflated against adLayout without attaching, so layout params come from that parent
        // while the view stays detached until it is added below.
        bottomBannerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s0, adLayout, false);
        RelativeLayout adChoicesContainer = bottomBannerView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, fbBanner, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = bottomBannerView.findViewById(R.id.h7);
        TextView nativeAdSocialContext = bottomBannerView.findViewById(R.id.f7);
        TextView sponsoredLabel = bottomBannerView.findViewById(R.id.g7);
        MediaView adIconView = bottomBannerView.findViewById(R.id.i7);

        TextView nativeAdCallToAction = bottomBannerView.findViewById(R.id.c7);
        nativeAdCallToAction.setText(fbBanner.getAdCallToAction());
        nativeAdCallToAction.setVisibility(fbBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(fbBanner.getAdvertiserName());
        nativeAdSocialContext.setText(fbBanner.getAdSocialContext());
        sponsoredLabel.setText(fbBanner.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fbBanner.registerViewForInteraction(
                bottomBannerView,
                adIconView,
                clickableViews);

        // Appended to the holder; showBottomAd clears the holder before calling.
        bannerHolder.addView(bottomBannerView);
    }

    /**
     * Same filling as populateAdmobView, except that the caller's button becomes the
     * call-to-action view; that button must be a TextView.
     */
    public static void populateAdmobViewWithButton(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean isCall, TextView button) {
        // Set the media view.
        com.google.android.gms.ads.nativead.MediaView adMedia = adView.findViewById(R.id.I0);
        // The media view must be registered on adView before setNativeAd, which is called at the
        // end.
        adView.setMediaView(adMedia);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.H0));
        adView.setBodyView(adView.findViewById(R.id.E0));
        // The call-to-action view is the caller's button, which does not have to be a child of
        // adView.
        adView.setCallToActionView(button);
        adView.setIconView(adView.findViewById(R.id.D0));
        adView.setPriceView(adView.findViewById(R.id.J0));
        adView.setStarRatingView(adView.findViewById(R.id.K0));
        adView.setStoreView(adView.findViewById(R.id.L0));
        adView.setAdvertiserView(adView.findViewById(R.id.C0));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Call-to-action background follows the app theme.
        if (theme.equals("tiktok")) {
            // The background comes from appContext, so a show method must already have assigned
            // it.
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.y5));
        } else if (theme.equals("insta")) {
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.j2));
        } else {
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.x4));
        }

        // A missing body leaves its space reserved through INVISIBLE, while a missing icon or
        // price below uses GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // When isCall is true the rating stays hidden even if the ad has one; when false it is
        // shown only if a rating exists.
        if (nativeAd.getStarRating() == null) {
            if (isCall) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (isCall) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Same rule for the advertiser: shown only when it exists and isCall is false.
        if (nativeAd.getAdvertiser() == null) {
            if (isCall) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (isCall) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Binds the ad after every asset view has been registered and filled, so the SDK sees the
        // final views.
        adView.setNativeAd(nativeAd);

        // Video ads get a lifecycle callback whose end handler only defers to the default; image
        // ads are cropped to fill the media view.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }


            });
        } else {
            adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Fills an inflated NativeAdView from an AdMob ad: each asset view is registered by id, then
     * filled or hidden depending on whether the ad has that asset.
     */
    public static void populateAdmobView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean isCall) {
        // Set the media view.
        com.google.android.gms.ads.nativead.MediaView adMedia = adView.findViewById(R.id.I0);
        adView.setMediaView(adMedia);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.H0));
        adView.setBodyView(adView.findViewById(R.id.E0));
        // The call-to-action is looked up by id F0 inside adView, unlike
        // populateAdmobViewWithButton, which takes it from the caller.
        adView.setCallToActionView(adView.findViewById(R.id.F0));
        adView.setIconView(adView.findViewById(R.id.D0));
        adView.setPriceView(adView.findViewById(R.id.J0));
        adView.setStarRatingView(adView.findViewById(R.id.K0));
        adView.setStoreView(adView.findViewById(R.id.L0));
        adView.setAdvertiserView(adView.findViewById(R.id.C0));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Call-to-action background follows the app theme.
        if (theme.equals("tiktok")) {
            // The theme picks the call-to-action background; appContext must already be set by a
            // show method.
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.y5));
        } else if (theme.equals("insta")) {
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.j2));
        } else {
            adView.getCallToActionView().setBackground(appContext.getResources().getDrawable(R.drawable.x4));
        }

        // A null body hides its view but keeps its space; a null call-to-action below does the
        // same.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon and price views collapse with GONE when the asset is missing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // With isCall true the rating view is always hidden; with false it appears only when the
        // ad carries a rating.
        if (nativeAd.getStarRating() == null) {
            if (isCall) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (isCall) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // The advertiser follows the same rule as the rating: visible only when present and isCall
        // is false.
        if (nativeAd.getAdvertiser() == null) {
            if (isCall) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (isCall) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // setNativeAd comes last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);

        // Video content gets lifecycle callbacks; image content is center-cropped in the media
        // view.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }


            });
        } else {
            adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

}
