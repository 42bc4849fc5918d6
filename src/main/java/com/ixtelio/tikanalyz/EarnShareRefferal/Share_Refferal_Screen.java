/*
 * Runs a referral screen with two tabs: one where the user enters someone else's referral code,
 * and one that shows the user's own code, lets them copy or share it, and lists their referral
 * history from the server. A code entered through the enter-code dialog goes to the server in
 * applyReferralCode. On success the platform dialog opens so the user can pick the account that
 * receives coins, and submitReferral sends that choice and stores the returned balance in the
 * matching preference store. A history row whose coin is unused takes the same platform-dialog and
 * submit path, and closing the success dialog reloads the history. The fields selectedPlatform and
 * selectedCode carry the dialog's choice into the request, and the three dialogs live in static
 * fields that onDestroy clears for this activity.
 */
package com.ixtelio.tikanalyz.EarnShareRefferal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Url_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.config2.RetrofitClient;
import app.api.response.AccountResponse;
import app.api.response.SimpleResponse;
import app.api.response.UserListResponse;
import app.results.ResultAdapter;
import app.network.PrefsStore;
import app.remote.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Each static openX method only forwards to the private instance method on the given screen, so
 * callbacks and listeners reach instance state through an explicit screen reference.
 */
public class Share_Refferal_Screen extends AppCompatActivity {

    public ImageView backButton , copyCodeButton , shareCodeButton;
    public TextView coinLabel , shareDescription , enterCodeButton , referralCodeText , enterTab , shareTab;
    public LinearLayout shareContent , enterContent , loginPrompt;
    public RecyclerView referralList;
    public TextView emptyText;
    /**
     * Shared by every instance of the screen. Each show method overwrites its field with a new
     * dialog, and onDestroy dismisses and nulls a field only when that dialog's owner activity is
     * this instance.
     */
    public static Dialog selectPlatformDialog , successDialog , enterCodeDialog;
    /**
     * selectedPlatform stays empty until a platform row is tapped while that account is logged in,
     * and the OK button refuses to submit while it is empty. selectedCode is written in the same
     * branch, so a non-empty platform always comes with the code chosen for it.
     */
    public String selectedPlatform = "" , selectedCode = "";
    /**
     * Replaced as a whole by each successful history load and may become null there. The row touch
     * listener indexes into it by adapter position.
     */
    public List<UserListResponse.UserCoinEntry> referrals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the window flags are in place before the layout is
        // inflated.
        NetworkUtils.makeFullscreen(Share_Refferal_Screen.this);

        setContentView(R.layout.i0);

        LinearLayout bannerSmallAd = findViewById(R.id.b5);
        LinearLayout bannerLoader = findViewById(R.id.d5);

        // Fills the top banner containers; the loader and ad views are passed as separate layouts.
        NativeAdManager.showTopAd(Share_Refferal_Screen.this, bannerLoader, bannerSmallAd);

