/*
 * Walks the user through seven screenshots in a swipeable pager, showing a matching instruction
 * line for the current page. A Next button advances the pager, and tapping it on the last page
 * leaves the screen. Leaving goes through a back handler that shows an interstitial ad after a
 * configured number of back presses. A native ad is placed at the bottom of the layout.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixtelio.tikanalyz.R;
import com.google.android.material.tabs.TabLayout;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.adapter.ImagePagerAdapter;
import app.network.AppUtils;

public class Snap_Confirm_Learn_Activty extends AppCompatActivity {

    private static final String TAG = "Learn_Activty";
    public TextView  overview, hintText;
    public int[] stepImages = {
            R.drawable.S4, R.drawable.U4,
            R.drawable.Y4, R.drawable.Z4,
            R.drawable.a5, R.drawable.b5,
            R.drawable.T4
    };
    /**
     * Index of the page last reported by onPageScrolled; the Next button reads it.
     */
    public int currentStep = 0;

    @Override
    public void onBackPressed() {
        // every configured number of back presses, an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            // The press counter is static and is shared by every screen that uses this pattern.
            // For example, if getBackAdsClick returns 2, presses one and two raise it to 1 and 2
            // and leave at once, and the third press resets it to 0 and shows the ad.
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean adShown) {
                            // The screen is closed only after the ad flow finishes, whether or not
                            // an ad was actually shown.
                            Snap_Confirm_Learn_Activty.super.onBackPressed();
                        }
                    }
            );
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

        LinearLayout main = findViewById(R.id.c5);
        LinearLayout bottom = findViewById(R.id.e5);

        NativeAdManager.showBottomAd(this, bottom, main);

        ViewPager vp = findViewById(R.id.Sb);
        TabLayout tl = findViewById(R.id.z4);
        TextView btnNext = findViewById(R.id.db);
        overview = findViewById(R.id.cb);
        hintText = findViewById(R.id.fb);
        // The adapter pages through stepImages in order, so page index i matches the instruction
        // text for position i below.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, stepImages);
        vp.setAdapter(adapter);
        tl.setupWithViewPager(vp);
        hintText.setVisibility(View.GONE);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page while the user drags. When
                // swiping from page 2 to page 3, the text stays on step 2 until the pager settles.
                currentStep = position;

                if (position == 0) {
                    overview.setText("Open Snapchat on your phone");
                } else if (position == 1) {
                    overview.setText("Go to profile page");
                } else if (position == 2) {
                    overview.setText("Go to Story page");
                } else if (position == 3) {
                    overview.setText("Swipe up story");
                } else if (position == 4) {
                    overview.setText("Click to bottom button");
                } else if (position == 5) {
                    overview.setText("Click to share more option");
                } else if (position == 6) {
                    overview.setText("Click to 'Copy to clipboard'");
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the last page (6) is showing, asking for page 7 is clamped by ViewPager to
                // page 6, so the pager does not move.
                vp.setCurrentItem(currentStep + 1);

                // currentStep still holds the page shown before this tap, so the screen closes
                // only when Next is tapped while the last step is visible, passing through the
                // ad-counting back handler.
                if (currentStep == 6) {
                    onBackPressed();
                }
            }
        });
    }
}
