/*
 * Runs a rewarded-video earning screen. On start it checks connectivity, loads the user's settings
 * from the server and caches the coins and wait time in PrefsStore. It then either opens the watch
 * button or starts a cooldown countdown. Tapping the button plays a rewarded ad through RewardAds
 * with the server-chosen provider; only a granted reward makes addCoins post the claim and restart
 * the cooldown, or, in "request" mode, clear a pending request flag and leave. When the countdown
 * ends, verifyAccess runs again so the server decides the next state.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ads.RewardAds;
import app.config2.AppPreferences;
import app.api.model.AppConfig;
import app.api.model.CoinResult;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Watch_Video extends AppCompatActivity {
    public ImageView backButton;
    public TextView balanceText;
    public TextView timerText;
    public LinearLayout watchButton;
    private CountDownTimer countDownTimer;
    /**
     * Ad provider passed to RewardAds; it stays "unity" until loadUserStatus replaces it with the
     * server's rewardVideoType, so a tap before the settings arrive uses this default.
     */
    public String adProvider="unity";
    /**
     * Set from the "Screens" intent extra in onCreate; the value "request" switches the screen to
     * a one-shot mode with no cooldown. Later checks call equals on it directly, so callers must
     * supply the extra.
     */
    public String screenName = "";
    /**
     * From the "type" extra (default 0); after a successful claim in request mode, 2 clears the
     * view-request flag, 3 clears the screenshot-request flag, and any other value clears neither.
     */
    public int type = 0;
    public boolean timerRunning = false;
    /**
     * Milliseconds left in the cooldown; startCountdown parses it and each tick overwrites it so
     * updateTimerText can format it. If parsing fails, the previous value (0 at first) drives the
     * timer.
     */
    private long remainingMillis;

    /**
     * Gates the settings load on connectivity: when offline, finishAffinity closes this activity
     * and those below it in the task instead of loading.
     */
    private void verifyAccess() {
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected) {
                    loadUserStatus();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    /**
     * Fetches the settings for the stored user name and caches the video wait time, coin balance,
     * remaining cooldown and video state in PrefsStore. It then decides between the ready label
     * and a countdown. Each failure path only dismisses the dialog and shows a toast, leaving the
     * earlier state on screen.
     */
    private void loadUserStatus() {

        AppUtils.showWaitDialog(this);

        Call<AppConfig> call = RetrofitClient.getApiService().getSetting(String.valueOf(PrefsStore.getUserName()));
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                AppUtils.dismissDialog();
                String str = "onFailure = " + t.getMessage();
                Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // success is a string flag, so only the exact text "true" counts; body() is
                    // assumed non-null once isSuccessful is true.
                    if (response.body().setting.success.equals("true")) {

                        PrefsStore.setTime(response.body().setting.videoTime);
                        PrefsStore.setCoins(String.valueOf(response.body().setting.coin));
                        PrefsStore.setCurrentTime(response.body().setting.currentTime);
                        // userVideo becomes the time string that this check and the watch-button
                        // guard both compare with "false".
                        PrefsStore.setTimeString(response.body().setting.userVideo);
                        adProvider=response.body().setting.rewardVideoType;
                        balanceText.setText(PrefsStore.getCoins());

                        // A time string of "false" means no cooldown is pending, and request mode
                        // ignores the cooldown entirely, so both cases show the ready label
                        // instead of a timer.
                        if(PrefsStore.getTimeString().equals("false") || screenName.equals("request")){
                            timerText.setText("Watch Video");
                        }else{
                            startCountdown();
                        }


                    } else {
                        String str = "onResponse onFailure = " + response.message();
                        Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String str = "onResponse issuccess = " + response.message();
                    Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Claims the reward by sending the user name, the device's current time and the screen name,
     * then stores the returned coin balance, next cooldown and video state. Only the watch
     * button's RewardAds callback calls it, after a granted reward.
     */
    private void addCoins() {
        AppUtils.showWaitDialog(this);
        Calendar c = Calendar.getInstance();
        // Formats the current time in the default time zone with a 24-hour clock and no zone
        // suffix.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        PrefsStore.getUserName();

        Call<CoinResult> call2 = RetrofitClient.getApiService().getUserVideo(String.valueOf(PrefsStore.getUserName()), formattedDate, screenName);
        call2.enqueue(new Callback<CoinResult>() {
            @Override
            public void onFailure(Call<CoinResult> call, Throwable t) {
                AppUtils.dismissDialog();
                Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CoinResult> call, Response<CoinResult> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("true")) {
                        PrefsStore.setCoins(response.body().getCoin());
                        PrefsStore.setCurrentTime(response.body().getTime());
                        PrefsStore.setTimeString(response.body().getUserVideo());
                        Toast.makeText(Snap_Watch_Video.this, "Your coins add successfully", Toast.LENGTH_SHORT).show();
                        balanceText.setText(PrefsStore.getCoins());
                        // In request mode the matching pending-request flag is cleared and the
                        // screen leaves through onBackPressed, which may show an interstitial
                        // first; otherwise the new cooldown returned by the server starts right
                        // away.
                        if(screenName.equals("request")){
                            if (type == 2) {
                                PrefsStore.setWatchViewRequest(false);
                            }else if (type == 3){
                                PrefsStore.setWatchScreenshotRequest(false);
                            }
                            Snap_Watch_Video.this.onBackPressed();
                        }else{
                            startCountdown();
                        }

                        String message2 = "Get Coin" + response.body().getCoin();
                    } else {
                        Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Snap_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Builds and starts a timer with one-second ticks from the "minutes:seconds" value in
     * PrefsStore; a parse error is only logged, and the timer then runs on whatever
     * remainingMillis already holds.
     */
    private void startCountdown() {
        try {
            // Remaining wait time is stored as "minutes:seconds"
            String remainingTime = PrefsStore.getCurrentTime();
            String[] timeParts = remainingTime.split(":");
            // SECONDS.toSeconds leaves its value unchanged, so the seconds part becomes seconds
            // times 1000 milliseconds: "5:30" gives 300000 + 30000 = 330000 ms.
            remainingMillis = TimeUnit.MINUTES.toMillis(Long.parseLong(timeParts[0])) + TimeUnit.SECONDS.toSeconds(Long.parseLong(timeParts[1]) * 1000);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                remainingMillis = millisUntilFinished;

                updateTimerText();
            }

            // Calling verifyAccess asks the server for the state again once the wait runs out,
            // which may start another countdown or show the ready label.
            @Override
            public void onFinish() {
                timerRunning = false;
                verifyAccess();
            }
        }.start();
    };

    /**
     * Splits remainingMillis into whole minutes and seconds: 330000 ms is 330 s, giving 5 minutes
     * and 30 seconds, shown as "05:30"; minutes are not capped at 59.
     */
    private void updateTimerText() {

        int remainingSeconds = (int) (remainingMillis / 1000) % 60;
        int remainingMinutes = (int) (remainingMillis / 1000) / 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                remainingMinutes,
                remainingSeconds);
        timerText.setText(timeFormatted);
    }

    /**
     * InterstitialAds.unusedCountB is a static counter shared with other screens. With
     * getBackAdsClick() at 2, the first two presses raise it from 0 to 1 to 2 and leave at once;
     * the third finds it equal, resets it to 0 and leaves only from the interstitial's callback.
     */
    @Override
    public void onBackPressed() {
        // After the configured number of back presses an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Snap_Watch_Video.this, z -> Snap_Watch_Video.super.onBackPressed());
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);

        setContentView(R.layout.H2);

        LinearLayout full_native_container = findViewById(R.id.b5);
        NativeAdManager.showInlineAd(this, findViewById(R.id.d5), full_native_container);

        screenName = getIntent().getStringExtra("Screens");
        type = getIntent().getIntExtra("type", 0);

        backButton = findViewById(R.id.J3);
        balanceText = findViewById(R.id.Ea);
        // Shows the cached balance at once; loadUserStatus later replaces it with the server
        // value.
        balanceText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(v -> onBackPressed());

        watchButton = findViewById(R.id.S5);
        timerText = findViewById(R.id.Gb);

        watchButton.setOnClickListener(view -> {
            // Same rule as in loadUserStatus: outside request mode, a pending cooldown (time
            // string not "false") blocks watching.
            if (!PrefsStore.getTimeString().equals("false") && !screenName.equals("request") ) {
                Toast.makeText(Snap_Watch_Video.this, "Video wasn't ready yet.", Toast.LENGTH_SHORT).show();
            } else {
                // The callback's success flag and RewardAds.rewardGranted are combined, and only
                // success with a granted reward claims coins. The flag is reset before the claim
                // so a later ad cannot reuse this grant.
                RewardAds.init(Snap_Watch_Video.this, adProvider, success -> {
                    if (success) {
                        if (RewardAds.rewardGranted) {
                            RewardAds.rewardGranted = false;
                            addCoins();
                        } else {
                            Toast.makeText(this, "Please watch proper video!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Failure with a granted reward and success without one both ask for the
                        // full video; only failure with no reward gives the generic error.
                        if (RewardAds.rewardGranted) {
                            Toast.makeText(this, "Please watch proper video!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Something Wen't wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        backButton.setOnClickListener(v -> onBackPressed());

        // The first connectivity check and settings load start only after all views are bound,
        // since their callbacks write to balanceText and timerText.
        verifyAccess();
    }

    /**
     * Cancelling the timer stops further ticks and the onFinish call to verifyAccess once the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
