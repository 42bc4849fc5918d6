/*
 * Shows the coin balance, an inline native ad and two buttons: one opens this app's Play Store
 * page, the other shares a text message containing that page's link. Both links are built from
 * getPackageName at runtime. Back presses share the interstitial counter of the other screens.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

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
import app.network.AppUtils;
import app.network.PrefsStore;

public class Snap_Share_app_screen extends AppCompatActivity implements View.OnClickListener {

    public TextView rateAppButton;
    public TextView shareAppButton;

    public ImageView backButton;
    public TextView titleText;

    @Override
    public void onBackPressed() {


        // Same shared counter as the other screens: an ad shows and the counter resets only when
        // it equals the configured back-click count.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {

            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Snap_Share_app_screen.this, finished -> super.onBackPressed());

        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppUtils.applyFullScreen(this);
        setContentView(R.layout.F2);


        LinearLayout rootContainer = findViewById(R.id.b5);
        LinearLayout nativeContainer = findViewById(R.id.d5);

        NativeAdManager.showInlineAd(this, nativeContainer, rootContainer);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        titleText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(v -> onBackPressed());

        rateAppButton = findViewById(R.id.ob);
        shareAppButton = findViewById(R.id.tb);

        rateAppButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference; a click from any other view does nothing.
        if (v == rateAppButton) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(browserIntent);
            return;
        }
        if (v == shareAppButton) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,"want to more tikanalyz, views and screenshot in snapchat Download this app : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            // ACTION_SEND with type text/plain lets the system offer any app that accepts shared
            // text.
            startActivity(sendIntent);
        }
    }
}
