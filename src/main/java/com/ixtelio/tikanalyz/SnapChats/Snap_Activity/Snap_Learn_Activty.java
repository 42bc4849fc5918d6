/*
 * Shows a five-page image walkthrough in a ViewPager with a linked TabLayout and a native ad, and
 * changes an instruction line and hint as the pages scroll. The next button steps forward; on the
 * last page it either opens Snap_Url_Screen or goes back, depending on the "Pass_key" extra. Back
 * presses share a static counter in InterstitialAds that decides when an interstitial is shown
 * before leaving.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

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
import app.network.AppUtils;

public class Snap_Learn_Activty extends AppCompatActivity {

    private static final String TAG = "Learn_Activty";
    /**
     * Each entry is one tutorial page, and its index matches a branch in onPageScrolled, so adding
     * a page needs a new text branch and a new last-page check in the next handler.
     */
    public int[] pageImages = {
            R.drawable.S4,
            R.drawable.U4,
            R.drawable.V4,
            R.drawable.W4,
            R.drawable.X4,
    };
    /**
     * Set only by the scroll listener and read by the next button to find the page it is leaving.
     */
    public int currentPage = 0;
    /**
     * Left at 0 when the launching intent has no "Pass_key" extra, which sends the last-page tap
     * to openUrlScreen.
     */
    public int passKey;
    public TextView instructionText, stepHint;
    private void openUrlScreen() {
        Intent intent = new Intent(this, Snap_Url_Screen.class);
        intent.putExtra("login_type", "simple");
        startActivity(intent);
        // Finishing removes this tutorial from the back stack, so back from the URL screen skips
        // it.
        finish();
    }

    public void onBackPressed() {

        // The counter and setting decide which press shows an ad: with a setting of 2 and a
        // counter at 0, presses one and two raise it to 1 and 2, and press three matches, resets
        // it and shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Back navigation waits for the callback and runs whether or not the ad was
                    // shown.
                    Snap_Learn_Activty.super.onBackPressed();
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
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.A2);
        LinearLayout topContainer = findViewById(R.id.c5);
        LinearLayout bottomContainer = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottomContainer, topContainer);
        ViewPager viewPager = findViewById(R.id.Sb);
        TabLayout tabLayout = findViewById(R.id.z4);
        TextView nextBtn = findViewById(R.id.db);
        instructionText = findViewById(R.id.cb);
        stepHint = findViewById(R.id.fb);

        // Read once here, before any click listener can use it.
        passKey = getIntent().getIntExtra("Pass_key", 0);
        // Set Adapter
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, pageImages);
        viewPager.setAdapter(adapter);

        // Attach TabLayout with ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // Page Change Listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs during every scroll, so currentPage follows the visible position.
                currentPage = position;
                if (position == 0) {
                    stepHint.setVisibility(View.VISIBLE);
                    instructionText.setText("Open Snapchat on your phone");
                } else if (position == 1) {
                    stepHint.setVisibility(View.GONE);
                    instructionText.setText("Go to profile page");
                } else if (position == 2) {
                    stepHint.setVisibility(View.GONE);
                    instructionText.setText("Go to setting page");
                } else if (position == 3) {
                    stepHint.setVisibility(View.GONE);
                    instructionText.setText("Go to View My Story page");
                } else if (position == 4) {
                    stepHint.setVisibility(View.GONE);
                    instructionText.setText("Select Everyone");
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager limits the index to the last page, so on page 4 this stays on page 4
                // and the check below then leaves the screen.
                viewPager.setCurrentItem(currentPage + 1);
                if (currentPage == 4) {
                    if (passKey == 0) {
                        openUrlScreen();
                    }else {
                        // Going through onBackPressed lets this exit count toward the interstitial
                        // ad as well.
                        onBackPressed();
                    }
                }
            }
        });
    }


}
