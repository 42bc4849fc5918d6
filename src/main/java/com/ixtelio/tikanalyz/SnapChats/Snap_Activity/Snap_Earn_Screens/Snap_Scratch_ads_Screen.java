/*
 * Shows one advertisement and turns a click on it into a reward task. Intent extras choose between
 * AdMob and the Facebook Audience Network SDK, and between a top native layout and a bottom native
 * banner. Any ad click sets taskPending and starts ScratchSizeTask, which saves the installed-app
 * count and posts a click record. It may also start a countdown, unless the ad's call-to-action
 * mentions "Install". When the user comes back through onResume or onBackPressed, the task counts
 * as done if the installed-app count has risen or, in onResume, if the countdown finished. Then a
 * "scratch" request posts the scratch log and shows a success dialog, and any other request type
 * sets AppUtils.adTaskDone and leaves.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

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
import app.api.model.ScratchHistory;
import app.api.model.StatusResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that holds the whole ad-click task. The fields below carry state between the ad
 * callbacks, the countdown and the lifecycle methods that judge whether the task is done.
 */
public class Snap_Scratch_ads_Screen extends AppCompatActivity {

    /**
     * titleView shows the coin balance and noteView shows the note extra.
     */
    public TextView titleView, noteView;
    public ImageView closeButton;
    public String note;
    /**
     * showAds and advertise come from intent extras and pick the ad source and layout in onCreate.
     */
    public String showAds;
    public String advertise;
    public LinearLayout bannerContainer, nativeContainer;

    //banner Id
    public AdView adView;
    /**
     * Set from AppPreferences each time loadAdmobBanner runs.
     */
    public String bannerAdId = "";

    // native Id
    public String realAdId = "";
    /**
     * Latest AdMob native ad from either AdMob loader. A new load replaces it and a failed load
     * clears it.
     */
    public com.google.android.gms.ads.nativead.NativeAd nativeAd;

    //fb_native_view_items
    public static NativeAdLayout fbAdContainer;
    /**
     * These Facebook native fields are static, so they are shared by every instance of this screen
     * until onDestroy nulls them.
     */
    public static NativeAd fbNativeAd;
    public static NativeAdListener fbNativeListener;
    public static String fbNativeId = "";
    public LinearLayout nativeBannerView;

    /**
     * scratchId and requestType are sent with both server calls. diamonds is sent only with the
     * scratch log.
     */
    public String scratchId;
    public int diamonds;
    public String requestType;
    private NativeBannerAd nativeBannerAd;
    /**
     * Static, so onDestroy must dismiss and null it.
     */
    public static Dialog successDialog;

    // countdown timer
    private CountDownTimer countDownTimer;
    /**
     * Replaced in startCountdown by the configured length. While the timer runs it holds the
     * remaining milliseconds.
     */
    public long timerMillis = 1000;
    /**
     * timerRunning is true from the first tick until onFinish or the cancel in onResume.
     * timerFinished becomes true only in onFinish, and onResume consumes it.
     */
    public boolean timerRunning = false, timerFinished = false;

    // call-to-action text of the last bound ad
    public String callToAction = "";

    /**
     * Set on every ad click. The first onResume or onBackPressed that sees it clears it, so a task
     * is judged once per click.
     */
    public boolean taskPending = false;
    public TextView adLabelView;

