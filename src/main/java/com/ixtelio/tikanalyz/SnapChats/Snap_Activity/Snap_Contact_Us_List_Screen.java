/*
 * Lists the user's support tickets, fetched from the server by user name, in a RecyclerView.
 * Loading starts only after a connectivity check; without a connection, the whole task is closed.
 * If the server reports no success, its message is shown and the user is sent to the reply screen
 * to write a ticket. This screen and the reply screen each finish when they open the other, so
 * only one of them stays on the back stack.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.adapter.StatsAdapter;
import app.api.model.TicketListResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Contact_Us_List_Screen extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;
    public TextView contactUsButton;
    public RecyclerView contactList;
    /**
     * Holds the list from the last successful response; the adapter is built directly on this
     * list.
     */
    public List<TicketListResponse.Ticket> contacts;

    @Override
    public void onBackPressed() {
        // every configured number of back presses, an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            // Same shared static back-press counter as the other screens: reaching the configured
            // count triggers the interstitial and resets the counter to 0.
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean adShown) {
                            Snap_Contact_Us_List_Screen.super.onBackPressed();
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
        setContentView(R.layout.p2);

        LinearLayout main = findViewById(R.id.c5);
        LinearLayout bottom = findViewById(R.id.e5);

        NativeAdManager.showBottomAd(this, bottom, main);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // The header shows the stored coin balance.
        titleText.setText(PrefsStore.getCoins());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        contactUsButton = findViewById(R.id.Ga);

        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes here, and the reply screen opens a fresh list after a
                // successful send, so the list is reloaded rather than resumed.
                Intent intent = new Intent(Snap_Contact_Us_List_Screen.this, Snap_Contact_Reply_Screen.class);
                startActivity(intent);
                finish();
            }
        });

        contactList = findViewById(R.id.R7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        // Item changes do not resize the RecyclerView, so layout passes are skipped when the data
        // changes.
        contactList.setHasFixedSize(true);

        // Nothing is fetched until the connectivity check answers. No connection closes every
        // activity in the task.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected) {
                    loadContacts();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    private void loadContacts() {
        AppUtils.showWaitDialog(this);
        Call<TicketListResponse> call = RetrofitClient.getApiService().getContactUs(PrefsStore.getUserName());
        call.enqueue(new Callback<TicketListResponse>() {
            @Override
            public void onResponse(Call<TicketListResponse> call, Response<TicketListResponse> response) {

                AppUtils.dismissDialog();

                if (response.isSuccessful()) {

                    String s = "" + response.body().getSuccess();
                    // success arrives as a string and is compared with the literal "true"; any
                    // other value, such as "false" or "1", takes the else branch.
                    if (response.body().getSuccess().equals("true")) {
                        contacts = response.body().getData();
                        try {
                            // When data is null, no adapter is set and the list stays empty
                            // without any message.
                            if (contacts != null) {
                                StatsAdapter mAdapter = new StatsAdapter(Snap_Contact_Us_List_Screen.this, contacts);
                                contactList.setAdapter(mAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A response whose success is not "true" shows the server's message, then
                        // replaces this screen with the reply form.
                        Toast.makeText(Snap_Contact_Us_List_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Snap_Contact_Us_List_Screen.this, Snap_Contact_Reply_Screen.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // An HTTP error only shows a toast, so the list stays empty while the screen
                    // remains open.
                    String err = "" + response.message();
                    Toast.makeText(Snap_Contact_Us_List_Screen.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TicketListResponse> call, Throwable t) {
                // On a network failure the dialog is closed and the exception message is shown;
                // the screen stays open with no data.
                AppUtils.dismissDialog();
                Toast.makeText(Snap_Contact_Us_List_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                String fail = "fail = " + t.getMessage();

            }
        });
    }
}
