/*
 * Offers two actions, rating the app and sharing it, beside the coin balance and inline ads. The
 * rate view opens the store listing for this package, and the share view sends a plain-text
 * message containing that listing. Back presses use a counter shared with other screens to decide
 * when an interstitial appears.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;

public class Share_app_screen extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleText;
    public TextView shareButton;
    public TextView rateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.h0);
        LinearLayout adLayoutTop = findViewById(R.id.b5);
        LinearLayout adLayoutBottom = findViewById(R.id.d5);
        // Inline ads fill the top and bottom containers of this layout.
        NativeAdManager.showInlineAd(Share_app_screen.this, adLayoutBottom, adLayoutTop);
        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // Despite its name, this view shows the stored coin total.
        titleText.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(v -> onBackPressed());
        rateButton = findViewById(R.id.ob);
        shareButton = findViewById(R.id.tb);
        // Both views route to onClick, which tells them apart by object identity.
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        if (view == rateButton) {
            // ACTION_VIEW leaves the choice of app for the listing address to the system.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        if (view == shareButton) {
            // A text/plain ACTION_SEND intent; the listing address is built from getPackageName,
            // so it matches the installed package.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "want to more tikanalyz, views and screenshot in snapchat Download this app : \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    // Shows an interstitial ad once the back-press count reaches the configured value
    @Override
    public void onBackPressed() {
        // With getBackAdsClick at 3, presses raise InterstitialAds.unusedCountB from 0 to 3 and
        // leave at once. The fourth press resets it and leaves after the ad. Purchase_Screen uses
        // the same counter.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Share_app_screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean done) {
                    Share_app_screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }
}
