/*
 * Shows a full-screen interstitial from whichever of AdMob or Facebook is already loaded, trying
 * them in the order set by the stored ad type, then starts loading the next ad for a later call.
 * The caller's InterstitialCallback is stored statically and is called with true when the ad is
 * dismissed or when nothing was ready, so the caller continues either way. AdMob unit ids are
 * taken in turn from interstitialIds through idIndex: a failed load moves on to the next id, and
 * when the ids run out in AdMob-first mode, Facebook is loaded instead. A separate method loads an
 * app-open ad and shows it as soon as it arrives.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.ixtelio.tikanalyz.Appcontroller;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppPreferences;

public class InterstitialAds{


    /**
     * Shared by every listener; each showInterstitialWithCallback call replaces it, so a dismissal
     * of an earlier ad reports to the latest caller.
     */
    public static InterstitialCallback callback;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback appOpenCallback;
    public static List<String> interstitialIds = new ArrayList<>();
    /**
     * Next position in interstitialIds; it is reset to 0 on every show and advanced by
     * advanceInterstitialId.
     */
    public static int idIndex = 0;
    public static boolean hasInterstitialId = false;
    public static int unusedCountA = 0;
    public static int unusedCountB = 0;
    /**
     * Starts true, becomes false after an app-open ad is dismissed and true again when one is
     * shown; loadAppOpenAd only sends a request while it is false.
     */
    public static boolean canShowAppOpen = true;

    public interface InterstitialCallback{
        void onFinished(boolean success);
    }

    /**
     *  show Callback Ads
     * @param activity : currentActivity.
     */

    public static void showInterstitialWithCallback(final Activity activity, InterstitialCallback ads_callback, boolean... forcedAdsBypassMaxAdCount) {
        // The callback is stored before the ads-free check, so every path below, including the
        // early return, reports through it.
        InterstitialAds.callback = ads_callback;

        //disable Ads.
        if (AppPreferences.getAdsFree()){
            InterstitialAds.callback.onFinished(true);
            return;
        }

        // Each show restarts the id rotation, so the follow-up AdMob load tries the first id
        // again.
        idIndex = 0; // The id list always start from 0 when show the Interstitial ads.
        if (AppPreferences.getShowAdsType().equals("admob")) {
            //first show Admob and then in case of failure show facebook.

            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if(facebookInterstitial != null && facebookInterstitial.isAdLoaded()){
                facebookInterstitial.show();
            } else {
                // When neither network has a loaded ad, the callback fires immediately so the
                // caller does not wait.
                InterstitialAds.callback.onFinished(true);
            }

            // Loading starts right after the show attempt, even when an ad is on screen, replacing
            // admobInterstitial with a fresh request for the next call.
            showInterstitial(activity);
        } else {
            //first show Facebook and then in case of failure show admob. (default)

            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()){
                facebookInterstitial.show();
            } else if(admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                InterstitialAds.callback.onFinished(true);
            }

            // In Facebook-first mode, only a Facebook ad is loaded in advance; AdMob loading
            // starts only if that request fails.
            loadFacebookInterstitial(activity);
        }
    }

    /**
     *  load Ads facebook
     * @param activity : currentActivity.
     */
    public static void loadFacebookInterstitial(final Activity activity) {
        // Facebook uses a single stored id with no rotation.
        final String idList = AppPreferences.getFbInterstitialAdId();
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, idList);
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal reports success through whichever callback is currently stored.
                callback.onFinished(true);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String adMessage = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                //show Admob if Facebook failed
                if (AppPreferences.getShowAdsType().equals("admob"))
                    return;
                // Only in Facebook-first mode does a Facebook error start the AdMob id rotation;
                // in AdMob-first mode, Facebook was already the last resort.
                showInterstitial(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground =true;
            }


            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Load a new interstitial.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     *  show Ads admob
     * @param activity : currentActivity.
     */
    public static void showInterstitial(final Activity activity) {
        // Selects and stores the next AdMob id, or clears hasInterstitialId when the list is empty
        // or used up.
        advanceInterstitialId();

        if (!hasInterstitialId) {

            // When the ids are used up in AdMob-first mode, Facebook is loaded; in Facebook-first
            // mode, nothing more is loaded and the chain stops.
            if (AppPreferences.getShowAdsType().equals("admob"))
               loadFacebookInterstitial(activity);
            return;
        }

        // Reads back the id that advanceInterstitialId has just stored.
        final String adId = AppPreferences.getAdmobInterstitialAdId();

        // Create ad request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        admobInterstitial = null;
        // A new InterstitialAd is created per attempt because each one is bound to a single unit
        // id.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(adId);

        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the AdMob ad reports success through the stored callback.
                callback.onFinished(true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
               // Each load failure retries with the next id; with ids A and B, a failure on A
               // loads B, and a failure on B finds idIndex 2 equal to the size and stops.
               showInterstitial(activity);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                Appcontroller.isForeground =true;
            }
        });
    }

    /**
     * For example, a list of two ids starting at idIndex 0 stores id 0 and moves to 1, then stores
     * id 1 and moves to 2; a third call finds size equal to idIndex and clears hasInterstitialId,
     * leaving the stored id unchanged.
     */
    public static void advanceInterstitialId() {
        try {
            // A null or empty list means there is no AdMob id to try.
            if (interstitialIds == null || interstitialIds.size() == 0) {
                hasInterstitialId = false;
                return;
            }
            if (interstitialIds.size() == idIndex) {
                hasInterstitialId = false;
            } else {
                hasInterstitialId = true;
                String utilPos = "InterstitialIdsRandomId false Utill pos array pos = "
                        + idIndex;
                String utilId = "InterstitialIdsRandomId false Utill pos array id = "
                        + interstitialIds.get(idIndex);
                // The chosen id is saved in preferences, which is where showInterstitial reads it
                // from.
                AppPreferences.setAdmobInterstitialAdId(interstitialIds.get(idIndex));
                idIndex++;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an app-open ad only while canShowAppOpen is false, and shows it on the given
     * activity as soon as it loads; any exception is printed rather than thrown.
     */
    public static void loadAppOpenAd(Activity activity) {
        try {
            String adId = AppPreferences.getAppOpenId();

            appOpenCallback = new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAppOpenAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    String errorMessage = "onAdFailedToLoad = " + loadAdError.getMessage();
                }

                @Override
                public void onAppOpenAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd appOpenAd) {
                    appOpenAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // After dismissal, the flag becomes false, which allows the next
                            // loadAppOpenAd call to request again.
                            canShowAppOpen = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            String errorMessage = "onAdFailedToShowFullScreenContent = " + adError.getMessage();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // While an ad is on screen, the flag is true, so further calls make no
                            // request.
                            canShowAppOpen = true;
                        }
                    });

                    // The ad is shown straight from the load callback, not kept for later.
                    appOpenAd.show(activity);
                }
            };

            // Create ad request.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            if (!canShowAppOpen)
                com.google.android.gms.ads.appopen.AppOpenAd.load(activity, adId, adRequest, 1, appOpenCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
