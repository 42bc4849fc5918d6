/*
 * Compose screen for a contact message. It checks that the typed text is non-empty and longer than
 * 30 characters after trimming, confirms connectivity through NetworkUtils, then posts the text
 * along with the stored user id. A successful HTTP reply opens Contact_Us_List_Screen and finishes
 * this screen, so the two screens replace each other instead of stacking. Back presses use the
 * static InterstitialAds.unusedCountB counter, which the other screens also use, and show an
 * interstitial once it reaches the configured back-ad click count.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.SubmitResponse;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Contact_Reply_Screen extends AppCompatActivity {

    public EditText messageInput;
    public TextView sendButton;
    public TextView titleView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.E);

        // Native Ad Setup
        LinearLayout nativeAdTopLayout = findViewById(R.id.b5);
        LinearLayout nativeAdContainerTop = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, nativeAdContainerTop, nativeAdTopLayout);

        backButton = findViewById(R.id.J3);
        titleView = findViewById(R.id.Ea);
        // The header shows the stored coin total, read once at creation and not refreshed while
        // the screen stays open.
        titleView.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sendButton = findViewById(R.id.yb);
        messageInput = findViewById(R.id.H2);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and gets the resource error message rather
                // than the length message.
                if (messageInput.getText().toString().trim().isEmpty()) {
                    messageInput.setError(getString(R.string.k0));
                } else {
                    // The trimmed text must be at least 31 characters, so exactly 30 is
                    // rejected. Surrounding spaces do not count toward the limit, and the trimmed
                    // text is what gets sent.
                    if (messageInput.getText().toString().trim().length() <= 30) {
                        messageInput.setError("Please type minimum 30 character!");
                    } else {
                        // send reply
                        NetworkUtils.setCallbackAndCheck(Contact_Reply_Screen.this, new NetworkUtils.ConnectionCallback() {
                            @Override
                            public void onConnectionResult(boolean isConnected) {
                                // Without a connection the callback calls finishAffinity, which
                                // closes this activity together with the activities below it in
                                // the task that share its affinity, rather than just returning.
                                if (isConnected) {
                                    sendReply();
                                } else {
                                    finishAffinity();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows the loading indicator and sends the trimmed text with the user id converted to a
     * String. The indicator is hidden first in both onResponse and onFailure, so it does not stay
     * up after the call ends.
     */
    private void sendReply() {

        NetworkUtils.showLoading(this);

        String message = messageInput.getText().toString().trim();

        RetrofitClient.getApiService().addContactUs(String.valueOf(AppPreferences.getUserId()), message)
                .enqueue(new Callback<SubmitResponse>() {
                    @Override
                    public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                        NetworkUtils.hideLoading();
                        // Only the HTTP status is checked here; the SubmitResponse body is not
                        // inspected before moving on to the list screen.
                        if (response.isSuccessful()) {

                            Intent intent = new Intent(Contact_Reply_Screen.this, Contact_Us_List_Screen.class);
                            startActivity(intent);
                            finish();

                            String data = "" + String.valueOf(response.body());
                        } else {
                            // For a non-2xx status the toast shows the HTTP reason phrase, and the
                            // user stays on this screen with the text still typed.
                            Toast.makeText(Contact_Reply_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        Toast.makeText(Contact_Reply_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Example: if getBackAdsClick returns 2, the first press raises the counter from 0 to 1
        // and the second from 1 to 2, each going back at once. The third press finds 2 == 2,
        // resets the counter to 0 and shows the ad first. The back navigation runs in onFinished
        // whether or not the ad was actually shown.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Contact_Reply_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
