/*
 * Lists the users who have completed the current user's like orders, with total and completed
 * counts, and opens a user's link when the row is tapped. It reuses the same layout as the
 * follow-order screen and only changes the header to "Order Like". onCreate wires the views and
 * the touch listener, then gates loadLikes behind a connection check that closes the task when it
 * fails. loadLikes stores the returned list in the likes field, and both the FollowerAdapter and
 * the click handler read it by position. Back navigation shows an interstitial on every n-th
 * press, counted in a static counter shared across screens.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Orders_Screen;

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
import app.adapter2.FollowerAdapter;
import app.model.LikerResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Like_Order extends AppCompatActivity {
    public ImageView backButton;
    public TextView headerText;
    public TextView titleText;
    public TextView totalText;
    public TextView completedText;
    public RecyclerView likesList;
    public TextView emptyText;
    public LinearLayout progressLayout;
    public LinearLayout contentLayout;
    /**
     * Replaced by the response list on a successful load and left null before that. It is read by
     * index when a row is tapped.
     */
    public List<LikerResponse.Liker> likes;

    /**
     * Fetches the like list and sets exactly one visible state. The list is shown only when status
     * is "true" and at least one liker is returned; every other outcome shows the inline ad and
     * the empty text.
     */
    private void loadLikes() {
        VpnUtils.showWaitDialog(Tiks_Like_Order.this);
        // The request target is a relative path ending in the numeric user id, for example
        // "tiktok/likeList/7".
        ApiClient.getService().fetchMessage("tiktok/likeList/"+Prefs.getUserId()).enqueue(new Callback<LikerResponse>() {
            @Override
            public void onFailure(Call<LikerResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(Tiks_Like_Order.this, contentLayout, progressLayout);
                emptyText.setVisibility(View.VISIBLE);
                likesList.setVisibility(View.GONE);
                Toast.makeText(Tiks_Like_Order.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call<LikerResponse> call, Response<LikerResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // The totals are written before the status check, so a status of "false" still
                    // updates the counters.
                    totalText.setText("Total Request(" + response.body().totalRequest + ")");
                    completedText.setText("Completed Request(" + response.body().completedRequest + ")");
                    // Only the exact string "true" selects the list path.
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showBottomAd(Tiks_Like_Order.this, contentLayout, progressLayout);
                        likes = new ArrayList<>();
                        likes = response.body().getLikers();
                        // An absent list is treated the same as an empty one, so the adapter is
                        // never given null.
                        if (likes == null || likes.size() == 0) {
                            NativeAdManager.showInlineAd(Tiks_Like_Order.this, contentLayout, progressLayout);
                            emptyText.setVisibility(View.VISIBLE);
                            likesList.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            likesList.setVisibility(View.VISIBLE);
                            FollowerAdapter followerAdapter = new FollowerAdapter(Tiks_Like_Order.this,likes);
                            likesList.setAdapter(followerAdapter);
                        }
                    } else {
                        NativeAdManager.showInlineAd(Tiks_Like_Order.this, contentLayout, progressLayout);
                        emptyText.setVisibility(View.VISIBLE);
                        likesList.setVisibility(View.GONE);
                        // The server message is shown as is, and a null message appears as the
                        // text "null".
                        Toast.makeText(Tiks_Like_Order.this, "" + response.body().getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NativeAdManager.showInlineAd(Tiks_Like_Order.this, contentLayout, progressLayout);
                    emptyText.setVisibility(View.VISIBLE);
                    likesList.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Like_Order.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The counter is shared with the other screens, so presses made on another screen count
        // toward the next interstitial here. When it equals the configured value it resets to 0,
        // and the screen goes back once the ad callback reports.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Tiks_Like_Order.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Like_Order.super.onBackPressed();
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
        // Inflates the same layout as the follow-order screen, so the view ids below match that
        // screen's ids.
        setContentView(R.layout.p3);
        progressLayout = findViewById(R.id.b5);
        contentLayout = findViewById(R.id.d5);
        headerText = findViewById(R.id.Ua);
        // Overrides the shared layout's header so this screen can be told apart from the follow
        // list.
        headerText.setText("Order Like");
        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // Shows the stored coin balance from Prefs.
        titleText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        totalText = findViewById(R.id.Ab);
        completedText = findViewById(R.id.Fa);
        likesList = findViewById(R.id.T7);
        emptyText = findViewById(R.id.fb);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        likesList.setLayoutManager(layoutManager);
        // A connected result starts loadLikes, and any other result calls finishAffinity instead
        // of showing an error.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean connected) {
                if (connected){
                    loadLikes();
                } else {
                    finishAffinity();
                }
            }
        });
        // Row taps are caught by a RecyclerTouchListener rather than by the adapter, and long
        // presses do nothing.
        likesList.addOnItemTouchListener(new RecyclerTouchListener(this, likesList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from likes, the same list the adapter displays, and opens the user's link
                // with a generic ACTION_VIEW intent.
                String url = likes.get(position).getUserLink();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
                startActivity(i);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
