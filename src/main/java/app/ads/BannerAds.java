/*
 * Loads one banner ad into a pair of caller-supplied LinearLayouts. showBanner picks AdMob or a
 * Facebook native banner first, based on the stored ad type, and falls back to the other network
 * when the first one fails. When the stored type is unchanged, the second failure hides both
 * layouts instead of retrying, so the chain ends after one fallback. Static fields hold only the
 * most recent ad objects, and each load replaces them. Opens and clicks set
 * Appcontroller.isForeground.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppPreferences;

public class BannerAds {

    /**
     * Most recent native banner request; each loadFacebookNativeBanner call overwrites it, and
     * getNativeBannerAd returns it.
     */
    private static NativeBannerAd nativeBannerAd;
    /**
     * Layout produced by the latest inflateNativeBannerAd call; every inflation overwrites it.
     */
    public static LinearLayout nativeBannerContainer;
    public static com.google.android.gms.ads.AdView adMobBanner;
    public static com.facebook.ads.AdView facebookBanner;
    /**
     * Used as the inflation parent (without attaching) and passed to each AdOptionsView in
     * inflateNativeBannerAd.
     */
    public static NativeAdLayout nativeAdLayout;

    //show Ads AdMob Banner
	public static void loadAdMobBanner(final Context context, final LinearLayout adMobLayout, final LinearLayout facebookLayout){
        // Each call builds a new AdView, appends it to adMobLayout and replaces the static
        // reference; views added by earlier calls are not removed here.
        adMobBanner = new com.google.android.gms.ads.AdView(context);
        adMobBanner.setAdUnitId(AppPreferences.getAdmobBannerId());
        adMobLayout.addView(adMobBanner);
        // The cast requires context to be an Activity, otherwise a ClassCastException is thrown
        // before any request is made.
        com.google.android.gms.ads.AdSize adSize = getAdSize((Activity) context);
        adMobBanner.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                String errorMessage = "onAdFailedToLoad = " + loadAdError.getMessage();
                //if Ads Type is Facebook.
                if (AppPreferences.getShowAdsType().equals("facebook")) {
                    // With facebook as the preferred type, AdMob was already the fallback, so a
                    // failure here hides both layouts instead of trying Facebook again.
                    adMobLayout.setVisibility(View.GONE);
                    facebookLayout.setVisibility(View.GONE);
                    return;
                }
                // Any preferred type other than facebook means AdMob went first, so the Facebook
                // native banner is tried next with the same two layouts.
                loadFacebookNativeBanner(context, adMobLayout, facebookLayout);
            }

            @Override
            public void onAdLoaded() {
                // Only adMobLayout is shown, since the AdView lives there; facebookLayout stays
                // hidden.
                adMobLayout.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Opening the ad sets the foreground flag, as clicks do in the Facebook listeners.
                Appcontroller.isForeground =true;
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    //show Facebook Banner
    public static void loadFacebookNativeBanner(final Context context, final LinearLayout adMobLayout, final LinearLayout facebookLayout){
        String message = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        // A new native banner object is made per call with the stored Facebook banner id,
        // replacing the static one.
        nativeBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String adMessage = "onError: " + adError.getErrorMessage();

                //if Ads Type is Facebook, fall back to admob.
                if (AppPreferences.getShowAdsType().equals("facebook")) {
                    // Facebook was the first choice here, so AdMob is tried as the fallback; if
                    // AdMob also fails, its listener hides both layouts.
                    loadAdMobBanner(context, adMobLayout, facebookLayout);
                    return;
                }
                // Here Facebook was itself the fallback after AdMob, so nothing is left and both
                // layouts are hidden.
                adMobLayout.setVisibility(View.GONE);
                facebookLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The native banner is shown inside adMobLayout, not facebookLayout; that layout
                // is made visible and cleared of earlier children, such as an AdView added before
                // the fallback, before the native views go in.
                adMobLayout.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                adMobLayout.removeAllViews();
                // Inflate Native Banner Ad into Container
                inflateNativeBannerAd((NativeBannerAd) ad, context, adMobLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    //show Default Banner
    public static void loadFacebookBanner(final Context context, final LinearLayout adMobLayout, final LinearLayout facebookLayout){
        // A fixed 50-high Facebook banner is added to adMobLayout; showBanner never calls this
        // method, and its error handling follows the same fallback rule as the native banner.
        facebookBanner = new com.facebook.ads.AdView(context, AppPreferences.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adMobLayout.addView(facebookBanner);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (AppPreferences.getShowAdsType().equals("facebook")) {
                    // As on the native path, a Facebook-first failure hands over to AdMob instead
                    // of hiding the layouts.
                    loadAdMobBanner(context, adMobLayout, facebookLayout);
                    return;
                }

                // Ad error callback
                adMobLayout.setVisibility(View.GONE);
                facebookLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adMobLayout.setVisibility(View.VISIBLE);
                // On load, facebookLayout stays hidden because the banner was added to
                // adMobLayout.
                facebookLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Appcontroller.isForeground = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(adListener).build());
    }
	
	//show Banner Ads
	public static void showBanner(final Context context, final LinearLayout adMobLayout, final LinearLayout facebookLayout) {

        //disable Ads.
        if (AppPreferences.getAdsFree()){
            // When ads are disabled, both layouts are hidden and no request is made.
            adMobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            return;
        }

        // Only the exact string facebook selects the Facebook-first path; any other value,
        // including admob, starts with AdMob.
        if (AppPreferences.getShowAdsType().equals("facebook")) {
            loadFacebookNativeBanner(context, adMobLayout, facebookLayout);
        } else {
            loadAdMobBanner(context, adMobLayout, facebookLayout);
        }
    }

    /**
     * Builds an anchored adaptive banner size for the current orientation, using the full screen
     * width in density-independent pixels.
     */
    public static com.google.android.gms.ads.AdSize getAdSize(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // The pixel width is divided by density and truncated; for example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (adWidthPixels/density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * facebook native banner ads
     */
    public static NativeBannerAd getNativeBannerAd() {
        return nativeBannerAd;
    }

    /**
     * Builds the native banner view from layout r0, fills it from the ad's metadata, registers it
     * for clicks and appends it to container; the caller is expected to have cleared container
     * beforehand.
     */
    public static void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, final Context context, final LinearLayout container) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflate the native banner layout.
         nativeBannerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.r0, nativeAdLayout, false);

        // The G0 view is cleared and the ad options view is inserted at index 0, so it holds
        // exactly one options view.
        RelativeLayout adChoicesView = nativeBannerContainer.findViewById(R.id.G0);
        AdOptionsView adChoicesConternerView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
        adChoicesView.removeAllViews();
        adChoicesView.addView(adChoicesConternerView, 0);


        // Create native UI using the ad metadata.
        TextView adTitle = nativeBannerContainer.findViewById(R.id.h7);
        TextView adBody = nativeBannerContainer.findViewById(R.id.f7);
        TextView adSocialContext = nativeBannerContainer.findViewById(R.id.g7);
        MediaView adIconView = nativeBannerContainer.findViewById(R.id.i7);
        Button nativeAdCallToAction = nativeBannerContainer.findViewById(R.id.c7);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The three text views receive, in order, the advertiser name, the social context and the
        // sponsored label from the ad.
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adBody.setText(nativeBannerAd.getAdSocialContext());
        adSocialContext.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to clicks; adIconView is passed separately as the icon
        // view.
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration follows the unregisterView call above, so the ad is tied only to the newly
        // inflated layout.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerContainer,
                adIconView,
                clickableViews);

        // Add the Ad view into the ad container.
        container.addView(nativeBannerContainer);
    }

}
