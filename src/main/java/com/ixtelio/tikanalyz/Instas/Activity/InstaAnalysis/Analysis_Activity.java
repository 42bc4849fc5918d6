/*
 * Menu screen with six image buttons, each opening a different list activity. Every button goes
 * through the same interstitial pacing. A static counter in InterstitialAds is compared with the
 * configured click count; on equality it is reset and an ad is shown before navigating, otherwise
 * it is incremented and navigation happens at once. When the skip-login preference is set, each
 * button opens LoginScreen with login_type "guest" instead of its list. The header back button and
 * system back use a separate counter with the same pattern.
 */
package com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;

public class Analysis_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onClick compares these by reference to pick the destination, so each must hold the view
     * found in onCreate.
     */
    public ImageView followersButton;
    public ImageView followingButton;
    public ImageView followersBackButton;
    public ImageView notFollowingButton;
    public ImageView mutualButton;
    public ImageView favoriteButton;
    public ImageView backButton;

    /**
     * Shows the stored coin total, set once in onCreate.
     */
    public TextView coinsText;

    @Override
    public void onBackPressed() {
        // Back presses use unusedCountB, the same static counter that other screens use for back
        // handling, so presses on different screens count toward one threshold.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Called from the ad callback, so the screen closes only after the
                    // interstitial flow ends.
                    Analysis_Activity.super.onBackPressed();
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
        setContentView(R.layout.C);

        LinearLayout topSmall1 = findViewById(R.id.c5);
        LinearLayout bottumSmallNativeAdView = findViewById(R.id.e5);

        // Fills two native ad slots. The bottom pair of containers goes to showBottomAd and the
        // top pair to showTopAd.
        NativeAdManager.showBottomAd(this, bottumSmallNativeAdView, topSmall1);

        LinearLayout dialogTopSmall = findViewById(R.id.b5);
        LinearLayout small1 = findViewById(R.id.d5);

        NativeAdManager.showTopAd(this, small1, dialogTopSmall);

        backButton = findViewById(R.id.J3);

        coinsText = findViewById(R.id.Ea);
        coinsText.setText(AppPreferences.getTotalCoin());

        // Routed through onBackPressed, so the header button follows the same ad pacing as system
        // back.
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // These are resolved before the listeners are attached, and onClick depends on them
        // holding the inflated views.
        followersButton = findViewById(R.id.d4);
        followingButton = findViewById(R.id.f4);
        followersBackButton = findViewById(R.id.c4);
        notFollowingButton = findViewById(R.id.Y3);
        mutualButton = findViewById(R.id.i4);
        favoriteButton = findViewById(R.id.b4);


        // Set click listeners for each button
        followersButton.setOnClickListener(this);
        followingButton.setOnClickListener(this);
        followersBackButton.setOnClickListener(this);
        notFollowingButton.setOnClickListener(this);
        mutualButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each branch repeats one pattern with a different target. unusedCountA, shared by all six
        // buttons, counts clicks since the last interstitial. If getAdsClick returns 3, three
        // clicks navigate at once and raise the count to 3, and the fourth shows the ad and resets
        // it to 0.
        if (view == followersButton) {

            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                // The counter is reset before the ad is shown, so the next click starts a fresh
                // count.
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        // The skip-login check runs after the ad, so a guest still sees the
                        // interstitial before being sent to LoginScreen.
                        if (!AppPreferences.getSkipLogin()) {
                            Intent followers = new Intent(Analysis_Activity.this, FollowersListActivity.class);
                            startActivity(followers);
                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Below the threshold, the click only counts up and navigates immediately.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent followers = new Intent(Analysis_Activity.this, FollowersListActivity.class);
                    startActivity(followers);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        }else if (view == followingButton) {

            // The counter is shared, so a click here continues the count left by any other button,
            // including the followers button.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                // The intent is built inside the callback, so nothing opens until the ad flow
                // reports it has finished.
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent followering = new Intent(Analysis_Activity.this, FolloweringListActivity.class);
                            startActivity(followering);
                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Counting path for following; the destination is chosen by the same skip-login
                // test as in the ad path.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent followering = new Intent(Analysis_Activity.this, FolloweringListActivity.class);
                    startActivity(followering);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        } else if (view == followersBackButton) {

            // Same flow as the branches above; only the destination activity differs.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        // The guest check comes after the interstitial here as well, so a skipped
                        // login never avoids the ad.
                        if (!AppPreferences.getSkipLogin()) {

                            Intent followersBack = new Intent(Analysis_Activity.this, Followers_Back_ListActivity.class);
                            startActivity(followersBack);

                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Increments without showing an ad, then opens the list or the guest login
                // immediately.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent followersBack = new Intent(Analysis_Activity.this, Followers_Back_ListActivity.class);
                    startActivity(followersBack);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        } else if (view == notFollowingButton) {

            // The order of the else-if chain does not matter, because each view matches exactly
            // one branch.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                // The callback's adShown value is ignored; navigation happens whether or not an ad
                // appeared.
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        if (!AppPreferences.getSkipLogin()) {
                            Intent notFllowBack = new Intent(Analysis_Activity.this, DoNotFolloweListActivity.class);
                            startActivity(notFllowBack);
                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Counting path: a click below the threshold goes straight to the list or to the
                // guest login.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent notFllowBack = new Intent(Analysis_Activity.this, DoNotFolloweListActivity.class);
                    startActivity(notFllowBack);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        } else if (view == mutualButton) {

            // Same pacing as the others; reaching the threshold on this button shows the ad here,
            // not on the button that raised the count.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        // Signed-in users reach MutualListActivity; when skip-login is set, the
                        // guest LoginScreen opens instead.
                        if (!AppPreferences.getSkipLogin()) {
                            Intent mutualFollow = new Intent(Analysis_Activity.this, MutualListActivity.class);
                            startActivity(mutualFollow);
                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Below the threshold the count rises by one, so the next eligible click on any
                // button may show the ad.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent mutualFollow = new Intent(Analysis_Activity.this, MutualListActivity.class);
                    startActivity(mutualFollow);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        } else if (view == favoriteButton) {

            // Last branch. A view not matching any of the six fields falls through and does
            // nothing.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        // After the ad, the skip-login preference decides between the favorites
                        // list and the guest login.
                        if (!AppPreferences.getSkipLogin()) {

                            Intent likeProfile = new Intent(Analysis_Activity.this, Favorite_Analysis_List_Activity.class);
                            startActivity(likeProfile);

                        } else {
                            Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                            skipLogin.putExtra("login_type", "guest");
                            startActivity(skipLogin);
                        }
                    }
                });
            } else {
                // Counting path for favorites, with the same guest fallback as every other button.
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    Intent likeProfile = new Intent(Analysis_Activity.this, Favorite_Analysis_List_Activity.class);
                    startActivity(likeProfile);
                } else {
                    Intent skipLogin = new Intent(Analysis_Activity.this, LoginScreen.class);
                    skipLogin.putExtra("login_type", "guest");
                    startActivity(skipLogin);
                }
            }

        }
    }

}
