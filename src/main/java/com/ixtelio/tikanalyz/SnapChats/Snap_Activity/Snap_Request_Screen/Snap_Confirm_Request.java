/*
 * Confirms a Snapchat views or screenshot request whose type, item count and coin cost come from
 * the launching intent. The user types a link or pastes one from the clipboard; extractUrl picks
 * the first URL containing siteDomain. On submit, a connectivity check runs first; the link must
 * contain siteDomain, and requestType then picks one of two near-identical API calls. Both calls
 * update the stored coin balance on success and report through showResultDialog. Its OK button
 * either finishes this screen or opens the share screen, sometimes after an interstitial.
 * resultDialog is static, so onDestroy dismisses it only when this instance owns it.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Confirm_Learn_Activty;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Learn_Activty;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Share_app_screen;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.api.model.SnapchatScreenshotResponse;
import app.api.model.SnapchatViewResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Confirm_Request extends AppCompatActivity implements View.OnClickListener {

    /**
     * requestType "views" selects the views path everywhere; any other value, including a missing
     * one, is treated as a screenshot request.
     */
    public String requestType, requestItems;
    public int requestDiamonds;
    public EditText linkInput;
    public LinearLayout pasteButton, submitButton;
    public ImageView backButton;
    public TextView titleView, headerText, descriptionText;
    /**
     * Static, so it can outlive one instance; onDestroy checks ownership before clearing it.
     */
    public static Dialog resultDialog;

    /**
     * This substring gates the clipboard paste, extractUrl's choice of match and the submit check.
     */
    public static String siteDomain = "snapchat.com";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);

        setContentView(R.layout.n2);

        LinearLayout listLayout = findViewById(R.id.b5);
        LinearLayout loadingLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(Snap_Confirm_Request.this, loadingLayout, listLayout);

        backButton = findViewById(R.id.J3);
        titleView = findViewById(R.id.Ea);
        titleView.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(v -> onBackPressed());

        linkInput = findViewById(R.id.J2);
        pasteButton = findViewById(R.id.z5);
        submitButton = findViewById(R.id.L5);
        headerText = findViewById(R.id.Va);
        descriptionText = findViewById(R.id.Ya);

        // equals is called on requestType here, so the launching intent must supply "type"; the
        // cost defaults to 0 when "request_Diamonds" is absent.
        requestType = getIntent().getStringExtra("type");
        requestItems = getIntent().getStringExtra("request_items");
        requestDiamonds = getIntent().getIntExtra("request_Diamonds", 0);

        if (requestType.equals("views")) {
            headerText.setText("Get Views");
            // For example, items "100" and cost 50 give "Get 100 real views in 50 coins".
            descriptionText.setText("Get " + requestItems + " real views in " + String.valueOf(requestDiamonds) + " coins");
        } else {
            headerText.setText("Get Screenshot");
            descriptionText.setText("Get " + requestItems + " real screenshot in " + String.valueOf(requestDiamonds) + " coins");
        }

        pasteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        LottieAnimationView howRequestView = findViewById(R.id.W0);


        howRequestView.setOnClickListener(view -> {
            Intent senDiamond = new Intent(Snap_Confirm_Request.this, Snap_Learn_Activty.class);
            senDiamond.putExtra("Pass_key", 1);
            startActivity(senDiamond);
        });


        LottieAnimationView howRequest2 = findViewById(R.id.X0);

        howRequest2.setOnClickListener(view -> {
            Intent subsAct = new Intent(Snap_Confirm_Request.this, Snap_Confirm_Learn_Activty.class);
            startActivity(subsAct);
        });
    }

    /**
     * Reads only the first clip item; coerceToText also turns non-text items such as URIs into
     * text before a URL is extracted.
     */
    private void pasteUrlFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();

        if (clipData != null) {
            String clipText = extractUrl(clipData.getItemAt(0).coerceToText(this).toString());

            // The text is pasted only when the extracted value is a web URL that contains
            // siteDomain; otherwise the field stays as onClick cleared it.
            if (Patterns.WEB_URL.matcher(clipText).matches() && clipText.contains(siteDomain))
                linkInput.setText(clipText);
        }
    }

    private void submitViewsRequest() {
        // Dismissed by whichever callback runs.
        AppUtils.showWaitDialog(this);

        // Sends the user name, link, item count and cost (as a string); the server replies with
        // the outcome and the new coin balance.
        RetrofitClient.getApiService().requestView(PrefsStore.getUserName(), linkInput.getText().toString(), requestItems, String.valueOf(requestDiamonds)).enqueue(new Callback<SnapchatViewResponse>() {
            @Override
            public void onResponse(Call<SnapchatViewResponse> call, Response<SnapchatViewResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // The success flag is nested in the snapchat view object and compared as the
                    // string "true"; any other value shows the server's message in a dialog that
                    // finishes the screen.
                    if (response.body().getSnapchatView().getSuccess().equals("true")) {

                        // The balance is stored and the title refreshed only on success, so a
                        // refused request leaves the shown balance unchanged.
                        PrefsStore.setCoins(response.body().getSnapchatView().getCoin());
                        titleView.setText(PrefsStore.getCoins());

                        showResultDialog("Your views requested process successfully", "success");
                    } else
                        showResultDialog(response.body().getSnapchatView().getMessage(), "back");
                } else {
                    // On an HTTP error only a toast appears, with no dialog, so the user stays on
                    // this screen and can submit again.
                    Toast.makeText(Snap_Confirm_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String message = "response Failed = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<SnapchatViewResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                String message = "Failed = " + t.getMessage();
                Toast.makeText(Snap_Confirm_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as submitViewsRequest, but it calls the screenshot endpoint and reads the
     * screenshot wrapper of the response.
     */
    private void submitScreenshotRequest() {
        AppUtils.showWaitDialog(this);

        RetrofitClient.getApiService().requestScreenshot(PrefsStore.getUserName(), linkInput.getText().toString(), requestItems, String.valueOf(requestDiamonds)).enqueue(new Callback<SnapchatScreenshotResponse>() {
            @Override
            public void onResponse(Call<SnapchatScreenshotResponse> call, Response<SnapchatScreenshotResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSnapchatScreenshot().getSuccess().equals("true")) {
                        PrefsStore.setCoins(response.body().getSnapchatScreenshot().getCoin());
                        titleView.setText(PrefsStore.getCoins());

                        showResultDialog("Your screenshot requested process successfully", "success");
                    } else
                        showResultDialog(response.body().getSnapchatScreenshot().getMessage(), "back");
                } else {
                    Toast.makeText(Snap_Confirm_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String message = "response Failed = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<SnapchatScreenshotResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                String message = "Failed = " + t.getMessage();
                Toast.makeText(Snap_Confirm_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * type "back" just finishes this screen; any other value, such as "success", opens the share
     * screen and then finishes.
     */
    private void showResultDialog(String message, String type) {
        // Kept in the static field so onDestroy can find and dismiss it.
        resultDialog = new Dialog(Snap_Confirm_Request.this);
        // The owner is recorded so onDestroy can tell whether this instance created the dialog.
        resultDialog.setOwnerActivity(Snap_Confirm_Request.this);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View layout = resultDialog.getLayoutInflater().inflate(R.layout.J2, null);
        resultDialog.setContentView(layout);

        int ANIMATION = R.style.w3;
        resultDialog.getWindow().getAttributes().windowAnimations = ANIMATION;
        // Back and outside taps are blocked, so the OK button is the only way out.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);

        TextView okButton = resultDialog.findViewById(R.id.Ja);
        TextView dialogText = resultDialog.findViewById(R.id.cb);
        TextView dialogTitle = resultDialog.findViewById(R.id.Ya);
        ImageView dialogHeaderIcon = resultDialog.findViewById(R.id.g4);

        dialogText.setText(message);

        // The title and icon follow requestType, not whether the request succeeded.
        if (requestType.equals("views")) {
            dialogTitle.setText("Views Request");
            dialogHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.i5));
        } else {
            dialogTitle.setText("Screenshot Request");
            dialogHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.c5));
        }

        LinearLayout dialogListLayout = resultDialog.findViewById(R.id.b5);
        LinearLayout dialogLoadingLayout = resultDialog.findViewById(R.id.d5);
        // The inline ad is placed inside the dialog's own layout, not the activity's.
        NativeAdManager.showInlineAd(Snap_Confirm_Request.this, dialogLoadingLayout, dialogListLayout);

        okButton.setOnClickListener(view -> {
            // unusedCountA is compared with PrefsStore.getAdsClick(), a separate setting from the
            // back-press one. With a value of 3, OK taps at counts 0 to 2 raise the count without
            // an ad; the tap that finds 3 resets it to 0 and shows the interstitial.
            if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                // Dismissal and navigation wait for the interstitial callback.
                InterstitialAds.showInterstitialWithCallback(Snap_Confirm_Request.this, isClosed -> {
                    if (type.equals("back")) {
                        resultDialog.dismiss();
                        finish();
                    } else {
                        resultDialog.dismiss();
                        Intent intent = new Intent(Snap_Confirm_Request.this, Snap_Share_app_screen.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // Below this the same branching runs at once, with no ad.
                InterstitialAds.unusedCountA++;
                if (type.equals("back")) {
                    resultDialog.dismiss();
                    finish();
                } else {
                    resultDialog.dismiss();
                    Intent intent = new Intent(Snap_Confirm_Request.this, Snap_Share_app_screen.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        resultDialog.show();
    }

    public String extractUrl(String input) {
        // Allows http, https, ftp and file schemes. The final character class leaves out ?, !, :,
        // comma, period and semicolon, so trailing sentence punctuation is dropped from the match.
        String regex = "\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = pattern.matcher(input);

        ArrayList<String> matches = new ArrayList<>();
        while (matcher.find())
            matches.add(input.substring(matcher.start(0), matcher.end(0)));

        // Return the first found URL that points at the expected domain
        for (String match : matches)
            if (match.contains(siteDomain))
                return match;

        // Returned when no URL contains siteDomain.
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view == pasteButton) {
            // Cleared first, so a failed paste leaves the field empty rather than keeping the old
            // link.
            linkInput.setText("");
            pasteUrlFromClipboard();

        } else if (view == submitButton) {
            // No connection closes the task through finishAffinity, as on the order list screen.
            AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
                @Override
                public void onConnectionChecked(boolean isConnected) {
                    if (isConnected) {
                        // Only a substring test is made here, so any text containing siteDomain
                        // passes; whatever else is required is left to the server.
                        if (linkInput.getText().toString().contains(siteDomain)) {
                            if (requestType.equals("views"))
                                submitViewsRequest();
                            else
                                submitScreenshotRequest();
                        } else linkInput.setError("Please enter valid URL!");
                    } else finishAffinity();
                }
            });
        }
    }

    /**
     * Uses the same static back counter and threshold as the order list screen, so presses on
     * either screen count toward the same interstitial.
     */
    @Override
    public void onBackPressed() {
        // Show an interstitial once the back-press counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, isClosed -> Snap_Confirm_Request.super.onBackPressed());

        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Another instance may own the static dialog, so only a dialog created here is dismissed
        // and cleared.
        if (resultDialog != null && resultDialog.getOwnerActivity() == this) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        super.onDestroy();
    }
}
