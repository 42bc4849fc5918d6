/*
 * Shows the current user's order list fetched from the server, with total and completed request
 * counts. onCreate binds the views and runs a connectivity check. fetchOrders runs only when
 * connected; otherwise finishAffinity closes the app's task. The fetch callback fills the counts
 * and either shows the list or an empty state, paired with a bottom or inline native ad. The
 * orders field is shared between the fetch callback and the row click listener, which opens the
 * tapped item's link. Back presses advance a static counter shared with other screens and show an
 * interstitial when it reaches the configured value.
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
import app.adapter.ImageLabelAdapter;
import app.api.model.ViewListResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_View_Order_List extends AppCompatActivity {

    public RecyclerView orderList;
    public ImageView backButton;
    public TextView titleView, headerText, emptyView;
    /**
     * Starts empty and is replaced by the server's list in fetchOrders; the click listener indexes
     * into it, so it must be the same list the adapter was built from.
     */
    public List<ViewListResponse.ViewerUser> orders = new ArrayList<>();

    public TextView totalText, completedText;

    public LinearLayout listLayout, loadingLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);

        setContentView(R.layout.v2);

        listLayout = findViewById(R.id.b5);
        loadingLayout = findViewById(R.id.d5);

        totalText = findViewById(R.id.Ab);
        completedText = findViewById(R.id.Fa);

        backButton = findViewById(R.id.J3);
        titleView = findViewById(R.id.Ea);
        // The title slot shows the stored coin balance rather than a screen name.
        titleView.setText(PrefsStore.getCoins());

        backButton.setOnClickListener(view -> onBackPressed());

        headerText = findViewById(R.id.Ua);
        headerText.setText("View Order");

        orderList = findViewById(R.id.T7);
        emptyView = findViewById(R.id.fb);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(layoutManager);

        // The fetch waits for the connectivity result; with no connection, finishAffinity finishes
        // this activity and those below it in the task instead of showing an empty screen.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected) fetchOrders();
                else finishAffinity();
            }
        });

        orderList.addOnItemTouchListener(new RecyclerTouchListener(this, orderList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // orders becomes null when the server returns no views list, so the null check
                // covers taps after that response.
                if (orders != null) {
                    try {
                        // position maps straight into orders because the adapter was built from
                        // this list; an unparsable link, or no app to open it, is caught and
                        // printed instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orders.get(position).getUserLink())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(Snap_View_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    private void fetchOrders() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        AppUtils.showWaitDialog(this);

        // The endpoint path is built from the stored user name, so user "abc" requests
        // "viewList/abc".
        String reqUrl = "viewList/" + PrefsStore.getUserName();
        RetrofitClient.getApiService().fetchNoticeByUrl(reqUrl).enqueue(new Callback<ViewListResponse>() {
            @Override
            public void onResponse(Call<ViewListResponse> call, Response<ViewListResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // The counts are set on any HTTP success, even when the success flag below is
                    // not "true".
                    totalText.setText("Total Request(" + response.body().totalRequest + ")");
                    completedText.setText("Completed Request(" + response.body().completedRequest + ")");

                    // The success flag is a string compared exactly with "true", so values such as
                    // "True" or "1" take the error branch.
                    if (response.body().getSuccess().equals("true")) {
                        // A populated result gets the bottom ad; every empty or failing path below
                        // uses the inline ad instead.
                        NativeAdManager.showBottomAd(Snap_View_Order_List.this, loadingLayout, listLayout);

                        orders = response.body().getViews();
                        // Only a null list shows the empty view; an empty non-null list still
                        // shows the RecyclerView, with no rows.
                        if (orders != null) {
                            emptyView.setVisibility(View.GONE);
                            orderList.setVisibility(View.VISIBLE);

                            ImageLabelAdapter adapter = new ImageLabelAdapter(Snap_View_Order_List.this, orders);
                            orderList.setAdapter(adapter);
                        } else {
                            NativeAdManager.showInlineAd(Snap_View_Order_List.this, loadingLayout, listLayout);
                            emptyView.setVisibility(View.VISIBLE);
                            orderList.setVisibility(View.GONE);
                        }
                    } else {
                        NativeAdManager.showInlineAd(Snap_View_Order_List.this, loadingLayout, listLayout);
                        emptyView.setVisibility(View.VISIBLE);
                        orderList.setVisibility(View.GONE);
                        Toast.makeText(Snap_View_Order_List.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx HTTP status: shows the empty state and a generic toast.
                    NativeAdManager.showInlineAd(Snap_View_Order_List.this, loadingLayout, listLayout);
                    emptyView.setVisibility(View.VISIBLE);
                    orderList.setVisibility(View.GONE);
                    Toast.makeText(Snap_View_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String message = "response Failed = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<ViewListResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                // Network or conversion failure: the same empty state as an HTTP error.
                NativeAdManager.showInlineAd(Snap_View_Order_List.this, loadingLayout, listLayout);
                emptyView.setVisibility(View.VISIBLE);
                orderList.setVisibility(View.GONE);

                String message = "Failed = " + t.getMessage();
                Toast.makeText(Snap_View_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * unusedCountB is static and shared with the request screen's back handler. With a configured
     * value of 2, presses at counts 0 and 1 go back at once and raise the count to 1 and 2. The
     * next press finds 2, resets the count to 0 and shows the ad.
     */
    @Override
    public void onBackPressed() {
        // Show an interstitial once the back-press counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            // Back navigation is deferred until the interstitial callback fires.
            InterstitialAds.showInterstitialWithCallback(this, isClosed -> Snap_View_Order_List.super.onBackPressed());

        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
