/*
 * Shows a four-step guide in a ViewPager whose images and captions are parallel arrays indexed by
 * the pager position. showStep updates the caption and hides the swipe hint past the first page.
 * Next moves one page forward; on the last page it opens Tiks_Login_Screen as a "simple" login and
 * finishes. Back uses the shared back-ad counter.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtelio.tikanalyz.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter.ImagePagerAdapter;
import app.config2.AppPreferences;
import app.remote.VpnUtils;

/**
 * Guide shown before the first TikTok login: how to find the TikTok username. Next on the last page
 * opens Tiks_Login_Screen as a "simple" login.
 */
public class Tiks_Learn_Activty extends AppCompatActivity {

    /**
     * pageImages and pageTexts must have the same length and order. The adapter's page count comes
     * from pageImages, and showStep indexes pageTexts by that position, so a shorter text array
     * would throw ArrayIndexOutOfBoundsException.
     */
    public int[] pageImages = {
            R.drawable.r5,
            R.drawable.a6,
            R.drawable.t5,
            R.drawable.u5,
    };
    public String[] pageTexts = {
            "Open TikTok on your phone",
            "Go to your profile page",
            "Find your username under your profile picture",
            "Enter that username on the next screen, without '@'",
    };
    public TextView instructionText, stepHint;

    private void openLoginScreen() {
        Intent intent = new Intent(this, Tiks_Login_Screen.class);
        intent.putExtra("Types", "simple");
        startActivity(intent);
        // Finished so that going back from the login screen skips this guide.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same counter scheme as the other screens: on the configured press the ad shows and the
        // counter resets, and otherwise the counter goes up and back proceeds at once.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Learn_Activty.super.onBackPressed();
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
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.A2);
        LinearLayout topContainer = findViewById(R.id.c5);
        LinearLayout bottomContainer = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottomContainer, topContainer);
        ViewPager viewPager = findViewById(R.id.Sb);
        TabLayout tabLayout = findViewById(R.id.z4);
        TextView nextBtn = findViewById(R.id.db);
        instructionText = findViewById(R.id.cb);
        stepHint = findViewById(R.id.fb);
        stepHint.setText("Swipe or tap Next for each step");

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, pageImages);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Called by hand because the listener added below is not told about the first page set by
        // setAdapter.
        showStep(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showStep(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // With four pages the last index is 3; a tap there opens the login screen instead
                // of advancing.
                if (current == pageImages.length - 1) {
                    openLoginScreen();
                } else {
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });
    }

    private void showStep(int position) {
        // The swipe hint shows only on page 0.
        stepHint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        instructionText.setText(pageTexts[position]);
    }
}
