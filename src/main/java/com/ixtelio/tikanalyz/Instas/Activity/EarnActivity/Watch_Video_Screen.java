/*
 * Lets the user earn coins by watching a rewarded video ad, then shows a countdown until the next
 * video is allowed. On create it checks connectivity, and only when connected does it fetch the
 * user's settings, storing coins, remaining videos, next-video time and the reward ad network in
 * AppPreferences. Tapping the ad area runs a rewarded ad through RewardAds, and a granted reward
 * is posted to the server by addCoins. addCoins stores the new totals and then either returns to
 * the caller in the request flow or restarts the countdown. When the countdown ends it calls
 * checkAccess again, so settings are fetched anew and the watch gate is checked again.
 */
package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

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
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.SettingResponse;
import app.api.response.VideoTaskRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Watch_Video_Screen extends AppCompatActivity {
    public TextView timerText;
    public TextView coinsText;

    public LinearLayout adLayout;

    /**
     * Milliseconds left on the countdown. startTimer sets it from the stored "mm:ss" string, each
     * tick overwrites it, and updateTimerText renders it.
     */
    private long remainingMillis;
    /**
     * Kept so onDestroy can cancel it; it stays null until startTimer runs.
     */
    private CountDownTimer countDownTimer;
    public ImageView backButton;

    /**
     * Replaced in onCreate by the "Screens" extra. The value "request" lets a video be watched
     * even while the countdown gate is active, and it makes a successful reward return to the
     * previous screen.
     */
    public String screenSource = "";
    /**
     * Comes from the "type" extra, default 0. addCoins acts only on 1, 3 and 4, clearing the
     * matching watch-request flag.
     */
    public int videoType = 0;
    /**
     * Network passed to RewardAds.init. It stays "unity" until fetchUserData replaces it with the
     * server's reward video type.
     */
    public String adNetwork = "unity";
    /**
     * True from the first tick until onFinish.
     */
    public boolean isTimerRunning = false;

    @Override
    public void onBackPressed() {

        // Back presses use a static counter that other screens also use. Each press below the
        // configured threshold only increments it and goes back; the press that finds it equal
        // resets it and shows an interstitial first. With a threshold of 2, presses one and two go
        // straight back, and the third shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Navigation waits for the interstitial flow to finish, whether or not the ad
                    // was actually shown.
                    Watch_Video_Screen.super.onBackPressed();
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
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.l0);

        LinearLayout b5AdsView = findViewById(R.id.b5);
        LinearLayout d5AdsView = findViewById(R.id.d5);
        // ✅ Loading native small ads
        NativeAdManager.showInlineAd(this, d5AdsView, b5AdsView);

        // Read before any click can happen, because the ad-area listener and fetchUserData both
        // compare it with "request".
        screenSource = getIntent().getStringExtra("Screens");
        videoType = getIntent().getIntExtra("type", 0);

        backButton = findViewById(R.id.J3);

        coinsText = findViewById(R.id.Ea);
        // Shows the cached total at once; fetchUserData refreshes it when the server answers.
        coinsText.setText(AppPreferences.getTotalCoin());

        adLayout =  findViewById(R.id.S5);
        timerText = findViewById(R.id.Gb);

        adLayout.setOnClickListener(view -> {

            // Same gate as in fetchUserData. A video is refused while the stored watched flag is
            // anything but "false", unless this screen was opened for a request.
            if (!AppPreferences.getVideoWatched().equals("false") && !screenSource.equals("request")) {
                Toast.makeText(Watch_Video_Screen.this, "Video wasn't ready yet.", Toast.LENGTH_SHORT).show();
            } else {
                RewardAds.init(Watch_Video_Screen.this, adNetwork, success -> {
                    // Both the success flag and RewardAds.rewardGranted must be true. The static
                    // flag is reset before crediting, so a later callback starts from false.
                    if (success && RewardAds.rewardGranted) {
                        RewardAds.rewardGranted = false;
                        addCoins();
                    } else {
                        Toast.makeText(Watch_Video_Screen.this, "Please watch proper video!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // Starts the connectivity check, which leads on to fetchUserData.
        checkAccess();
    }

    private void checkAccess() {

        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                // Without a connection, finishAffinity closes this activity together with those
                // below it in the same task.
                if (isConnected) {

                    fetchUserData();

                } else {
                    finishAffinity();
                }
            }
        });
    }

    private void fetchUserData() {
        // The loading indicator is hidden again in both callbacks, on success and on failure.
        NetworkUtils.showLoading(this);
        Call<SettingResponse> call = RetrofitClient.getApiService().getSetting(String.valueOf(AppPreferences.getUserId()));
        call.enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {

                    // The server reports success as the string "true". Any other value shows the
                    // generic error and leaves the stored values unchanged.
                    if (response.body().getSetting().getSuccess().equals("true")) {

                        /************** All Setting DATA ************/
                        AppPreferences.setUserInfo(response.body().getSetting().getUserId());

                        AppPreferences.setTotalCoin(response.body().getSetting().getCoin());

                        AppPreferences.setRemainingVideos(response.body().getSetting().getUserVideo());

                        AppPreferences.setNextVideoTime(response.body().getSetting().getCurrentTime());

                        // Replaces the default network, so ads started after this response use the
                        // server's choice.
                        adNetwork = response.body().getSetting().getRewardVideoType();

                        coinsText.setText(AppPreferences.getTotalCoin());

                        // Starts the countdown when the gate is active; otherwise the timer label
                        // becomes the prompt to watch.
                        if(!AppPreferences.getVideoWatched().equals("false") && !screenSource.equals("request")) {
                            startTimer();
                        }else {
                            timerText.setText("Watch Video");
                        }
                    } else {
                        String data = "onResponse onFailure = " + response.message();

                        Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String data = "onResponse issuccess = " + response.message();

                    Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                String data = "onFailure = " + t.getMessage();

                Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startTimer() {
        try {
            // Expected as "mm:ss". If it is null, lacks a colon or is not numeric, the exception
            // is caught and remainingMillis keeps its previous value, which is 0 on first use.
            String input = AppPreferences.getCurrantTime();

            // Splitting string by ":"
            String[] parts = input.split(":");

            // Extracting values
            String minutes = parts[0];
            String seconds = parts[1];

            // Converts minutes to milliseconds; for example, "02:30" gives 120000.
            long MINUTES = TimeUnit.MINUTES.toMillis(Long.parseLong(minutes));
            // toSeconds on the SECONDS unit returns its argument unchanged, so this is the seconds
            // times 1000, in milliseconds. "02:30" gives 30000, and remainingMillis becomes
            // 150000.
            long SECONDS = TimeUnit.SECONDS.toSeconds(Long.parseLong(seconds)*1000);

            remainingMillis =  MINUTES + SECONDS;

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ticks once per second, and each tick stores the time left and redraws the label.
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
                // When the wait ends, the settings are fetched again, so the gate and the stored
                // times are read fresh from the server.
                checkAccess();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they don't update views or trigger onFinish after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void updateTimerText() {
        // Uses integer division. 150000 ms is 150 s, which gives 2 minutes and 30 seconds, shown
        // as "02:30".
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeLeft);
    }

    private void addCoins() {

        NetworkUtils.showLoading(this);

        Calendar calendar = Calendar.getInstance(); // Get current date/time
        // Formats the timestamp in the device's default time zone. It is sent with the user id and
        // the screen source as the record of this watch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // Define the format
        String formattedDate = sdf.format(calendar.getTime()); // Format the date/time


        AppPreferences.prepareCoinRequest();
        Call<VideoTaskRecord> call = RetrofitClient.getApiService().getUserVideo(AppPreferences.getUserId()+"", formattedDate, screenSource);
        call.enqueue(new Callback<VideoTaskRecord>() {
            @Override
            public void onResponse(Call<VideoTaskRecord> call, Response<VideoTaskRecord> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {

                    // Only a status of "true" marks the video watched and stores the coin total,
                    // remaining videos and next video time from the response.
                    if (response.body().getStatus().equals("true")) {

                        // Setting this to "true" turns on the gate that both the ad-area click and
                        // fetchUserData check.
                        AppPreferences.setVideoWatched("true");

                        AppPreferences.setTotalCoin(response.body().getCoin());

                        AppPreferences.setRemainingVideos(response.body().getRemainingVideos());

                        AppPreferences.setNextVideoTime(response.body().getNextVideoTime());

                        Toast.makeText(Watch_Video_Screen.this, "Your coins add successfully", Toast.LENGTH_SHORT).show();

                        coinsText.setText(AppPreferences.getTotalCoin());

                        // In the request flow, the flag for the matching request kind is cleared
                        // and the screen closes through onBackPressed, so the back-ad counter
                        // still applies. Any other videoType clears nothing.
                        if(screenSource.equals("request")){

                            switch (videoType){
                                case 1:
                                    AppPreferences.setWatchPostLikeRequest(false);
                                    break;
                                case 3:
                                    AppPreferences.setWatchReelsLikeRequest(false);
                                    break;
                                case 4:
                                    AppPreferences.setWatchReelsViewRequest(false);
                                    break;
                            }

                            onBackPressed();

                        }else{
                            // Outside the request flow, the countdown restarts from the stored
                            // time.
                            startTimer();
                        }
                        String data = "Get Coin"+response.body().getCoin();

                    } else {
                        Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoTaskRecord> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Watch_Video_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
