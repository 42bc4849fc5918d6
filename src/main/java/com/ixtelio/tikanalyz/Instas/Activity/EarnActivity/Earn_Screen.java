/*
 * Shows the user's coin balance and the buttons for the coin-earning tasks, rating and purchase,
 * each of which opens another screen. Every task and purchase button goes through the same gate:
 * the shared click counter on InterstitialAds is compared with AppPreferences.getAdsClick(); on a
 * match the counter resets and an interstitial plays before the screen opens, otherwise the
 * counter grows and the screen opens at once. When AppPreferences.getSkipLogin() is true, each of
 * these buttons opens LoginScreen with login_type "guest" instead. The rate button opens the store
 * page and starts a countdown whose finish triggers a server call that credits coins and hides the
 * rate button. onResume refreshes the balance and onDestroy cancels any pending countdown.
 */
package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.CoinHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class Earn_Screen extends AppCompatActivity {

    /**
     * Task buttons; the ones bound in onCreate all go through the shared ad-counter gate before
     * navigating.
     */
    public ImageView followButton, likePostButton, likeReelsButton;
    public ImageView viewReelsButton, watchVideoButton, scratchButton;
    /**
     * rateButton, purchaseButton and purchaseAltButton have their visibility set both in onCreate
     * and after a successful rate claim in loadRateCoin, so the two places must stay in step.
     */
    public ImageView rateButton, purchaseButton, purchaseAltButton;
    public ImageView backButton;

    /**
     * Balance label, refilled from AppPreferences in onCreate, onResume and after a rate claim.
     */
    public TextView CoinsText;
    /**
     * Held so that a second rate press or onDestroy can cancel a countdown that is already
     * running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Time left on the rate countdown, set to the full length in startCountdown and lowered on
     * each tick.
     */
    private long remainingMillis;


    /**
     * Claims the rating reward from the server and, on success, stores the new balance, clears the
     * rate flag and swaps the buttons into the not-rated layout. A loading indicator is shown here
     * and hidden in both callbacks, so each path must call hideLoading.
     */
    private void loadRateCoin() {
        NetworkUtils.showLoading(this);
        // The user id becomes the last path segment; for example id 42 gives "insta/rateCoin/42".
        String id = String.valueOf(AppPreferences.getUserId());
        String REQUEST_URL = "insta/rateCoin/" + id;

        // The relative path is passed to the API service's fetchClips method, which returns a
        // CoinHolder whose getCoin() holds the balance.
        Call<CoinHolder> call = RetrofitClient.getApiService()
                .fetchClips(REQUEST_URL);
        // Retrofit on Android runs these callbacks on the main thread, which lets them touch views
        // and show toasts directly.
        call.enqueue(new Callback<CoinHolder>() {
            @Override
            public void onResponse(Call<CoinHolder> call, Response<CoinHolder> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    // A missing body or a failing getCoin() is only logged; the code after the try
                    // still runs, so the label shows the previously stored balance and the rate
                    // flag is cleared anyway.
                    try {
                        AppPreferences.setTotalCoin(response.body().getCoin());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CoinsText.setText(AppPreferences.getTotalCoin());
                    // Clearing the flag makes onCreate take the not-rated branch next time,
                    // keeping the rate button hidden.
                    AppPreferences.setBoolenRate(false);

                    rateButton.setVisibility(View.GONE);
                    // Same layout as the not-rated branch in onCreate: with purchases enabled only
                    // purchaseAltButton is visible.
                    if (AppPreferences.getPurchaseButton()) {
                        purchaseAltButton.setVisibility(View.VISIBLE);
                        purchaseButton.setVisibility(View.GONE);
                    } else {
                        purchaseAltButton.setVisibility(View.GONE);
                        purchaseButton.setVisibility(View.GONE);
                    }
                } else {
                    // On an HTTP error the rate flag stays set, so the rate button remains and the
                    // user can try again.
                    Toast.makeText(Earn_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CoinHolder> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Earn_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Waits ten seconds after the store page is opened, then claims the rating coins
    private void startCountdown() {
        // Cancelling first means repeated rate presses restart the wait rather than stacking
        // several timers that would each claim coins.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 2000 * 5 = 10000 ms; with a 1000 ms interval onTick fires about once a second before
        // onFinish.
        remainingMillis = 2000 * 5;
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Connectivity is checked only once the wait is over; with a connection the reward
                // is claimed, without one finishAffinity closes this activity and those below it
                // in the task.
                NetworkUtils.setCallbackAndCheck(Earn_Screen.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected) {
                            loadRateCoin();
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Leaves the screen, sometimes behind an interstitial, using its own counter unusedCountB
     * against AppPreferences.getBackAdsClick().
     */
    @Override
    public void onBackPressed() {

        // An interstitial is shown once the back-press count reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            // Example with getBackAdsClick() returning 2: presses find the counter at 0 and 1 and
            // go straight back, raising it to 2; the third press matches, resets it to 0 and shows
            // the ad.
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    // The back navigation runs only after the ad callback, whatever its success
                    // flag, so the screen stays visible while the ad is up.
                    Earn_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the layout, loads the top and bottom native ads into their containers, binds the
        // buttons, sets which of them are visible and attaches a click handler to each.
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.M);

        LinearLayout adContainer1 = findViewById(R.id.c5);
        LinearLayout adLayout1 = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, adLayout1, adContainer1);

        LinearLayout adContainer = findViewById(R.id.b5);
        LinearLayout adLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, adLayout, adContainer);

        backButton = findViewById(R.id.J3);
        CoinsText = findViewById(R.id.Ea);
        // The balance comes from AppPreferences, not the server; onResume repeats this so a change
        // made on another screen shows on return.
        CoinsText.setText(AppPreferences.getTotalCoin());


        // Routing through onBackPressed makes the on-screen back button count toward the same
        // back-press interstitial counter as the system back key.
        backButton.setOnClickListener(view -> onBackPressed());

        followButton = findViewById(R.id.S3);
        likePostButton = findViewById(R.id.U3);
        likeReelsButton = findViewById(R.id.p4);
        viewReelsButton = findViewById(R.id.q4);
        watchVideoButton = findViewById(R.id.x4);
        scratchButton = findViewById(R.id.r4);
        rateButton = findViewById(R.id.n4);
        purchaseButton = findViewById(R.id.l4);
        purchaseAltButton = findViewById(R.id.m4);

        // The rate flag decides whether the rate button shows and which purchase button goes with
        // it: rated-pending shows purchaseButton, otherwise purchaseAltButton, and never both;
        // with purchases disabled neither shows.
        if (AppPreferences.getBoolenRate()) {
            rateButton.setVisibility(View.VISIBLE);
            if (AppPreferences.getPurchaseButton()) {
                purchaseAltButton.setVisibility(View.GONE);
                purchaseButton.setVisibility(View.VISIBLE);
            } else {
                purchaseAltButton.setVisibility(View.GONE);
                purchaseButton.setVisibility(View.GONE);
            }
        } else {
            rateButton.setVisibility(View.GONE);
            if (AppPreferences.getPurchaseButton()) {
                purchaseAltButton.setVisibility(View.VISIBLE);
                purchaseButton.setVisibility(View.GONE);
            } else {
                purchaseAltButton.setVisibility(View.GONE);
                purchaseButton.setVisibility(View.GONE);
            }
        }


        // The scratch task is hidden only when the country code equals the lowercase string "in";
        // every other code shows it.
        if(NetworkUtils.getCountryCode(this).equals("in")){
            scratchButton.setVisibility(View.GONE);
        }else {
            scratchButton.setVisibility(View.VISIBLE);
        }

        // Example with getAdsClick() returning 3: the counter shared by all task and purchase
        // buttons goes 0, 1, 2, 3 over four clicks with no ad, and the fifth click, on any of
        // these buttons, matches, resets it and shows the ad first.
        followButton.setOnClickListener(v -> {

            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                // In the ad branch navigation is deferred to onFinished, so the next screen opens
                // only after the ad ends, whether or not it succeeded.
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        // Skip-login users are sent to LoginScreen as guests rather than to the
                        // task, in both the ad and no-ad branches.
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Do_Follower.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Do_Follower.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }


        });
        // Same gate and guest redirect as the follow button, opening Do_Like_Post.
        likePostButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Do_Like_Post.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Do_Like_Post.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
        // Same gate and guest redirect, opening Do_Like_Reels.
        likeReelsButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Do_Like_Reels.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Do_Like_Reels.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
        // Same gate and guest redirect, opening Do_Views_Reels.
        viewReelsButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Do_Views_Reels.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Do_Views_Reels.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
        // Same gate and guest redirect, opening ScratchList_Screen; this handler can only fire
        // when the country check above left the button visible.
        scratchButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, ScratchList_Screen.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, ScratchList_Screen.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }
        });
        // Same gate and guest redirect, opening Watch_Video_Screen with the extra "Screens" set to
        // "earn" in both branches.
        watchVideoButton.setOnClickListener(v -> {

            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Watch_Video_Screen.class);
                            intent.putExtra("Screens", "earn");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Watch_Video_Screen.class);
                    intent.putExtra("Screens", "earn");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
        // Rating skips the ad counter entirely; a guest is redirected to LoginScreen and no
        // countdown starts.
        rateButton.setOnClickListener(v -> {
            if (!AppPreferences.getSkipLogin()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
                startActivity(intent);
                // The countdown starts right after the store page is launched, so it runs while
                // that page is in front; the reward is claimed when it ends regardless of what the
                // user did there.
                startCountdown();
            } else {
                Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                intent.putExtra("login_type", "guest");
                startActivity(intent);
            }
        });
        // purchaseButton and purchaseAltButton share one target and the same gate; which one is
        // visible depends on the rate flag in the block above.
        purchaseButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Purchase_Screen.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Purchase_Screen.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
        purchaseAltButton.setOnClickListener(v -> {


            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(Earn_Screen.this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent intent = new Intent(Earn_Screen.this, Purchase_Screen.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Earn_Screen.this, Purchase_Screen.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Earn_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is looked up again before refreshing, so the label always reflects the stored
        // balance after returning from a task or purchase screen.
        CoinsText = findViewById(R.id.Ea);
        CoinsText.setText(AppPreferences.getTotalCoin());
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from running after the activity is destroyed, which would
        // otherwise start a claim that updates this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