    /**
     * Reads the task extras and shows exactly one of the two ad containers. It then starts one of
     * four loaders: showAds equal to "admob" picks AdMob, and any other value picks Facebook.
     * advertise equal to "native" picks the top native layout, and any other value picks the
     * bottom native banner. For example, showAds="admob" with advertise="banner" shows
     * bannerContainer and runs AdmobBottomNative. showAds and advertise must be present, because
     * equals is called on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.D2);

        titleView = findViewById(R.id.Ea);
        closeButton = findViewById(R.id.J3);
        // Shows the stored coin balance once. The text is not refreshed after a later reward.
        titleView.setText(PrefsStore.getCoins());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed instead of finish, so a pending task
                // is still checked.
                onBackPressed();
            }
        });


        // Extra keys must match the sender's exactly, including "scratche_id".
        note = getIntent().getStringExtra("note");
        advertise = getIntent().getStringExtra("advertise");
        scratchId = getIntent().getStringExtra("scratche_id");
        showAds = getIntent().getStringExtra("show_ads");

        requestType = getIntent().getStringExtra("request_type");
        // A missing "Diamonds" extra makes diamonds 0, and 0 is what the scratch log then sends.
        diamonds = getIntent().getIntExtra("Diamonds", 0);


        bannerContainer = findViewById(R.id.X4);
        nativeContainer = findViewById(R.id.B0);

        noteView = findViewById(R.id.p7);
        noteView.setText(note);


        // Each branch makes one container VISIBLE and the other GONE before loading, so the loader
        // only has to manage the inside of its own container.
        if (showAds.equals("admob")) {
            if (advertise.equals("native")) {
                nativeContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);

                AdmobTopNative();
            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                nativeContainer.setVisibility(View.GONE);

                AdmobBottomNative();
            }

        } else {
            if (advertise.equals("native")) {
                nativeContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);

                FacebookNative();
            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                nativeContainer.setVisibility(View.GONE);

                FacebookBottomNative();
            }
        }

    }


    /**
     * Counts down PrefsStore.getAdsClickTime() seconds in one-second ticks. For example, a setting
     * of 15 gives 15 * 1000 = 15000 ms. If onFinish runs before the user comes back, onResume
     * accepts the task without checking installs. If the user comes back early, onResume cancels
     * the timer and only a rise in installed apps can complete the task.
     */
    private void startCountdown() {

        /**** set countdown timer click time  for both FB / Admob **/
        timerMillis = PrefsStore.getAdsClickTime() * 1000;
        String message = "start time " + timerMillis;

        // The second argument is the tick interval. Each tick rewrites the flags and the remaining
        // time.
        countDownTimer = new CountDownTimer(timerMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timerRunning = true;
                timerFinished = false;
                // Keeps the remaining time. For example, with 15000 ms the first tick reports
                // about 14000.
                timerMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Only a natural finish sets timerFinished. Cancelling the timer leaves it false.
                timerRunning = false;
                timerFinished = true;
            }
        }.start();

    }

    /**
     * Runs the per-click bookkeeping. onPreExecute runs on the main thread before the background
     * step, so the installed-app baseline is saved as soon as the ad is clicked. The user then
     * leaves for the advertiser.
     */
    public class ScratchSizeTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Static baseline that onResume and onBackPressed compare against. One more app
            // installed after this point is what completes a task without the timer.
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Snap_Scratch_ads_Screen.this);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // sendClickRecord only enqueues a Retrofit call, so the request itself runs on
            // Retrofit's executor and this step returns at once.
            sendClickRecord();

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

    /**
     * Posts the user name, the pending flag, scratchId and requestType to the click endpoint.
     * Callers set taskPending to true before starting the task, so true is what gets sent. The
     * result does not change the task: success and an API-level failure are both only read. An
     * HTTP error or a network failure shows a toast.
     */
    private void sendClickRecord() {
        Call<StatusResponse> call = RetrofitClient.getApiService().postScratchClick(PrefsStore.getUserName(), taskPending,
                scratchId, requestType);

        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                String message = "click onFailure = " + throwable.getMessage();
                Toast.makeText(Snap_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        String message = "click api = " + response.body().getMessage();
                    } else {
                        String message = "click api = " + response.body().getMessage();
                    }
                } else {
                    String message = "click onFailure = " + response.message();
                    // An unsuccessful HTTP status shows the server's status message. A network
                    // failure shows a generic message.
                    Toast.makeText(Snap_Scratch_ads_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Resets the bottom rotation index so every opening of the screen starts from the first bottom
     * ad id.
     */
    private void AdmobBottomNative() {
        NativeAdManager.admobBottomIndex = 0;
        adLabelView = findViewById(R.id.xa);
        LinearLayout nativeAdView = findViewById(R.id.a5);
        loadAdmobNativeBanner(this, nativeAdView, adLabelView);
    }

    /**
     * Loads an AdMob native ad into the bottom banner area. NativeAdManager is first asked to
     * advance to its next bottom id. If it reports none, both the container and the label are
     * hidden and loading stops. On a load, the ad is bound into a freshly inflated view that
     * replaces the container's contents. On a failure, the method calls itself again, so retries
     * go on until hasBottomId turns false.
     */
    public void loadAdmobNativeBanner(final Context context,
                                      final LinearLayout adContainer,
                                      final TextView label) {

        NativeAdManager.nextBottomAdId();

        if (!NativeAdManager.hasBottomId) {
            adContainer.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            return;
        }

        realAdId = "";
        // The unit id is read from AppPreferences after the NativeAdManager check.
        realAdId = AppPreferences.getAdmobNativeIdBottom();

        AdLoader adLoader = new AdLoader.Builder(context, realAdId).forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        NativeAdView adView = null;

                        // Drops the previous ad reference before storing the new one, so
                        // bindAdmobNativeAd always works on the latest ad.
                        if (Snap_Scratch_ads_Screen.this.nativeAd != null) {
                            Snap_Scratch_ads_Screen.this.nativeAd = null;
                        }
                        Snap_Scratch_ads_Screen.this.nativeAd = nativeAd;

                        if (nativeAd != null) {
                            adView = (NativeAdView) ((LayoutInflater)
                                    context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.m0, null);

                            // Hide label once we know it loaded
                            label.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);

                            // Binding also sets callToAction, which the click handler below reads
                            // to decide on the countdown.
                            bindAdmobNativeAd(context, Snap_Scratch_ads_Screen.this.nativeAd, adView, false);

                            Log.e("NativeFull_Show", "admob Native ad show : ");
                            // Clears the container first, so a later successful load replaces the
                            // old view instead of stacking under it.
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                        Log.e("NativeFull_Show", "admob Native ad to load: ");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + adError.getMessage());
                        if (Snap_Scratch_ads_Screen.this.nativeAd != null) {
                            Snap_Scratch_ads_Screen.this.nativeAd = null;
                        }
                        // Retries with the same views. The next call advances the id or stops when
                        // none remain.
                        loadAdmobNativeBanner(context, adContainer, label);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("NativeFull_Show", "admob onAdClicked: ");
                        Appcontroller.isForeground = true;

                        // taskPending must be set before the task starts, so the click record
                        // sends true and the next onResume sees a pending task. The countdown
                        // check is case-sensitive. With "Install now" no timer starts and only a
                        // rise in installed apps completes the task. With "Learn More" the timer
                        // starts as well.
                        taskPending = true;
                        new ScratchSizeTask().execute();

                        if (!callToAction.contains("Install")) {
                            startCountdown();
                        }
                    }
                })
                .build();

        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Resets the top rotation index so the top native ad again starts from its first id.
     */
    private void AdmobTopNative() {
        NativeAdManager.admobIndex = 0;
        FrameLayout adContainer = findViewById(R.id.b3);
        FrameLayout adPlaceHolder = findViewById(R.id.V5);
        loadAdmobNative(this, adContainer, adPlaceHolder);
    }

    /**
     * Same load, bind and retry cycle as loadAdmobNativeBanner, but for the top layout. It uses
     * NativeAdManager's top id check and a placeholder frame that is hidden once an ad shows. When
     * no top id is left, both frames are hidden and the retries end.
     */
    public void loadAdmobNative(final Context context,
                                final FrameLayout adContainer,
                                final FrameLayout adPlaceHolder) {

        NativeAdManager.nextTopAdId();
        if (!NativeAdManager.hasTopId) {
            adContainer.setVisibility(View.GONE);
            adPlaceHolder.setVisibility(View.GONE);
            return;
        }

        realAdId = "";
        realAdId = AppPreferences.getAdmobNativeId();
        AdLoader adLoader = new AdLoader.Builder(context, realAdId).forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        NativeAdView adView = null;
                        if (Snap_Scratch_ads_Screen.this.nativeAd != null) {
                            Snap_Scratch_ads_Screen.this.nativeAd = null;
                        }
                        Snap_Scratch_ads_Screen.this.nativeAd = nativeAd;

                        if (nativeAd != null) {
                            adView = (NativeAdView) ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.p0, null);
                            // The placeholder is hidden and the container shown only once a real
                            // ad is ready to bind.
                            adPlaceHolder.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);
                            bindAdmobNativeAd(context, Snap_Scratch_ads_Screen.this.nativeAd, adView, false);
                            Log.e("NativeFull_Show", "admob Native ad show : ");
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                        Log.e("NativeFull_Show", "admob Native ad to load: ");

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + adError.getMessage());
                        if (Snap_Scratch_ads_Screen.this.nativeAd != null) {
                            Snap_Scratch_ads_Screen.this.nativeAd = null;
                        }
                        // Each failure retries recursively. NativeAdManager.nextTopAdId advances
                        // and ends the chain.
                        loadAdmobNative(context, adContainer, adPlaceHolder);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("NativeFull_Show", "admob onAdClicked: ");
                        Appcontroller.isForeground = true;

                        taskPending = true;
                        new ScratchSizeTask().execute();

                        // Same click handling as the bottom AdMob ad: pending flag, click record,
                        // and a countdown unless the call-to-action contains "Install".
                        if (!callToAction.contains("Install")) {
                            startCountdown();
                        }
                    }
                })
                .build();

        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the same bottom views as the AdMob banner path. There is no index reset here, because
     * the Facebook path has a single configured id.
     */
    private void FacebookBottomNative() {

        adLabelView = findViewById(R.id.xa);
        LinearLayout bannerContainer = findViewById(R.id.a5);

        loadFacebookNativeBanner(this, bannerContainer, adLabelView);
    }

    /**
     * Loads a Facebook native banner ad with the configured id. This path has no retry: an error
     * hides the container and the label. A successful load clears the container and binds a newly
     * inflated banner view. A click follows the same task rules as the AdMob ads.
     */
    public void loadFacebookNativeBanner(final Context context,
                                         final LinearLayout bannerContainer,
                                         final TextView label) {

        String message = "fbNativeBanner: " + AppPreferences.getFbBannerId();
        nativeBannerAd = new NativeBannerAd(context, AppPreferences.getFbBannerId());

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String message = "onError: " + adError.getErrorMessage();
                bannerContainer.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);

                bannerContainer.removeAllViews();
                // getNativeBannerAd returns the nativeBannerAd field created above, so the ad that
                // finished loading is the one that gets bound.
                bindNativeBannerAd(getNativeBannerAd(Snap_Scratch_ads_Screen.this), context, bannerContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;

                // Marks the task pending before the background task, so the click record and
                // onResume both see it.
                taskPending = true;
                new ScratchSizeTask().execute();

                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Static accessor for the instance's native banner ad.
     */
    public static NativeBannerAd getNativeBannerAd(Snap_Scratch_ads_Screen snap_scratch_ads_screen) {
        return snap_scratch_ads_screen.nativeBannerAd;
    }

    private void FacebookNative() {
        FrameLayout adContainer = findViewById(R.id.b3);
        FrameLayout adPlaceHolder = findViewById(R.id.V5);
        loadFacebookNative(this, adContainer, adPlaceHolder);
    }

    /**
     * Loads a Facebook native ad into the top frames. The ad and its listener are kept in the
     * static fields, so a later load from any instance replaces them. An error hides both frames.
     * A load adds the inflated layout to the container and binds it.
     */
    public void loadFacebookNative(final Context context, final FrameLayout adContainer, final FrameLayout adPlaceHolder) {

        fbNativeId = AppPreferences.getFbNativeId();
        String message = "fb online_id " + fbNativeId;
        fbNativeAd = new NativeAd(context, fbNativeId);

        fbNativeListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                String message = "fb error = " + error.getErrorMessage();
                adContainer.setVisibility(View.GONE);
                adPlaceHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (fbNativeAd != ad) {
                    // Ignores a load callback for an ad object that is no longer the current
                    // static fbNativeAd, for example one replaced by a later load.
                    return;
                }

                // Inflate Native Ad into Container
                LayoutInflater mInflater = LayoutInflater.from(context);
                // Inflates against fbAdContainer without attaching. The view is then added to
                // adContainer, which is where it is shown.
                LinearLayout fbAdview = (LinearLayout) mInflater.inflate(R.layout.v0, fbAdContainer, false);
                adContainer.addView(fbAdview);
                bindNativeAd(context, fbNativeAd, adContainer, adPlaceHolder, fbAdview);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;

                taskPending = true;
                new ScratchSizeTask().execute();

                // Same click rule as the other ads: the countdown runs only when the
                // call-to-action text has no "Install".
                if (!callToAction.contains("Install")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        };

        // Request an ad
        if (!fbNativeAd.isAdLoaded()) {
            // Loads only if this newly built ad is not already loaded. The listener is attached
            // through the load config.
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(fbNativeListener).build());
        }
    }

    /**
     * Loads a fixed 50-dp-high Facebook banner. The view is added to the container before loading,
     * and visibility changes follow the result. Unlike the native ads, a click here always starts
     * the countdown, whatever the call-to-action says.
     */
    public void loadFacebookBanner(final Context context, final LinearLayout adContainer, final TextView label) {

        adView = new AdView(context, AppPreferences.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                adContainer.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;

                taskPending = true;
                new ScratchSizeTask().execute();

                startCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp. The returned size
     * fits that width in the current orientation.
     */
    public static AdSize computeAdSize(Context context) {

        Display display = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    //banner loader

    public void loadAdmobBanner(Activity activity, LinearLayout adContainer, TextView label) {
        // Loads an AdMob adaptive banner with the configured id. It replaces whatever the
        // container held and shows the container on load or hides it on failure. The reward task
        // starts from onAdOpened instead of onAdClicked, and it always starts the countdown.
        bannerAdId = AppPreferences.getAdmobBannerId();
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(bannerAdId);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size must be set before loadAd, and computeAdSize derives it from the screen width.
        adView.setAdSize(computeAdSize(activity));
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                label.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                // Opening the ad counts as the click for the task: pending flag, click record,
                // then countdown.
                Appcontroller.isForeground = true;

                taskPending = true;
                new ScratchSizeTask().execute();

                startCountdown();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                label.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Binds a loaded Facebook native ad into the inflated layout. It unregisters any earlier
     * binding, places the AdOptionsView, and fills the advertiser name, body, social context,
     * sponsored label and call-to-action. Only the title and call-to-action views are registered
     * as clickable, with the media and icon views passed separately.
     */
    public void bindNativeAd(Context context, NativeAd nativeAd, FrameLayout adContainer, FrameLayout adPlaceHolder, LinearLayout adLayout) {
        adPlaceHolder.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        nativeAd.unregisterView();

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, fbAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adLayout.findViewById(R.id.d7);
        TextView nativeAdTitle = adLayout.findViewById(R.id.h7);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.e7);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.f7);
        TextView nativeAdBody = adLayout.findViewById(R.id.b7);
        TextView sponsoredLabel = adLayout.findViewById(R.id.g7);
        TextView nativeAdCallToAction = adLayout.findViewById(R.id.c7);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the layout keeps its space when the ad has no
        // call-to-action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // callToAction is only overwritten when the ad provides one. Otherwise the previous ad's
        // text stays and still controls the countdown rule.
        if (nativeAd.getAdCallToAction() != null) {
            callToAction = nativeAd.getAdCallToAction();
        }

        // Views that can be clicked
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Builds a new banner view for each bind, fills it from the Facebook native banner ad and
     * appends it to container. The caller clears the container first, so only one banner is shown.
     * The icon is registered separately, and only the title and call-to-action are clickable.
     */
    public void bindNativeBannerAd(NativeBannerAd bannerAd, Context context, LinearLayout container) {
        bannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.s0, fbAdContainer, false);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.G0);
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, fbAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.h7);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.f7);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.g7);
        MediaView nativeAdIcon = nativeBannerView.findViewById(R.id.i7);
        TextView nativeAdCallToAction = nativeBannerView.findViewById(R.id.c7);

        // Saves the call-to-action before display, so a later click can check it for "Install".
        if (bannerAd.getAdCallToAction() != null) {
            callToAction = bannerAd.getAdCallToAction();
        }
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Views that can be clicked
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(nativeBannerView, nativeAdIcon, clickableViews);
        container.addView(nativeBannerView);
    }


    /**
     * Fills an AdMob NativeAdView. Asset views are registered first, then filled or hidden
     * depending on which assets the ad provides. Missing body, call-to-action and store are made
     * INVISIBLE to keep their space, while a missing icon, price, rating or advertiser is GONE.
     * When largeNativeAd is true, rating and advertiser are hidden even if present. Both callers
     * pass false.
     */
    public void bindAdmobNativeAd(Context context, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean largeNativeAd) {

        // Set the media view.
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.I0);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.H0));
        adView.setBodyView(adView.findViewById(R.id.E0));
        adView.setCallToActionView(adView.findViewById(R.id.F0));
        adView.setIconView(adView.findViewById(R.id.D0));
        adView.setPriceView(adView.findViewById(R.id.J0));
        adView.setStarRatingView(adView.findViewById(R.id.K0));
        adView.setStoreView(adView.findViewById(R.id.L0));
        adView.setAdvertiserView(adView.findViewById(R.id.C0));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Every call-to-action button gets the same background drawable, whatever the ad provides.
        adView.getCallToActionView().setBackground(context.getResources().getDrawable(R.drawable.x4));

        // Hide the assets that the ad does not provide.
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
            // Stores the call-to-action text for the click handlers' "Install" check.
            callToAction = nativeAd.getCallToAction();
            String message = " Call_ads = " + nativeAd.getCallToAction();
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
            // Without a rating the view is GONE in both branches. With a rating, it shows only
            // when largeNativeAd is false.
            if (largeNativeAd) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());

            if (largeNativeAd) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            // Same rule as the rating: the advertiser view shows only when the ad has an
            // advertiser and largeNativeAd is false.
            if (largeNativeAd) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (largeNativeAd) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Called after every asset view is registered and filled, so the SDK tracks clicks and
        // impressions on all of them.
        adView.setNativeAd(nativeAd);

        // Video ads get lifecycle callbacks, image ads are cropped to fill the media view.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            // The lifecycle callback only forwards onVideoEnd to the default behaviour.
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }

            });
        } else {
            // Image ads are cropped to fill the media view.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Judges a pending task when the user returns from the ad. A running countdown is cancelled
     * first, so timerFinished stays false. Without a finished timer, success needs more installed
     * apps than the baseline saved at click time. For example, a baseline of 120 and 121 now
     * succeeds, while 120 now shows "Sorry" and leaves. With a finished timer the task succeeds
     * with no install check.
     */
    @Override
    public void onResume() {
        if (timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();


        }

        if (taskPending) {
            taskPending = false;
            if (!timerFinished) {
                // Counts installed apps now, to compare with the baseline saved in
                // ScratchSizeTask.onPreExecute.
                int new_size = NetworkUtils.countInstalledApps(this);

                if (NetworkUtils.counter < new_size) {
                    // Moves the baseline up so the same install cannot complete a second task.
                    NetworkUtils.counter = new_size;

                    if (requestType.equals("scratch")) {
                        // A "scratch" request is settled with the server and the screen stays open
                        // for the success dialog. Any other request type only sets
                        // AppUtils.adTaskDone before leaving.
                        submitScratchResult();
                    } else {
                        AppUtils.adTaskDone = true;
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    // taskPending is already false here, so onBackPressed just finishes.
                    onBackPressed();
                }
            } else {
                // Consumes the finished flag, so one expired timer rewards only one task.
                timerFinished = false;
                if (requestType.equals("scratch")) {
                    submitScratchResult();
                } else {
                    AppUtils.adTaskDone = true;
                    onBackPressed();
                }
            }
        }
        super.onResume();
    }

    /**
     * Back or close with a pending task judges it by installed apps alone, because the timer is
     * not considered here. A "scratch" success stays open for the server result and the dialog's
     * button later calls back in with taskPending false, which finishes. Any other success sets
     * adTaskDone and finishes. With no pending task it simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (taskPending) {
            taskPending = false;

            int new_size = NetworkUtils.countInstalledApps(this);

            if (NetworkUtils.counter < new_size) {
                // Updates the shared baseline so the counted install is not reused.
                NetworkUtils.counter = new_size;
                if (requestType.equals("scratch")) {
                    submitScratchResult();
                } else {
                    AppUtils.adTaskDone = true;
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

    /**
     * Stops the timer and releases the static dialog and Facebook ad state. Because those fields
     * are static, leaving them set would keep this destroyed activity's views and listener
     * reachable.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = null;
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        fbNativeAd = null;
        fbNativeListener = null;
        fbAdContainer = null;
        super.onDestroy();
    }

    /**
     * Posts the user name, diamonds and scratchId to the scratch log while a wait dialog shows.
     * Both outcomes dismiss that dialog first. On an HTTP success, the returned coin value is
     * stored and the success dialog shown, and exceptions such as a null body are only printed.
     * Network or HTTP failure shows a toast and leaves the screen open.
     */
    private void submitScratchResult() {

        AppUtils.showWaitDialog(this);

        Call<ScratchHistory> call = RetrofitClient.getApiService()
                .postScratchLog(PrefsStore.getUserName(), diamonds, scratchId);

        call.enqueue(new Callback<ScratchHistory>() {
            @Override
            public void onFailure(Call<ScratchHistory> call, Throwable throwable) {
                AppUtils.dismissDialog();

                String message = "onFailure = " + throwable.getMessage();
                Toast.makeText(Snap_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ScratchHistory> call, Response<ScratchHistory> response) {
                AppUtils.dismissDialog();

                if (response.isSuccessful()) {
                    try {
                        // Stores the server's coin value, which replaces the local balance instead
                        // of adding to it.
                        PrefsStore.setCoins(response.body().getCoin());

                        showSuccessDialog();

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String message = "issuccess onfali = " + response.message();
                    Toast.makeText(Snap_Scratch_ads_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static entry point that shows the success dialog for the given screen.
     */
    public static void showSuccessDialogFor(Snap_Scratch_ads_Screen snap_scratch_ads_screen) {
        snap_scratch_ads_screen.showSuccessDialog();
    }

    /**
     * Builds the reward dialog over a transparent window with its own animation style. It cannot
     * be cancelled by back or an outside touch, so its button is the only way out. The button
     * dismisses it and calls onBackPressed, which finishes the screen because the pending flag was
     * cleared earlier. NativeAdManager fills the dialog's ad area.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater successLayout = successDialog.getLayoutInflater();
        View dialogLayout = successLayout.inflate(R.layout.J2, null);
        successDialog.setContentView(dialogLayout);

        WindowManager.LayoutParams wmlp = successDialog.getWindow().getAttributes();
        // Sets the window animation style before the dialog is shown.
        wmlp.windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView no_btn = successDialog.findViewById(R.id.Ja);
        TextView message = successDialog.findViewById(R.id.cb);
        ImageView image = successDialog.findViewById(R.id.g4);
        TextView title = successDialog.findViewById(R.id.Ya);
        title.setText("Successfully");

        message.setText("Your task is completed.Coin add successfully.");

        image.setImageDrawable(getResources().getDrawable(R.drawable.n5));

        LinearLayout adContainer = successDialog.findViewById(R.id.b5);
        LinearLayout mainLay = successDialog.findViewById(R.id.d5);
        // Passes the dialog's main layout and ad container to NativeAdManager for an inline ad.
        NativeAdManager.showInlineAd(this, mainLay, adContainer);

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                onBackPressed();

            }
        });

        successDialog.show();
    }

    /**
     * Static entry point that posts the click record for the given screen.
     */
    public static void sendClickRecordFor(Snap_Scratch_ads_Screen snap_scratch_ads_screen) {
        snap_scratch_ads_screen.sendClickRecord();
    }

    /**
     * Static entry point that starts the countdown for the given screen.
     */
    public static void startCountdownFor(Snap_Scratch_ads_Screen snap_scratch_ads_screen) {
        snap_scratch_ads_screen.startCountdown();
    }

}
