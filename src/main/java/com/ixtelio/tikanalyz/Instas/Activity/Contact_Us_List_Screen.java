/*
 * Lists the user's earlier contact messages: after a connectivity check it fetches them by stored
 * user id and binds them to a vertical RecyclerView through ProfileAdapter. If the response body
 * reports failure, the user is sent to Contact_Reply_Screen instead, and the new-message button
 * leads there too. In both cases this screen finishes, which pairs with the reply screen reopening
 * this one and finishing itself after a send. Back presses use the shared unusedCountB
 * interstitial counter.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.content.Intent;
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
import app.api.response.SupportResponse;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.ui.adapter.ProfileAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Contact_Us_List_Screen extends AppCompatActivity {

    public RecyclerView listView;
    public TextView newMessageButton;

    public TextView titleView;
    public ImageView backButton;

    /**
     * Holds the list from the latest successful load; it is null until then and can be set to null
     * by a response without data.
     */
    public List<SupportResponse.SupportMessage> contactItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.F);

        // Native Ad Setup
        LinearLayout nativeAdBottomLayout = findViewById(R.id.c5);
        LinearLayout nativeAdContainerBottom = findViewById(R.id.e5);
        // This screen places its native ad in the bottom slot, while the reply screen uses the top
        // slot.
        NativeAdManager.showBottomAd(this, nativeAdContainerBottom, nativeAdBottomLayout);

        backButton = findViewById(R.id.J3);
        titleView = findViewById(R.id.Ea);
        // Shows the coin total as stored at creation time; it is not updated later on this screen.
        titleView.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // new message button click
        newMessageButton = findViewById(R.id.Ga);
        newMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Contact_Us_List_Screen.this, Contact_Reply_Screen.class);
                startActivity(intent);
                // Because this screen finishes here, going back from the reply screen skips the
                // list, which reappears only after a successful send.
                finish();
            }
        });

        // assign contact list view
        listView = findViewById(R.id.R7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that its own size does not change when the adapter contents change,
        // so it can skip a full relayout on such updates.
        listView.setHasFixedSize(true);

        // check connection and load contact history
        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                // When connected, the history is loaded. When not, finishAffinity closes this
                // screen and the activities below it that share its affinity.
                if (isConnected) {

                    loadContacts();

                } else {
                    finishAffinity();
                }
            }
        });
    }

    /**
     * Fetches the contact history for the stored user id; the loading indicator shown here is
     * hidden first in both callbacks.
     */
    private void loadContacts() {
        NetworkUtils.showLoading(this);
        RetrofitClient.getApiService().getContactUs(String.valueOf(AppPreferences.getUserId()))
                .enqueue(new Callback<SupportResponse>() {
                    @Override
                    public void onResponse(Call<SupportResponse> call, Response<SupportResponse> response) {
                        NetworkUtils.hideLoading();
                        if (response.isSuccessful()) {

                            String success = "" + response.body().getSuccess();

                            // Two levels of success apply: the HTTP status must be 2xx and the
                            // body's success flag must be true before any data is shown.
                            if (response.body().getSuccess()) {

                                contactItems = response.body().getData();

                                try {
                                    // A null data list leaves the RecyclerView without an adapter,
                                    // so the screen shows an empty list and no message.
                                    if (contactItems != null) {

                                        ProfileAdapter profileAdapter = new ProfileAdapter(Contact_Us_List_Screen.this, contactItems);
                                        listView.setAdapter(profileAdapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // When the body reports failure, its message is toasted, the user
                                // is sent to compose a new message, and this screen finishes.
                                Toast.makeText(Contact_Us_List_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                // redirect to contact start
                                Intent intent = new Intent(Contact_Us_List_Screen.this, Contact_Reply_Screen.class);
                                startActivity(intent);
                                finish();

                            }


                        } else {
                            // A non-2xx status only shows the HTTP reason phrase; the list stays
                            // empty and the screen stays open.
                            Toast.makeText(Contact_Us_List_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SupportResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        // Transport failures, where no response arrived at all, toast the
                        // throwable's message.
                        Toast.makeText(Contact_Us_List_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

                        String error = "fail = " + t.getMessage();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // This follows the same rule as the reply screen on the shared counter, so back presses on
        // either screen count toward the same interstitial.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Contact_Us_List_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
