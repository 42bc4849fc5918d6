/*
 * Shows one sponsored ad on an earn screen and rewards the user after they click it. The ad comes
 * from Google Mobile Ads or the Facebook ads SDK and is shown either as a large native ad or as a
 * banner-sized one. Every click handler follows the same path: it sets adClicked, runs
 * ScratchSizeTask to store the installed-app count in NetworkUtils.counter and report the click,
 * and starts a countdown unless the ad's call-to-action text contains "Install". When the user
 * comes back, onResume or onBackPressed decides the outcome: a finished countdown, or more
 * installed apps than the stored count, completes the task. A completed "scratch" request is
 * logged to the server and ends in a reward dialog; other request types set
 * NetworkUtils.adTaskDone and close the screen.
 */
package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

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
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdListener;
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
import app.config2.RetrofitClient;
import app.api.response.ActionResponse;
import app.api.response.ScratchRecord;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Scratch_ads_Screen extends AppCompatActivity {
    public TextView titleView, noteView, adPlaceholderView;
    public ImageView backButton;
    /**
     * Strings read from the launching intent in onCreate; requestType and scratchId are also sent
     * with both the click report and the scratch log.
     */
    public String note, advertise, showAds, requestType, scratchId;
    public LinearLayout nativeBannerView, bannerLayout, nativeLayout;
    public AdView fbBannerAd;
    /**
     * Unlike fbNativeAd this is an instance field; each loadFbNativeBanner call replaces it, and
     * onDestroy destroys it.
     */
    private NativeBannerAd fbNativeBannerAd;
    /**
     * Held statically, so the ad object outlives this activity instance unless onDestroy destroys
     * it and resets it to null. onAdLoaded compares against it to drop callbacks from an older
     * instance.
     */
    public static NativeAd fbNativeAd;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    /**
     * Used as the inflate parent and as the AdOptionsView layout for Facebook ads; onDestroy
     * clears it along with the other static ad state.
     */
    public static NativeAdLayout fbAdLayout;
    public static NativeAdListener fbNativeAdListener;
    public static String fbOnlineId = "";
    /**
     * Static so that onDestroy can dismiss a reward dialog that is still showing; the OK button
     * handler also reaches the dialog through this field.
     */
    public static Dialog rewardDialog;
    private CountDownTimer countDownTimer;
    public String adUnitId = "";
    public int diamonds;
    /**
     * Milliseconds. startCountdown overwrites it from the configured click time, and each tick
     * stores the time left.
     */
    public long timeRemaining = 1000L;
    public boolean timerRunning = false; // Track if the timer is running
    /**
     * Set by the countdown's onFinish. onResume reads it to grant the reward without an install
     * check, then resets it.
     */
    public boolean timerFinished = false;
    /**
     * Text of the bound ad's call-to-action button. Click handlers skip the countdown when it
     * contains "Install", which leaves the installed-app count as the only way to complete. It
     * stays empty until an ad is bound, so a click before binding always starts the countdown.
     */
    public String callToAction = "";
    /**
     * Set by every ad click handler and cleared by the first onResume or onBackPressed that
     * evaluates the click, so each click is judged only once.
     */
    public boolean adClicked = false;
    public String bannerUnitId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.e0);

        titleView = findViewById(R.id.Ea);
        backButton = findViewById(R.id.J3);
        titleView.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // These extras are read once here. show_ads, advertise and request_type are later compared
        // with equals, so the caller has to supply all three.
        note = getIntent().getStringExtra("note");
        advertise = getIntent().getStringExtra("advertise");
        scratchId = getIntent().getStringExtra("scratche_id");
        showAds = getIntent().getStringExtra("show_ads");
        requestType = getIntent().getStringExtra("request_type");
        // Defaults to 0 when the extra is absent; the value goes unchanged into the scratch log
        // call.
        diamonds = getIntent().getIntExtra("Diamonds",0);

        bannerLayout = findViewById(R.id.X4);
        nativeLayout = findViewById(R.id.B0);
        noteView = findViewById(R.id.p7);
        noteView.setText(note);
        // Any show_ads value other than "admob" uses the Facebook ads SDK, and any advertise value
        // other than "native" uses the banner-sized slot. In every branch exactly one of the two
        // layouts is visible.
        if (showAds.equals("admob")) {
            if (advertise.equals("native")) {
                nativeLayout.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                FrameLayout nativeContainer = findViewById(R.id.b3);
                FrameLayout nativePlaceholder = findViewById(R.id.V5);
                // Resets this shared static index before the first load; loadAdmobNative calls
                // nextTopAdId on each attempt.
                NativeAdManager.admobIndex = 0;
                loadAdmobNative(this, nativeContainer, nativePlaceholder);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                nativeLayout.setVisibility(View.GONE);
                LinearLayout bannerContainer = findViewById(R.id.a5);
                adPlaceholderView = findViewById(R.id.xa);
                // The same reset for the bottom rotation, which loadAdmobNativeBanner advances
                // through nextBottomAdId.
                NativeAdManager.admobBottomIndex = 0;
                loadAdmobNativeBanner(this, bannerContainer, adPlaceholderView);
            }
        } else {
            if (advertise.equals("native")) {
                nativeLayout.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                FrameLayout nativeContainer = findViewById(R.id.b3);
                FrameLayout nativePlaceholder = findViewById(R.id.V5);
                loadFbNative(this, nativeContainer, nativePlaceholder);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                nativeLayout.setVisibility(View.GONE);
                LinearLayout bannerContainer = findViewById(R.id.a5);
                adPlaceholderView = findViewById(R.id.xa);
                loadFbNativeBanner(this, bannerContainer, adPlaceholderView);
            }
        }
    }

    /**
     * Loads an anchored adaptive banner whose width comes from getAdSize. Here opening the ad, not
     * onAdClicked, counts as the click, and the countdown starts without the Install check used by
     * the native handlers.
     */
    public void loadAdmobBanner(Activity context, LinearLayout nativeBannerAdContainer, TextView adPlaceholder) {
        bannerUnitId = AppPreferences.getAdmobBannerId();
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdUnitId(bannerUnitId);
        Log.e("Id", "id = " + bannerUnitId);
        // Clears any earlier view so the container holds only this banner.
        nativeBannerAdContainer.removeAllViews();
        nativeBannerAdContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize(context));
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adPlaceholder.setVisibility(View.GONE);  // Hide placeholder
                nativeBannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adPlaceholder.setVisibility(View.GONE);  // Hide placeholder
                nativeBannerAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Sets the shared Appcontroller flag. Every click handler in this file does this
                // before recording the click and starting ScratchSizeTask.
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                startCountdown();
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

    // Records the installed app count and reports the ad click in the background
    public class ScratchSizeTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the baseline count is
            // stored as soon as the click is handled. onResume and onBackPressed later compare a
            // fresh count against this baseline.
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Scratch_ads_Screen.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Log.e("ScratchSizeTask", "scratch old size = " + NetworkUtils.counter);
            // reportScratchClick only enqueues the request, so this background step returns at
            // once; the result arrives in the Retrofit callback.
            reportScratchClick();
            return null;
        }

        @Override
        public void onPostExecute(Void newData) {
            super.onPostExecute(newData);
        }
    }

    /**
     * Sends the user id, the adClicked flag, the scratch id and the request type to the click
     * endpoint. The outcome is only logged, with a toast on an HTTP error or a network failure;
     * nothing here changes the reward flow. On Android, Retrofit delivers these callbacks on the
     * main thread, so the toasts are shown from the UI thread.
     */
    private void reportScratchClick() {
        RetrofitClient.getApiService().clickScratch(String.valueOf(AppPreferences.getUserId()), adClicked, scratchId, requestType).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (response.isSuccessful()) {
                    ActionResponse actionResponse = response.body();

                    // Both branches log the server message in the same way, so a success and a
                    // refusal are treated alike.
                    if (actionResponse.isSuccess()) {
                        Log.e("reportScratchClick", "click api = " + response.body().getMessage());
                    } else {
                        Log.e("reportScratchClick", "click api = " + response.body().getMessage());
                    }
                } else {
                    Log.e("reportScratchClick", "click onFailure = " + response.message());
                    Toast.makeText(Scratch_ads_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                Log.e("reportScratchClick", "click onFailure = " + t.getMessage());
                Toast.makeText(Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads a full native ad into the large slot. After a load failure the method calls itself
     * again. Each attempt first calls nextTopAdId, and once hasTopId is false the container and
     * placeholder are hidden and the retries stop.
     */
    public void loadAdmobNative(Context context, FrameLayout nativeAdContainer, FrameLayout placeholder) {
        NativeAdManager.nextTopAdId();
        if (!NativeAdManager.hasTopId) {
            nativeAdContainer.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
            return;
        }

        adUnitId = "";
        adUnitId = AppPreferences.getAdmobNativeId();
        Log.e("NativeFull_Show", "real Id = " + adUnitId);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                // Destroys the ad from a previous load before replacing it, so this screen holds
                // only one AdMob native ad at a time.
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeAd = nativeAd;

                if (nativeAd != null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent. It is added to the container only after binding,
                    // and it replaces whatever the container held.
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.p0, null);
                    placeholder.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    // Binding sets callToAction, which the onAdClicked handler below reads.
                    bindAdmobNativeAd(context, admobNativeAd, adView, false);
                    Log.e("NativeFull_Show", "admob Native ad show : ");
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                }
                Log.e("NativeFull_Show", "admob Native ad to load: ");
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                Log.e("ArrayListId", "admob Native ad failed to load: " + adError.getMessage());
                if (admobNativeAd != null) {
                    admobNativeAd = null;
                }
                loadAdmobNative(context, nativeAdContainer, placeholder);
            }

            @Override
            public void onAdClicked() {
                Log.e("NativeFull_Show", "admob onAdClicked: ");
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                // Ads whose button text contains "Install" get no countdown, so only a rise in the
                // installed-app count can complete them. Example: a button reading "Install" skips
                // the timer, while "Learn more" starts it.
                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }
        }).build();
        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as loadAdmobNative, but for the smaller slot. It uses the bottom id rotation, the
     * bottom native id and the compact layout, and its placeholder is a TextView.
     */
    public void loadAdmobNativeBanner(Context context, LinearLayout nativeAdContainer, TextView placeholder) {
        NativeAdManager.nextBottomAdId();
        if (!NativeAdManager.hasBottomId) {
            nativeAdContainer.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
            return;
        }

        adUnitId = "";
        adUnitId = AppPreferences.getAdmobNativeIdBottom();
        Log.e("ArrayListId_bottom", "real Id = " + adUnitId);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeAd = nativeAd;

                if (nativeAd != null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.m0, null);
                    placeholder.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    bindAdmobNativeAd(context, admobNativeAd, adView, false);
                    Log.e("ArrayListId_bottom", "admob Native ad show : ");
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                }
                Log.e("ArrayListId_bottom", "admob Native ad to load: ");
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("ArrayListId_bottom", "admob Native ad failed to load: " + adError.getCode());
                Log.e("ArrayListId_bottom", "admob Native ad failed to load: " + adError.getMessage());
                if (admobNativeAd != null) {
                    admobNativeAd = null;
                }
                loadAdmobNativeBanner(context, nativeAdContainer, placeholder);
            }

            @Override
            public void onAdClicked() {
                Log.e("ArrayListId_bottom", "admob onAdClicked: ");
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }
        }).build();
        Log.e("ArrayListId_bottom", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a Facebook native ad into the large slot and keeps the ad and its listener in static
     * fields. On an error both views are hidden and nothing is retried. On load, a layout is
     * inflated, added and then bound.
     */
    public void loadFbNative(Context context, FrameLayout nativeAdContainer, FrameLayout placeholder) {
        fbOnlineId = AppPreferences.getFbNativeId();
        Log.e("Id", "fb online_id " + fbOnlineId);

        fbNativeAd = new NativeAd(context, fbOnlineId);
        fbNativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Id", "fb error = " + adError.getErrorMessage());
                nativeAdContainer.setVisibility(View.GONE);
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from any ad other than the current static instance, which a
                // later load may have replaced.
                if (fbNativeAd != ad) {
                    return;
                }
                // The inflated layout is added to the container before binding; bindFbNativeAd
                // then fills it and registers it for clicks.
                LinearLayout bindAllReadyAd = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.v0, fbAdLayout, false);
                nativeAdContainer.addView(bindAllReadyAd);
                bindFbNativeAd(context, fbNativeAd, nativeAdContainer, placeholder, bindAllReadyAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        if (!fbNativeAd.isAdLoaded()) {
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(fbNativeAdListener).build());
        }
    }


    /**
     * Loads a Facebook native banner ad. On success the container is cleared and
     * bindFbNativeBannerAd inflates, fills and adds the layout. On an error both views are hidden
     * and nothing is retried.
     */
    public void loadFbNativeBanner(Context context, LinearLayout fbNativeContainer, TextView placeholder) {
        Log.e("Id", "fbNativeBanner: " + AppPreferences.getFbBannerId());
        fbNativeBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Id", "onError: " + adError.getErrorMessage());
                fbNativeContainer.setVisibility(View.GONE);
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbNativeContainer.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                // Cleared first so that the bound layout ends up as the container's only child.
                fbNativeContainer.removeAllViews();
                bindFbNativeBannerAd(fbNativeBannerAd, context, fbNativeContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fbNativeBannerAd.loadAd(fbNativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Loads a Facebook banner with a fixed 50 dp height. The view is added to the container before
     * loading, and the listener only toggles visibility. Its click handler starts the countdown
     * without the Install check.
     */
    public void loadFbBanner(Context context, LinearLayout nativeBannerAdContainer, TextView adPlaceholder) {
        fbBannerAd = new AdView(context, AppPreferences.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        nativeBannerAdContainer.addView(fbBannerAd);
        com.facebook.ads.AdListener nativeAdListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adPlaceholder.setVisibility(View.GONE);  // Hide placeholder
                nativeBannerAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adPlaceholder.setVisibility(View.GONE);  // Hide placeholder
                nativeBannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                adClicked = true;
                new ScratchSizeTask().execute();
                startCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Converts the screen width from pixels to dp, as an anchored adaptive banner requires.
     * Example: 1080 px at density 2.625 gives 411.43, which the int cast truncates to 411 dp.
     */
    public static AdSize getAdSize(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Judges a pending ad click when the user returns. A countdown that is still running is
     * cancelled first, so leaving the ad early keeps timerFinished false and falls back to the
     * install check.
     */
    @Override
    public void onResume() {
        if (timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();
        }
        // adClicked is cleared before the outcome is acted on. The onBackPressed calls below
        // therefore take its plain finish path instead of evaluating the click a second time.
        if (adClicked) {
            adClicked = false;
            if (!timerFinished) {
                int newSize = NetworkUtils.countInstalledApps(this);
                Log.e("ScratchSizeTask", "new size = " + newSize);
                Log.e("ScratchSizeTask", "old_size = " + NetworkUtils.counter);
                // The reward needs the count to have grown since the ScratchSizeTask snapshot.
                // Example: baseline 85 and now 86 passes, and 86 becomes the new baseline. A count
                // still at 85 shows the not-completed toast and closes the screen.
                if (NetworkUtils.counter < newSize) {
                    NetworkUtils.counter = newSize;
                    // A scratch request is logged to the server and the screen stays open for the
                    // reward dialog. Any other request type sets NetworkUtils.adTaskDone and goes
                    // back.
                    if (requestType.equals("scratch")) {
                        submitScratchTask();
                    } else {
                        NetworkUtils.adTaskDone = true;
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } else {
                // A countdown that ran out completes the task without any install check. The flag
                // is reset so that a later click starts from a clean state.
                timerFinished = false;
                if (requestType.equals("scratch")) {
                    submitScratchTask();
                } else {
                    NetworkUtils.adTaskDone = true;
                    onBackPressed();
                }
            }
        }
        super.onResume();
    }

    /**
     * Handles back the way onResume handles a return, but with no countdown: a pending click
     * completes only if the installed-app count rose. For a completed scratch request the screen
     * stays open for the reward dialog. That dialog's OK button returns here with adClicked
     * already false, so the screen then finishes.
     */
    @Override
    public void onBackPressed() {
        if (adClicked) {
            adClicked = false;
            int newSize = NetworkUtils.countInstalledApps(this);
            Log.e("ScratchSizeTask", "new size = " + newSize);
            Log.e("ScratchSizeTask", "old_size = " + NetworkUtils.counter);
            if (NetworkUtils.counter < newSize) {
                NetworkUtils.counter = newSize;
                if (requestType.equals("scratch")) {
                    submitScratchTask();
                } else {
                    NetworkUtils.adTaskDone = true;
                    finish();
                }
            } else {
                Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks cannot run after destruction, then releases every
        // ad object this screen may have created. A showing reward dialog is dismissed, since a
        // dialog left on a destroyed activity leaks its window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
            // The static fields are reset to null so the next instance of this screen starts
            // without this one's ad, listener or layout.
            fbNativeAd = null;
        }
        if (fbNativeBannerAd != null) {
            fbNativeBannerAd.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (rewardDialog != null) {
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
            rewardDialog = null;
        }
        fbNativeAdListener = null;
        fbAdLayout = null;
        super.onDestroy();
    }

    /**
     * Fills the inflated Facebook native layout with the ad's texts and wires up its clicks.
     * unregisterView comes first, so any views registered earlier are released before the new
     * registration.
     */
    public void bindFbNativeAd(Context context, NativeAd mNativeAd, FrameLayout nativeAdContainer, FrameLayout placeholder, LinearLayout bindFbReadyAd) {
        placeholder.setVisibility(View.GONE);  // Hide placeholder
        nativeAdContainer.setVisibility(View.VISIBLE);
        mNativeAd.unregisterView();
        LinearLayout adChoicesContainer = bindFbReadyAd.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, mNativeAd, fbAdLayout);
        adChoicesContainer.removeAllViews();
        // The AdChoices view is inserted at index 0 of its freshly cleared container.
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdMedia = bindFbReadyAd.findViewById(R.id.d7);
        TextView nativeAdTitle = bindFbReadyAd.findViewById(R.id.h7);
        MediaView nativeAdIconView = bindFbReadyAd.findViewById(R.id.e7);
        TextView nativeAdSocial = bindFbReadyAd.findViewById(R.id.f7);
        TextView nativeAdBody = bindFbReadyAd.findViewById(R.id.b7);
        TextView sponsoredLabel = bindFbReadyAd.findViewById(R.id.g7);
        TextView adCallToAction = bindFbReadyAd.findViewById(R.id.c7);
        nativeAdTitle.setText(mNativeAd.getAdvertiserName());
        nativeAdBody.setText(mNativeAd.getAdBodyText());
        nativeAdSocial.setText(mNativeAd.getAdSocialContext());
        adCallToAction.setVisibility(mNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(mNativeAd.getAdCallToAction());
        sponsoredLabel.setText(mNativeAd.getSponsoredTranslation());
        // Only a non-null call-to-action overwrites callToAction, so an earlier value survives an
        // ad that has none.
        if (mNativeAd.getAdCallToAction() != null)
            callToAction = mNativeAd.getAdCallToAction();
        // Only the title and the button are clickable; the icon and media views are passed to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(adCallToAction);
        mNativeAd.registerViewForInteraction(bindFbReadyAd, nativeAdIconView, nativeAdMedia, clickableViews);
    }

    /**
     * Inflates the compact Facebook layout, fills it, registers it for clicks and adds it to the
     * container, which loadFbNativeBanner's onAdLoaded has already cleared.
     */
    public void bindFbNativeBannerAd(NativeBannerAd mNativeBannerAdd, Context context, LinearLayout fbNativeContainer) {
        mNativeBannerAdd.unregisterView();
        // Create a native ad layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.s0, fbAdLayout, false);
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, mNativeBannerAdd, fbAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.h7);
        TextView nativeAdSocial = nativeBannerView.findViewById(R.id.f7);
        TextView nativeAdBody = nativeBannerView.findViewById(R.id.g7);
        MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.i7);
        TextView nativeAdCallToAction = nativeBannerView.findViewById(R.id.c7);

        if (mNativeBannerAdd.getAdCallToAction() != null)
            callToAction = mNativeBannerAdd.getAdCallToAction();
        nativeAdCallToAction.setText(mNativeBannerAdd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(mNativeBannerAdd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(mNativeBannerAdd.getAdvertiserName());
        nativeAdSocial.setText(mNativeBannerAdd.getAdSocialContext());
        // In this compact layout the body text view shows the sponsored label rather than the ad's
        // body text.
        nativeAdBody.setText(mNativeBannerAdd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Uses the overload without a media view, since this layout has only an icon.
        mNativeBannerAdd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
        fbNativeContainer.addView(nativeBannerView);
    }

    /**
     * Maps the layout's views onto the AdMob NativeAdView, fills each one from the ad and hides
     * views with no data. setNativeAd comes last, after every asset view is assigned, so the SDK
     * tracks them. A non-null call-to-action is also stored in callToAction for the click
     * handlers. isBanner hides the star rating and the advertiser even when present, but both
     * callers in this file pass false.
     */
    public void bindAdmobNativeAd(Context context, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView nativeAdView, boolean isBanner) {
        com.google.android.gms.ads.nativead.MediaView mediaView = nativeAdView.findViewById(R.id.I0);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.H0));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.E0));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.F0));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.D0));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.J0));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.K0));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.L0));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.C0));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        nativeAdView.getCallToActionView().setBackground(context.getResources().getDrawable(R.drawable.j2));
        // An absent body, call-to-action or store is made INVISIBLE, keeping its space in the
        // layout; an absent icon or price is made GONE.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            callToAction = nativeAd.getCallToAction();
            Log.e("ArrayListId", " Call_ads = " + nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            if (isBanner) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (isBanner) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (isBanner) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (isBanner) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        nativeAdView.setNativeAd(nativeAd);

        // Video ads get a lifecycle callback that adds nothing to the default behaviour; image ads
        // are center-cropped to fill the media view.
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

    /**
     * Starts a fresh countdown of the configured click time, given in seconds, with one tick per
     * second. Example: a setting of 30 gives 30000 ms before onFinish sets timerFinished. A
     * setting of 0 gives a zero-length timer, which Android's CountDownTimer finishes at once.
     * Each call creates a new timer, and countDownTimer keeps only the latest one.
     */
    private void startCountdown() {
        timeRemaining = AppPreferences.getAdsClickTime() * 1000;
        Log.e("ScratchSizeTask", "start time " + timeRemaining);
        countDownTimer = new CountDownTimer(timeRemaining, 1000L) {
            public void onTick(long millisUntilFinished) {
                Log.e("ScratchSizeTask", "timer : " + millisUntilFinished);
                // Each tick sets running to true and finished to false; onResume relies on these
                // flags to decide whether to cancel the timer.
                timerRunning = true;
                timerFinished = false;
                timeRemaining = millisUntilFinished;
            }

            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * Logs the completed scratch with the user id, diamonds and scratch id while a loading
     * indicator is shown; both callbacks hide the indicator. On success the new coin total from
     * the response is saved before the reward dialog opens. Exceptions in that step, such as from
     * a null body, are only printed, and then no dialog appears.
     */
    private void submitScratchTask() {
        NetworkUtils.showLoading(this);
        RetrofitClient.getApiService().logScratch(String.valueOf(AppPreferences.getUserId()), diamonds, scratchId).enqueue(new Callback<ScratchRecord>() {
            @Override
            public void onResponse(Call<ScratchRecord> call, Response<ScratchRecord> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    try {
                        AppPreferences.setTotalCoin(response.body().getCoin());
                        showRewardDialog();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ContentValues", "issuccess onfali = " + response.message());
                    Toast.makeText(Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchRecord> call, Throwable t) {
                NetworkUtils.hideLoading();
                Log.e("ScratchSizeTask", "onFailure = " + t.getMessage());
                Toast.makeText(Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a non-cancelable success dialog that also holds an inline native ad from
     * NativeAdManager. The OK button is the only way out: it dismisses the dialog and goes back,
     * which finishes the screen because the click was already cleared.
     */
    private void showRewardDialog() {
        rewardDialog = new Dialog(this);
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = rewardDialog.getLayoutInflater().inflate(R.layout.H0, null);
        rewardDialog.setContentView(view);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        rewardDialog.setCancelable(false);
        rewardDialog.setCanceledOnTouchOutside(false);
        TextView okButton = rewardDialog.findViewById(R.id.Ja);
        TextView messageText = rewardDialog.findViewById(R.id.cb);
        ImageView icon = rewardDialog.findViewById(R.id.g4);
        TextView title = rewardDialog.findViewById(R.id.Ya);
        title.setText("Successfully");
        messageText.setText("Your task is completed.Coin add successfully.");
        LinearLayout nativeContainer = rewardDialog.findViewById(R.id.b5);
        LinearLayout nativeLayout = rewardDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(Scratch_ads_Screen.this, nativeLayout, nativeContainer);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardDialog.dismiss();
                onBackPressed();
            }
        });
        rewardDialog.show();
    }
}
