/*
 * Shows the current user's view orders. After the VPN check reports true, it fetches
 * tiktok/viewList/<userId>, writes the total and completed counters, and binds the returned
 * viewers to a RecyclerView through ViewOrderAdapter. A non-empty list gets a bottom native ad. A
 * network error, non-2xx status, success flag other than "true", or null or empty list instead
 * shows the empty view with an inline ad. The viewList field links the response callback to the
 * tap listener, which opens the tapped viewer's link. The back key and the toolbar back button
 * share a counter that sometimes shows an interstitial first.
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
import app.core.base.data.adapter.ViewOrderAdapter;
import app.api.model.ViewListResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Views_Order extends AppCompatActivity {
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
     * Stays null until a response flagged "true" arrives; after that it is the response's own
     * list, indexed by the tap listener.
     */
    public List<ViewListResponse.ViewerUser> viewList;

    /**
     * Opens a wait dialog and queues the request; each callback closes the dialog before touching
     * any other view.
     */
    private void loadViewList() {
        VpnUtils.showWaitDialog(this);
        // The request path embeds the stored user id, and the callbacks run on Android's main
        // thread, which lets them update views directly.
        ApiClient.getService().fetchObjects("tiktok/viewList/" + Prefs.getUserId()).enqueue(new Callback<ViewListResponse>() {
            @Override
            public void onFailure(retrofit2.Call<ViewListResponse> call, Throwable throwable) {
                VpnUtils.dismissWaitDialog();
                Tiks_Views_Order order = Tiks_Views_Order.this;
                // Request failed outright, so the loading area becomes an inline ad and the empty
                // state is shown.
                NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                Tiks_Views_Order.this.emptyView.setVisibility(View.VISIBLE);
                Tiks_Views_Order.this.recyclerView.setVisibility(View.GONE);
                Toast.makeText(Tiks_Views_Order.this, "Something went wrong!", 0).show();
            }

            @Override
            public void onResponse(retrofit2.Call<ViewListResponse> call, Response<ViewListResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // These labels update for any 2xx response, even one whose success flag is not
                    // "true"; a completedRequest of 5 reads Completed Request(5).
                    Tiks_Views_Order.this.totalView.setText("Total Request(" + response.body().totalRequest + ")");
                    Tiks_Views_Order.this.completedView.setText("Completed Request(" + response.body().completedRequest + ")");
                    // The success value is a string and must equal "true" exactly; anything else
                    // toasts the server's message.
                    if (response.body().getSuccess().equals("true")) {
                        Tiks_Views_Order order = Tiks_Views_Order.this;
                        NativeAdManager.showBottomAd(order, order.contentLayout, order.loadingLayout);
                        Tiks_Views_Order.this.viewList = new ArrayList<>();
                        // The response's list replaces the field and can be null, which the next
                        // check handles.
                        Tiks_Views_Order.this.viewList = response.body().getViews();
                        List<ViewListResponse.ViewerUser> viewList = Tiks_Views_Order.this.viewList;
                        // Either null or zero items shows the empty view; the adapter is only
                        // created for at least one item.
                        if (viewList != null && viewList.size() != 0) {
                            Tiks_Views_Order.this.emptyView.setVisibility(View.GONE);
                            Tiks_Views_Order.this.recyclerView.setVisibility(View.VISIBLE);
                            Tiks_Views_Order current;
                            // Passing the field itself keeps the adapter and the tap listener
                            // reading the same list, so positions line up.
                            ViewOrderAdapter adapter = new ViewOrderAdapter(current = Tiks_Views_Order.this, current.viewList);
                            Tiks_Views_Order.this.recyclerView.setAdapter(adapter);
                        } else {
                            Tiks_Views_Order current = Tiks_Views_Order.this;
                            NativeAdManager.showInlineAd(current, current.contentLayout, current.loadingLayout);
                            Tiks_Views_Order.this.emptyView.setVisibility(View.VISIBLE);
                            Tiks_Views_Order.this.recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Tiks_Views_Order order = Tiks_Views_Order.this;
                        NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                        Tiks_Views_Order.this.emptyView.setVisibility(View.VISIBLE);
                        Tiks_Views_Order.this.recyclerView.setVisibility(View.GONE);
                        // The "" prefix makes a null message show as null rather than throw.
                        Toast.makeText(Tiks_Views_Order.this, "" + response.body().getMessage(), 0).show();
                    }
                } else {
                    Tiks_Views_Order order = Tiks_Views_Order.this;
                    NativeAdManager.showInlineAd(order, order.contentLayout, order.loadingLayout);
                    Tiks_Views_Order.this.emptyView.setVisibility(View.VISIBLE);
                    Tiks_Views_Order.this.recyclerView.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Views_Order.this, "Something went wrong!", 0).show();
                }
            }
        });
    }

    /**
     * Called by the VPN listener in onCreate to kick off the fetch.
     */
    public static void startLoading(Tiks_Views_Order order) {
        order.loadViewList();
    }

    /**
     * Lets the ad callback finish the screen through the base back handling, so the counter in
     * onBackPressed is not advanced or checked again.
     */
    public static void callSuperBackPressed(Tiks_Views_Order order) {
        order.superOnBackPressed();
    }

    // Shows an interstitial ad once the back-press counter reaches the configured limit.
    @Override
    public void onBackPressed() {
        // The counter is static on InterstitialAds and shared with the share-order screen. With a
        // limit of 3, presses step it from 0 to 3 while leaving normally; the next press finds 3
        // == 3, zeroes it and leaves only after the ad callback.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean z) {
                    // Exits regardless of the reported boolean, so the user leaves whether or not
                    // the ad displayed.
                    Tiks_Views_Order.callSuperBackPressed(Tiks_Views_Order.this);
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
        // Reuses the share-order layout, so that layout must contain every id looked up below.
        setContentView(com.ixtelio.tikanalyz.R.layout.activity_tiks_share_order);
        loadingLayout = findViewById(com.ixtelio.tikanalyz.R.id.loadingLayout);
        contentLayout = findViewById(com.ixtelio.tikanalyz.R.id.contentLayout);
        (headerTitle = (TextView) findViewById(com.ixtelio.tikanalyz.R.id.titleView)).setText("Order Views");
        backButton = findViewById(com.ixtelio.tikanalyz.R.id.backButton);
        (balanceView = (TextView) findViewById(com.ixtelio.tikanalyz.R.id.balanceView)).setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the toolbar button the same ad-counting behaviour as the system back key.
                Tiks_Views_Order.this.onBackPressed();
            }
        });
        totalView = findViewById(com.ixtelio.tikanalyz.R.id.totalView);
        completedView = findViewById(com.ixtelio.tikanalyz.R.id.completedView);
        recyclerView = findViewById(com.ixtelio.tikanalyz.R.id.recyclerView);
        emptyView = findViewById(com.ixtelio.tikanalyz.R.id.emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The fetch begins only here: true loads the list, and false finishes this activity along
        // with the ones beneath it in the task.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean z) {
                if (z) {
                    Tiks_Views_Order.startLoading(Tiks_Views_Order.this);
                } else {
                    Tiks_Views_Order.this.finishAffinity();
                }
            }
        });
        RecyclerView list = recyclerView;
        // Taps open a link; long presses are ignored.
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up viewList at the tapped position and opens its link via an ACTION_VIEW
                // intent.
                String url = Tiks_Views_Order.this.viewList.get(position).getUserLink();
                Tiks_Views_Order.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        }));
    }

    /**
     * Reaches the base back handling directly for the ad callback, bypassing the counter in
     * onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
