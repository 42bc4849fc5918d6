/*
 * Shows the list returned by AppPreferences.getWhiteList in a recycler view, or an empty-state
 * text when that list is null or empty, with ads placed around it. The list is read once in
 * onCreate, so changes made elsewhere appear only when the activity is created again. Back presses
 * go through the shared interstitial counter before leaving.
 */
package com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.FavoriteAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.MediaLinks;

import java.util.ArrayList;

public class Favorite_Analysis_List_Activity extends AppCompatActivity {

    public LinearLayout topBannerLayout;
    public LinearLayout bottomBannerLayout;

    public ImageView backButton;
    public TextView titleView;

    /**
     * Replaced by the preference list in onCreate. This initial empty list is never shown.
     */
    public ArrayList<MediaLinks> favoriteList       = new ArrayList<>();

    public RecyclerView favoriteRecycler;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.N);

        LinearLayout adLayout=findViewById(R.id.c5);
        LinearLayout bannerLayout=findViewById(R.id.e5);

        NativeAdManager.showBottomAd(Favorite_Analysis_List_Activity.this,bannerLayout,adLayout);

        topBannerLayout=findViewById(R.id.b5);
        bottomBannerLayout=findViewById(R.id.d5);
        backButton = findViewById(R.id.J3);
        titleView   = findViewById(R.id.Ea);

        titleView.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        emptyText       = findViewById(R.id.fb);
        favoriteRecycler = findViewById(R.id.S7);

        LinearLayoutManager favoriteManager = new LinearLayoutManager(this);

        favoriteRecycler.setLayoutManager(favoriteManager);
        favoriteRecycler.setHasFixedSize(true);

        // A null or empty result shows the empty text and the inline ad, and no adapter is set.
        // Otherwise the top ad is shown and an adapter is built over the list.
        favoriteList = AppPreferences.getWhiteList();
        if (favoriteList==null || favoriteList.size()==0)  {
            NativeAdManager.showInlineAd(this,bottomBannerLayout,topBannerLayout);
            emptyText.setVisibility(View.VISIBLE);
            favoriteRecycler.setVisibility(View.GONE);

        } else {
            NativeAdManager.showTopAd(this,bottomBannerLayout,topBannerLayout);
            emptyText.setVisibility(View.GONE);
            favoriteRecycler.setVisibility(View.VISIBLE);
            FavoriteAdapter favoriteAdapter = new FavoriteAdapter(this, favoriteList);
            favoriteRecycler.setAdapter(favoriteAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // When InterstitialAds.unusedCountB equals the stored back-ad setting, it is reset and the
        // interstitial is shown, and back runs after the ad finishes. Otherwise the counter is
        // incremented and back runs at once.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB=0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean finished) {
                    superBackPress();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            superBackPress();
        }
    }
    /**
     * Runs the inherited back behaviour directly, so the callback does not re-enter the counting
     * override.
     */
    private void superBackPress() {
        super.onBackPressed();
    }

}
