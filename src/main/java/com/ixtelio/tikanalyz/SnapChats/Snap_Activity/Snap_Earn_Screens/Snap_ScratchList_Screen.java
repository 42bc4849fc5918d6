package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.Instas.CommanClass.ScratchImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter.GiftAdapter;
import app.api.model.ScratchHistory;
import app.api.model.ScratchResponse;
import app.api.model.StatusResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_ScratchList_Screen extends AppCompatActivity {
    public ImageView backButton;
    public TextView emptyView, coinsText;
    public static Dialog successDialog;
    public Dialog scratchDialog, taskDialog;
    private InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public RecyclerView giftList;
    public LinearLayout adContainer;
    public List<ScratchResponse.ScratchCard> gifts = new ArrayList<>();
    public int giftColorIndex = 1, selectedPosition = 0;
    public boolean needsSessionCheck = true;
    public boolean adLaunched = false;

    private void showScratchDialog(final int coins) {
        this.adLaunched = false;
        scratchDialog = new Dialog(this);
        scratchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = scratchDialog.getLayoutInflater().inflate(R.layout.Z0, null);
        scratchDialog.setContentView(view);

        scratchDialog.setCancelable(false);
        scratchDialog.setCanceledOnTouchOutside(false);
        ScratchImageView scratchImageView = scratchDialog.findViewById(R.id.F4);
        ImageView img = scratchDialog.findViewById(R.id.e4);
        TextView coin = scratchDialog.findViewById(R.id.Da);

        if (gifts.get(selectedPosition).getGiftType().equals("gift_pink")) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.c2));
        } else if (gifts.get(selectedPosition).getGiftType().equals("gift_blue")) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.b2));
        } else if (gifts.get(selectedPosition).getGiftType().equals("gift_yellow")) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.e2));
        } else if (gifts.get(selectedPosition).getGiftType().equals("gift_purpal")) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
        }
        coin.setText(" " + String.valueOf(coins));
        scratchImageView.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgress(ScratchImageView iv, float percent) {
                // Treat the card as scratched once more than 90 percent is revealed
                if (percent * 100.0F > 90.0F) {
                    scratchDialog.dismiss();
                    if (taskDialog == null || !taskDialog.isShowing()) {
                        if (gifts.get(selectedPosition).getAdvertise().equals("native") || gifts.get(selectedPosition).getAdvertise().equals("banner")) {
                            if (!adLaunched) {
                                adLaunched = true;
                                needsSessionCheck = true;
                                Intent intent = new Intent(Snap_ScratchList_Screen.this, Snap_Scratch_ads_Screen.class);
                                intent.putExtra("note", gifts.get(selectedPosition).getNote());
                                intent.putExtra("advertise", gifts.get(selectedPosition).getAdvertise());
                                intent.putExtra("scratche_id", gifts.get(selectedPosition).getId());
                                intent.putExtra("Diamonds", gifts.get(selectedPosition).getCoin());
                                intent.putExtra("show_ads", gifts.get(selectedPosition).getShowAds());
                                intent.putExtra("request_type", "scratch");
                                startActivity(intent);
                            }

                        } else {
                            adLaunched = false;
                            needsSessionCheck = false;
                            showTaskPopup(Snap_ScratchList_Screen.this, gifts.get(selectedPosition).getNote());
                        }

                    }

                }
            }

            @Override
            public void onRevealed(ScratchImageView iv) {
            }
        });

        scratchDialog.show();
    }

    public static void showScratchCard(Snap_ScratchList_Screen activity, int coins) {
        activity.showScratchDialog(coins);
    }

    private void showTaskDialog(String note) {
        taskDialog = new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = taskDialog.getLayoutInflater().inflate(R.layout.J2, null);
        taskDialog.setContentView(view);
        (taskDialog.getWindow().getAttributes()).windowAnimations = R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);
        ImageView imageView = taskDialog.findViewById(R.id.g4);
        TextView ok = taskDialog.findViewById(R.id.Ja);
        TextView info = taskDialog.findViewById(R.id.cb);
        TextView popup_name = taskDialog.findViewById(R.id.Ya);
        info.setText(note);
        popup_name.setText("Task");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        LinearLayout linear_top_ads = taskDialog.findViewById(R.id.b5);
        LinearLayout top_ads = taskDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, top_ads, linear_top_ads);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                taskDialog.dismiss();
                InterstitialAds.idIndex = 0;
                // No installed-app baseline until the ad is clicked, so only a clicked ad can pay.
                NetworkUtils.counter = Integer.MAX_VALUE;
                if (gifts.get(selectedPosition).getShowAds().equals("admob")) {
                    showAdmobInterstitial(Snap_ScratchList_Screen.this);
                } else {
                    showFacebookInterstitial(Snap_ScratchList_Screen.this);
                }
            }
        });
        taskDialog.show();
    }

    public static void showTaskPopup(Snap_ScratchList_Screen context, String note) {
        context.showTaskDialog(note);
    }

    public long remainingMillis = 1000L;
    public boolean timerRunning = false;
    public boolean timerFinished = false;

    private void startCountdown() {
        long totalTimeInMillis = PrefsStore.getAdsClickTime() * 1000;
        remainingMillis = totalTimeInMillis;
        String json = "start time " + remainingMillis;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(totalTimeInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                timerFinished = false;
                remainingMillis = millisUntilFinished;
            }

            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        }.start();
    }

    public static InterstitialAd getAdmobInterstitial(Snap_ScratchList_Screen context) {
        return context.admobInterstitial;
    }

    public static void startTimer(Snap_ScratchList_Screen activity) {
        activity.startCountdown();
    }

    public static CountDownTimer getTimer(Snap_ScratchList_Screen context) {
        return context.countDownTimer;
    }

    public static void claimReward(Snap_ScratchList_Screen activity) {
        activity.submitClaim();
    }

    private void submitScratch() {
        RetrofitClient.getApiService().postScratchClick(PrefsStore.getUserName(), true, gifts.get(selectedPosition).getId(), "scratch").enqueue(new Callback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                String error = "onFailure  = " + t.getMessage();
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        String json = "click api = " + response.body().getMessage();
                    } else {
                        String json = "click api = " + response.body().getMessage();
                    }
                } else {
                    String json = "isSuccessful falied = " + response.message();
                }
            }
        });
    }

    public static void postScratch(Snap_ScratchList_Screen activity) {
        activity.submitScratch();
    }

    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = successDialog.getLayoutInflater().inflate(R.layout.J2, null);
        successDialog.setContentView(view);
        (successDialog.getWindow().getAttributes()).windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        TextView ok = successDialog.findViewById(R.id.Ja);
        TextView info = successDialog.findViewById(R.id.cb);
        ImageView imageView = successDialog.findViewById(R.id.g4);
        TextView popup_name = successDialog.findViewById(R.id.Ya);
        popup_name.setText("Successfully");
        info.setText("Your task is completed.Coin add successfully.");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        LinearLayout linear_top_ads = successDialog.findViewById(R.id.b5);
        LinearLayout top_ads = successDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, top_ads, linear_top_ads);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }

    public static void showSuccessPopup(Snap_ScratchList_Screen context) {
        context.showSuccessDialog();
    }

    public static void reloadGifts(Snap_ScratchList_Screen context) {
        context.loadGifts();
    }

    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.E2);
        LinearLayout linear_top_ads = findViewById(R.id.b5);
        LinearLayout top_ads = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, top_ads, linear_top_ads);
        LinearLayout linear_bottom_ads = findViewById(R.id.c5);
        LinearLayout bottom_ads = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottom_ads, linear_bottom_ads);
        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        giftList = findViewById(R.id.a8);
        emptyView = findViewById(R.id.Ya);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        giftList.setLayoutManager(gridLayoutManager);
        giftList.setHasFixedSize(true);
        emptyView.setVisibility(View.VISIBLE);
        giftList.setVisibility(View.GONE);
        giftList.addOnItemTouchListener(new RecyclerTouchListener(this, giftList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (scratchDialog == null || !scratchDialog.isShowing()) {
                    selectedPosition = position;
                    if (gifts.get(position).getGiftType().equals("gift_pink")) {
                        ScratchImageView.defaultCoverRes = R.drawable.h4;
                    } else if (gifts.get(selectedPosition).getGiftType().equals("gift_blue")) {
                        ScratchImageView.defaultCoverRes = R.drawable.j4;
                    } else if (gifts.get(selectedPosition).getGiftType().equals("gift_yellow")) {
                        ScratchImageView.defaultCoverRes = R.drawable.i4;
                    } else if (gifts.get(selectedPosition).getGiftType().equals("gift_purpal")) {
                        ScratchImageView.defaultCoverRes = R.drawable.g4;
                    }
                    showScratchCard(Snap_ScratchList_Screen.this, gifts.get(position).getCoin());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    private void loadGifts() {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().getUserScratch(PrefsStore.getUserName()).enqueue(new Callback<ScratchResponse>() {
            @Override
            public void onFailure(Call<ScratchResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                String json = "onFailure: Fail " + t.getMessage();
                giftList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(Snap_ScratchList_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ScratchResponse> call, Response<ScratchResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                    gifts = response.body().getScratch();
                    giftColorIndex = 1;
                        if (gifts != null) {
                            ScratchResponse.ScratchCard scratchCard = new ScratchResponse.ScratchCard();
                            // Cycle the four gift colours over the list
                            for (int i = 0; i < gifts.size(); i++) {
                                scratchCard = gifts.get(i);
                                if (giftColorIndex == 1) {
                                    scratchCard.setGiftType("gift_pink");
                                } else if (giftColorIndex == 2) {
                                    scratchCard.setGiftType("gift_blue");
                                } else if (giftColorIndex == 3) {
                                    scratchCard.setGiftType("gift_yellow");
                                } else if (giftColorIndex == 4) {
                                    giftColorIndex = 0;
                                    scratchCard.setGiftType("gift_purpal");
                                }
                                gifts.set(i, scratchCard);
                                giftColorIndex += 1;
                            }
                            emptyView.setVisibility(View.GONE);
                            giftList.setVisibility(View.VISIBLE);
                            GiftAdapter giftAdapter = new GiftAdapter(Snap_ScratchList_Screen.this, gifts);
                            giftList.setAdapter(giftAdapter);
                        } else {
                            giftList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                } else {
                        giftList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    String json = "onFailure: Failelse " + response.message();
                    giftList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(Snap_ScratchList_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submitClaim() {
        AppUtils.showWaitDialog(this);
        Call<ScratchHistory> call = RetrofitClient.getApiService().postScratchLog(PrefsStore.getUserName(), gifts.get(selectedPosition).getCoin(), gifts.get(selectedPosition).getId());
        call.enqueue(new Callback<ScratchHistory>() {
            @Override
            public void onFailure(Call<ScratchHistory> call, Throwable t) {
                AppUtils.dismissDialog();
                String json = "onFailure = " + t.getMessage();
                Toast.makeText(Snap_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ScratchHistory> call, Response<ScratchHistory> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        PrefsStore.setCoins(response.body().getCoin());
                        coinsText.setText(PrefsStore.getCoins());
                        showSuccessPopup(Snap_ScratchList_Screen.this);
                        AppUtils.setListenerAndCheck(Snap_ScratchList_Screen.this, new AppUtils.ConnectionListener() {
                            @Override
                            public void onConnectionChecked(boolean isConnected) {
                                if (isConnected) {
                                    reloadGifts(Snap_ScratchList_Screen.this);
                                } else {
                                    finishAffinity();
                                }
                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String json = "issuccess onfail = " + response.message();
                    Toast.makeText(Snap_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        coinsText.setText(PrefsStore.getCoins());
        if (needsSessionCheck) {
            AppUtils.setListenerAndCheck(Snap_ScratchList_Screen.this, new AppUtils.ConnectionListener() {
                @Override
                public void onConnectionChecked(boolean isConnected) {
                    if (isConnected) {
                        reloadGifts(Snap_ScratchList_Screen.this);
                    } else {
                        finishAffinity();
                    }
                }
            });
        }
        super.onResume();
    }

    public void showAdmobInterstitial(final Activity activity) {
        AppUtils.showWaitDialog(activity);
        InterstitialAds.advanceInterstitialId();
        if (InterstitialAds.hasInterstitialId) {
            String id = AppPreferences.getAdmobInterstitialAdId();
            String json = "InterstitialAd_Show id = " + id;
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial = null;
            admobInterstitial = new InterstitialAd(activity);
            admobInterstitial.setAdUnitId(id);
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    AppUtils.dismissDialog();
                    showAdmobInterstitial(activity);
                }

                @Override
                public void onAdClosed() {
                    if (timerRunning) {
                        timerRunning = false;
                        getTimer(Snap_ScratchList_Screen.this).cancel();
                    }
                    // Reward when the timer has run out, otherwise only when the stored count grew
                    if (timerFinished) {
                        timerFinished = false;
                        claimReward(Snap_ScratchList_Screen.this);
                    } else {
                        int newSize = NetworkUtils.countInstalledApps(activity);
                        if (NetworkUtils.counter < newSize) {
                            NetworkUtils.counter = newSize;
                            claimReward(Snap_ScratchList_Screen.this);
                        } else {
                            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    AppUtils.dismissDialog();
                    getAdmobInterstitial(Snap_ScratchList_Screen.this).show();
                }


                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    Appcontroller.isForeground = true;
                    ScratchSizeTask scratchSizeTask = new ScratchSizeTask();
                    scratchSizeTask.execute();
                    Snap_ScratchList_Screen.this.startTimer(Snap_ScratchList_Screen.this);
                }
            });
        } else {
            AppUtils.dismissDialog();
            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
        }

    }

    public void showFacebookInterstitial(final Activity activity) {
        AppUtils.showWaitDialog(activity);
        String id = AppPreferences.getFbInterstitialAdId();
        String json = "fb Interstitial ad ids." + id;
        fbInterstitial = new com.facebook.ads.InterstitialAd(activity, id);
        InterstitialAdListener listener2 = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (timerRunning) {
                    timerRunning = false;
                    getTimer(Snap_ScratchList_Screen.this).cancel();
                }
                if (timerFinished) {
                    timerFinished = false;
                    claimReward(Snap_ScratchList_Screen.this);
                } else {
                    int newSize = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < newSize) {
                        NetworkUtils.counter = newSize;
                        claimReward(Snap_ScratchList_Screen.this);
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String json = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                AppUtils.dismissDialog();
                Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                AppUtils.dismissDialog();
                if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {
                    return;
                }
                // Show the ad
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                ScratchSizeTask scratchSizeTask = new ScratchSizeTask();
                scratchSizeTask.execute();
                Snap_ScratchList_Screen.this.startTimer(Snap_ScratchList_Screen.this);
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(listener2).build());
    }

    public class ScratchSizeTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Snap_ScratchList_Screen.this);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Snap_ScratchList_Screen.this.postScratch(Snap_ScratchList_Screen.this);
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    @Override
    protected void onDestroy() {
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }
        super.onDestroy();
    }
}
