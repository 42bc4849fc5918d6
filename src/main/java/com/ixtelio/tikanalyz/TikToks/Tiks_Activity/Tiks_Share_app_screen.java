/*
 * Shows a screen with two buttons: rate opens the Play Store page of the installed package, and
 * share sends a plain-text invitation containing that page's link. The header shows the stored
 * coin balance and an inline ad is placed on load. Back presses go through the same interstitial
 * counter as the purchase screen.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.remote.Prefs;
import app.remote.VpnUtils;

public class Tiks_Share_app_screen extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView rateButton;
    public TextView shareButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.x3);
        LinearLayout bannerLayout = findViewById(R.id.b5);
        LinearLayout adLayout = findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, adLayout, bannerLayout);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        titleText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.rateButton = findViewById(R.id.ob);
        this.shareButton = findViewById(R.id.tb);
        this.rateButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
    }

    /**
     * Compares the clicked view by identity with the two stored buttons; both links are built from
     * getPackageName, so they follow whichever package is installed.
     */
    @Override
    public void onClick(View v) {
        if (v == this.rateButton) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (v == this.shareButton) {
            // A SEND intent of type text/plain lets any app that accepts shared text receive the
            // message.
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", "want to more tikanalyz, views, tikanalyz and share in tiktok Download this app : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // When the counter reaches the configured value it is reset, and the activity leaves only
        // once the interstitial callback runs; the return stops the normal back action from
        // running first.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Share_app_screen.super.onBackPressed();
                }
            });
            return;
        }
        InterstitialAds.unusedCountB++;
        super.onBackPressed();
    }
}
