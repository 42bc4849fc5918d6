/*
 * Shows the current user's share orders. Once the VPN check reports true, it requests
 * tiktok/shareList/<userId>, fills the total and completed counters, and binds the returned users
 * to a RecyclerView through AccountAdapter. Every failure path (network error, non-2xx status,
 * success flag not "true", null or empty list) hides the list, shows the empty view and swaps in
 * an inline native ad, while a populated list gets a bottom ad instead. The shareList field is
 * shared between the response callback and the item tap listener, which opens the tapped user's
 * link. Back presses pass through a counter that now and then shows an interstitial before
 * leaving.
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

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;
import app.adapter2.AccountAdapter;
import app.model.ShareListResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Share_Order extends AppCompatActivity {
    public ImageView backButton;
    public TextView balanceView;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TextView headerTitle;
    public TextView completedView;
    public TextView totalView;
    public LinearLayout loadingLayout;
    public LinearLayout contentLayout;
    /**
     * Null until a response with success "true" arrives, then holds that response's list; the tap
     * listener reads it by adapter position.
     */
    public List<ShareListResponse.ShareUser> shareList;

    /**
     * Shows a blocking wait dialog, then fetches asynchronously; both Retrofit callbacks dismiss
     * the dialog as their first step, so it closes however the request ends.
     */
    private void loadShareList() {
        VpnUtils.showWaitDialog(this);
        // The path is built per user, so the request depends on Prefs holding the user id;
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        ApiClient.getService().fetchShareList("tiktok/shareList/" + Prefs.getUserId()).enqueue(new Callback<ShareListResponse>() {
            @Override
            public void onFailure(retrofit2.Call<ShareListResponse> call, Throwable throwable) {
                VpnUtils.dismissWaitDialog();
                Tiks_Share_Order order = Tiks_Share_Order.this;
                // Network or conversion failure: replaces the loading area with an inline ad and
                // shows the empty state.
                NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                Tiks_Share_Order.this.emptyView.setVisibility(View.VISIBLE);
                Tiks_Share_Order.this.recyclerView.setVisibility(View.GONE);
                Toast.makeText(Tiks_Share_Order.this, "Something went wrong!", 0).show();
            }

            @Override
            public void onResponse(retrofit2.Call<ShareListResponse> call, Response<ShareListResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // The counters are written for any 2xx response before the success flag is
                    // checked, so they update even when the server reports failure; a totalRequest
                    // of 12 reads Total Request(12).
                    Tiks_Share_Order.this.totalView.setText("Total Request(" + response.body().totalRequest + ")");
                    Tiks_Share_Order.this.completedView.setText("Completed Request(" + response.body().completedRequest + ")");
                    // The flag is a string compared with "true", so any other value, such as
                    // "True", falls to the branch that toasts the server message.
                    if (response.body().getSuccess().equals("true")) {
                        Tiks_Share_Order order = Tiks_Share_Order.this;
                        NativeAdManager.showBottomAd(order, order.contentLayout, order.loadingLayout);
                        Tiks_Share_Order.this.shareList = new ArrayList<>();
                        // Replaces the list with the one from the response, which may be null; the
                        // check below covers that case.
                        Tiks_Share_Order.this.shareList = response.body().getShare();
                        List<ShareListResponse.ShareUser> shareList = Tiks_Share_Order.this.shareList;
                        // Null and empty both lead to the empty state, and only a non-empty list
                        // gets an adapter.
                        if (shareList != null && shareList.size() != 0) {
                            Tiks_Share_Order.this.emptyView.setVisibility(View.GONE);
                            Tiks_Share_Order.this.recyclerView.setVisibility(View.VISIBLE);
                            Tiks_Share_Order current;
                            // The adapter gets the same list object the tap listener reads, so
                            // adapter positions and list indices match.
                            AccountAdapter adapter = new AccountAdapter(current = Tiks_Share_Order.this, current.shareList);
                            Tiks_Share_Order.this.recyclerView.setAdapter(adapter);
                        } else {
                            Tiks_Share_Order current = Tiks_Share_Order.this;
                            NativeAdManager.showInlineAd(current, current.contentLayout, current.loadingLayout);
                            Tiks_Share_Order.this.emptyView.setVisibility(View.VISIBLE);
                            Tiks_Share_Order.this.recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Tiks_Share_Order order = Tiks_Share_Order.this;
                        NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                        Tiks_Share_Order.this.emptyView.setVisibility(View.VISIBLE);
                        Tiks_Share_Order.this.recyclerView.setVisibility(View.GONE);
                        // Concatenating with "" turns a null message into the text null instead of
                        // throwing.
                        Toast.makeText(Tiks_Share_Order.this, "" + response.body().getMessage(), 0).show();
                    }
                } else {
                    Tiks_Share_Order order = Tiks_Share_Order.this;
                    NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                    Tiks_Share_Order.this.emptyView.setVisibility(View.VISIBLE);
                    Tiks_Share_Order.this.recyclerView.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Share_Order.this, "Something went wrong!", 0).show();
                }
            }
        });
    }

    /**
     * Static entry point used by the VPN listener in onCreate to start the request.
     */
    public static void startLoading(Tiks_Share_Order order) {
        order.loadShareList();
    }

    /**
     * Used by the ad callback to leave through the base implementation, which skips the counter in
     * onBackPressed so the dismissal is neither counted nor shown as another ad.
     */
    public static void callSuperBackPressed(Tiks_Share_Order order) {
        order.superOnBackPressed();
    }

    // Shows an interstitial ad once the back-press counter reaches the configured limit.
    @Override
    public void onBackPressed() {
        // The counter is a static field on InterstitialAds, so presses on both order screens
        // advance it. With a limit of 2, the first two presses step it from 0 to 1 to 2 and leave
        // normally; the third sees 2 == 2, resets it to 0 and waits for the ad before leaving.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean z) {
                    // Leaves whatever the boolean reports, so the screen closes whether or not the
                    // ad was shown.
                    Tiks_Share_Order.callSuperBackPressed(Tiks_Share_Order.this);
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VpnUtils.applyFullscreen(this);
        // Views can only be looked up after setContentView; before it, findViewById returns null.
        setContentView(com.ixtelio.tikanalyz.R.layout.activity_tiks_share_order);
        loadingLayout = findViewById(com.ixtelio.tikanalyz.R.id.loadingLayout);
        contentLayout = findViewById(com.ixtelio.tikanalyz.R.id.contentLayout);
        (headerTitle = (TextView) findViewById(com.ixtelio.tikanalyz.R.id.titleView)).setText("Order Share");
        backButton = findViewById(com.ixtelio.tikanalyz.R.id.backButton);
        (balanceView = (TextView) findViewById(com.ixtelio.tikanalyz.R.id.balanceView)).setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar back button through the same ad counter as the system back
                // key.
                Tiks_Share_Order.this.onBackPressed();
            }
        });
        totalView = findViewById(com.ixtelio.tikanalyz.R.id.totalView);
        completedView = findViewById(com.ixtelio.tikanalyz.R.id.completedView);
        this.recyclerView = findViewById(com.ixtelio.tikanalyz.R.id.recyclerView);
        emptyView = findViewById(com.ixtelio.tikanalyz.R.id.emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        // Loading starts only from this listener: a true state fetches the list, and a false state
        // closes this activity and every activity below it in the task.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean z) {
                if (z) {
                    Tiks_Share_Order.startLoading(Tiks_Share_Order.this);
                } else {
                    Tiks_Share_Order.this.finishAffinity();
                }
            }
        });
        RecyclerView list = this.recyclerView;
        // Long presses do nothing; only taps are handled.
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Reads shareList at the tapped position and opens the link with whatever app
                // handles ACTION_VIEW for that URI.
                String url = Tiks_Share_Order.this.shareList.get(i).getUserLink();
                Tiks_Share_Order.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }

            @Override
            public void onItemLongClick(View view, int i) {}
        }));
    }

    /**
     * Calls the base implementation directly so the anonymous ad callback can reach it without
     * going through the counter logic again.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