        backButton = findViewById(R.id.J3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coinLabel = findViewById(R.id.gb);
        shareDescription = findViewById(R.id.hb);
        enterCodeButton = findViewById(R.id.La);
        referralCodeText = findViewById(R.id.pb);
        enterTab = findViewById(R.id.Xa);
        shareTab = findViewById(R.id.xb);
        copyCodeButton = findViewById(R.id.O3);
        shareCodeButton = findViewById(R.id.t4);
        // Both texts are built from the coin amounts in AppPreferences at creation time and are
        // not refreshed later on this screen.
        coinLabel.setText("Get "+AppPreferences.getShareReferralCoin()+" Coin");
        shareDescription.setText("Share your referral code and earn "+AppPreferences.getShareReferralCoin()+" coin ,\n And enter referral code to get "+AppPreferences.getUserReferralCoin()+" coins.");
        referralCodeText.setText(AppPreferences.getUserReferral());
        shareContent = findViewById(R.id.K5);
        enterContent = findViewById(R.id.o5);
        loginPrompt = findViewById(R.id.j5);
        // The screen opens on the enter-code tab; the share tab's content and history stay hidden
        // until its tab is tapped.
        shareContent.setVisibility(View.GONE);
        enterContent.setVisibility(View.VISIBLE);
        // The prompt shows only while no referral has been recorded; a successful
        // applyReferralCode hides it and sets the flag, so it stays hidden on later visits.
        if (AppPreferences.getIsReferralExist()){
            loginPrompt.setVisibility(View.GONE);
        }else {
            loginPrompt.setVisibility(View.VISIBLE);
        }

        referralList = findViewById(R.id.d8);
        emptyText = findViewById(R.id.Ya);
        // The history is not fetched here. The list stays hidden with the empty text showing until
        // loadReferrals returns at least one entry.
        referralList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        // The single-argument LinearLayoutManager constructor lays rows out vertically.
        final LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        referralList.setLayoutManager(horizontalLayoutManager);
        referralList.setHasFixedSize(true);

        // Swaps the selected drawable and text colour onto this tab and the unselected ones onto
        // the other, then shows only the enter-code content.
        enterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterTab.setBackground(getResources().getDrawable(R.drawable.y5));
                enterTab.setTextColor(getResources().getColor(R.color.z3));
                shareTab.setBackground(getResources().getDrawable(R.drawable.W0));
                shareTab.setTextColor(getResources().getColor(R.color.w3));
                shareContent.setVisibility(View.GONE);
                enterContent.setVisibility(View.VISIBLE);
            }
        });

        // Every tap re-checks connectivity and refetches the history. With no connection,
        // finishAffinity closes this activity and every activity below it in the same task.
        shareTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTab.setBackground(getResources().getDrawable(R.drawable.y5));
                shareTab.setTextColor(getResources().getColor(R.color.z3));
                enterTab.setBackground(getResources().getDrawable(R.drawable.W0));
                enterTab.setTextColor(getResources().getColor(R.color.w3));
                enterContent.setVisibility(View.GONE);
                shareContent.setVisibility(View.VISIBLE);
                NetworkUtils.setCallbackAndCheck(Share_Refferal_Screen.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected) {
                            reloadReferrals(Share_Refferal_Screen.this);
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }
        });

        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the label currently shows, which onCreate set from
                // AppPreferences.getUserReferral.
                copyReferralCode(Share_Refferal_Screen.this , Share_Refferal_Screen.this , referralCodeText.getText().toString());
            }
        });

        shareCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries the user's own code and the coin amount the receiver earns.
                // The footer string is appended directly after the body.
                String shareBodyText = "\nLet me recommend you this creative application,\n Please use my referral code: "+AppPreferences.getUserReferral()+" \n and earn "+AppPreferences.getUserReferralCoin()+" coins.";
                String shareFooterText = "https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz";
                Intent sharingIntent = new Intent();
                // A plain-text ACTION_SEND intent, so the system offers the apps that accept
                // shared text.
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText+shareFooterText);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        enterCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEnterCodeDialog(Share_Refferal_Screen.this);
            }
        });

        //----------- Listner For Recycleriew ------------------//
        referralList.addOnItemTouchListener(new RecyclerTouchListener(this, referralList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // Only rows whose isCoinUsed string equals "false" open the platform dialog,
                // passing that row's username and coin. Rows with any other value ignore the tap.
                if (referrals != null && referrals.get(position).isCoinUsed.equals("false"))
                {
                    openPlatformDialog(Share_Refferal_Screen.this, referrals.get(position).username, referrals.get(position).coin);
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Each dialog is dismissed before super.onDestroy so it does not outlive its window. The
        // owner check leaves alone a dialog that another instance put in the shared static field.
        if (selectPlatformDialog != null && selectPlatformDialog.getOwnerActivity() == this) {
            selectPlatformDialog.dismiss();
            selectPlatformDialog = null;
        }
        if (successDialog != null && successDialog.getOwnerActivity() == this) {
            successDialog.dismiss();
            successDialog = null;
        }
        if (enterCodeDialog != null && enterCodeDialog.getOwnerActivity() == this) {
            enterCodeDialog.dismiss();
            enterCodeDialog = null;
        }
        super.onDestroy();
    }

    public static void openEnterCodeDialog(Share_Refferal_Screen screen) {
        screen.showEnterCodeDialog();
    }

    private void showEnterCodeDialog() {

        // Creates a new dialog on every call and replaces the static reference. The owner is set
        // so that onDestroy can match it.
        enterCodeDialog = new Dialog(Share_Refferal_Screen.this);
        enterCodeDialog.setOwnerActivity(Share_Refferal_Screen.this);
        enterCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = enterCodeDialog.getLayoutInflater().inflate(R.layout.F0, null);
        enterCodeDialog.setContentView(view);
        enterCodeDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        enterCodeDialog.setCancelable(true);
        enterCodeDialog.setCanceledOnTouchOutside(true);

        TextView okay = enterCodeDialog.findViewById(R.id.Ja);
        final EditText referralCode = enterCodeDialog.findViewById(R.id.K2);

        okay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an inline error and leaves the dialog open. Any non-empty text
                // closes the dialog and is sent to the server as is, without trimming.
                if (referralCode.getText().toString().isEmpty()) {
                    referralCode.setError("Please enter referral code");
                }else {
                    enterCodeDialog.dismiss();
                    openApplyReferral(Share_Refferal_Screen.this , referralCode.getText().toString());
                }
            }
        });

        enterCodeDialog.show();
    }

    public static void openPlatformDialog(Share_Refferal_Screen screen , String username , String coin) {
        screen.showPlatformDialog(username , coin);
    }

    private void showPlatformDialog(String username , String coin) {

        // Cleared so that a choice from an earlier dialog cannot pass the OK check. The user has
        // to tap a logged-in platform again in this dialog.
        selectedPlatform =  "";
        selectPlatformDialog = new Dialog(Share_Refferal_Screen.this);
        selectPlatformDialog.setOwnerActivity(Share_Refferal_Screen.this);
        selectPlatformDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = selectPlatformDialog.getLayoutInflater().inflate(R.layout.G0, null);
        selectPlatformDialog.setContentView(view);
        selectPlatformDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        selectPlatformDialog.setCancelable(true);
        selectPlatformDialog.setCanceledOnTouchOutside(true);

        TextView okay = selectPlatformDialog.findViewById(R.id.Ja);
        final LinearLayout instaLayout = selectPlatformDialog.findViewById(R.id.n5);
        final LinearLayout snapLayout = selectPlatformDialog.findViewById(R.id.J5);
        final LinearLayout tiktokLayout = selectPlatformDialog.findViewById(R.id.U5);
        final ImageView instaImage = selectPlatformDialog.findViewById(R.id.P3);
        final ImageView snapImage = selectPlatformDialog.findViewById(R.id.Q3);
        final ImageView tiktokImage = selectPlatformDialog.findViewById(R.id.R3);

        // All three check marks start hidden, and each row's handler shows only its own, so at
        // most one is visible at a time.
        instaImage.setVisibility(View.GONE);
        snapImage.setVisibility(View.GONE);
        tiktokImage.setVisibility(View.GONE);

        instaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is compared as a string, so a stored id of 0 becomes "0" and sends the
                // user to the login screen with login_type set to share_ref. Any other value
                // selects this option and becomes the code.
                String instaUserId = String.valueOf(AppPreferences.getUserId());
                if (instaUserId.equals("0")){
                    selectedPlatform =  "";
                    Intent intent = new Intent(Share_Refferal_Screen.this, LoginScreen.class);
                    intent.putExtra("login_type","share_ref");
                    startActivity(intent);
                    Toast.makeText(Share_Refferal_Screen.this, "Please login first!",Toast.LENGTH_SHORT).show();
                }else {
                    selectedPlatform =  "instagram";
                    selectedCode = instaUserId;
                    instaImage.setVisibility(View.VISIBLE);
                    snapImage.setVisibility(View.GONE);
                    tiktokImage.setVisibility(View.GONE);
                }
            }
        });

        snapLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option depends on the PrefsStore login flag. When the user is logged in,
                // the stored user name, not an id, becomes selectedCode.
                boolean isLogin = PrefsStore.isLoginSuccess();
                if (!isLogin){
                    selectedPlatform =  "";
                    Intent intent = new Intent(Share_Refferal_Screen.this, Snap_Url_Screen.class);
                    intent.putExtra("login_type","share_ref");
                    startActivity(intent);
                    Toast.makeText(Share_Refferal_Screen.this, "Please login first!",Toast.LENGTH_SHORT).show();
                }else {
                    selectedPlatform =  "snapchat";
                    selectedCode = PrefsStore.getUserName();
                    instaImage.setVisibility(View.GONE);
                    snapImage.setVisibility(View.VISIBLE);
                    tiktokImage.setVisibility(View.GONE);
                }
            }
        });

        tiktokLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty Prefs user id counts as logged out. This login screen receives its
                // marker under the extra key "Types" rather than "login_type".
                if (Prefs.getUserId().isEmpty()) {
                    selectedPlatform =  "";
                    Intent intent = new Intent(Share_Refferal_Screen.this, Tiks_Login_Screen.class);
                    intent.putExtra("Types","share_ref");
                    startActivity(intent);
                    Toast.makeText(Share_Refferal_Screen.this, "Please login first!",Toast.LENGTH_SHORT).show();
                }else {
                    selectedPlatform =  "tiktok";
                    selectedCode = Prefs.getUserId();
                    instaImage.setVisibility(View.GONE);
                    snapImage.setVisibility(View.GONE);
                    tiktokImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Without a selected platform the dialog stays open with a prompt. Otherwise it closes and
        // the username and coin it was opened with are forwarded unchanged.
        okay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPlatform.equals("")) {
                    Toast.makeText(Share_Refferal_Screen.this, "Please select one option!", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectPlatformDialog.dismiss();
                openSubmitReferral(Share_Refferal_Screen.this , username, coin);
            }
        });

        selectPlatformDialog.show();
    }

    public static void openSubmitReferral(Share_Refferal_Screen screen , String username , String coin) {
        screen.submitReferral(username , coin);
    }

    /**
     * Sends the guest name, the referring username, and the selectedCode and selectedPlatform
     * written by the platform dialog. shareCoin is used only in the success message, never in the
     * request.
     */
    private void submitReferral(String username , String shareCoin){
        // The loading indicator is hidden on every outcome, in both callbacks, before any other
        // handling.
        NetworkUtils.showLoading(Share_Refferal_Screen.this);
        Call<AccountResponse> userCall = RetrofitClient.getApiService().getReferralCoin(AppPreferences.getGuestName(), username, selectedCode , selectedPlatform);
        userCall.enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    // The server reports success as the string "true", so any other value,
                    // including "True", takes the message branch.
                    if (response.body().success.equals("true")){
                        String usedPlatformName = "";
                        // The returned coin balance overwrites the total in the store for the
                        // chosen platform. A value that matches neither of the first two strings
                        // falls into the last branch.
                        if (selectedPlatform.equals("instagram")){
                            AppPreferences.setTotalCoin(response.body().coin);
                            usedPlatformName =  "Like Follower For Insta";
                        }else if (selectedPlatform.equals("snapchat")){
                            PrefsStore.setCoins(response.body().coin);
                            usedPlatformName =  "Friends For Snapchat";
                        }else {
                            Prefs.setCoin(response.body().coin);
                            usedPlatformName =  "Like Follower For Tiktok";
                        }
                        // The success dialog shows the coin amount passed in from the row or
                        // caller, not the balance the server returned.
                        openSuccessDialog(Share_Refferal_Screen.this , usedPlatformName , shareCoin);

                    }else {
                        // The server's message is concatenated onto an empty string, so a null
                        // message shows as the text "null" instead of throwing.
                        Toast.makeText(Share_Refferal_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String error = "onResponse success = " + response.message();
                    Toast.makeText(Share_Refferal_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                String anError = "onFailure = " + t.getMessage();
                Toast.makeText(Share_Refferal_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void openSuccessDialog(Share_Refferal_Screen screen , String platformName , String coin) {
        screen.showSuccessDialog(platformName , coin);
    }

    private void showSuccessDialog(String platformName , String coin) {

        successDialog = new Dialog(Share_Refferal_Screen.this);
        successDialog.setOwnerActivity(Share_Refferal_Screen.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = successDialog.getLayoutInflater().inflate(R.layout.A3, null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // Neither back nor an outside tap closes this dialog, so its OK button is the only way
        // out, and that button always triggers the history reload.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView okay = successDialog.findViewById(R.id.Ja);
        TextView tilteText = successDialog.findViewById(R.id.Ya);
        TextView description = successDialog.findViewById(R.id.cb);
        ImageView image = successDialog.findViewById(R.id.g4);

        tilteText.setText("Successfully");

        // For example, a coin of "50" and the last platform name produce "Your 50 coins is added
        // in" followed by that name.
        description.setText("This referral coin is add successfully. \n Your "+coin+" coins is added in "+platformName+".");

        LinearLayout adView = successDialog.findViewById(R.id.b5);
        LinearLayout adLoader = successDialog.findViewById(R.id.d5);

        // Loads an inline ad into the containers inside the dialog's own layout.
        NativeAdManager.showInlineAd(Share_Refferal_Screen.this, adLoader, adView);

        image.setImageDrawable(getResources().getDrawable(R.drawable.n5));

        okay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                // The dialog is dismissed first, then the connection check either reloads the
                // history or closes the task just as the share tab does.
                NetworkUtils.setCallbackAndCheck(Share_Refferal_Screen.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected) {
                            reloadReferrals(Share_Refferal_Screen.this);
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }
        });

        successDialog.show();
    }

    public static void copyReferralCode(Share_Refferal_Screen screen , Context context , String text) {
        screen.copyToClipboard(context , text);
    }

    private void copyToClipboard(Context context , String text) {
        // Below Honeycomb the older text ClipboardManager takes a plain string. From Honeycomb on,
        // the text is wrapped in a ClipData labelled "Copied Text" and set as the primary clip.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Toast.makeText(context, "Referral code copied!", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Referral code copied!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openApplyReferral(Share_Refferal_Screen screen, String code) {
        screen.applyReferralCode(code);
    }

    /**
     * Applies someone else's code to this guest account. On success it hides the prompt, persists
     * the flag and opens the platform dialog with an empty username and coin, so the later submit
     * sends an empty username and the success text shows an empty amount.
     */
    private void applyReferralCode(String code) {
        NetworkUtils.showLoading(Share_Refferal_Screen.this);
        Call<SimpleResponse> userCall = RetrofitClient.getApiService().getUserReferral(AppPreferences.getGuestName(), code);
        userCall.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().success.equals("true")){
                        loginPrompt.setVisibility(View.GONE);
                        AppPreferences.setIsReferralExist(true);
                        Toast.makeText(Share_Refferal_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                        openPlatformDialog(Share_Refferal_Screen.this , "","");

                    }else {
                        // On rejection the prompt is made visible again and the server's message
                        // is shown.
                        loginPrompt.setVisibility(View.VISIBLE);
                        Toast.makeText(Share_Refferal_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Share_Refferal_Screen.this, "something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Share_Refferal_Screen.this, "something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void reloadReferrals(Share_Refferal_Screen screen) {
        screen.loadReferrals();
    }

    /**
     * Fetches the history for the guest name. Every failure path hides the list and shows the
     * empty text, so the list is never left showing stale rows after an error.
     */
    private void loadReferrals() {
        NetworkUtils.showLoading(Share_Refferal_Screen.this);
        Call<UserListResponse> userCall = RetrofitClient.getApiService().getReferralHistory(AppPreferences.getGuestName());
        userCall.enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().success.equals("true")){
                        // Overwrites the field the row listener reads, even when the server
                        // returns null data.
                        referrals = response.body().data;
                        // Null and zero-length data are handled alike and show the empty text.
                        if (referrals == null || referrals.size() == 0){
                            referralList.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }else {
                            referralList.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            // A new adapter is built on every load rather than updating the
                            // existing one, so rows always match the list just assigned.
                            final ResultAdapter myAdapter = new ResultAdapter(Share_Refferal_Screen.this, referrals);
                            referralList.setAdapter(myAdapter);
                        }
                    }else {
                        referralList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        Toast.makeText(Share_Refferal_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    referralList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    Toast.makeText(Share_Refferal_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                referralList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(Share_Refferal_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
