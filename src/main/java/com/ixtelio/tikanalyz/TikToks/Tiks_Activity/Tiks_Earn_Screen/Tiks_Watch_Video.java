/*
 * Runs a reward-video screen where watching a rewarded ad earns coins, with a server-driven
 * cooldown between views. On creation the screen runs a connection check through checkAccess,
 * which loads settings (coin balance, wait time, a flag string and the ad network) into Prefs. If
 * the flag string is not "false" and the screen was not opened as "request", a CountDownTimer
 * counts down the stored wait time; when it ends it calls checkAccess again, so settings are
 * re-fetched and the cycle repeats. A tap on the watch area shows a reward ad only when no
 * cooldown applies; a granted reward calls addCoins, which reports the view and then either
 * returns to the caller or restarts the countdown.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ads.RewardAds;
import app.model.SettingResponse;
import app.model.VideoTaskResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.config2.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Watch_Video extends AppCompatActivity {
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the cooldown. It is set by startCountdown from the stored
     * "minutes:seconds" string and updated on each tick, and it is read by updateTimerText to
     * render the label.
     */
    private long remainingTime;
    public TextView timerText;
    public TextView balanceText;
    public ImageView backButton;
    public LinearLayout watchLayout;
    /**
     * Ad network passed to RewardAds.init. It starts as "unity" and is replaced by the settings
     * response, so a tap made before settings arrive uses the default.
     */
    public String adNetwork = "unity";
    /**
     * Value of the "Screens" intent extra. The value "request" skips the cooldown and makes a
     * successful reward close the screen instead of restarting the timer.
     */
    public String screenName = "";
    /**
     * Value of the "type" intent extra, defaulting to 0. Only 1, 3 and 4 are matched in addCoins,
     * and any other value clears no flag.
     */
    public int orderType = 0;
    /**
     * Set true on every tick and false when the timer finishes.
     */
    public boolean isTimerRunning = false;

    /**
     * Reports a completed video to the server with the user id, the current local time and
     * screenName. On success it refreshes the stored coins, wait time and flag string, and the
     * next step then reads those values.
     */
    private void addCoins() {
        VpnUtils.showWaitDialog(Tiks_Watch_Video.this);
        Calendar calendar = Calendar.getInstance();
        // Uses the device default time zone and a 24-hour clock, so 3:05 PM on the 2nd of a month
        // is sent as yyyy-MM-02 15:05:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(calendar.getTime());
        ApiClient.getService().fetchUserVideos(String.valueOf(Prefs.getUserId()), date, screenName).enqueue(new Callback<VideoTaskResponse>() {
            @Override
            public void onFailure(Call<VideoTaskResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<VideoTaskResponse> call, Response<VideoTaskResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // The success flag is a string, so only the exact text "true" counts as
                    // success; any other body, including "True", gets the generic error toast.
                    if (response.body().getSuccess().equals("true")) {
                        Prefs.setCoin(response.body().getCoin());
                        Prefs.setCurrantTime(response.body().getTime());
                        Prefs.setTimeString(response.body().getUserVideo());
                        Toast.makeText(Tiks_Watch_Video.this, "Your coins add successfully", Toast.LENGTH_SHORT).show();
                        balanceText.setText(Prefs.getCoin());
                        // A request-screen visit is a one-off: the matching pending-watch flag in
                        // Prefs is cleared and the screen closes through onBackPressed, which may
                        // first show an interstitial.
                        if (screenName.equals("request")) {
                            if (orderType == 1) Prefs.setWatchLikeRequest(false);
                            else if (orderType == 3) Prefs.setWatchViewRequest(false);
                            else if (orderType == 4) Prefs.setWatchShareRequest(false);
                            onBackPressed();
                        } else startCountdown();
                    } else
                        Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads settings for the current user and copies them into Prefs before deciding whether the
     * screen starts in watch-ready or countdown state. Each failure path dismisses the wait dialog
     * and only shows a toast, leaving the label unchanged.
     */
    private void fetchWatchSettings() {
        VpnUtils.showWaitDialog(Tiks_Watch_Video.this);
        ApiClient.getService().fetchSettings(String.valueOf(Prefs.getUserId())).enqueue(new Callback<SettingResponse>() {
            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSetting().getSuccess().equals("true")) {
                        Prefs.setTime(response.body().getSetting().getVideoTime());
                        Prefs.setCoin(response.body().getSetting().getCoin());
                        Prefs.setCurrantTime(response.body().getSetting().getCurrentTime());
                        Prefs.setTimeString(response.body().getSetting().getUserVideo());
                        // Overwrites the default network, so every later reward ad uses the
                        // server's choice.
                        adNetwork = response.body().getSetting().getRewardVideoType();
                        balanceText.setText(Prefs.getCoin());
                        // A flag string of "false" means no cooldown is pending; in that case, and
                        // always on the request screen, the label invites a watch instead of
                        // starting a timer.
                        if (Prefs.getTimeString().equals("false") || screenName.equals("request")) {
                            timerText.setText("Watch Video");
                        } else startCountdown();
                    } else {
                        Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Tiks_Watch_Video.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs the connection check and gates all network work on it. A connected result loads
     * settings, and any other result calls finishAffinity, which closes this activity and those
     * below it in the same task.
     */
    private void checkAccess() {
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean connected) {
                if (connected) {
                    fetchWatchSettings();
                } else {
                    finishAffinity();
                }
            }
        });
    }
    /**
     * Builds and starts a one-second CountDownTimer from the stored wait string. The timer drives
     * the label through updateTimerText and calls checkAccess when it ends.
     */
    private void startCountdown() {
        try {
            // Stored wait time has the form "minutes:seconds".
            String getTime = Prefs.getCurrantTime();
            String[] mTime = getTime.split(":");
            String minutes = mTime[0];
            String seconds = mTime[1];
            // The seconds term multiplies by 1000, and TimeUnit.SECONDS.toSeconds returns its
            // input unchanged, so both terms are in milliseconds. For example, "2:30" gives 120000
            // + 30000 = 150000 ms. If the string has no colon or a non-numeric part, the exception
            // is printed and remainingTime keeps its previous value, which is 0 on first use.
            remainingTime = TimeUnit.MINUTES.toMillis(Long.parseLong(minutes)) + TimeUnit.SECONDS.toSeconds(Long.parseLong(seconds) * 1000);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A fresh timer is assigned here each time, and only the latest one is held in
        // countDownTimer for cancellation in onDestroy.
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimerRunning = true;
                remainingTime = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
                // Re-running the check re-fetches settings, so the server decides whether the
                // watch button unlocks or another countdown begins.
                checkAccess();
            }
        }.start();
    }

    private void updateTimerText() {
        // Integer division drops partial seconds. For example, 150999 ms gives 150 s, which is
        // shown as 02:30, and 59999 ms gives 00:59.
        int minutes = (int) (remainingTime / 1000) / 60;
        int seconds = (int) (remainingTime / 1000) % 60;
        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeLeft);
    }

    @Override
    public void onBackPressed() {
        // InterstitialAds.unusedCountB is a static counter shared with the other screens that use
        // this pattern. With a threshold of 2, presses take it from 0 to 1 and from 1 to 2, and
        // the third press resets it and shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Tiks_Watch_Video.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Navigation continues whether or not the ad was actually shown.
                    Tiks_Watch_Video.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.y3);
        LinearLayout progressLayout = findViewById(R.id.b5);
        LinearLayout contentLayout = findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, contentLayout, progressLayout);
        // Read before the listeners are wired, because both the click handler and the settings
        // callback branch on it.
        screenName = getIntent().getStringExtra("Screens");
        orderType = getIntent().getIntExtra("type", 0);
        backButton = findViewById(R.id.J3);
        balanceText = findViewById(R.id.Ea);
        balanceText.setText(Prefs.getCoin());
        watchLayout = findViewById(R.id.S5);
        timerText = findViewById(R.id.Gb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        watchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same condition as fetchWatchSettings, so a tap during a cooldown only
                // shows the "not ready" toast.
                if (Prefs.getTimeString().equals("false") || screenName.equals("request")) {
                    RewardAds.init(Tiks_Watch_Video.this, adNetwork, new RewardAds.RewardCallback() {
                        @Override
                        public void onResult(boolean rewardGranted) {
                            // Coins are added only when both the callback argument and the static
                            // RewardAds.rewardGranted flag are true. The static flag is cleared
                            // first so the same grant cannot trigger addCoins a second time.
                            if (rewardGranted) {
                                if (RewardAds.rewardGranted) {
                                    RewardAds.rewardGranted = false;
                                    addCoins();
                                } else {
                                    Toast.makeText(Tiks_Watch_Video.this, "Please watch proper video!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A granted flag with a false result gets the "watch proper video"
                                // message, and any other failure gets the generic message.
                                if (RewardAds.rewardGranted) {
                                    Toast.makeText(Tiks_Watch_Video.this, "Please watch proper video!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Tiks_Watch_Video.this, "Something Wen't wrong", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(Tiks_Watch_Video.this, "Video wasn't ready yet.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts the check-then-settings sequence last, after the views the callbacks update have
        // been found.
        checkAccess();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and prevents onFinish from starting a new check after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
