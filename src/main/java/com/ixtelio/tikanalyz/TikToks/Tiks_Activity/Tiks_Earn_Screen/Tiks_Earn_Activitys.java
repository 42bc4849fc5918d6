/*
 * Shows the earn hub: the coin balance from Prefs, native ads at the top and bottom, and eight
 * task buttons that each open another screen. Most button clicks share one static counter,
 * InterstitialAds.unusedCountA, checked against Prefs.getAdsClick(). When the two match, the
 * counter resets, an interstitial is shown and navigation waits for its callback. Otherwise the
 * counter goes up and navigation happens at once. Each navigation first checks
 * Prefs.getTiksSkipLogin() and, if it is set, opens the login screen with "Types"="skip" instead.
 * The reward button opens the store listing, waits ten seconds, checks the connection, then asks
 * the server for coins and hides itself through an AppPreferences flag.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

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
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Purchase_Screen;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.model.CoinData;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener, this activity, serves every task button. onClick tells the buttons apart by
 * comparing the clicked view's reference with the fields below.
 */
public class Tiks_Earn_Activitys extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before the listeners are registered, so the reference checks in onClick
     * never compare against null fields.
     */
    public ImageView backButton, followButton,  likeButton, viewButton,shareButton,scratchButton,rateButton,rewardButton,purchaseButton;
    /**
     * Shows the string from Prefs.getCoin(). It is refreshed in onResume and after a successful
     * rate-coin response.
     */
    public TextView balanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated into the already configured
        // window.
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.o3);

        LinearLayout bottomAdContainer = findViewById(R.id.c5);
        LinearLayout bottomAdFrame = findViewById(R.id.e5);
        // The frame and its container are passed together to the ad manager, which decides how to
        // fill and show them.
        NativeAdManager.showBottomAd(this, bottomAdFrame, bottomAdContainer);

        LinearLayout topAdContainer = findViewById(R.id.b5);
        LinearLayout topAdFrame = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, topAdFrame, topAdContainer);

        backButton = findViewById(R.id.J3);
        balanceText =findViewById(R.id.Ea);
        // Prefs.getCoin() is used as a display string directly, with no formatting.
        balanceText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back arrow through the overridden onBackPressed, so it
                // advances the same back-ad counter as the system back key.
                onBackPressed();
            }
        });
        followButton = findViewById(R.id.T3);
        likeButton = findViewById(R.id.U3);
        viewButton = findViewById(R.id.X3);
        shareButton = findViewById(R.id.W3);
        scratchButton = findViewById(R.id.r4);
        rateButton = findViewById(R.id.x4);
        rewardButton = findViewById(R.id.V3);
        purchaseButton = findViewById(R.id.l4);


        // The SIM country code decides only whether the scratch button is shown.
        String countryCode = VpnUtils.getSimCountry(this);

        // Only the exact code "in" hides scratch. An empty code or any other code shows it. The
        // empty check comes first, so equals runs only on a non-empty code.
        if (!countryCode.isEmpty()) {
            if (countryCode.equals("in")) {
                scratchButton.setVisibility(View.GONE);
            } else {
                scratchButton.setVisibility(View.VISIBLE);
            }
        } else {
            scratchButton.setVisibility(View.VISIBLE);
        }

        // This visibility is computed again in fetchRateCoin after a reward, using the same flag.
        if (AppPreferences.getPurchaseButton()) {
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }

        // The reward button shows only while getBoolenRate() is true. A successful rate-coin call
        // stores false, so the button stays hidden on later visits as well.
        if (AppPreferences.getBoolenRate()) {
            rewardButton.setVisibility(View.VISIBLE);
        } else {
            rewardButton.setVisibility(View.GONE);
        }


        // All eight task buttons are registered here. The back arrow keeps its own listener.
        followButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        scratchButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the screen returns, so a balance changed on another screen appears
        // here.
        balanceText =findViewById(R.id.Ea);
        balanceText.setText(Prefs.getCoin());
    }

    @Override
    public void onBackPressed() {
        // Uses a separate counter, unusedCountB. For example, if getBackAdsClick() returns 2, the
        // first two presses raise the counter 0→1→2 and leave at once. The third press sees 2,
        // resets it to 0, shows the ad and leaves in the callback.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    // The qualified super call reaches the default back handling from inside the
                    // anonymous callback. Calling onBackPressed() here would re-enter this
                    // override and change the counter again. The success flag is ignored, so the
                    // screen closes whether or not the ad showed.
                    Tiks_Earn_Activitys.super.onBackPressed();
                }
            });

        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == rateButton) {
            // This counter is shared by the rate, scratch, follow, like, view, share and purchase
            // branches. For example, with getAdsClick() at 3, three clicks on any mix of these
            // buttons navigate directly and raise it 0→3. The fourth click resets it and shows the
            // ad.
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {

                        // The skip-login flag is read when the ad closes, not when the button was
                        // tapped.
                        if (Prefs.getTiksSkipLogin()) {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                            get.putExtra("Types", "skip");
                            startActivity(get);
                        } else {

                            // The rate button opens the video screen, marked with "Screens"="earn"
                            // so that screen knows where it was started from.
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Watch_Video.class);
                            get.putExtra("Screens", "earn");
                            startActivity(get);
                        }
                    }
                });

            } else { InterstitialAds.unusedCountA++;
                if (Prefs.getTiksSkipLogin()) {
                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                    get.putExtra("Types", "skip");
                    startActivity(get);
                } else {

                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Watch_Video.class);
                    get.putExtra("Screens", "earn");
                    startActivity(get);
                }
            }


        } else if (v == rewardButton) {
            // The reward button never touches the ad counter. It goes either to login or to the
            // store.
            if (Prefs.getTiksSkipLogin()) {
                Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                get.putExtra("Types", "skip");
                startActivity(get);
            } else {

                // Opens the app's store listing with ACTION_VIEW. The countdown starts right
                // after, so it runs while the user is on the store page.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz")));
                startCountdown();
            }
        } else if (v == scratchButton) {
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {

                        if (Prefs.getTiksSkipLogin()) {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                            get.putExtra("Types", "skip");
                            startActivity(get);
                        } else {
                            // The scratch list screen is named by its full class name, even though
                            // it is in this same package.
                            Intent get = new Intent(Tiks_Earn_Activitys.this, com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_ScratchList_Screen.class);
                            startActivity(get);
                        }
                    }
                });

            } else {
                // Same counting rule as the rate branch: the counter goes up, then the screen is
                // chosen by the skip-login flag.
                InterstitialAds.unusedCountA++;

                if (Prefs.getTiksSkipLogin()) {
                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                    get.putExtra("Types", "skip");
                    startActivity(get);
                } else {
                startActivity(new Intent(Tiks_Earn_Activitys.this, com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_ScratchList_Screen.class));
            }}

        } else if (v == followButton) {
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {

                        if (Prefs.getTiksSkipLogin()) {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                            get.putExtra("Types", "skip");
                            startActivity(get);
                        } else {
                            // Follow tasks open Tiks_Do_Follower_Screen once the ad has closed.
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Do_Follower_Screen.class);
                            startActivity(get);
                        }
                    }
                });

            } else {
                InterstitialAds.unusedCountA++;
                if (Prefs.getTiksSkipLogin()) {
                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                    get.putExtra("Types", "skip");
                    startActivity(get);
                } else {
                    startActivity(new Intent(Tiks_Earn_Activitys.this, Tiks_Do_Follower_Screen.class));
                }
            }

        } else if (v == likeButton) {
                // Like tasks use the same counter-then-navigate pattern and lead to
                // Tiks_Do_Like_Screen.
                if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean success) {

                            if (Prefs.getTiksSkipLogin()) {
                                Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                                get.putExtra("Types", "skip");
                                startActivity(get);
                            } else {
                                Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Do_Like_Screen.class);
                                startActivity(get);
                            }
                        }
                    });

                } else {
                    InterstitialAds.unusedCountA++;

                    if (Prefs.getTiksSkipLogin()) {
                        Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                        get.putExtra("Types", "skip");
                        startActivity(get);
                    } else {
                        startActivity(new Intent(Tiks_Earn_Activitys.this, Tiks_Do_Like_Screen.class));
                    }
                }

        } else if (v == viewButton) {
            // View tasks lead to Tiks_Do_View_Screen under the same ad counter.
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {

                        if (Prefs.getTiksSkipLogin()) {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                            get.putExtra("Types", "skip");
                            startActivity(get);
                        } else {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Do_View_Screen.class);
                            startActivity(get);
                        }
                    }
                });

            } else {
                InterstitialAds.unusedCountA++;

                if (Prefs.getTiksSkipLogin()) {
                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                    get.putExtra("Types", "skip");
                    startActivity(get);
                } else {
                    startActivity(new Intent(Tiks_Earn_Activitys.this, Tiks_Do_View_Screen.class));
                }
            }

        } else if (v == shareButton) {
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {

                        if (Prefs.getTiksSkipLogin()) {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                            get.putExtra("Types", "skip");
                            startActivity(get);
                        } else {
                            Intent get = new Intent(Tiks_Earn_Activitys.this, TIks_Do_Share_Screen.class);
                            startActivity(get);
                        }
                    }
                });

            } else {
                InterstitialAds.unusedCountA++;

                if (Prefs.getTiksSkipLogin()) {
                    Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                    get.putExtra("Types", "skip");
                    startActivity(get);
                } else {
                    startActivity(new Intent(Tiks_Earn_Activitys.this, TIks_Do_Share_Screen.class));
                }
            }

        } else if (v == purchaseButton) {
                // Purchase also counts toward the shared ad counter, even though it leads to
                // Tiks_Purchase_Screen rather than a task.
                if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean success) {

                            if (Prefs.getTiksSkipLogin()) {
                                Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                                get.putExtra("Types", "skip");
                                startActivity(get);
                            } else {
                                Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Purchase_Screen.class);
                                startActivity(get);
                            }
                        }
                    });

                } else {
                    InterstitialAds.unusedCountA++;

                    if (Prefs.getTiksSkipLogin()) {
                        Intent get = new Intent(Tiks_Earn_Activitys.this, Tiks_Login_Screen.class);
                        get.putExtra("Types", "skip");
                        startActivity(get);
                    } else {
                        startActivity(new Intent(Tiks_Earn_Activitys.this, Tiks_Purchase_Screen.class));
                    }
                }

        }
    }

    /**
     * Holds the single live timer, so a restart or onDestroy can cancel it.
     */
    private CountDownTimer countdownTimer;
    /**
     * Set to 10000 at each start and overwritten with the time left on every tick.
     */
    private long remainingMillis;
    private void startCountdown() {
        // Cancels any earlier timer, so repeated reward taps do not stack up. Only the latest
        // timer reaches onFinish and the coin request.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        remainingMillis = 10000;
        // Runs for 10000 ms with a tick every 1000 ms, so onTick fires about ten times before
        // onFinish.
        countdownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // When the wait ends, a connection check decides the outcome. A connected result
                // fetches the coins. Any other result calls finishAffinity, which closes this
                // activity and those below it in the task.
                VpnUtils.startVpnCheck(Tiks_Earn_Activitys.this, new VpnUtils.ConnectionListener() {
                    @Override
                    public void onStateChanged(boolean isConnected) {
                        if (isConnected) {
                            fetchRateCoin();
                        } else {
                            finishAffinity();
                        }


                    }
                });
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting a connection check and a network call after
        // the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    // Api Calling
    private void fetchRateCoin() {
        // The wait dialog is dismissed in both Retrofit callbacks, so it closes whether the call
        // succeeds or fails.
        VpnUtils.showWaitDialog(this);
        String id = Prefs.getUserId();
        // The endpoint path is the user id appended to a fixed prefix. For example, id "42" gives
        // "tiktok/rate-coin/42". enqueue runs the call off the main thread and returns the result
        // through the callbacks.
        ApiClient.getService().fetchCoinData("tiktok/rate-coin/" + id).enqueue(new Callback<CoinData>() {
            @Override
            public void onFailure(Call<CoinData> call, Throwable t) {
                // On a transport failure only a toast appears. The rate flag stays true, so the
                // reward button remains and can be tried again.
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Earn_Activitys.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CoinData> call, Response<CoinData> response) {
                VpnUtils.dismissWaitDialog();
                // isSuccessful is true only for HTTP status 200–299. The returned coin value is
                // stored as a string in Prefs, then shown by reading Prefs back.
                if (response.isSuccessful()) {
                    Prefs.setCoin(String.valueOf(response.body().getCoin()));
                    balanceText.setText(Prefs.getCoin());
                    // Clearing the flag and hiding the button together keeps this screen
                    // consistent with the visibility rule in onCreate.
                    AppPreferences.setBoolenRate(false);
                    rewardButton.setVisibility(View.GONE);

                    // Purchase visibility is applied again from its own flag, separately from the
                    // reward button.
                    if (AppPreferences.getPurchaseButton()) {
                        purchaseButton.setVisibility(View.VISIBLE);
                    } else {
                        purchaseButton.setVisibility(View.GONE);
                    }

                } else {
                    // On a non-2xx status the HTTP status message is shown. The stored balance and
                    // the rate flag are left unchanged.
                    Toast.makeText(Tiks_Earn_Activitys.this, ""+response.message(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

}
