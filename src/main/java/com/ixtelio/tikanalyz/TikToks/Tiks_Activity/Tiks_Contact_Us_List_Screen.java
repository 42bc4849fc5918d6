/*
 * Shows the user's past support messages in a list and links to the compose screen. onCreate sets
 * up the layout, a bottom native ad, the coin title, the new-message button and a vertical
 * RecyclerView, then holds back loadContacts until VpnUtils.startVpnCheck reports a true status; a
 * false status closes the task's activities instead. loadContacts fetches tickets by user id and
 * binds them through ListItemAdapter. If the server marks the reply as unsuccessful, it shows the
 * server's message and moves on to the compose screen. Back handling matches the compose screen
 * and moves the same static InterstitialAds.unusedCountB counter, so presses on either screen
 * count together.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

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
import app.adapter2.ListItemAdapter;
import app.config2.AppPreferences;
import app.model.DataResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Contact_Us_List_Screen extends AppCompatActivity {

    // UI Elements
    public TextView title, newMessageButton;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public List<DataResponse.SupportTicket> contactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.i3);


        LinearLayout adContainer = findViewById(R.id.c5);
        LinearLayout parent_Tablet = findViewById(R.id.e5);
        // This screen places its native ad at the bottom, where the compose screen uses the top.
        NativeAdManager.showBottomAd(this, parent_Tablet, adContainer);

        // Initialize UI components
        backButton = findViewById(R.id.J3);
        title = findViewById(R.id.Ea);
        title.setText(Prefs.getCoin());

        // Back button functionality
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed so this button counts toward the
                // interstitial just as system back does.
                onBackPressed();
            }
        });

        newMessageButton = findViewById(R.id.Ga);

        // New message button click listener
        newMessageButton.setOnClickListener(v -> {
            Intent intent = new Intent(Tiks_Contact_Us_List_Screen.this, Tiks_Contact_Reply_Screen.class);
            startActivity(intent);
            // The list is closed, and the compose screen opens a new one after a successful send,
            // so the tickets are fetched again and the new one appears.
            finish();
        });

        recyclerView = findViewById(R.id.R7);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView its own size does not change with adapter contents, so it can
        // skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);

        // No tickets are requested until the check reports; a false status calls finishAffinity
        // instead of loading.
        VpnUtils.startVpnCheck(Tiks_Contact_Us_List_Screen.this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean status) {
                if (status) {
                    loadContacts();
                } else {
                    finishAffinity();
                }
            }
        });

    }

    private void loadContacts() {
        // Dismissed first thing in both callbacks so it never outlives the request.
        VpnUtils.showWaitDialog(Tiks_Contact_Us_List_Screen.this);
        ApiClient.getService().fetchContactUs(Prefs.getUserId()).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    String results = "" + response.body().getSuccess();

                    // The body's success flag is separate from HTTP success: a 2xx reply can still
                    // carry false here.
                    if (response.body().getSuccess()) {
                        contactList = response.body().getData();

                        try {
                            // Null data leaves the list empty with no message, and any exception
                            // while building or setting the adapter is only printed.
                            if (contactList != null) {
                                ListItemAdapter adapter = new ListItemAdapter(Tiks_Contact_Us_List_Screen.this, contactList);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // When success is false, the server's message is shown and the user is
                        // sent to compose, and this screen closes.
                        Toast.makeText(Tiks_Contact_Us_List_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Tiks_Contact_Us_List_Screen.this, Tiks_Contact_Reply_Screen.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On a non-2xx reply only the HTTP reason text is shown, and the list stays
                    // empty.
                    Toast.makeText(Tiks_Contact_Us_List_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                // On a network or parsing failure the throwable's message is shown as is.
                Toast.makeText(Tiks_Contact_Us_List_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                String feels = "fail = " + t.getMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Same rule as the compose screen: when the shared counter equals getBackAdsClick, it
        // resets to 0 and the screen closes only after the interstitial callback; otherwise it
        // goes up by one and the screen closes at once.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean status) {
                    Tiks_Contact_Us_List_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
