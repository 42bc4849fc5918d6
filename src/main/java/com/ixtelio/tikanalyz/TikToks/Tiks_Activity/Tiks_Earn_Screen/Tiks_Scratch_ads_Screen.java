/*
 * Shows one ad, from AdMob or Facebook as the intent extras choose, and grants a task when the
 * user comes back after clicking it. Each listener's click or open callback sets adClicked, runs
 * ScratchSizeTask to store a baseline in NetworkUtils.counter and report the click, and starts a
 * countdown of Prefs.getAdsClickTime() seconds unless the ad's call to action contains "Install".
 * On return, onResume grants the task if that countdown finished or countInstalledApps now exceeds
 * the baseline; onBackPressed checks only the count. A "scratch" request posts the reward through
 * submitScratchReward and shows a success dialog; any other request sets VpnUtils.adTaskDone and
 * closes the screen. The click callbacks and lifecycle methods share state only through adClicked,
 * timerRunning, timerFinished, callToAction and the static NetworkUtils.counter.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.model.ApiStatus;
import app.model.ScratchRecord;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Scratch_ads_Screen extends AppCompatActivity {

    public TextView titleView, noteView , adTextView;
    public ImageView backButton;
    /**
     * Filled from intent extras in onCreate: showAds picks the network ("admob" or anything else
     * for Facebook), advertiseType picks the native or banner layout, and scratcheId and
     * requestType go to the server calls.
     */
    public String note,advertiseType, scratcheId, showAds, requestType;
    public LinearLayout bannerContainer, nativeContainer;
    public String adId = "";
    public LinearLayout nativeBannerView;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;

    private CountDownTimer countDownTimer;
    /**
     * Overwritten by startTimer with the configured click time in milliseconds, then updated on
     * every tick to the time left.
     */
    public long timeRemaining = 1000;
    /**
     * timerRunning becomes true on the first tick and is cleared by onFinish or onResume;
     * timerFinished becomes true only when the full countdown elapses and is read and reset by
     * onResume.
     */
    public boolean timerRunning = false;
    public boolean timerFinished = false;

    private NativeBannerAd fbNativeBannerAd;
    public AdView fbBannerAdView;
    /**
     * Static, so a newer load replaces the instance that onAdLoaded compares against; onDestroy
     * clears it together with the listener so neither outlives the activity.
     */
    public static NativeAd fbNativeAd;
    public static NativeAdListener fbNativeAdListener;
    public static String fbOnlineId = "";
    public static NativeAdLayout fbNativeAdLayout;


    /**
     * Set from the loaded ad's call-to-action text; while it is still empty, contains("Install")
     * is false, so a click starts the timer.
     */
    public String callToAction = "";
    /**
     * Set by every ad click or open callback and cleared by onResume or onBackPressed before
     * either one decides the reward, so each click is judged at most once.
     */
    public boolean adClicked = false;
    public static Dialog successDialog;
    public int diamonds;
    public String unitId = "";


    /**
     * Posts the click to the server with the user id, the adClicked flag, the scratch id and the
     * request type; it is called from ScratchSizeTask after adClicked has been set, so the flag
     * sent is true.
     */
    private void sendClickReport() {
        ApiClient.getService()
                .clickScratch(String.valueOf(Prefs.getUserId()), adClicked, scratcheId, requestType)
                .enqueue(new Callback<ApiStatus>() {
                    // A network failure only shows a generic toast; the reward flow does not wait
                    // for this report.
                    @Override
                    public void onFailure(Call<ApiStatus> call, Throwable t) {
                        String value = "click onFailure = " + t.getMessage();
                        Toast.makeText(Tiks_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                        // A successful HTTP response needs no UI work whatever the body says; only
                        // a non-2xx reply shows the server's message.
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                String value = "click api = " + response.body().getMessage();
                            } else {
                                String value = "click api = " + response.body().getMessage();
                            }
                        } else {
                            String value = "click onFailure = " + response.message();
                            Toast.makeText(Tiks_Scratch_ads_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Counts down Prefs.getAdsClickTime() seconds in one-second ticks; for example, a setting of
     * 15 gives 15000 ms and about 15 ticks before onFinish. The timer keeps running while the user
     * is in the ad, so coming back after it has elapsed finds timerFinished true.
     */
    private void startTimer() {
        timeRemaining = Prefs.getAdsClickTime() * 1000;
        String value = "start time " + timeRemaining;
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                timerFinished = false;
                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        }.start();
    }


    /**
     * Without a pending click this just closes the screen; with one, it grants the task only if
     * the count from countInstalledApps has grown past the baseline stored at click time.
     */
    @Override
    public void onBackPressed() {
        if (adClicked) {
            // Cleared before any branch runs, so the later onBackPressed reached from the success
            // dialog, or a second back press, takes the plain finish path.
            adClicked = false;
            // The task counts as done only if a new app got installed after the ad click
            int newSize = NetworkUtils.countInstalledApps(this);
            if (NetworkUtils.counter < newSize) {
                // Raising the baseline to the new count means the same install cannot satisfy a
                // later click.
                NetworkUtils.counter = newSize;
                if (requestType.equals("scratch")) {
                    submitScratchReward();
                } else {
                    VpnUtils.adTaskDone = true;
                    finish();
                }
            } else {
                Toast.makeText(Tiks_Scratch_ads_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * Reads the task extras, shows the note, then chooses one of four loaders from the two string
     * extras: AdMob native, AdMob bottom native, Facebook native or Facebook native banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.v3);
        titleView = findViewById(R.id.Ea);
        backButton = findViewById(R.id.J3);
        // The header shows the coin balance stored in Prefs; submitScratchReward updates that
        // stored value after a reward.
        titleView.setText(Prefs.getCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        note = getIntent().getStringExtra("note");
        advertiseType = getIntent().getStringExtra("advertise");
        scratcheId = getIntent().getStringExtra("scratche_id");
        showAds = getIntent().getStringExtra("show_ads");
        requestType = getIntent().getStringExtra("request_type");
        diamonds = getIntent().getIntExtra("Diamonds", 0);
        bannerContainer = findViewById(R.id.X4);
        nativeContainer = findViewById(R.id.B0);
        noteView = findViewById(R.id.p7);
       noteView.setText(note);

        // showAds and advertiseType are compared with equals on the extra itself, so both extras
        // must be present; any value other than "admob" falls through to Facebook, and any value
        // other than "native" takes the banner branch.
        if (showAds.equals("admob")) {

            if (advertiseType.equals("native")) {
                nativeContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                FrameLayout adContainer = findViewById(R.id.b3);
                FrameLayout adPlaceHolder = findViewById(R.id.V5);

                // Resets the shared index so that this screen's retry sequence in
                // loadAdmobFullNative starts from the first id.
                NativeAdManager.admobIndex = 0;
                loadAdmobFullNative(Tiks_Scratch_ads_Screen.this, adContainer, adPlaceHolder);

            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                nativeContainer.setVisibility(View.GONE);
                LinearLayout adContainer = findViewById(R.id.a5);
                adTextView = findViewById(R.id.xa);

                // Resets the bottom index for the same reason before loadAdmobNative walks through
                // its ids.
                NativeAdManager.admobBottomIndex = 0;
                loadAdmobNative(Tiks_Scratch_ads_Screen.this, adContainer, adTextView);
            }
        }

        else {
            if (advertiseType.equals("native")) {

                nativeContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);

                FrameLayout adContainer = findViewById(R.id.b3);
                FrameLayout adPlaceHolder = findViewById(R.id.V5);
                loadFbNative(Tiks_Scratch_ads_Screen.this, adContainer, adPlaceHolder);

            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                nativeContainer.setVisibility(View.GONE);

                LinearLayout adContainer = findViewById(R.id.a5);
                adTextView = findViewById(R.id.xa);
                loadFbNativeBanner(Tiks_Scratch_ads_Screen.this, adContainer, adTextView);
            }
        }
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner; for example,
     * 1080 px at density 2.75 gives 392 dp after the int cast drops the fraction.
     */
    public static AdSize getAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Replaces whatever the container holds with a new adaptive AdMob banner. A click is detected
     * through onAdOpened, and the timer always starts here because this path never reads
     * callToAction.
     */
    public void loadAdmobBanner(Activity mainActivity, LinearLayout adContainer, TextView adTextView) {
        unitId = AppPreferences.getAdmobBannerId();
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(mainActivity);
        adView.setAdUnitId(unitId);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize(mainActivity));
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adTextView.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAdOpened() {
                // Marks the click and records the baseline in the same way as the native
                // listeners, so onResume can judge the task when the user returns.
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                startTimer();
            }

            // On failure the banner and its placeholder text are both hidden; no retry is made.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adTextView.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    /**
     * Loads the full native ad into adContainer and hides the placeholder once it arrives. Each
     * call first advances NativeAdManager to its next top id, and each load failure calls this
     * method again, so retries go through the available ids and stop only when hasTopId is false,
     * at which point both views are hidden.
     */
    public void loadAdmobFullNative(Context mainActivity, FrameLayout adContainer, FrameLayout adPlaceHolderView) {
        NativeAdManager.nextTopAdId();
        if (!NativeAdManager.hasTopId) {
            adContainer.setVisibility(View.GONE);
            adPlaceHolderView.setVisibility(View.GONE);
            return;
        }
        adId = "";
        adId = AppPreferences.getAdmobNativeId();
        AdLoader adLoader = new AdLoader.Builder(mainActivity,
                adId).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Destroys the previously held ad before replacing it, so only one AdMob
                        // native ad is kept at a time.
                        if (admobNativeAd != null)
                            admobNativeAd.destroy();

                        admobNativeAd = nativeAd;
                        if (admobNativeAd != null) {
                            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.p0, null);
                            adPlaceHolderView.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);
                            // Populating the view also sets callToAction, which the click handler
                            // below reads to decide whether to start the timer.
                            populateAdmobNativeView(mainActivity, admobNativeAd, adView, false);
                            Log.e("NativeFull_Show", "admob Native ad show : ");
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                        Log.e("NativeFull_Show", "admob Native ad to load: ");
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + loadAdError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + loadAdError.getMessage());
                        if (admobNativeAd != null)
                            admobNativeAd = null;
                        // Recursion is the retry: the next call advances the top ad id before
                        // loading again.
                        loadAdmobFullNative(mainActivity, adContainer, adPlaceHolderView);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("NativeFull_Show", "admob onAdClicked: ");
                        Appcontroller.isForeground = true;
                        adClicked = true;
                        new ScratchSizeTask().execute();
                        // Install ads start no timer, so timerFinished stays false and onResume
                        // can grant them only through a grown app count.
                        if (!callToAction.contains("Install")) {
                            startTimer();
                        }
                    }
                }).build();
        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as loadAdmobFullNative but for the bottom slot: it uses the bottom id sequence,
     * inflates the smaller layout and hides the text label instead of a placeholder frame.
     */
    public void loadAdmobNative(Context mainActivity, LinearLayout adContainer, TextView adTextView) {
        NativeAdManager.nextBottomAdId();
        if (!NativeAdManager.hasBottomId) {
            adContainer.setVisibility(View.GONE);
            adTextView.setVisibility(View.GONE);
            return;
        }
        adId = "";
        adId = AppPreferences.getAdmobNativeIdBottom();
        AdLoader adLoader = new AdLoader.Builder(mainActivity,
                adId).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        if (admobNativeAd != null)
                            admobNativeAd.destroy();

                        admobNativeAd = nativeAd;
                        if (admobNativeAd != null) {
                            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.m0, null);
                            adTextView.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);
                            populateAdmobNativeView(mainActivity, admobNativeAd, adView, false);
                            Log.e("NativeFull_Show", "admob Native ad show : ");
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                        Log.e("NativeFull_Show", "admob Native ad to load: ");
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + loadAdError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + loadAdError.getMessage());
                        if (admobNativeAd != null)
                            admobNativeAd = null;
                        // Each failure retries with the next bottom id until hasBottomId is false.
                        loadAdmobNative(mainActivity, adContainer, adTextView);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("NativeFull_Show", "admob onAdClicked: ");
                        Appcontroller.isForeground = true;
                        adClicked = true;
                        new ScratchSizeTask().execute();
                        if (!callToAction.contains("Install")) {
                            startTimer();
                        }
                    }
                }).build();
        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a new Facebook native ad in the static fbNativeAd field and loads it with a listener
     * that inflates and binds the layout when the ad arrives. On error, both the ad frame and the
     * placeholder are hidden, with no retry.
     */
    public void loadFbNative(Context mainActivity, FrameLayout adContainer, FrameLayout adPlaceHolderView) {
        fbOnlineId = AppPreferences.getFbNativeId();
        String value = "fb online_id " + fbOnlineId;
        fbNativeAd = new NativeAd(mainActivity, fbOnlineId);
        fbNativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                String value = "fb error = " + adError.getErrorMessage();
                adContainer.setVisibility(View.GONE);
                adPlaceHolderView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for an ad that is no longer the one held in the static field,
                // for example after a newer load replaced it.
                if (fbNativeAd != ad)
                    return;

                LayoutInflater inflater = LayoutInflater.from(mainActivity);
                // Inflated with fbNativeAdLayout only as the layout-params parent (attach is
                // false); the view is then added to adContainer and filled by bindFbNativeAd.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.v0, fbNativeAdLayout, false);
                adContainer.addView(adView);
                bindFbNativeAd(mainActivity, fbNativeAd, adContainer, adPlaceHolderView, adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                if (!callToAction.contains("Install")) {
                    startTimer();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Only a fresh, unloaded ad gets its load config built and started.
        if (!fbNativeAd.isAdLoaded()) {
            NativeAdBase.NativeLoadAdConfig config = fbNativeAd.buildLoadAdConfig().withAdListener(fbNativeAdListener).build();
            fbNativeAd.loadAd(config);
        }
    }

    /**
     * Loads a Facebook native banner and, on success, clears the container before
     * bindFbNativeBannerAd inflates and adds the banner layout, so repeated loads do not stack
     * views.
     */
    public void loadFbNativeBanner(Context mainActivity, LinearLayout adContainer, TextView adTextView) {
        String value = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        fbNativeBannerAd = new NativeBannerAd(mainActivity, AppPreferences.getFbBannerId());
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad's Media (Image or Video) downloaded.
                // Native ad finished downloading all assets.
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                String value = "onError: " + adError.getErrorMessage();
                adContainer.setVisibility(View.GONE);
                adTextView.setVisibility(View.GONE);
            }

            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);
                // Native ad is loaded and ready to be displayed
                adContainer.removeAllViews();
                // The ad is read from the field rather than the callback argument; both refer to
                // the instance created at the start of this method.
                bindFbNativeBannerAd(fbNativeBannerAd, mainActivity, adContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                if (!callToAction.contains("Install")) {
                    startTimer();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        NativeAdBase.NativeLoadAdConfig nativeBannerLoadAdConfig = fbNativeBannerAd
                .buildLoadAdConfig()
                .withAdListener(nativeBannerAdListener)
                .build();

        fbNativeBannerAd.loadAd(nativeBannerLoadAdConfig);
    }

    /**
     * Adds a standard 50 dp Facebook banner to the container at once, before it loads; an error
     * hides the container and its label. A click always starts the timer because this path never
     * reads callToAction.
     */
    public void loadFbBanner(Context mainActivity, LinearLayout adContainer, TextView adTextView) {
        fbBannerAdView = new AdView(mainActivity, AppPreferences.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(fbBannerAdView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                adContainer.setVisibility(View.GONE);
                adTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adContainer.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                startTimer();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        fbBannerAdView.loadAd(fbBannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Runs when the user comes back from an ad as well as on first start, where adClicked is false
     * and nothing but the timer check happens.
     */
    @Override
    public void onResume() {
        // Returning before the countdown ends stops it, leaving timerFinished false; for example,
        // with a 15 s setting, coming back after 5 s means only a new install can complete the
        // task.
        if (timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();
        }

        // Back from a clicked ad: reward if the timer ran out or a new app was installed
        if (adClicked) {
            adClicked = false;
            // Without a finished timer the task needs the app count to exceed the baseline stored
            // by ScratchSizeTask.
            if (!timerFinished) {
                int newSize = NetworkUtils.countInstalledApps(this);
                if (NetworkUtils.counter < newSize) {
                    NetworkUtils.counter = newSize;
                    if (requestType.equals("scratch")) {
                        submitScratchReward();
                    } else {
                        VpnUtils.adTaskDone = true;
                        // adClicked is already false, so onBackPressed here simply finishes the
                        // activity.
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(Tiks_Scratch_ads_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } else {
                // Reset so that a later click starts from an unfinished state.
                timerFinished = false;
                if (requestType.equals("scratch")) {
                    submitScratchReward();
                } else {
                    VpnUtils.adTaskDone = true;
                    onBackPressed();
                }
            }
        }
        super.onResume();
    }

    /**
     * Stops the countdown and releases both kinds of native ad; the static Facebook fields are
     * nulled so they do not keep this activity reachable through the listener.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
            fbNativeAd = null;
        }
        fbNativeAdListener = null;
        super.onDestroy();
    }

    /**
     * Builds the reward dialog and stores it in the static field. It cannot be cancelled by back
     * or an outside touch, so its OK button is the only way out, and that button dismisses it and
     * closes the screen.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = successDialog.getLayoutInflater().inflate(R.layout.A3, null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView mOkBtn = successDialog.findViewById(R.id.Ja);
        ImageView imageView = successDialog.findViewById(R.id.g4);
        TextView title = successDialog.findViewById(R.id.Ya);
        TextView message = successDialog.findViewById(R.id.cb);

        title.setText("Successfully");
        message.setText("Your task is completed.Coin add successfully.");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.n5));

        // Native ad inside the dialog
        LinearLayout nativeContainer = successDialog.findViewById(R.id.b5);
        LinearLayout adContainerBottom = successDialog.findViewById(R.id.d5);

         // Hands the dialog's two containers to NativeAdManager so that an inline ad shows inside
         // the dialog.
         NativeAdManager.showInlineAd(this, adContainerBottom, nativeContainer);
         
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                successDialog.dismiss();
                // adClicked was cleared before the reward request, so this call finishes the
                // activity.
                onBackPressed();
            }
        });
        successDialog.show();
    }

    /**
     * Shows a wait dialog, posts the user id, the Diamonds extra (default 0) and the scratch id,
     * then dismisses the wait dialog in both callbacks before doing anything else.
     */
    private void submitScratchReward() {
        VpnUtils.showWaitDialog(Tiks_Scratch_ads_Screen.this);
        ApiClient.getService()
                .logScratch(
                        String.valueOf(Prefs.getUserId()),
                        diamonds, scratcheId
                )
                .enqueue(new Callback<ScratchRecord>() {
                    @Override
                    public void onFailure(Call<ScratchRecord> call, Throwable t) {
                        VpnUtils.dismissWaitDialog();
                        String value = "onFailure = " + t.getMessage();
                        Toast.makeText(Tiks_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<ScratchRecord> call, Response<ScratchRecord> response) {
                        VpnUtils.dismissWaitDialog();
                        if (response.isSuccessful()) {
                            // A successful reply stores the returned coin value and shows the
                            // success dialog; a null body or any other exception is only printed,
                            // so the user then sees neither a dialog nor a toast.
                            try {
                                Prefs.setCoin(response.body().getCoin());
                                showSuccessDialog();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String value = "issuccess onfali = " + response.message();
                            Toast.makeText(Tiks_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // Stores the installed app count at click time and reports the click
    public class ScratchSizeTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_Scratch_ads_Screen.this);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // sendClickReport only enqueues the Retrofit call, so this background step returns at
            // once and the reply arrives through the callback.
            sendClickReport();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Hides the placeholder, shows the container and fills the inflated layout from the Facebook
     * native ad. The previous registration is removed first; afterwards only the title and the
     * call-to-action text are registered as clickable, while the media and icon views are passed
     * separately.
     */
    public void bindFbNativeAd(Context mainActivity, NativeAd nativeAd, FrameLayout adContainer, FrameLayout adPlaceHolderView, LinearLayout linkItem) {
        adPlaceHolderView.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        nativeAd.unregisterView();
        LinearLayout adChoicesContainer = linkItem.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(mainActivity, nativeAd, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = linkItem.findViewById(R.id.d7);
        TextView title = linkItem.findViewById(R.id.h7);
        MediaView nativeAdMedia = linkItem.findViewById(R.id.e7);
        TextView socialText = linkItem.findViewById(R.id.f7);
        TextView bodyText = linkItem.findViewById(R.id.b7);
        TextView sponsoredLabel = linkItem.findViewById(R.id.g7);
        TextView callText = linkItem.findViewById(R.id.c7);

        title.setText(nativeAd.getAdvertiserName());
        bodyText.setText(nativeAd.getAdBodyText());
        socialText.setText(nativeAd.getAdSocialContext());
        // A missing call to action leaves the button invisible but keeps its space in the layout.
        callText.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callText.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // callToAction keeps its earlier value when this ad has none, so the Install check uses
        // the last known text.
        if ((nativeAd.getAdCallToAction()) != null) {
            callToAction = (nativeAd.getAdCallToAction());
        }

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callText);
        nativeAd.registerViewForInteraction(linkItem, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Inflates a new native banner layout on each call, binds the advertiser name, social context,
     * sponsored label and call to action, registers the title and button as clickable, and only
     * then adds the layout to the container.
     */
    public void bindFbNativeBannerAd(NativeBannerAd nativeBannerAd, Context mainActivity, LinearLayout mainContainer) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.s0, fbNativeAdLayout, false);
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(mainActivity, nativeBannerAd, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.h7);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.f7);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.g7);
        MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.i7);
        TextView nativeAdCallToAction = nativeBannerView.findViewById(R.id.c7);

        // As in bindFbNativeAd, a null call to action leaves the previous callToAction unchanged.
        if ((nativeBannerAd.getAdCallToAction()) != null) {
            callToAction = (nativeBannerAd.getAdCallToAction());
        }

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
        mainContainer.addView(nativeBannerView);
    }

    /**
     * Maps the AdMob native assets onto the inflated NativeAdView and hides any view whose asset
     * is missing. Body, call to action and store become INVISIBLE and keep their space, while
     * icon, price, rating and advertiser become GONE. With largeAd true, rating and advertiser
     * stay hidden even when present; every call here passes false.
     */
    public void populateAdmobNativeView(Context mainActivity, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean largeAd) {
        // Media view
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.I0);
        adView.setMediaView(mediaView);

        // Asset views
        adView.setHeadlineView(adView.findViewById(R.id.H0));
        adView.setBodyView(adView.findViewById(R.id.E0));
        adView.setCallToActionView(adView.findViewById(R.id.F0));
        adView.setIconView(adView.findViewById(R.id.D0));
        adView.setPriceView(adView.findViewById(R.id.J0));
        adView.setStarRatingView(adView.findViewById(R.id.K0));
        adView.setStoreView(adView.findViewById(R.id.L0));
        adView.setAdvertiserView(adView.findViewById(R.id.C0));

        // Set Row Data to Ad Layout
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The call-to-action background is replaced for every ad, before its visibility is
        // decided.
        adView.getCallToActionView().setBackground(mainActivity.getResources().getDrawable(R.drawable.y5));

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
            // Only this branch updates callToAction, so an ad without a call to action leaves the
            // earlier value, which defaults to empty.
            callToAction = (nativeAd.getCallToAction());
            String value = " Call_ads = " + (nativeAd.getCallToAction());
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

        if (nativeAd.getStarRating() == null) {
            if (largeAd) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (largeAd) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (largeAd) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (largeAd) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Important Call After Set All Data...
        adView.setNativeAd(nativeAd);

        // Video ads get lifecycle callbacks; image-only ads have their media cropped to fill the
        // view.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }

            });
        } else {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

}
