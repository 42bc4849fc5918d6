/*
 * Shows the current user's follow orders and their progress in a list of accounts, each of which
 * opens its profile link when tapped. onCreate finds the views and sets up the list, then runs a
 * connection check; only a connected result calls loadOrders, and otherwise the whole task is
 * closed. loadOrders fetches the list by a relative path built from the user id and fills the
 * counters, the adapter and the empty state. The orders field is filled by that response and read
 * by the touch listener, so the tapped position indexes the same list the adapter was given. Back
 * presses share a static interstitial counter with the other screens that use this pattern.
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
import app.adapter2.AvatarAdapter;
import app.model.FollowingResponse;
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

public class Tiks_Follow_Order extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;
    public TextView totalText;
    public TextView completedText;
    public RecyclerView ordersList;
    public TextView emptyText;
    public LinearLayout progressLayout;
    public LinearLayout contentLayout;
    /**
     * Null until a successful response with status "true" assigns it. The item click handler
     * indexes into it with the adapter position.
     */
    public List<FollowingResponse.FollowingUser> orders;

    /**
     * Each outcome, whether a network failure, an HTTP error, status not "true" or an empty list,
     * shows the inline ad and the empty text, and only a non-empty list makes the RecyclerView
     * visible.
     */
    private void loadOrders() {
        VpnUtils.showWaitDialog(Tiks_Follow_Order.this);
        // The endpoint is passed as a path string with the user id appended, for example
        // "tiktok/followingList/42" for user 42.
        ApiClient.getService().fetchFollowing("tiktok/followingList/"+ Prefs.getUserId()).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(Tiks_Follow_Order.this, contentLayout, progressLayout);
                emptyText.setVisibility(View.VISIBLE);
                ordersList.setVisibility(View.GONE);
                Toast.makeText(Tiks_Follow_Order.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // The counters are filled for any successful HTTP response, before the status
                    // check, so they update even when the list itself is reported as unavailable.
                    totalText.setText("Total Request(" + response.body().totalRequest + ")");
                    completedText.setText("Completed Request(" + response.body().completedRequest + ")");
                    // Status is compared as text, and only "true" counts as success.
                    if (response.body().getStatus().equals("true")) {
                        // On success the bottom ad is placed first, and the empty case below then
                        // also calls showInlineAd on the same layouts.
                        NativeAdManager.showBottomAd(Tiks_Follow_Order.this, contentLayout, progressLayout);
                        orders = new ArrayList<>();
                        orders = response.body().getFollowing();
                        // A null list and an empty list both lead to the empty state, so the
                        // adapter is built only with at least one item.
                        if (orders == null || orders.size() == 0) {
                            NativeAdManager.showInlineAd(Tiks_Follow_Order.this, contentLayout, progressLayout);
                            emptyText.setVisibility(View.VISIBLE);
                            ordersList.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            ordersList.setVisibility(View.VISIBLE);
                            AvatarAdapter avatarAdapter = new AvatarAdapter(Tiks_Follow_Order.this, orders);
                            ordersList.setAdapter(avatarAdapter);
                        }
                    } else {
                        NativeAdManager.showInlineAd(Tiks_Follow_Order.this, contentLayout, progressLayout);
                        emptyText.setVisibility(View.VISIBLE);
                        ordersList.setVisibility(View.GONE);
                        // Concatenating with "" turns a null server message into the text "null"
                        // instead of throwing.
                        Toast.makeText(Tiks_Follow_Order.this, "" + response.body().getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NativeAdManager.showInlineAd(Tiks_Follow_Order.this, contentLayout, progressLayout);
                    emptyText.setVisibility(View.VISIBLE);
                    ordersList.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Follow_Order.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every third press with a threshold of 2, for example, resets the shared counter to 0 and
        // goes back only after the interstitial callback fires; other presses increment it and go
        // back at once.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Tiks_Follow_Order.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Follow_Order.super.onBackPressed();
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
        setContentView(R.layout.p3);
        progressLayout = findViewById(R.id.b5);
        contentLayout = findViewById(R.id.d5);
        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // This view shows the stored coin balance, not a page title.
        titleText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        totalText = findViewById(R.id.Ab);
        completedText = findViewById(R.id.Fa);
        ordersList = findViewById(R.id.T7);
        emptyText = findViewById(R.id.fb);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ordersList.setLayoutManager(layoutManager);
        // Orders are loaded only after the check reports a connection, and a failed check closes
        // every activity in the task through finishAffinity.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean connected) {
                if (connected) {
                    loadOrders();
                } else {
                    finishAffinity();
                }
            }
        });
        // The position comes from the touch listener and indexes orders directly, so it relies on
        // the adapter having been built from that same list.
        ordersList.addOnItemTouchListener(new RecyclerTouchListener(this, ordersList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The link is handed to ACTION_VIEW unchanged, so whatever app handles that URI
                // opens it.
                String url = orders.get(position).getUserLink();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

}
