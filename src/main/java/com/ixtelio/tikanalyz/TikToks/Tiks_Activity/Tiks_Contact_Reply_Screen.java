/*
 * Lets the user write a support message, send it to the server, and then go to the contact list
 * screen once it succeeds. onCreate builds the screen, shows a top native ad and puts the stored
 * coin value in the title. The send button checks the trimmed text, then calls
 * VpnUtils.startVpnCheck, and only a true status leads to sendMessage, which posts the user id and
 * message through Retrofit while a wait dialog is shown. Both the on-screen back button and system
 * back go through onBackPressed, which reads and updates the static InterstitialAds.unusedCountB
 * counter that the list screen also uses.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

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
import app.config2.AppPreferences;
import app.model.ContactResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Contact_Reply_Screen extends AppCompatActivity {

    // UI Elements
    public TextView title, sendButton;
    public ImageView backButton;
    public EditText messageInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.h3);

        LinearLayout adContainer = findViewById(R.id.b5);
        LinearLayout parent_Tablet = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, parent_Tablet, adContainer);

        // Initialize UI components
        backButton = findViewById(R.id.J3);
        title = findViewById(R.id.Ea);
        // The title shows the coin value from Prefs rather than a fixed heading.
        title.setText(Prefs.getCoin());

        // Back button functionality
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden onBackPressed so this button advances the interstitial
                // counter just as system back does.
                onBackPressed();
            }
        });

        sendButton = findViewById(R.id.yb);
        messageInput = findViewById(R.id.H2);

        // Send button click listener
        sendButton.setOnClickListener(v -> {
            // Trimmed so that text made only of spaces fails the empty check below.
            String message = messageInput.getText().toString().trim();


            if (message.isEmpty()) {
                messageInput.setError(getString(R.string.k0));
                return;
            }
            // This length is measured on the trimmed text, and 30 is rejected, so at least 31
            // characters are needed, surrounding spaces not included.
            if (message.length() <= 30) {
                messageInput.setError("Please type minimum 30 character!");
                return;
            }

            // Sending waits for the check's result; a false status calls finishAffinity, which
            // closes this activity and those below it in the task that share its affinity, and
            // nothing is sent.
            VpnUtils.startVpnCheck(Tiks_Contact_Reply_Screen.this, new VpnUtils.ConnectionListener() {
                @Override
                public void onStateChanged(boolean status) {
                    if (status) {
                        sendMessage();
                    } else {
                        finishAffinity();
                    }
                }
            });
        });
    }


    private void sendMessage() {

        // Dismissed in both onResponse and onFailure, so it closes whichever way the call ends.
        VpnUtils.showWaitDialog(Tiks_Contact_Reply_Screen.this);

        // Reads the field again instead of taking the checked string, so it sends whatever the
        // field holds when the check reports back.
        String message = messageInput.getText().toString().trim();
        String randomString = String.valueOf(System.currentTimeMillis());
        String fcmToken = String.valueOf(20);

        // The request carries only the user id from Prefs and the message text.
        Call<ContactResponse> call = ApiClient.getService().sendContactMessage(
                Prefs.getUserId(),
                message
        );

        call.enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                VpnUtils.dismissWaitDialog();

                // This is HTTP success (2xx); the body is not checked before moving on.
                if (response.isSuccessful()) {
                    // Navigate to the contact list after successful message submission
                    Intent intent = new Intent(Tiks_Contact_Reply_Screen.this, Tiks_Contact_Us_List_Screen.class);
                    startActivity(intent);
                    // Finishing here keeps back from the list from returning to an already-sent
                    // message.
                    finish();

                    String results = "" + response.body();

                } else {
                    // On a non-2xx reply the toast shows the HTTP reason text, and the typed
                    // message stays in the field.
                    Toast.makeText(Tiks_Contact_Reply_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {
                // Hide waiting dialog and show error toast
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Contact_Reply_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The counter holds back presses since the last interstitial. For example, if
        // getBackAdsClick returns 2, the first two presses move it 0→1→2 and leave at once, and
        // the third finds it equal to 2, resets it to 0 and shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean status) {
                    // Calls the superclass directly so leaving after the ad doesn't run this
                    // override again; it runs whatever status is passed.
                    Tiks_Contact_Reply_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
