/*
 * Shows the user's coin balance and a row of earning and purchase buttons. Most buttons open
 * another screen, sometimes after an interstitial ad chosen by a click counter that lives in
 * InterstitialAds and is shared with other screens. The rate button opens the store page and
 * starts a ten-second timer. When that timer finishes and a connectivity check passes,
 * loadRateCoins asks the server for the new coin total, saves it in PrefsStore, clears the rate
 * flag and hides the button. The balance label is read from PrefsStore in onCreate, onResume and
 * after the rate reward, so it follows whatever the other screens stored.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Purchase_Screen;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.api.model.CoinValue;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Earn_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, watchVideoButton, scratchButton, rateAppButton, viewButton, screenshotButton, followerButton, purchaseButton;
    public TextView coinsText;
    /**
     * Milliseconds left in the rate countdown. Set to 10000 at each start and overwritten on every
     * tick.
     */
    private long remainingMillis;
    /**
     * At most one rate countdown runs at a time. It is cancelled before a restart and in
     * onDestroy.
     */
    private CountDownTimer rateTimer;

    /**
     * Shows a wait dialog and requests the path "rate-coin/" plus the stored user name. On a
     * successful response the coin value from the body becomes the stored balance.
     */
    private void loadRateCoins() {
        AppUtils.showWaitDialog(this);

        // The path is built from the user name that Snap_Url_Screen saves after login, so this
        // call depends on a completed login.
        Call<CoinValue> call = RetrofitClient
                .getApiService()
                .fetchProfileByUrl("rate-coin/" + PrefsStore.getUserName());

        call.enqueue(new Callback<CoinValue>() {
            @Override
            public void onResponse(Call<CoinValue> call, Response<CoinValue> response) {
                // The dialog is dismissed before the outcome is checked, so it closes on success
                // and on error alike; onFailure does the same.
                AppUtils.dismissDialog();

                if (response.isSuccessful()) {
                    PrefsStore.setCoins(response.body().getCoin());
                    // Clearing the flag makes onCreate hide the rate button on later visits.
                    // Hiding it here stops a second claim in the current session.
                    AppPreferences.setBoolenRate(false);
                    rateAppButton.setVisibility(View.GONE);

                    // The label is read back from PrefsStore rather than from the response, so it
                    // shows exactly what was stored.
                    coinsText.setText(PrefsStore.getCoins());
                } else {
                    // For a non-2xx response only a toast appears. The rate flag and the button
                    // stay as they were, so the user can try again.
                    String log = "Failed = " + response.message();

                    Toast.makeText(Snap_Earn_Activity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CoinValue> call, Throwable t) {
                AppUtils.dismissDialog();
                String log = "Failed = " + t.getMessage();
                Toast.makeText(Snap_Earn_Activity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Claims the rating reward ten seconds after the store page was opened
    private void startRateTimer() {
        // Cancelling first means repeated taps restart the ten seconds instead of leaving two
        // timers that would each call loadRateCoins.
        if (rateTimer != null) {
            rateTimer.cancel();
        }
        remainingMillis = 10000;
        // A 10000 ms total with a 1000 ms interval gives about one tick per second and onFinish
        // after ten seconds. The timer starts after the store page is launched, so the countdown
        // runs while the user is away.
        rateTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onFinish() {
                // The reward request is sent only if the connectivity check reports a connection.
                // Otherwise finishAffinity closes this activity and the ones below it in the task.
                AppUtils.setListenerAndCheck(Snap_Earn_Activity.this, new AppUtils.ConnectionListener() {
                    @Override
                    public void onConnectionChecked(boolean isConnected) {
                        if (isConnected) {
                            loadRateCoins();
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen( this);
        setContentView(R.layout.u2);

        LinearLayout TempLinearBottom = findViewById(R.id.c5);
        LinearLayout NativeLinearBottom = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, NativeLinearBottom,TempLinearBottom);

        LinearLayout linearLayoutBannerTop = findViewById(R.id.b5);
        LinearLayout linearLayoutBannerBottom = findViewById(R.id.d5);

        NativeAdManager.showTopAd(this,linearLayoutBannerBottom,linearLayoutBannerTop);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        // Shows the stored balance at once. onResume refreshes it again later.
        coinsText.setText(PrefsStore.getCoins());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        watchVideoButton = findViewById(R.id.x4);
        scratchButton = findViewById(R.id.r4);
        rateAppButton = findViewById(R.id.o4);
        viewButton = findViewById(R.id.X3);
        followerButton = findViewById(R.id.T3);
        screenshotButton = findViewById(R.id.s4);

        purchaseButton = findViewById(R.id.l4);

        // The purchase button is shown or hidden from a stored preference. Its click handler is
        // registered either way.
        if (AppPreferences.getPurchaseButton()) {
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }

        // The rate button stays visible only until loadRateCoins clears the flag after a reward.
        if (AppPreferences.getBoolenRate()) {
            rateAppButton.setVisibility(View.VISIBLE);
        } else {
            rateAppButton.setVisibility(View.GONE);
        }

        // The scratch button is hidden only when the SIM country code equals "in". Any other
        // result, including an empty one, shows it.
        String countryNameCode = AppUtils.getSimCountry(this);
        if ("in".equals(countryNameCode)) {
            scratchButton.setVisibility(View.GONE);
        } else {
            scratchButton.setVisibility(View.VISIBLE);
        }

        // All seven buttons share onClick below, which tells them apart by comparing view
        // references.
        watchVideoButton.setOnClickListener(this);

        scratchButton.setOnClickListener(this);

        rateAppButton.setOnClickListener(this);

        viewButton.setOnClickListener(this);

        followerButton.setOnClickListener(this);

        screenshotButton.setOnClickListener(this);

        purchaseButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Show an interstitial once the back-press counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Back navigation waits for the ad callback and runs whether or not an ad was
                    // actually shown.
                    Snap_Earn_Activity.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Every branch except rate uses the same pattern with unusedCountA against the value from
        // PrefsStore.getAdsClick(). On a match the counter resets to 0 and the target opens inside
        // the ad callback. Otherwise the counter is incremented and the target opens at once.
        if (v == watchVideoButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Watch_Video.class);
                        // This is the only target given an extra: key "Screens" with value "earn".
                        intent.putExtra("Screens", "earn");
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Watch_Video.class);
                intent.putExtra("Screens", "earn");
                startActivity(intent);
            }

        } else if (v == scratchButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_ScratchList_Screen.class);
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_ScratchList_Screen.class);
                startActivity(intent);
            }

        } else if (v == rateAppButton) {
            // The rate branch shows no ad and leaves the click counter unchanged. It opens the
            // store listing with a VIEW intent.
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
            startActivity(viewIntent);

            // The timer starts right after launch, so the ten seconds count from when the store
            // page was opened.
            startRateTimer();
        } else if (v == viewButton) {
            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_View_Screen.class);
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_View_Screen.class);
                startActivity(intent);
            }

        } else if (v == followerButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_Follower_Screen.class);
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_Follower_Screen.class);
                startActivity(intent);
            }

        } else if (v == screenshotButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_Screenshot_Screen.class);
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Do_Screenshot_Screen.class);
                startActivity(intent);
            }

        } else if (v == purchaseButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Purchase_Screen.class);
                        startActivity(intent);
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Snap_Earn_Activity.this, Snap_Purchase_Screen.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the balance on every resume shows coins that screens launched from here
        // stored while they were open.
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from checking connectivity and calling loadRateCoins after the
        // activity is gone.
        if (rateTimer != null) {
            rateTimer.cancel();
        }
        super.onDestroy();
    }
}
