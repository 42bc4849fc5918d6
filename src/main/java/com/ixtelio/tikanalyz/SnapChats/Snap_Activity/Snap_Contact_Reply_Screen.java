/*
 * Lets the user write a support message and submit it to the server as a ticket. A valid message
 * needs more than 30 characters after trimming. The send runs only after a connectivity check, and
 * on a successful response the screen is replaced by the ticket list. A native ad is shown at the
 * top, and back navigation shares the counter-based interstitial logic.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.api.model.TicketResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Contact_Reply_Screen extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;
    public TextView sendButton;
    public EditText messageInput;

    @Override
    public void onBackPressed() {
        // every configured number of back presses, an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            // Shared static counter: the back press that finds it equal to the configured count
            // resets it and waits for the interstitial before closing.
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean adShown) {
                            Snap_Contact_Reply_Screen.super.onBackPressed();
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
        setContentView(R.layout.o2);


        LinearLayout main = findViewById(R.id.b5);
        LinearLayout top = findViewById(R.id.d5);

        NativeAdManager.showTopAd(this, top, main);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        // The header shows the user's coin balance from PrefsStore rather than a fixed title.
        titleText.setText(PrefsStore.getCoins());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sendButton = findViewById(R.id.yb);
        messageInput = findViewById(R.id.H2);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of whitespace counts as empty and gets the string-resource error
                // instead of the length error.
                if (messageInput.getText().toString().trim().isEmpty()) {
                    messageInput.setError(getString(R.string.k0));
                } else {
                    // Length is measured after trimming, so at least 31 characters are needed,
                    // not counting any leading or trailing spaces. The text sent is trimmed.
                    if (!(messageInput.getText().toString().trim().length() > 30)) {
                        messageInput.setError("Please type minimum 30 character!");
                    } else {
                        // The request is sent only after the connectivity check reports back.
                        AppUtils.setListenerAndCheck(Snap_Contact_Reply_Screen.this, new AppUtils.ConnectionListener() {
                            @Override
                            public void onConnectionChecked(boolean isConnected) {
                                if (isConnected) {
                                    sendReply();
                                } else {
                                    // Without a connection, every activity in this task is closed,
                                    // not just this screen.
                                    finishAffinity();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void sendReply() {
        // The wait dialog is dismissed in both onResponse and onFailure, so it closes on every
        // outcome of the call.
        AppUtils.showWaitDialog(this);
        String message = messageInput.getText().toString().trim();

        // The ticket is filed under the stored user name, with the trimmed message text.
        Call<TicketResponse> call = RetrofitClient.getApiService().addContactUs(
                PrefsStore.getUserName(),
                message
        );

        call.enqueue(new Callback<TicketResponse>() {
            @Override
            public void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {
                AppUtils.dismissDialog();

                // Any 2xx response counts as success; the body is not inspected. This screen
                // finishes, so going back from the list does not return to the filled-in form.
                if (response.isSuccessful()) {
                    Intent intent = new Intent(Snap_Contact_Reply_Screen.this, Snap_Contact_Us_List_Screen.class);
                    startActivity(intent);
                    finish();
                    String msg = "" + response.body();
                } else {
                    // For a non-2xx response, the HTTP status message is shown; it may be empty,
                    // which gives an empty toast.
                    String err = "" + response.message();
                    Toast.makeText(Snap_Contact_Reply_Screen.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TicketResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                Toast.makeText(Snap_Contact_Reply_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
