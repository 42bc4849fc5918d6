package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import d.c.a.e_2;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.SettingResponse;
import app.api.response.VideoTaskRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import l.d_2;
import l.f_2;
import l.t;

/**
 * Earn screen: shows the coin balance and a countdown to the next rewarded video. Settings are
 * re-fetched from the server whenever a countdown ends.
 */
public class Watch_Video_Screen extends e_2 {
    public TextView timerText;
    public TextView coinsText;

    public LinearLayout adLayout;

    private long remainingMillis;
    private CountDownTimer countDownTimer;
    public ImageView backButton;

    public String screenSource = "";
    public int videoType = 0;
    public String adNetwork = "unity";
    public boolean isTimerRunning = false;

    @Override
    public void onBackPressed() {

        // backPressCount lives on InterstitialAds, so it is shared by every screen using this
        // rule. With getBackAdsClick() at 2, presses one and two go straight back, press three
        // shows the ad and resets the count.
        if (InterstitialAds.backPressCount == AppPreferences.getBackAdsClick()) {
            InterstitialAds.backPressCount = 0;
            InterstitialAds.showAd(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Runs whether or not the ad was shown, so the user always gets back once the
                    // ad step ends.
                    Watch_Video_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.backPressCount++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.l0);

        LinearLayout b5AdsView = findViewById(R.id.b5);
        LinearLayout d5AdsView = findViewById(R.id.d5);
        // ✅ Loading native small ads
        NativeAdManager.showInlineAd(this, d5AdsView, b5AdsView);

        // Callers must pass the "Screens" extra. screenSource is dereferenced with equals() after
        // the settings reply and after the coin reply.
        screenSource = getIntent().getStringExtra("Screens");
        videoType = getIntent().getIntExtra("type", 0);

        backButton = findViewById(R.id.J3);

        coinsText = findViewById(R.id.Ea);
        // Shows the cached balance until the settings reply overwrites it.
        coinsText.setText(AppPreferences.getTotalCoin());

        adLayout =  findViewById(R.id.S5);
        timerText = findViewById(R.id.Gb);

        adLayout.setOnClickListener(view -> {

        });

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        checkAccess();
    }

    /**
     * Settings are fetched only with a connection. Without one, finishAffinity() closes every
     * activity of this task below and including this one.
     */
    private void checkAccess() {

        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                if (isConnected) {

                    fetchUserData();

                } else {
                    finishAffinity();
                }
            }
        });
    }

    /**
     * Stores user info, coins, remaining videos and next video time from the server. The status
     * field is compared as the string "true", not a boolean.
     */
    private void fetchUserData() {
        NetworkUtils.showLoading(this);
        d_2<SettingResponse> call = RetrofitClient.getApiService().getSetting(String.valueOf(AppPreferences.getUserId()));
        call.u0(new f_2<SettingResponse>() {
            @Override
            public void b(d_2<SettingResponse> call, t<SettingResponse> response) {
                // Hidden first so the loader clears on every branch below.
                NetworkUtils.hideLoading();
                if (response.g()) {

                    if (response.a().getData().getStatus().equals("true")) {

                        /************** All Setting DATA ************/
                        AppPreferences.setUserInfo(response.a().getData().getUserInfo());

                        AppPreferences.setTotalCoin(response.a().getData().getCoin());

                        AppPreferences.setRemainingVideos(response.a().getData().getRemainingVideos());

                        AppPreferences.setNextVideoTime(response.a().getData().getNextVideoTime());

                        adNetwork = response.a().getData().getAdNetwork();

                        coinsText.setText(AppPreferences.getTotalCoin());

                        // The countdown starts only when the watched flag is anything but "false"
                        // and the screen was not opened with source "request". Otherwise the label
                        // invites a new video.
                        if(!AppPreferences.getVideoWatched().equals("false") && !screenSource.equals("request")) {
                            startTimer();
                        }else {
                            timerText.setText("Watch Video");
                        }
                    } else {
                        String data = "onResponse onFailure = " + response.h();

                        Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String data = "onResponse issuccess = " + response.h();

                    Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void a(d_2<SettingResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                String data = "onFailure = " + t.getMessage();

                Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads a "MM:SS" string from preferences into remainingMillis, then counts it down in
     * one-second ticks.
     */
    private void startTimer() {
        try {
            String input = AppPreferences.getCurrantTime();

            // Splitting string by ":"
            String[] parts = input.split(":");

            // Extracting values
            String minutes = parts[0];
            String seconds = parts[1];

            long MINUTES = TimeUnit.MINUTES.toMillis(Long.parseLong(minutes));
            // toSeconds on seconds is the identity, so this yields seconds × 1000 ms. "02:30"
            // gives 120000 + 30000 = 150000 ms.
            long SECONDS = TimeUnit.SECONDS.toSeconds(Long.parseLong(seconds)*1000);

            remainingMillis =  MINUTES + SECONDS;

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If reading or parsing fails, remainingMillis keeps its previous value: 0 at first, or
        // what the last countdown left.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimerRunning = true;
                remainingMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
                // Re-fetching settings may start a fresh countdown from the newly stored time.
                checkAccess();
            }
        }.start();
    }

    private void updateTimerText() {
        // Minutes are not capped at 59. 150000 ms shows "02:30" and 3900000 ms shows "65:00".
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeLeft);
    }

    /**
     * Reports a watched video with a local "yyyy-MM-dd HH:mm:ss" timestamp and the screen source.
     * On success it stores the new balances and marks a video as watched.
     */
    private void addCoins() {

        NetworkUtils.showLoading(this);

        Calendar calendar = Calendar.getInstance(); // Get current date/time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // Define the format
        String formattedDate = sdf.format(calendar.getTime()); // Format the date/time

        String date = "DATE : "+formattedDate;

        AppPreferences.prepareCoinRequest();
        d_2<VideoTaskRecord> call = RetrofitClient.getApiService().addVideoCoin(AppPreferences.getUserId()+"", formattedDate, screenSource);
        call.u0(new f_2<VideoTaskRecord>() {
            @Override
            public void b(d_2<VideoTaskRecord> call, t<VideoTaskRecord> response) {
                NetworkUtils.hideLoading();
                if (response.g()) {

                    if (response.a().getStatus().equals("true")) {

                        AppPreferences.setVideoWatched("true");

                        AppPreferences.setTotalCoin(response.a().getCoin());

                        AppPreferences.setRemainingVideos(response.a().getRemainingVideos());

                        AppPreferences.setNextVideoTime(response.a().getNextVideoTime());

                        Toast.makeText(Watch_Video_Screen.this, "Your coins add successfully", Toast.LENGTH_SHORT).show();

                        coinsText.setText(AppPreferences.getTotalCoin());

                        // Request-driven videos clear only the pending flag for types 1, 3 and 4,
                        // then leave. Any other type leaves with no flag cleared. Other sources
                        // restart the countdown.
                        if(screenSource.equals("request")){

                            switch (videoType){
                                case 1:
                                    AppPreferences.setTypeOneVideoPending(false);
                                    break;
                                case 3:
                                    AppPreferences.setTypeThreeVideoPending(false);
                                    break;
                                case 4:
                                    AppPreferences.setTypeFourVideoPending(false);
                                    break;
                            }

                            onBackPressed();

                        }else{
                            startTimer();
                        }
                        String data = "Get Coin"+response.a().getCoin();

                    } else {
                        Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void a(d_2<VideoTaskRecord> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
