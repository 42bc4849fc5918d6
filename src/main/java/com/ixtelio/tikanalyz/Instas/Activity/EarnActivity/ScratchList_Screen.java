package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

import android.graphics.Color;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.Instas.CommanClass.ScratchImageView;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.GiftAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.config2.RetrofitClient;
import app.api.response.ActionResponse;
import app.api.response.ScratchResponse;
import app.api.response.ScratchRecord;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScratchList_Screen extends AppCompatActivity {

    public ImageView backButton;
    public TextView coinsText;

    public RecyclerView giftList;
    public TextView emptyText;
    public static Dialog successDialog;
    public Dialog scratchDialog, taskDialog;
    private InterstitialAd admobInterstitialAd;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    // Declare a CountDownTimer
    private CountDownTimer countdownTimer;
    public int selectedIndex = 0;
    public boolean shouldCheckOnResume = true;
    public boolean intentLaunched = false;

    //scrath var
    public List<ScratchResponse.ScratchItem> scratchItems = new ArrayList<>();
    public int giftColorIndex = 1;
    public long timeRemaining = 1000;
    public boolean timerRunning = false;
    public boolean timerFinished = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(ScratchList_Screen.this);
        setContentView(R.layout.f0);

        LinearLayout top_native_view = findViewById(R.id.b5);
        NativeAdManager.showTopAd(ScratchList_Screen.this, findViewById(R.id.d5),
                top_native_view);
        LinearLayout bottom_native_view = findViewById(R.id.c5);
        NativeAdManager.showBottomAd(ScratchList_Screen.this, findViewById(R.id.e5),
                bottom_native_view);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Gift Part
        giftList = findViewById(R.id.a8);
        emptyText = findViewById(R.id.Ya);
        GridLayoutManager manager = new GridLayoutManager(ScratchList_Screen.this, 2);

        giftList.setLayoutManager(manager);
        giftList.setHasFixedSize(true);
        emptyText.setVisibility(View.VISIBLE);
        giftList.setVisibility(View.GONE);


        giftList.addOnItemTouchListener(new RecyclerTouchListener(ScratchList_Screen.this, giftList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!(scratchDialog != null && scratchDialog.isShowing())) {
                    selectedIndex = position;

                    if (scratchItems.get(position).getGiftType().equals("gift_pink")) {
                        ScratchImageView.defaultCoverRes = R.drawable.h4;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_blue")) {
                        ScratchImageView.defaultCoverRes = R.drawable.j4;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_yellow")) {
                        ScratchImageView.defaultCoverRes = R.drawable.i4;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_purpal")) {
                        ScratchImageView.defaultCoverRes = R.drawable.g4;
                    }
                    showScratchDialog(scratchItems.get(position).getCoin());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }


    private void loadScratchList() {
        NetworkUtils.showLoading(ScratchList_Screen.this);
        Call<ScratchResponse> homeResponseCall = RetrofitClient.getApiService().getUserScratch(String.valueOf(AppPreferences.getUserId()));

        homeResponseCall.enqueue(new Callback<ScratchResponse>() {
            @Override
            public void onResponse(Call<ScratchResponse> call, Response<ScratchResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        scratchItems = response.body().getScratch();
                        giftColorIndex = 1;
                        if (scratchItems != null) {
                            ScratchResponse.ScratchItem scratchItem = new ScratchResponse.ScratchItem();
                            for (int p = 0; p < scratchItems.size(); p++) {
                                scratchItem = scratchItems.get(p);

                                // Cycle the gift colours: pink, blue, yellow, purple
                                if (giftColorIndex == 1) {
                                    scratchItem.setGiftType("gift_pink");
                                } else if (giftColorIndex == 2) {
                                    scratchItem.setGiftType("gift_blue");
                                } else if (giftColorIndex == 3) {
                                    scratchItem.setGiftType("gift_yellow");
                                } else if (giftColorIndex == 4) {
                                    giftColorIndex = 0;
                                    scratchItem.setGiftType("gift_purpal");
                                }


                                scratchItems.set(p, scratchItem);
                                giftColorIndex = giftColorIndex + 1;
                            }
                            emptyText.setVisibility(View.GONE);
                            giftList.setVisibility(View.VISIBLE);

                            GiftAdapter adapter = new GiftAdapter(ScratchList_Screen.this, scratchItems);
                            giftList.setAdapter(adapter);


                        } else {
                            giftList.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        giftList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }

                } else {
                    String failureMessage = "onFailure: Failelse " + response.message();
                    giftList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    Toast.makeText(ScratchList_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                String failureMessage = "onFailure: Fail " + t.getMessage();
                giftList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(ScratchList_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showTaskDialog(String note_s) {
        intentLaunched = false;
        taskDialog = new Dialog(ScratchList_Screen.this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = taskDialog.getLayoutInflater().inflate(R.layout.H0, null);
        taskDialog.setContentView(view);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.w3;

        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView itemImage = taskDialog.findViewById(R.id.g4);
        TextView gotItButton = taskDialog.findViewById(R.id.Ja);
        TextView mgsTxt = taskDialog.findViewById(R.id.cb);
        TextView textView1 = taskDialog.findViewById(R.id.Ya);

        mgsTxt.setText(note_s);
        textView1.setText("Task");
        itemImage.setImageDrawable(getResources().getDrawable(R.drawable.c2));
        LinearLayout nativeAdLayout = taskDialog.findViewById(R.id.b5);
        LinearLayout adView = taskDialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(ScratchList_Screen.this, adView, nativeAdLayout);

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                InterstitialAds.idIndex = 0;
                // Counted before the ad shows, so closing it without a click finds no new app.
                NetworkUtils.counter = NetworkUtils.countInstalledApps(ScratchList_Screen.this);

                if (scratchItems.get(selectedIndex).getShowAds().equals("admob")) {
                    showAdmobInterstitial(ScratchList_Screen.this);
                } else {
                    showFacebookInterstitial(ScratchList_Screen.this);
                }

            }
        });


        taskDialog.show();

    }


    private void startCountdown() {
        timeRemaining = (AppPreferences.getAdsClickTime() * 1000);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(timeRemaining, 1000) {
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

    private void showScratchDialog(final int coins) {
        intentLaunched = false;
        scratchDialog = new Dialog(ScratchList_Screen.this);
        scratchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = scratchDialog.getLayoutInflater().inflate(R.layout.Z0, null);
        scratchDialog.setContentView(view);

        scratchDialog.setCancelable(false);
        scratchDialog.setCanceledOnTouchOutside(false);

        ScratchImageView imageView = scratchDialog.findViewById(R.id.F4);
        ImageView imageView1 = scratchDialog.findViewById(R.id.e4);
        TextView textView1 = scratchDialog.findViewById(R.id.Da);


        if (scratchItems.get(selectedIndex).getGiftType().equals("gift_pink")) {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.c2));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_blue")) {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.b2));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_yellow")) {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.e2));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_purpal")) {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.d2));

        }
        textView1.setText(" " + String.valueOf(coins));


        imageView.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {
            }

            @Override
            public void onProgress(ScratchImageView imageView, float percent) {
                float percen = percent * 100;
                if (percen > 90) {
                    scratchDialog.dismiss();
                    if (!(taskDialog != null && taskDialog.isShowing())) {

                        if (scratchItems.get(selectedIndex).getAdvertise().equals("native") || scratchItems.get(selectedIndex).getAdvertise().equals("banner")) {

                            if (!intentLaunched) {
                                intentLaunched = true;
                                shouldCheckOnResume = true;
                                Intent intent = new Intent(ScratchList_Screen.this, Scratch_ads_Screen.class);
                                intent.putExtra("note", scratchItems.get(selectedIndex).getNote());
                                intent.putExtra("advertise", scratchItems.get(selectedIndex).getAdvertise());
                                intent.putExtra("scratche_id", scratchItems.get(selectedIndex).getId());
                                intent.putExtra("Diamonds", scratchItems.get(selectedIndex).getCoin());
                                intent.putExtra("show_ads", scratchItems.get(selectedIndex).getShowAds());
                                intent.putExtra("request_type", "scratch");
                                startActivity(intent);

                            }
                        } else {
                            shouldCheckOnResume = false;
                            intentLaunched = false;
                            showTaskDialog(scratchItems.get(selectedIndex).getNote());
                        }

                    }
                }
            }
        });


        scratchDialog.show();


    }

    private void showSuccessDialog() {
        successDialog = new Dialog(ScratchList_Screen.this);
        successDialog.setOwnerActivity(ScratchList_Screen.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = successDialog.getLayoutInflater().inflate(R.layout.A3, null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;

        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView gotItButton = successDialog.findViewById(R.id.Ja);
        TextView mgsTxt = successDialog.findViewById(R.id.cb);
        ImageView itemImage = successDialog.findViewById(R.id.g4);
        TextView textView1 = successDialog.findViewById(R.id.Ya);


        textView1.setText("Successfully");
        mgsTxt.setText("Your task is completed.Coin add successfully.");

        LinearLayout nativeAdLayout = successDialog.findViewById(R.id.b5);
        LinearLayout adView = successDialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(ScratchList_Screen.this, adView, nativeAdLayout);

        itemImage.setImageDrawable(getResources().getDrawable(R.drawable.n5));


        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });


        successDialog.show();

    }

    private void claimReward() {
        NetworkUtils.showLoading(ScratchList_Screen.this);

        Call<ScratchRecord> homeResponseCall = RetrofitClient.getApiService().logScratch(
                String.valueOf(AppPreferences.getUserId()),
                scratchItems.get(selectedIndex).getCoin(),
                scratchItems.get(selectedIndex).getId());

        homeResponseCall.enqueue(new Callback<ScratchRecord>() {
            @Override
            public void onResponse(Call<ScratchRecord> call, Response<ScratchRecord> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    try {
                        AppPreferences.setTotalCoin(response.body().getCoin());
                        Toast.makeText(ScratchList_Screen.this, "Your task is completed.", Toast.LENGTH_SHORT).show();
                        coinsText.setText(AppPreferences.getTotalCoin());

                        showSuccessDialog();
                        NetworkUtils.setCallbackAndCheck(ScratchList_Screen.this, new NetworkUtils.ConnectionCallback() {
                            @Override
                            public void onConnectionResult(boolean isConnected) {
                                if (isConnected){
                                    loadScratchList();
                                }else {
                                    finishAffinity();
                                }
                            }
                        });
                    } catch (NullPointerException nu) {
                        nu.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String failureMessage = "issuccess onfail = " + response.message();

                    Toast.makeText(ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchRecord> call, Throwable t) {
                NetworkUtils.hideLoading();
                String failureMessage = "onFailure = " + t.getMessage();
                Toast.makeText(ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void showAdmobInterstitial(Activity context) {
        NetworkUtils.showLoading(context);
        InterstitialAds.advanceInterstitialId();
        if (InterstitialAds.hasInterstitialId) {

            String id = AppPreferences.getAdmobInterstitialAdId();
            AdRequest adRequest = new AdRequest.Builder().build();

            admobInterstitialAd=null;
            admobInterstitialAd = new InterstitialAd(context);
            admobInterstitialAd.setAdUnitId(id);
            admobInterstitialAd.loadAd(adRequest);

            admobInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i) {
                        NetworkUtils.hideLoading();
                        showAdmobInterstitial(context);
                    }

                    @Override
                    public void onAdLoaded() {
                        NetworkUtils.hideLoading();
                        admobInterstitialAd.show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                        if (timerRunning) {
                            timerRunning = false;
                            countdownTimer.cancel();
                        }
                        if (!timerFinished) {

                            // The reward is granted only if the installed app count grew
                            int new_size = NetworkUtils.countInstalledApps(context);

                            if (NetworkUtils.counter < new_size) {
                                NetworkUtils.counter = new_size;
                                claimReward();
                            } else {
                                Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            timerFinished = false;
                            claimReward();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Appcontroller.isForeground = true;
                        new CacheSizeTask().execute();
                        startCountdown();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
        } else {
            NetworkUtils.hideLoading();
            Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();

        }

    }

    // Facebook Interstitial ad
    public void showFacebookInterstitial(Activity context) {
        NetworkUtils.showLoading(context);
        String fb_interstitial_ad = AppPreferences.getFbInterstitialAdId();
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, fb_interstitial_ad);

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if (timerRunning) {
                    timerRunning = false;
                    countdownTimer.cancel();
                }
                if (!timerFinished) {

                    // The reward is granted only if the installed app count grew
                    int new_size = NetworkUtils.countInstalledApps(context);

                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        claimReward();
                    } else {
                        Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    claimReward();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                String errorMessage = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                NetworkUtils.hideLoading();
                Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                NetworkUtils.hideLoading();
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();

                }
            }


            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Appcontroller.isForeground = true;
                new CacheSizeTask().execute();

                startCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public class CacheSizeTask extends AsyncTask<Object, Object, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Remember the installed app count before the ad click
            NetworkUtils.counter = NetworkUtils.countInstalledApps(ScratchList_Screen.this);

        }

        @Override
        public Object doInBackground(Object... arg0) {
            sendScratchClick();

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute(result);
        }

    }

    // Call API for check click button
    private void sendScratchClick() {

        Call<ActionResponse> userResponseCall = RetrofitClient.getApiService().clickScratch(String.valueOf(AppPreferences.getUserId()),
                true,
                scratchItems.get(selectedIndex).getId(),
                "scratch"
        );
        userResponseCall.enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body().isSuccess()) {
                        String clickMessage = "click api = " + response.body().getMessage();
                    } else {
                        String clickMessage = "click api = " + response.body().getMessage();
                    }

                } else {
                    String failureMessage = "isSuccessful falied = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                String failureMessage = "onFailure  = " + t.getMessage();
            }
        });

    }


    @Override
    public void onDestroy() {
        if (successDialog != null && successDialog.getOwnerActivity() == this) {
            successDialog.dismiss();
            successDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        coinsText.setText(AppPreferences.getTotalCoin());
        if (shouldCheckOnResume) {
            NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean isConnected) {
                    if (isConnected) {
                        loadScratchList();
                    } else {
                        finishAffinity();
                    }
                }
            });

        }
        super.onResume();
    }

}
