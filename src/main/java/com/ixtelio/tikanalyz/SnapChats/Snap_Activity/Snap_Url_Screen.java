/*
 * A login screen where the user types a username and picks a gender. Submit runs a connectivity
 * check, then sends the username, gender, stored push token and SIM country to the login API. On a
 * positive reply it saves the coins, user name, profile image and a login flag in PrefsStore. It
 * then either just closes (share_ref mode) or opens the home page. fetchPushToken is started in
 * onCreate and saves the messaging token asynchronously, and login reads that saved token. Back
 * navigation depends on the login_type extra as well as the shared back-ad counter.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.api.model.UserProfileResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Url_Screen extends AppCompatActivity implements View.OnClickListener {

    public EditText usernameInput;
    public TextView submitButton, maleButton, femaleButton;
    /**
     * Defaults to "Male", so a submit without tapping either gender button sends "Male".
     */
    public String gender = "Male";
    /**
     * Replaced in onCreate by the login_type extra. It is compared with "share_ref" after login
     * and with "simple" on back.
     */
    public String loginType = "";
    public String username = "";

    private void login(String username) {
        AppUtils.showWaitDialog(this);

        String logDeviceToken = "Device token = " + PrefsStore.getDeviceToken();

        // Starts empty, and any exception from the lookup is caught, so login still goes ahead
        // with an empty country.
        String simCountry = "";
        try {
            simCountry = AppUtils.getSimCountry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<UserProfileResponse> call = RetrofitClient
                .getApiService()
                .login(username, gender, PrefsStore.getDeviceToken(),simCountry);

        call.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                AppUtils.dismissDialog();

                if (response.isSuccessful()) {

                    // The server marks success with the string "true". Any other value counts as a
                    // rejection: the login flag is set false and the server's message is shown.
                    if (response.body().getUser().getSuccess().equals("true")) {

                        PrefsStore.setCoins(response.body().getUser().getCoin());
                        PrefsStore.setUserName(response.body().getUser().getUsername());
                        PrefsStore.setProfileImage(response.body().getUser().getProfile());
                        PrefsStore.setLoginSuccess(true);

                        // In share_ref mode the screen just finishes and returns to its caller.
                        // Otherwise the home page opens and this screen finishes, so back does not
                        // return here.
                        if (loginType.equals("share_ref")) {

                            Toast.makeText(Snap_Url_Screen.this, "Now you are select friends for snapchat.", Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            Intent intent = new Intent(Snap_Url_Screen.this, Snap_Home_Page.class);
                            startActivity(intent);
                            finish();
                        }
                        // This toast is shown after either branch above.
                        Toast.makeText(Snap_Url_Screen.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        PrefsStore.setLoginSuccess(false);
                        Toast.makeText(Snap_Url_Screen.this, "" + response.body().getUser().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // For a non-2xx response the login flag is set false and the HTTP status
                    // message is shown.
                    PrefsStore.setLoginSuccess(false);
                    Toast.makeText(Snap_Url_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                // A network failure also sets the login flag false and shows the exception
                // message.
                PrefsStore.setLoginSuccess(false);

                String log = "onFailure = " + t.getMessage();

                Toast.makeText(Snap_Url_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Saves the token only when it is non-empty. Failure and cancellation are ignored, so any
     * token saved earlier stays in PrefsStore.
     */
    public void fetchPushToken() {
        FirebaseMessaging
                .getInstance()
                .getToken()
                .addOnSuccessListener(result -> {
                    if (!TextUtils.isEmpty(result)) {
                        String deviceToken = result;
                        PrefsStore.setDeviceToken(deviceToken);
                    }
                })
                .addOnFailureListener(e -> {
                })
                .addOnCanceledListener(() -> {
                })
                .addOnCompleteListener(task -> {
                    String log = "This is the token : " + (task.isSuccessful() ? task.getResult() : null);
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen( this);
        setContentView(R.layout.G2);

        LinearLayout linearLayoutBannerTop = findViewById(R.id.b5);
        LinearLayout linearLayoutBannerBottom = findViewById(R.id.d5);

        NativeAdManager.showBottomAd(this, linearLayoutBannerBottom,linearLayoutBannerTop);

        loginType = getIntent().getStringExtra("login_type");

        // The token fetch starts as soon as the screen opens, before the user can submit.
        fetchPushToken();

        usernameInput = findViewById(R.id.L2);
        submitButton = findViewById(R.id.yb);
        maleButton = findViewById(R.id.bb);
        femaleButton = findViewById(R.id.Ma);

        submitButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // Show an interstitial once the back-press counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // In "simple" mode back opens Choose_Screen and finishes this screen instead
                    // of doing the default back navigation.
                    if (loginType.equals("simple")) {
                        Intent intent = new Intent(Snap_Url_Screen.this, Choose_Screen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Snap_Url_Screen.super.onBackPressed();
                    }
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            if (loginType.equals("simple")) {
                Intent intent = new Intent(Snap_Url_Screen.this, Choose_Screen.class);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {

            // The text is not trimmed, so only a completely empty field is rejected; a username of
            // spaces is sent as typed.
            username = usernameInput.getText().toString();

            if (!username.isEmpty()) {

                // Login runs only after the connectivity check reports a connection. Otherwise
                // finishAffinity closes this activity and those below it in the task.
                AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
                    @Override
                    public void onConnectionChecked(boolean isConnected) {
                        if (isConnected) {
                            login(username);
                        } else {
                            finishAffinity();
                        }
                    }
                });

            } else {
                usernameInput.setError("Please type username!");
            }

        } else if (v == maleButton) {

            // Selecting a gender sets the field and moves the highlight: the chosen button gets
            // the drawable and accent text colour, and the other loses its background and goes
            // back to the plain colour.
            gender = "Male";
            maleButton.setBackground(getResources().getDrawable(R.drawable.R4));
            maleButton.setTextColor(getResources().getColor(R.color.z3));

            femaleButton.setBackground(null);
            femaleButton.setTextColor(getResources().getColor(R.color.m0));

        } else if (v == femaleButton) {

            gender = "Female";
            femaleButton.setBackground(getResources().getDrawable(R.drawable.R4));
            femaleButton.setTextColor(getResources().getColor(R.color.z3));

            maleButton.setBackground(null);
            maleButton.setTextColor(getResources().getColor(R.color.m0));
        }
    }
}
