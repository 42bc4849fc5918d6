/*
 * A Snapchat-side menu screen that shows the stored user name, coin balance and profile image, and
 * sends each menu tap to another screen, an external link, a share sheet or a logout dialog. Moves
 * to other in-app screens go through a static click counter in InterstitialAds, so an interstitial
 * plays only when the counter matches a stored threshold, and the move then happens in the ad
 * callback. Back presses use a separate counter, unusedCountB, which the home page also reads and
 * changes, so presses on both screens count toward the same back-ad threshold. Logout clears
 * PrefsStore and opens Snap_Url_Screen.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.Instas.Activity.Version_Screen;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Order_Screen.Snap_Follow_Order_List;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Order_Screen.Snap_Screenshot_Order_List;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Order_Screen.Snap_View_Order_List;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.network.AppUtils;
import app.network.PrefsStore;

/**
 * Every menu row except the back arrow uses this activity as its click listener, and onClick tells
 * them apart by comparing view references.
 */
public class Snap_DrawerScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so the dialog's button listeners can reach it; each call to showLogoutDialog replaces
     * it, and a confirmed logout sets it to null.
     */
    public static Dialog logoutDialog;
    public ImageView backButton, profileImage;
    public TextView nameText, subtitleText;
    public LinearLayout logoutButton, rateButton, shareButton, contactUsButton, websiteButton, versionButton, viewOrdersButton, screenshotOrdersButton, followOrdersButton, purchaseButton;

    /**
     * Worked example: if getBackAdsClick returns 2, presses one and two raise unusedCountB from 0
     * to 2 and go back at once, and press three finds 2 == 2, resets the counter to 0 and shows
     * the ad.
     */
    @Override
    public void onBackPressed() {

        // An interstitial is shown each time the back counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;

            // Leaving the screen waits for the ad callback and happens whether or not an ad was
            // actually shown, because adShown is not checked.
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    Snap_DrawerScreen.super.onBackPressed();
                    // Set after super.onBackPressed so the transition applies to this activity
                    // closing, with the same animation for enter and exit.
                    overridePendingTransition(R.anim.p, R.anim.p);
                }
            });


        } else {
            InterstitialAds.unusedCountB++;


            Snap_DrawerScreen.super.onBackPressed();
            overridePendingTransition(R.anim.p, R.anim.p);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the full-screen window setup is in place before the
        // layout is inflated.
        AppUtils.applyFullScreen(this);


        setContentView(R.layout.t2);
        LinearLayout _adContainerBig = findViewById(R.id.b5);

        LinearLayout _viewGroupBig = findViewById(R.id.d5);

        // The two containers come from the inflated layout, so they must be looked up after
        // setContentView or they would be null.
        NativeAdManager.showTopAd(this, _viewGroupBig, _adContainerBig);

        backButton = findViewById(R.id.K3);
        nameText = findViewById(R.id.Db);
        subtitleText = findViewById(R.id.za);
        profileImage = findViewById(R.id.k4);
        logoutButton = findViewById(R.id.u5);
        rateButton = findViewById(R.id.E5);
        websiteButton = findViewById(R.id.M5);
        shareButton = findViewById(R.id.G5);
        contactUsButton = findViewById(R.id.i5);
        versionButton = findViewById(R.id.Q5);
        followOrdersButton = findViewById(R.id.k5);
        screenshotOrdersButton = findViewById(R.id.F5);
        viewOrdersButton = findViewById(R.id.R5);
        purchaseButton = findViewById(R.id.B5);

        // Name, coins and image are read from PrefsStore once here, so later changes show up only
        // when the screen is created again.
        AppUtils.loadSvgImage(this, profileImage, PrefsStore.getProfileImage());

        // The same AppPreferences flag decides whether the home page pager has a purchase page, so
        // both screens show or hide purchasing together.
        if (AppPreferences.getPurchaseButton()) {
            purchaseButton.setVisibility(View.VISIBLE);

        } else {
            purchaseButton.setVisibility(View.GONE);
        }


        nameText.setText(PrefsStore.getUserName());
        // The coin balance goes into the subtitle text, stored as a string by the home page.
        subtitleText.setText(PrefsStore.getCoins());

        // The back arrow goes through onBackPressed, so it moves the back-ad counter like the
        // system back key does.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        logoutButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        followOrdersButton.setOnClickListener(this);
        viewOrdersButton.setOnClickListener(this);
        screenshotOrdersButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);

    }


    /**
     * Six branches (purchase, contact us, version and the three order lists) share unusedCountA
     * and the threshold from PrefsStore.getAdsClick; the home page stores that threshold from the
     * server settings.
     */
    @Override
    public void onClick(View view) {

        if (view == logoutButton) {
            showLogoutDialog();


        } else if (view == purchaseButton) {

            // Worked example: with getAdsClick returning 3, taps one to three raise unusedCountA
            // to 3 and open the screen directly, and tap four matches, resets it to 0 and opens
            // Snap_Purchase_Screen only after the interstitial callback.
            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Snap_Purchase_Screen.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Snap_Purchase_Screen.class));
            }

        } else if (view == rateButton) {

            // Opens this app's store listing page in whatever app handles the view intent.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz")));

        } else if (view == websiteButton) {


            try {

                // An empty privacy URL gives a toast instead of an intent; any exception,
                // including no app being able to open the link, is printed and the tap does
                // nothing.
                if (!AppPreferences.getPrivacy().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getPrivacy()));
                    startActivity(intent);


                } else {
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (view == shareButton) {

            try {

                // Builds a plain-text share with a subject from string resources and a message
                // that holds the store link, then lets the user pick an app from the system
                // chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.E));
                String shareMessage = "\nLet me recommend you this crative application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.ixtelio.tikanalyz" + "\n\n";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception ignored) {
            }
        } else if (view == contactUsButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Snap_Contact_Us_List_Screen.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Snap_Contact_Us_List_Screen.class));
            }


        } else if (view == versionButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Version_Screen.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Version_Screen.class));
            }


        } else if (view == followOrdersButton) {

            // The three order-list branches follow the same counter rule, each opening its own
            // list screen.
            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Snap_Follow_Order_List.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Snap_Follow_Order_List.class));
            }

        } else if (view == viewOrdersButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Snap_View_Order_List.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Snap_View_Order_List.class));
            }

        } else if (view == screenshotOrdersButton) {

            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;

                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adShown) {
                        Intent intent = new Intent(Snap_DrawerScreen.this, Snap_Screenshot_Order_List.class);
                        startActivity(intent);
                    }
                });


            } else {
                InterstitialAds.unusedCountA++;


                startActivity(new Intent(this, Snap_Screenshot_Order_List.class));
            }

        }
    }


    /**
     * Builds a new non-cancelable dialog each time, using the same layout as the home page's alert
     * dialog, so only the two buttons close it.
     */
    private void showLogoutDialog() {
        logoutDialog = new Dialog(this);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = logoutDialog.getLayoutInflater().inflate(R.layout.I2, null);
        logoutDialog.setContentView(layout);

        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // With both cancel settings off, the back key and taps outside the dialog leave it open.
        logoutDialog.setCancelable(false);
        logoutDialog.setCanceledOnTouchOutside(false);

        TextView message = logoutDialog.findViewById(R.id.cb);
        TextView title = logoutDialog.findViewById(R.id.Ya);
        TextView cancel = logoutDialog.findViewById(R.id.eb);
        TextView ok = logoutDialog.findViewById(R.id.Ib);
        ImageView liveDemoButton = logoutDialog.findViewById(R.id.g4);

        title.setText("Logout");
        liveDemoButton.setImageDrawable(getResources().getDrawable(R.drawable.a2));
        message.setText("Are you sure want to logout?");

        LinearLayout _adContainerBig = logoutDialog.findViewById(R.id.b5);
        LinearLayout _viewGroupBig = logoutDialog.findViewById(R.id.d5);

        // The native ad is put into containers inside the dialog's layout, not the activity's.
        NativeAdManager.showInlineAd(this, _viewGroupBig, _adContainerBig);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed before the static field is cleared, so the dismiss call still has a
                // dialog to act on.
                logoutDialog.dismiss();
                logoutDialog = null;
                // Clears every stored value, including the name, coins and profile image this
                // screen and the home page read.
                PrefsStore.clearAll();

                Intent intent = new Intent(Snap_DrawerScreen.this, Snap_Url_Screen.class);
                // The extra marks the kind of login the next screen receives.
                intent.putExtra("login_type", "simple");
                startActivity(intent);
                // Finishing removes the drawer from the back stack, so back from the login screen
                // does not return here.
                finish();


            }
        });
        logoutDialog.show();
    }
}
