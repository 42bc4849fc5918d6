/*
 * Lists the user's screenshot orders. After a connectivity check it fetches "ScreenShotList/<user
 * name>", writes the total and completed counts, and binds the returned entries to an
 * ImageTitleAdapter. It reuses layout v2 and sets the heading view Ua to "Screenshot Order". The
 * screenshots field links the load callback to the touch listener, which opens the tapped entry's
 * link with an ACTION_VIEW intent. A non-null list gets a bottom ad; a null list, a flag other
 * than "true", an HTTP error or a network failure shows the empty text with an inline native ad.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Order_Screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;
import app.adapter.ImageTitleAdapter;
import app.api.model.ScreenshotRequestResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Screenshot_Order_List extends AppCompatActivity {
    public TextView completedText;
    public LinearLayout contentLayout;
    public TextView emptyText;
    public RecyclerView screenshotList;
    /**
     * Starts empty and is replaced by the server list; it becomes null when the response has no
     * screenshot list, which the tap handler checks.
     */
    public List<ScreenshotRequestResponse.ScreenshotUser> screenshots = new ArrayList();
    public TextView screenshotTitle;
    public TextView totalText;

    public ImageView backButton;
    public TextView titleText;
    /**
     * Bound to view b5 and passed with contentLayout to each NativeAdManager call in
     * loadScreenshots.
     */
    public LinearLayout loadingLayout;

    /**
     * One request per activity start; each callback path dismisses the wait dialog before updating
     * any views.
     */
    private void loadScreenshots() {
        AppUtils.showWaitDialog(this);
        Call<ScreenshotRequestResponse> call = RetrofitClient.getApiService().fetchSettingsByUrl("ScreenShotList/" + PrefsStore.getUserName());
        call.enqueue(new Callback<ScreenshotRequestResponse>() {
            @Override
            public void onFailure(Call<ScreenshotRequestResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                NativeAdManager.showInlineAd(Snap_Screenshot_Order_List.this, contentLayout, loadingLayout);
                emptyText.setVisibility(View.VISIBLE);
                screenshotList.setVisibility(View.GONE);
                String str = "Failed = " + t.getMessage();
                Toast.makeText(Snap_Screenshot_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ScreenshotRequestResponse> call, Response<ScreenshotRequestResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {

                    // Counts are written before the success flag is checked, so they appear even
                    // when the server reports failure; body() is assumed non-null once
                    // isSuccessful is true.
                    totalText.setText("Total Request(" + response.body().totalRequest + ")");
                    completedText.setText("Completed Request(" + response.body().completedRequest + ")");

                    // Only the exact string "true" counts as success.
                    if (response.body().getSuccess().equals("true")) {
                        NativeAdManager.showBottomAd(Snap_Screenshot_Order_List.this, contentLayout, loadingLayout);
                        // Replaces the shared field that the tap handler reads, so taps always
                        // index the list the adapter is showing.
                        screenshots = response.body().getScreenshot();
                        if (screenshots != null) {
                            emptyText.setVisibility(View.GONE);
                            screenshotList.setVisibility(View.VISIBLE);
                            ImageTitleAdapter adapter = new ImageTitleAdapter(Snap_Screenshot_Order_List.this, screenshots);
                            screenshotList.setAdapter(adapter);
                            // Each branch returns so the empty-state code that follows runs only
                            // for the outcomes not yet handled.
                            return;
                        }
                        NativeAdManager.showInlineAd(Snap_Screenshot_Order_List.this, contentLayout, loadingLayout);
                        emptyText.setVisibility(View.VISIBLE);
                        screenshotList.setVisibility(View.GONE);
                        return;
                    }
                    NativeAdManager.showInlineAd(Snap_Screenshot_Order_List.this, contentLayout, loadingLayout);
                    emptyText.setVisibility(View.VISIBLE);
                    screenshotList.setVisibility(View.GONE);
                    // Shows the server's message; a null message prints as "null" because of the
                    // concatenation with "".
                    Toast.makeText(Snap_Screenshot_Order_List.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only for non-2xx responses, which end in the same empty state as a
                // network failure.
                NativeAdManager.showInlineAd(Snap_Screenshot_Order_List.this, contentLayout, loadingLayout);
                emptyText.setVisibility(View.VISIBLE);
                screenshotList.setVisibility(View.GONE);
                Toast.makeText(Snap_Screenshot_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                String str = "response Failed = " + response.message();
            }
        });
    }

    /**
     * Shares InterstitialAds.unusedCountB with other screens: when the count equals
     * getBackAdsClick(), it resets to 0 and the activity leaves from the interstitial's callback;
     * otherwise the count goes up by one and the activity leaves at once.
     */
    @Override
    public void onBackPressed() {
        // After the configured number of back presses an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Snap_Screenshot_Order_List.this, z -> Snap_Screenshot_Order_List.super.onBackPressed());
        } else {
            InterstitialAds.unusedCountB ++;
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.v2);

        loadingLayout = findViewById(R.id.b5);
        contentLayout = findViewById(R.id.d5);
        totalText = findViewById(R.id.Ab);
        completedText = findViewById(R.id.Fa);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // Shows the coin balance cached in PrefsStore; this screen never refreshes it.
        titleText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(v -> onBackPressed());

        // The heading view in the shared layout is set explicitly so it labels this list.
        screenshotTitle = findViewById(R.id.Ua);
        screenshotTitle.setText("Screenshot Order");
        screenshotList = findViewById(R.id.T7);
        emptyText = findViewById(R.id.fb);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager must be attached before loadScreenshots sets the adapter, or no rows
        // are drawn.
        screenshotList.setLayoutManager(layoutManager);

        // When offline, finishAffinity closes this activity and those beneath it in the task
        // instead of loading.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected) {
                    loadScreenshots();
                } else {
                    finishAffinity();
                }
            }
        });



        // Taps are matched by position against the shared screenshots list, which lines up with
        // the adapter's rows because both come from the same response.
        screenshotList.addOnItemTouchListener(new RecyclerTouchListener(this, screenshotList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (Snap_Screenshot_Order_List.this.screenshots != null) {
                    // A null or malformed link, a position outside the list, or no app for the
                    // VIEW intent ends up in this catch and is only logged.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Snap_Screenshot_Order_List.this.screenshots.get(position).getUserLink())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(Snap_Screenshot_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
