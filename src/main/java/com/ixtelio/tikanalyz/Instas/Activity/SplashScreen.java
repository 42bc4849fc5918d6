/*
 * Runs the app's startup sequence. onCreate resets the daily app-open counter and checks ADB and
 * connectivity, then readPortValue reads the Firebase "port" node and calls fetchConfig whether or
 * not that read works. fetchConfig sends the device id to the alert endpoint, copies the returned
 * settings and ad id lists into AppPreferences and the static fields of NativeAdManager and
 * InterstitialAds, and starts ad preloads. It then shows a blocking alert dialog, an update dialog
 * or moves on, where moving on reaches Choose_Screen either directly when ads are off or after an
 * app-open ad. Request failures close the whole task with finishAffinity.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.AlertWrapper;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.remote.VpnUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    /**
     * Assigned anew on each loadAppOpenAd call and passed to AppOpenAd.load, so it holds the
     * callback of the latest load.
     */
    public AppOpenAd.AppOpenAdLoadCallback openAppAdCallback;
    /**
     * fetchConfig replaces this list with the response's own list, and the same list object is
     * then handed to InterstitialAds.interstitialIds, so both refer to one list.
     */
    public List<String> interstitialAdIds = new ArrayList<>();
    /**
     * Like interstitialAdIds, this ends up referring to the response list that is handed to
     * NativeAdManager.admobIds.
     */
    public List<String> nativeAdIdList = new ArrayList<>();
    /**
     * Ends up referring to the response list that is handed to NativeAdManager.admobBottomIds.
     */
    public List<String> nativeAdIds = new ArrayList<>();
    public FirebaseDatabase database;
    public DatabaseReference portReference;
    public ImageView logoImage;
    /**
     * Static, so it is shared by the class; onDestroy dismisses it and sets it back to null.
     */
    public static Dialog updateDialog;
    private InterstitialAd interstitialAd;
    /**
     * Matched in onRequestPermissionsResult to pick out the READ_PHONE_STATE result from any other
     * request.
     */
    private static final int phoneStatePermissionCode = 1002;

    /**
     * The device id is stored before the request is sent, so it is saved even when the call fails.
     * The onFailure path shows a toast and closes the task.
     */
    private void fetchConfig() {
        @SuppressLint("HardwareIds")
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppPreferences.setDeviceId(android_id);
        // Retrofit calls these callbacks on the Android main thread, so the toasts, dialogs and
        // activity starts below can run directly inside them.
        RetrofitClient.getApiService().getAlert(android_id).enqueue(new Callback<AlertWrapper>() {
            @Override
            public void onResponse(Call<AlertWrapper> call, Response<AlertWrapper> response) {
                // A non-2xx response shows a toast and closes the task, as onFailure does.
                if (response.isSuccessful()) {
                    // These four strings drive the branch at the end: maintenance is compared with
                    // "true", appVersion is parsed as an int, and message and link feed the
                    // dialog.
                    String appShow = response.body().getAlert().getMaintenance();
                    String appVersion = response.body().getAlert().getAppVersion();
                    String appMessage = response.body().getAlert().getAppMessage();
                    String updateMark = response.body().getAlert().getAppLink();
                    AppPreferences.setPrivacy(response.body().getAlert().getPrivacyPolicy());
                    AppPreferences.setAppVersion(appVersion);
                    AppPreferences.setGuestLoginShowAlt(response.body().getAlert().getInstaGuestLoginShow());
                    AppPreferences.setTiksGuestLoginShow(response.body().getAlert().getTiktokGuestLoginShow());
                    AppPreferences.setUserReferral(response.body().getAlert().getUserReferral());
                    AppPreferences.setGuestName(response.body().getAlert().getGuestName());
                    AppPreferences.setShareReferralCoin(response.body().getAlert().getShareReferralCoin());
                    AppPreferences.setVpnNote(response.body().getAlert().getVpnNote());
                    AppPreferences.setIsReferralExist(response.body().getAlert().isReferralExist());
                    AppPreferences.setUserReferralCoin(response.body().getAlert().getUserReferralCoin());
                    AppPreferences.setTiksCookie(response.body().getAlert().cookie);
                    AppPreferences.setIsProProfile(response.body().getAlert().isProProfile);
                    AppPreferences.setIsSnapShow(response.body().getAlert().isSnapShow);
                    // ads
                    AppPreferences.setAdsFree(response.body().getAlert().isAdsBlocker());
                    // These counts arrive as strings and must be plain decimal integers, e.g. "3"
                    // is stored as 3.
                    AppPreferences.setAdsClick(Integer.parseInt(response.body().getAlert().getAdsClick()));
                    AppPreferences.setBackAdsClick(Integer.parseInt(response.body().getAlert().getBackAdsClick()));
                    AppPreferences.setShowAdsType(response.body().getAlert().getShowAdsType());
                    AppPreferences.setTotalAppopenShow(Integer.parseInt(response.body().getAlert().getTotalAppopenShow()));
                    AppPreferences.setUnityId(response.body().getAlert().getUnityId());
                    AppPreferences.setAppOpenId(response.body().getAlert().getAppOpenAdsId());
                    AppPreferences.setFbInterstitialAdId(response.body().getAlert().getFacebookInterstitialId());
                    AppPreferences.setFbBannerId(response.body().getAlert().getFacebookNativeBannerId());
                    AppPreferences.setFbNativeId(response.body().getAlert().getFacebookNative());
                    AppPreferences.setAdmobBannerId(response.body().getAlert().getAdmobBannerId());
                    AppPreferences.setAdmobRewardId(response.body().getAlert().getAdmobRewardId());
                    AppPreferences.setInstaFollowerButton(response.body().getAlert().isInstaFollowerButton());
                    AppPreferences.setPurchaseButton(response.body().getAlert().isPurchaseButton());

                    // native
                    // Declare the arrayList
                    nativeAdIds = new ArrayList<>();
                    // check the array exist or not
                    // clear the existing id values from arrayList
                    if (nativeAdIds != null) {
                        nativeAdIds.clear();
                    }
                    // put response data to arrayList
                    nativeAdIds = response.body().getAlert().getAdmobNativeTwo();

                    try {
                        // Only a non-empty list replaces NativeAdManager.admobBottomIds, so a
                        // missing or empty list leaves the ids it held before.
                        if (nativeAdIds != null && nativeAdIds.size() != 0) {
                            String nativeSizeMessage = "admobNativeIds response array size == " + nativeAdIds.size();
                            NativeAdManager.admobBottomIds = nativeAdIds;
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // interstitial
                    // check the array exist or not
                    // clear the existing id values from arrayList
                    if (interstitialAdIds != null) {
                        interstitialAdIds.clear();
                    }
                    // put response data to arrayList
                    interstitialAdIds = response.body().getAlert().getAdmobInterstitialId();
                    String interstitialSizeMessage = "admobInterstitialIds response array size == " + (interstitialAdIds == null ? 0 : interstitialAdIds.size());
                    try {
                        // Only a non-empty list replaces InterstitialAds.interstitialIds;
                        // otherwise the earlier ids stay in use.
                        if (interstitialAdIds != null && interstitialAdIds.size() != 0) {
                            InterstitialAds.interstitialIds = interstitialAdIds;
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Native_2
                    // Declare the arrayList
                    nativeAdIdList = new ArrayList<>();
                    // check the array exist or not
                    // clear the existing id values from arrayList
                    if (nativeAdIdList != null) {
                        nativeAdIdList.clear();
                    }
                    // put response data to arrayList
                    nativeAdIdList = response.body().getAlert().getAdmobNative();

                    try {
                        // This list comes from getAdmobNative, not getAdmobNativeTwo, and feeds
                        // NativeAdManager.admobIds; again only a non-empty list replaces the old
                        // one.
                        if (nativeAdIdList != null && nativeAdIdList.size() != 0) {
                            String nativeListSizeMessage = "admobNativeIds response array size == " + nativeAdIdList.size();
                            NativeAdManager.admobIds = nativeAdIdList;
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Preloads run only when the ads-free flag is off. The value "admob" loads the
                    // admob top and bottom natives and calls showInterstitial. Any other value
                    // loads the fb native, interstitial and banners, plus the admob top native.
                    if (!AppPreferences.getAdsFree()) {
                        // admob
                        if (AppPreferences.getShowAdsType().equals("admob")) {
                            NativeAdManager.loadAdmobTop(SplashScreen.this, false);
                            NativeAdManager.loadAdmobBottom(SplashScreen.this);
                            InterstitialAds.showInterstitial(SplashScreen.this);
                        } else {
                            // fb
                            NativeAdManager.loadFbNative(SplashScreen.this);
                            InterstitialAds.loadFacebookInterstitial(SplashScreen.this);
                            NativeAdManager.loadFbBanner(SplashScreen.this);
                            // admob
                            NativeAdManager.loadAdmobTop(SplashScreen.this, false);
                            NativeAdManager.loadFbBottomBanner(SplashScreen.this);
                        }
                    }
                    // check for update
                    int myAppVersion = Integer.parseInt(appVersion);
                    // The maintenance flag is checked first, so "true" shows the alert dialog even
                    // when the version would also call for an update.
                    if (appShow.equals("true")) {
                        buildUpdateDialog(appMessage, updateMark, "alert_msg");
                    } else if (myAppVersion > 20) {
                        buildUpdateDialog(appMessage, updateMark, "update");
                    } else {
                        if (AppPreferences.getAdsFree()) {
                            openChooseScreen();
                        } else {
                            // Show the ads after 4 seconds
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadAppOpenAd();
                                }
                            }, 4000L);
                        }
                    }
                } else {
                    Toast.makeText(SplashScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finishAffinity();
                }
            }

            @Override
            public void onFailure(Call<AlertWrapper> call, Throwable t) {
                String failMessage = "onResponse:fail " + t.getMessage();
                Toast.makeText(SplashScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
        });
    }

    /**
     * Fills the shared static dialog with the server message and an inline native ad. updateType
     * "alert_msg" hides Close, and cancelling then closes the whole task. Any other type shows
     * Close, and both Close and cancel move on to Choose_Screen, directly when ads are off or
     * through an app-open ad. Download opens updateMark and finishes this activity.
     */
    private void buildUpdateDialog(String appMessage, String updateMark, String updateType) {
        updateDialog = new Dialog(this);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = updateDialog.getLayoutInflater().inflate(R.layout.H0, null);
        updateDialog.setContentView(view);
        updateDialog.getWindow().getAttributes().windowAnimations = R.style.w3; //style id
        // Back key cancels but a touch outside does not, so the cancel listener below runs only
        // from the back key.
        updateDialog.setCancelable(true);
        updateDialog.setCanceledOnTouchOutside(false);

        final TextView Download = updateDialog.findViewById(R.id.Ja);
        final TextView Message = updateDialog.findViewById(R.id.cb);
        final TextView Close = updateDialog.findViewById(R.id.Aa);
        final ImageView imageView = updateDialog.findViewById(R.id.g4);

        Message.setText(appMessage);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.a));
        LinearLayout adShimmer = updateDialog.findViewById(R.id.d5);
        LinearLayout adFacebookView = updateDialog.findViewById(R.id.b5);
        // Fills the two containers with an inline native ad placed inside the dialog.
        NativeAdManager.showInlineAd(this, adShimmer, adFacebookView);

        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (updateType.equals("alert_msg")) {
                    finishAffinity();
                } else {
                    if (AppPreferences.getAdsFree()){
                        openChooseScreen();
                    } else {
                        loadAppOpenAd();
                    }
                }
            }
        });
        if (updateType.equals("alert_msg")) {
            Download.setText("Download");
            Close.setVisibility(View.GONE);
        } else {
            Download.setText("Update");
            Close.setVisibility(View.VISIBLE);
        }
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing does not fire the cancel listener, so the next step runs once, from
                // this handler only.
                updateDialog.dismiss();
                if (AppPreferences.getAdsFree()){
                    openChooseScreen();
                } else {
                    loadAppOpenAd();
                }
            }
        });
        Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view5) {
                // Dismiss window
                updateDialog.dismiss();
                // updateMark is the app link from the config, so Download sends the user there.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateMark));
                startActivity(intent);
                // Exit app
                finish();
            }
        });
        updateDialog.show();
    }

    // InterstitialAd
    private void loadInterstitialAd() {
        InterstitialAds.advanceInterstitialId();
        if (!InterstitialAds.hasInterstitialId) {
            openChooseScreen();
            return;
        }
        // The unit id is read from AppPreferences rather than from the interstitialAds list.
        String id = AppPreferences.getAdmobInterstitialAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(SplashScreen.this);
        interstitialAd.setAdUnitId(id);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openChooseScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads; closing it is what opens Choose_Screen.
                interstitialAd.show();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                // Appcontroller.isForeground is set to true when the ad is clicked.
                Appcontroller.isForeground = true;
            }
        });
    }

    /**
     * Every outcome ends in openChooseScreen: a load failure, a show failure, the dismiss callback, or any
     * exception while setting up. canShowAppOpen is cleared on a load failure and in the dismiss callback, and set
     * back to true in the shown callback.
     */
    private void loadAppOpenAd() {
        try {
            String Ids = AppPreferences.getAppOpenId();

            openAppAdCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                            String failMessage = "onAdFailedToLoad = " + loadAdError.getMessage();
                            InterstitialAds.canShowAppOpen = false;
                            openChooseScreen();
                        }

                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    InterstitialAds.canShowAppOpen = false;
                                    openChooseScreen();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    String failMessage = "onAdFailedToShowFullScreenContent = " + adError.getMessage();
                                    openChooseScreen();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    InterstitialAds.canShowAppOpen = true;
                                }
                            });
                            // The content callback is attached before show, so a dismiss or a show
                            // failure is caught and moves on.
                            appOpenAd.show(SplashScreen.this);
                        }
                    };
            AdRequest adRequest = new AdRequest.Builder().build();
            // The fourth argument of AppOpenAd.load is the orientation, and 1 is its portrait
            // constant.
            AppOpenAd.load(SplashScreen.this, Ids, adRequest, 1, openAppAdCallback);
        } catch (Exception e) {
            e.printStackTrace();
            openChooseScreen();
        }

    }

    /**
     * finish removes the splash from the back stack, so pressing back in Choose_Screen does not
     * return here.
     */
    private void openChooseScreen() {
        Intent launchIntent = new Intent(SplashScreen.this, Choose_Screen.class);
        startActivity(launchIntent);
        finish();
    }

    /**
     * Does a single read of the "port" node and stores it with setSampleString. fetchConfig runs
     * after both a successful read and a cancelled one, so a failed read does not stop startup.
     */
    private void readPortValue() {
        portReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                fetchConfig();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    // getValue gives null when the node has no value, and that null is stored as
                    // it is.
                    String data = dataSnapshot.getValue(String.class);
                    AppPreferences.setSampleString(data);
                }
                fetchConfig();
            }
        });

    }
    /**
     * Subscribes to the FCM topic "allsocialappfollower". The completion result is ignored and any
     * thrown exception is only printed, so startup goes on either way.
     */
    private void subscribeToTopic() {
        try {
            Log.e("Splace_Screen", "Subscribing to Like_Followers topic");
            FirebaseMessaging.getInstance().subscribeToTopic("allsocialappfollower")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.j0);
        // Reset to true on every launch before any ad callback can clear it.
        InterstitialAds.canShowAppOpen = true;
        logoImage = findViewById(R.id.u4);
        Glide.with(this)
                .load(R.drawable.l5)
                .into(new GlideDrawableImageViewTarget(logoImage, 1));
        try {
            subscribeToTopic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NativeAdManager.theme = "tiktok";

        // The app-open counter is kept per day: the stored date string is compared with today's in
        // dd-MM-yyyy form. A launch on any other day stores the new date and sets the count back
        // to 0, and a second launch on the same day keeps the count.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        String previousDateMessage = "pre Date = " + AppPreferences.getAppopenDate();
        if (!AppPreferences.getAppopenDate().equals(formattedDate)) {
            AppPreferences.setAppopenDate(formattedDate);
            AppPreferences.setCurrentAppopenShow(0);
        }
        database  = FirebaseDatabase.getInstance();
        portReference = database.getReference("port");
        // Check if ADB is enabled
        if (VpnUtils.isAdbEnabled(this)) {
            VpnUtils.showAdbDialog(this);
            VpnUtils.setRetryCallback(new VpnUtils.RetryCallback() {
                @Override
                public void onRetry() {
                    VpnUtils.adbDialog.dismiss();
                    // Retry the connection check
                    NetworkUtils.setCallbackAndCheck(SplashScreen.this, new NetworkUtils.ConnectionCallback() {
                        @Override
                        public void onConnectionResult(boolean isConnected) {
                            if (isConnected) {
                                readPortValue();
                            } else {
                                finishAffinity();
                            }
                        }
                    });
                }
            });
        } else {
            // Check network connectivity
            NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean isConnected) {
                    if (isConnected) {
                        readPortValue();
                    } else {
                        finishAffinity();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other value is a denial and closes the
        // task. A grant runs the same connectivity check that onCreate uses.
        if (requestCode == phoneStatePermissionCode) {

            // An interrupted request delivers no results; treat it as denied
            if (grantResults.length == 0 || grantResults[0] != 0){
                Toast.makeText(getApplicationContext(), "READ_PHONE_STATE Denied", Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
            else {
                Toast.makeText(SplashScreen.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                // Check network connectivity
                NetworkUtils.setCallbackAndCheck(SplashScreen.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected) {
                            // Internet is available, proceed with your desired actions
                            readPortValue();
                        } else {
                            // Internet is not available, handle accordingly
                            finishAffinity();
                        }
                    }
                });
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity, and clearing the
        // static field drops the reference to it.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        super.onDestroy();
    }
}
