package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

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
import com.ixtelio.tikanalyz.Instas.CommanClass.ScratchImageView;
import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter2.GiftAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.model.ApiStatus;
import app.model.ScratchRecord;
import app.model.ScratchResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_ScratchList_Screen extends AppCompatActivity {
    public ImageView backButton;
    public TextView coinsText;
    public RecyclerView scratchList;
    public TextView emptyText;
    public Dialog scratchDialog, taskDialog;
    public static Dialog successDialog;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    private CountDownTimer timer;
    public int currentIndex = 0;
    public boolean resumeCheck = true, adOpened = false;
    public long timeLeft = 1000;
    public boolean timerRunning = false, timerFinished = false;
    public List<ScratchResponse.ScratchGift> scratchItems = new ArrayList<>();
    public int colorIndex = 1;
    public LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.w3);

        LinearLayout root_TL = findViewById(R.id.b5);
        NativeAdManager.showTopAd(this, findViewById(R.id.d5), root_TL);
        LinearLayout root_B = findViewById(R.id.c5);
        NativeAdManager.showBottomAd(this, findViewById(R.id.e5), root_B);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scratchList = findViewById(R.id.a8);
        emptyText = findViewById(R.id.Ya);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        scratchList.setLayoutManager(gridLayoutManager);
        scratchList.setHasFixedSize(true);

        emptyText.setVisibility(View.VISIBLE);
        scratchList.setVisibility(View.GONE);

        scratchList.addOnItemTouchListener(new RecyclerTouchListener(this, scratchList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (scratchDialog != null && scratchDialog.isShowing())
                    return;
                currentIndex = position;
                if (scratchItems.get(position).getGiftType().equals("gift_pink")) {
                    ScratchImageView.defaultCoverRes = R.drawable.h4;
                } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_blue")) {
                    ScratchImageView.defaultCoverRes = R.drawable.j4;
                } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_yellow")) {
                    ScratchImageView.defaultCoverRes = R.drawable.i4;
                } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_purpal")) {
                    ScratchImageView.defaultCoverRes = R.drawable.g4;
                }
                showScratchDialog(scratchItems.get(position).getCoin());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void sendScratchClick() {
        Call<ApiStatus> call = ApiClient.getService().clickScratch(Prefs.getUserId(), true, scratchItems.get(currentIndex).getId(), "scratch");
        call.enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        //click update
                        String str = "click api = " + response.body().getMessage();
                    } else {
                        //click update error
                        String str = "click api = " + response.body().getMessage();
                    }
                } else {
                    String str = "isSuccessful falied = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                String str = "onFailure  = " + t.getMessage();
            }
        });
    }

    private void loadScratchList() {
        VpnUtils.showWaitDialog(Tiks_ScratchList_Screen.this);
        Call<ScratchResponse> call = ApiClient.getService().fetchUserScratch(Prefs.getUserId());
        call.enqueue(new Callback<ScratchResponse>() {
            @Override
            public void onResponse(Call<ScratchResponse> call, Response<ScratchResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        //scratch gift list show
                        scratchItems = response.body().getScratches();
                        colorIndex = 1;
                        if (scratchItems != null) {
                            ScratchResponse.ScratchGift item = new ScratchResponse.ScratchGift();
                            // gift colours cycle pink, blue, yellow, purple
                            for (int i = 0; i < scratchItems.size(); i++) {
                                item = scratchItems.get(i);

                                if (colorIndex == 1) {
                                    item.setGiftType("gift_pink");
                                } else if (colorIndex == 2) {
                                    item.setGiftType("gift_blue");
                                } else if (colorIndex == 3) {
                                    item.setGiftType("gift_yellow");
                                } else if (colorIndex == 4) {
                                    colorIndex = 0;
                                    item.setGiftType("gift_purpal");
                                }
                                scratchItems.set(i, item);
                                colorIndex++;
                            }

                            emptyText.setVisibility(View.GONE);
                            scratchList.setVisibility(View.VISIBLE);
                            GiftAdapter giftAdapter = new GiftAdapter(Tiks_ScratchList_Screen.this, scratchItems);
                            scratchList.setAdapter(giftAdapter);
                        } else {
                            //list is null
                            scratchList.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //gift list is false
                        scratchList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    String str = "onFailure: Fail" + "else " + response.message();
                    scratchList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    Toast.makeText(Tiks_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                String str = "onFailure: Fail" + " " + t.getMessage();
                scratchList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(Tiks_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTaskDialog(String str) {
        taskDialog = new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = taskDialog.getLayoutInflater().inflate(R.layout.H0, null);
        taskDialog.setContentView(view);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView giftImage = taskDialog.findViewById(R.id.g4);
        TextView ok = taskDialog.findViewById(R.id.Ja);
        TextView msg = taskDialog.findViewById(R.id.cb);
        TextView title = taskDialog.findViewById(R.id.Ya);
        msg.setText(str);
        title.setText("Task");
        giftImage.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        LinearLayout root = taskDialog.findViewById(R.id.b5);
        NativeAdManager.showInlineAd(Tiks_ScratchList_Screen.this, taskDialog.findViewById(R.id.d5), root);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                InterstitialAds.idIndex = 0;
                NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_ScratchList_Screen.this);
                if (scratchItems.get(currentIndex).getShowAds().equals("admob")) {
                    showAdmobInterstitial(Tiks_ScratchList_Screen.this);
                } else {
                    showFbInterstitial(Tiks_ScratchList_Screen.this);
                }
            }
        });

        taskDialog.show();
    }

    private void startTimer() {
        timeLeft = Prefs.getAdsClickTime() * 1000;
        String str = "start time " + timeLeft;
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                timerFinished = false;
                timeLeft = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        }.start();
    }

    private void showScratchDialog(int coins) {
        adOpened = false;
        scratchDialog = new Dialog(this);
        scratchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = scratchDialog.getLayoutInflater().inflate(R.layout.Z0, null);
        scratchDialog.setContentView(view);
        scratchDialog.setCancelable(false);
        scratchDialog.setCanceledOnTouchOutside(false);

        ScratchImageView imageView = scratchDialog.findViewById(R.id.F4);
        ImageView giftImage = scratchDialog.findViewById(R.id.e4);
        TextView coin = scratchDialog.findViewById(R.id.Da);

        if (scratchItems.get(currentIndex).getGiftType().equals("gift_pink")) {
            giftImage.setImageDrawable(getResources().getDrawable(R.drawable.c2));
        } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_blue")) {
            giftImage.setImageDrawable(getResources().getDrawable(R.drawable.b2));
        } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_yellow")) {
            giftImage.setImageDrawable(getResources().getDrawable(R.drawable.e2));
        } else if (scratchItems.get(currentIndex).getGiftType().equals("gift_purpal")) {
            giftImage.setImageDrawable(getResources().getDrawable(R.drawable.d2));
        }

        coin.setText(" " + String.valueOf(coins));

        imageView.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onProgress(ScratchImageView siv, float percent) {
                if (percent * 100f > 90) {
                    scratchDialog.dismiss();
                    if (taskDialog != null && taskDialog.isShowing()) {
                        return;
                    } else {
                        if (scratchItems.get(currentIndex).getAdvertise().equals("native") || scratchItems.get(currentIndex).getAdvertise().equals("banner")) {
                            if (!adOpened) {
                                adOpened = true;
                                resumeCheck = true;
                                Intent intent = new Intent(Tiks_ScratchList_Screen.this, Tiks_Scratch_ads_Screen.class);
                                intent.putExtra("note", scratchItems.get(currentIndex).getNote());
                                intent.putExtra("advertise", scratchItems.get(currentIndex).getAdvertise());
                                intent.putExtra("scratche_id", scratchItems.get(currentIndex).getId());
                                intent.putExtra("Diamonds", scratchItems.get(currentIndex).getCoin());
                                intent.putExtra("show_ads", scratchItems.get(currentIndex).getShowAds());
                                intent.putExtra("request_type", "scratch");
                                startActivity(intent);
                            }
                        } else {
                            adOpened = false;
                            resumeCheck = false;
                            showTaskDialog(scratchItems.get(currentIndex).getNote());
                        }
                    }
                }
            }

            @Override
            public void onRevealed(ScratchImageView tv) {

            }
        });
        scratchDialog.show();
    }

    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.setOwnerActivity(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = successDialog.getLayoutInflater().inflate(R.layout.H0, null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView ok = successDialog.findViewById(R.id.Ja);
        TextView msg = successDialog.findViewById(R.id.cb);
        ImageView giftImage = successDialog.findViewById(R.id.g4);
        final TextView title = successDialog.findViewById(R.id.Ya);
        title.setText("Successfully");
        msg.setText("Your task is completed.Coin add successfully.");
        giftImage.setImageDrawable(getResources().getDrawable(R.drawable.n5));

        LinearLayout root = successDialog.findViewById(R.id.b5);
        NativeAdManager.showInlineAd(Tiks_ScratchList_Screen.this, successDialog.findViewById(R.id.d5), root);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });

        successDialog.show();
    }

    private void claimReward() {
        VpnUtils.showWaitDialog(Tiks_ScratchList_Screen.this);
        Call<ScratchRecord> call = ApiClient.getService().logScratch(String.valueOf(Prefs.getUserId()), scratchItems.get(currentIndex).getCoin(), scratchItems.get(currentIndex).getId());
        call.enqueue(new Callback<ScratchRecord>() {
            @Override
            public void onResponse(Call<ScratchRecord> call, Response<ScratchRecord> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    try {
                        Prefs.setCoin(response.body().getCoin());
                        Toast.makeText(Tiks_ScratchList_Screen.this, "Your task is completed.", Toast.LENGTH_SHORT).show();
                        coinsText.setText(Prefs.getCoin());

                        showSuccessDialog();
                        VpnUtils.startVpnCheck(Tiks_ScratchList_Screen.this, new VpnUtils.ConnectionListener() {
                            @Override
                            public void onStateChanged(boolean isConnected) {
                                if (isConnected){
                                    loadScratchList();
                                }else {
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
                    String str = "issuccess onfail = " + response.message();
                    Toast.makeText(Tiks_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchRecord> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                String str = "onFailure = " + t.getMessage();
                Toast.makeText(Tiks_ScratchList_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showAdmobInterstitial(final Activity activity) {
        VpnUtils.showWaitDialog(activity);

        InterstitialAds.advanceInterstitialId();
        if (!InterstitialAds.hasInterstitialId) {
            VpnUtils.dismissWaitDialog();
            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            return;
        }

        final String admobInterstitialAdId = AppPreferences.getAdmobInterstitialAdId();

        String str = "InterstitialAd_Show id = " + admobInterstitialAdId;
        AdRequest adRequest = new AdRequest.Builder().build();

        admobInterstitial = null;
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(admobInterstitialAdId);

        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                VpnUtils.dismissWaitDialog();
                admobInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                VpnUtils.dismissWaitDialog();
                showAdmobInterstitial(activity);
            }

            @Override
            public void onAdClosed() {
                // reward when the click timer ran out, otherwise only when a new app got installed
                if (timerRunning) {
                    timerRunning = false;
                    timer.cancel();
                }

                if (!timerFinished) {
                    int new_size = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        claimReward();
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    claimReward();
                }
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
                new ClickTask().execute();
                startTimer();
            }
        });
    }

    public class ClickTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_ScratchList_Screen.this);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            sendScratchClick();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    public void showFbInterstitial(final Activity activity) {
        VpnUtils.showWaitDialog(activity);

        final String fbInterstitialAdId = AppPreferences.getFbInterstitialAdId();
        String str = "fb Interstitial ad ids." + fbInterstitialAdId;

        fbInterstitial = new com.facebook.ads.InterstitialAd(activity, fbInterstitialAdId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // reward when the click timer ran out, otherwise only when a new app got installed
                if (timerRunning) {
                    timerRunning = false;
                    timer.cancel();
                }

                if (!timerFinished) {
                    int new_size = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        claimReward();
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    claimReward();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                String str = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                VpnUtils.dismissWaitDialog();
                Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                VpnUtils.dismissWaitDialog();
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Appcontroller.isForeground = true;
                new ClickTask().execute();
                startTimer();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        fbInterstitial.loadAd(
                fbInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onResume() {
        coinsText.setText(Prefs.getCoin());
        if (resumeCheck) {
            VpnUtils.startVpnCheck(Tiks_ScratchList_Screen.this, new VpnUtils.ConnectionListener() {
                @Override
                public void onStateChanged(boolean isConnected) {
                    if (isConnected){
                        loadScratchList();
                    }else {
                        finishAffinity();
                    }
                }
            });
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (successDialog != null && successDialog.getOwnerActivity() == this) {
            successDialog.dismiss();
            successDialog = null;
        }
        super.onDestroy();
    }
}
