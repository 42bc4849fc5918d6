/*
 * Runs a follow-for-coins screen: it fetches a list of accounts to follow, shows one at a time,
 * opens the chosen account's link outside the app, and on return checks whether the user's own
 * profile stats changed before asking the server to credit coins. Each onResume reads the user's
 * following count and heart count either from an API call or by scraping a profile page in a
 * hidden WebView. The counts read before a follow click are kept as a baseline in the static
 * VpnUtils.previousFollowing and previousHeart. The counts read after the click are compared with
 * that baseline in processNextFollow. The followClicked flag carries the "a follow is pending"
 * state across the trip to the external app and back.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.FollowResult;
import app.model.LikeResponse2;
import app.model.UserDetailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Tiks_Do_Follower_Screen extends AppCompatActivity {
    public ImageView backButton;
    public CircleImageView profileImage;
    public LinearLayout followButton, emptyLayout, followContent, loadingTop, loadingBottom;
    /**
     * Queue of accounts still to show; entries are removed as they are followed, rejected or
     * skipped, and null means the list has not been fetched yet.
     */
    public List<LikeResponse2.LikeEntry> followers;
    public WebView profileWebView;
    public TextView usernameText, skipButton, followCoinText, coinText;
    /**
     * Server-side id of the account the user last chose to follow, captured on the Follow click
     * and sent by followUser.
     */
    public String currentUserId;
    /**
     * Never changed in the code shown, so it stays 0. Removing the entry at this index shifts the
     * next account into the slot, and the queue is worked through from the front.
     */
    public int currentIndex = 0;
    /**
     * Set when the Follow button sends the user out to a profile. The next stats read then counts
     * as a verification rather than as a baseline.
     */
    public boolean followClicked = false;
    /**
     * Holds the first page dump received in a WebView load. It is reset to empty at each load so
     * that only one dump per load is parsed.
     */
    public String htmlCache = "";
    /**
     * Latest following count and heart count read from the user's profile, kept as strings and
     * compared by text.
     */
    public String currentFollowing = "", currentHeart = "";
    /**
     * True when the following count string has 4 or more characters, for example "1234". In that
     * case processNextFollow credits without comparing counts.
     */
    public boolean bigFollowingCount = false;
    /**
     * Static so onDestroy can dismiss whichever dialog is still open and drop the reference to
     * this activity.
     */
    public static Dialog doFollowDialog, warningDialog;

    public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
        private ProfileLoadTask() {
        }

        @Override
        public void onPreExecute() {
            VpnUtils.showWaitDialog(Tiks_Do_Follower_Screen.this);
        }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voidArr) {
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            VpnUtils.dismissWaitDialog();
            if (Tiks_Do_Follower_Screen.this.followClicked) {
                Tiks_Do_Follower_Screen.this.followClicked = false;
                if (Tiks_Do_Follower_Screen.this.bigFollowingCount) {
                    Tiks_Do_Follower_Screen.this.bigFollowingCount = false;
                    Tiks_Do_Follower_Screen.this.followClicked = false;
                    VpnUtils.previousFollowing = Tiks_Do_Follower_Screen.this.currentFollowing;
                    VpnUtils.previousHeart = Tiks_Do_Follower_Screen.this.currentHeart;
                    Tiks_Do_Follower_Screen.this.followUser(Tiks_Do_Follower_Screen.this.currentIndex);
                } else if (Tiks_Do_Follower_Screen.this.currentFollowing.equals(VpnUtils.previousFollowing) && Tiks_Do_Follower_Screen.this.currentHeart.equals(VpnUtils.previousHeart)) {
                    Toast.makeText(Tiks_Do_Follower_Screen.this, "Sorry! Task is not completed.", 0).show();
                    Tiks_Do_Follower_Screen.this.followers.remove(Tiks_Do_Follower_Screen.this.currentIndex);
                    Tiks_Do_Follower_Screen.this.showCurrentFollower();
                } else {
                    VpnUtils.previousFollowing = Tiks_Do_Follower_Screen.this.currentFollowing;
                    VpnUtils.previousHeart = Tiks_Do_Follower_Screen.this.currentHeart;
                    Tiks_Do_Follower_Screen.this.followUser(Tiks_Do_Follower_Screen.this.currentIndex);
                }
            } else if (Tiks_Do_Follower_Screen.this.followers == null) {
                Tiks_Do_Follower_Screen.this.loadFollowerList();
            }
        }
    }

    /**
     * Asks the server to record that the user followed currentUserId, with a wait dialog shown
     * during the call. The index i is the queue slot to drop once the server has answered.
     */
    private void followUser(final int i) {
        VpnUtils.showWaitDialog(this);
        ApiClient.getService().doFollow(Prefs.getUserId(), this.currentUserId).enqueue(new Callback<FollowResult>() {
            @Override
            public void onResponse(Call<FollowResult> call, Response<FollowResult> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // When success is "true", the returned coin total is stored in Prefs and
                    // shown, the entry is removed and the next account is displayed. The
                    // confirmation dialog is shown last.
                    if (response.body().getSuccess().equals("true")) {
                        Prefs.setCoin(response.body().getCoin());
                        Tiks_Do_Follower_Screen.this.coinText.setText(Prefs.getCoin());
                        Tiks_Do_Follower_Screen.this.followers.remove(i);
                        Tiks_Do_Follower_Screen.this.showCurrentFollower();

                        Tiks_Do_Follower_Screen.this.showDoFollowDialog("Your coins added successfully");
                        return;
                    }
                    // A well-formed reply that is not "true" still drops the account, so the same
                    // entry is not offered again, and the server message is shown.
                    Tiks_Do_Follower_Screen.this.followers.remove(i);
                    Tiks_Do_Follower_Screen.this.showCurrentFollower();
                    Toast.makeText(Tiks_Do_Follower_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An HTTP error, and a failure in onFailure below, leave the queue untouched, so
                // the same account stays on screen.
                Toast.makeText(Tiks_Do_Follower_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<FollowResult> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the accounts this user may follow from a path built with the user's id. Only status
     * "true" shows the follow panel. Any other status, HTTP error or network failure shows the
     * empty panel instead.
     */
    private void loadFollowerList() {
        VpnUtils.showWaitDialog(this);
        String log = "getUser_ID = " + Prefs.getUserId();
        ApiClient.getService().fetchLikeData("tiktok/doFollowerList/" + Prefs.getUserId()).enqueue(new Callback<LikeResponse2>() {
            @Override
            public void onResponse(Call<LikeResponse2> call, Response<LikeResponse2> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showTopAd(Tiks_Do_Follower_Screen.this, Tiks_Do_Follower_Screen.this.loadingBottom, Tiks_Do_Follower_Screen.this.loadingTop);
                        Tiks_Do_Follower_Screen.this.emptyLayout.setVisibility(View.GONE);
                        Tiks_Do_Follower_Screen.this.followContent.setVisibility(View.VISIBLE);
                        Tiks_Do_Follower_Screen.this.followers = new ArrayList<>();
                        // The reply's list replaces the queue outright, so any entries left from
                        // before are discarded.
                        Tiks_Do_Follower_Screen.this.followers = response.body().getLikes();
                        Tiks_Do_Follower_Screen.this.showCurrentFollower();
                        return;
                    }
                    NativeAdManager.showInlineAd(Tiks_Do_Follower_Screen.this, Tiks_Do_Follower_Screen.this.loadingBottom, Tiks_Do_Follower_Screen.this.loadingTop);
                    Tiks_Do_Follower_Screen.this.emptyLayout.setVisibility(View.VISIBLE);
                    Tiks_Do_Follower_Screen.this.followContent.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Do_Follower_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                NativeAdManager.showInlineAd(Tiks_Do_Follower_Screen.this, Tiks_Do_Follower_Screen.this.loadingBottom, Tiks_Do_Follower_Screen.this.loadingTop);
                Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                Tiks_Do_Follower_Screen.this.emptyLayout.setVisibility(View.VISIBLE);
                Tiks_Do_Follower_Screen.this.followContent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LikeResponse2> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(Tiks_Do_Follower_Screen.this, Tiks_Do_Follower_Screen.this.loadingBottom, Tiks_Do_Follower_Screen.this.loadingTop);
                Tiks_Do_Follower_Screen.this.emptyLayout.setVisibility(View.VISIBLE);
                Tiks_Do_Follower_Screen.this.followContent.setVisibility(View.GONE);
                Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                String log = "failer = " + t.getMessage();
            }
        });
    }

    /**
     * Reads the profile stats through the API when AppPreferences marks the profile as pro. It
     * then runs the same bookkeeping as the WebView path and hands off to processNextFollow.
     */
    private void loadUserDetail() {
        VpnUtils.showWaitDialog(this);
        ApiClient.getService().fetchUserDetail("get-user/" + Prefs.getUrl()).enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        Tiks_Do_Follower_Screen.this.currentFollowing = response.body().followingCount;
                        Tiks_Do_Follower_Screen.this.currentHeart = response.body().heart;
                        // The check is on string length, not numeric value: "999" gives false and
                        // "1000" gives true.
                        if (Tiks_Do_Follower_Screen.this.currentFollowing.length() >= 4) {
                            Tiks_Do_Follower_Screen.this.bigFollowingCount = true;
                        } else {
                            Tiks_Do_Follower_Screen.this.bigFollowingCount = false;
                        }
                        // Outside a pending follow, the fresh counts become the baseline that the
                        // next verification compares against.
                        if (!Tiks_Do_Follower_Screen.this.followClicked) {
                            VpnUtils.previousFollowing = Tiks_Do_Follower_Screen.this.currentFollowing;
                            VpnUtils.previousHeart = Tiks_Do_Follower_Screen.this.currentHeart;
                        }
                        Tiks_Do_Follower_Screen.this.processNextFollow();
                        return;
                    }
                    Toast.makeText(Tiks_Do_Follower_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the account at currentIndex, or the empty panel when the queue is null, empty or
     * shorter than currentIndex + 1. For example, size 3 with index 0 shows the first entry, and
     * size 0 shows the empty panel.
     */
    private void showCurrentFollower() {
        if (this.followers == null || this.followers.size() == 0 || this.followers.size() - 1 < this.currentIndex) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.followContent.setVisibility(View.GONE);
            return;
        }
        // The same drawable serves as placeholder while loading and as the fallback if the image
        // fails.
        Glide.with(this).load(this.followers.get(this.currentIndex).getProfile()).error(R.drawable.a6).placeholder(R.drawable.a6).into(this.profileImage);
        // One animation instance is started on both the image and the name so they animate
        // together.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        this.profileImage.startAnimation(animation);
        this.usernameText.setText(this.followers.get(this.currentIndex).getUsername());
        this.usernameText.startAnimation(animation);
    }

    public Document profileDocument = null;

    private void parseProfileDocument(String str) {
        try {
            this.profileDocument = Jsoup.connect(str).ignoreContentType(true).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.profileDocument != null) {
            String[] statsParts = this.profileDocument.getElementById("__NEXT_DATA__").data().split("stats");
            this.currentFollowing = statsParts[1].split(":")[3].split(",")[0];
            this.currentHeart = this.profileDocument.getElementById("__NEXT_DATA__").data().split("diggCount")[1].split(",")[0].split(":")[1];
            if (this.currentFollowing.length() >= 4) {
                this.bigFollowingCount = true;
            } else {
                this.bigFollowingCount = false;
            }
            if (!this.followClicked) {
                VpnUtils.previousFollowing = this.currentFollowing;
                VpnUtils.previousHeart = this.currentHeart;
            }
        }
    }

    /**
     * Loads the user's own profile page in the WebView with caching and storage turned off, so
     * each visit reads fresh stats. Once the page finishes, injected script passes the page's
     * SIGI_STATE script text back through the HTMLOUT bridge.
     */
    private void loadProfileWebView() {
        this.htmlCache = "";
        VpnUtils.showWaitDialog(this);
        WebSettings settings = this.profileWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setSaveFormData(false);

        // Receives the page's SIGI_STATE script content and reads the profile stats from it
        class MyJavaScriptInterface {
            @JavascriptInterface
            public void processHTML(String html) {
                // onPageFinished can fire more than once per load. Only the first dump is parsed,
                // but every call still reaches processNextFollow below.
                if (Tiks_Do_Follower_Screen.this.htmlCache.isEmpty()) {
                    Tiks_Do_Follower_Screen.this.htmlCache = html;
                    if (html != null) {
                        String followingCount = null;
                        String heart = null;
                        try {
                            // Takes the text after the first "stats", then its third "{"-separated
                            // piece, then the second comma field for following and the third for
                            // hearts, each keeping the part after ":". Any missing piece throws an
                            // index exception and ends in the catch below.
                            followingCount = html.split("stats")[1].split("\\{")[2].split(",")[1].split(":")[1];
                            heart = html.split("stats")[1].split("\\{")[2].split(",")[2].split(":")[1];
                            Tiks_Do_Follower_Screen.this.currentFollowing = followingCount;
                            Tiks_Do_Follower_Screen.this.currentHeart = heart;
                        } catch (Exception e) {
                            // Bridge methods run off the UI thread, so the view and queue changes
                            // are posted to it. A page that cannot be parsed counts as a failed
                            // task: the pending follow is cleared and the current account is
                            // dropped.
                            Tiks_Do_Follower_Screen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Tiks_Do_Follower_Screen.this.followClicked = false;
                                    Toast.makeText(Tiks_Do_Follower_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                    Tiks_Do_Follower_Screen.this.followers.remove(Tiks_Do_Follower_Screen.this.currentIndex);
                                    Tiks_Do_Follower_Screen.this.showCurrentFollower();
                                    VpnUtils.dismissWaitDialog();
                                }
                            });
                            // This return skips processNextFollow, because the failure has already
                            // been handled in the posted runnable.
                            return;
                        }
                        if (Tiks_Do_Follower_Screen.this.currentFollowing.length() >= 4) {
                            Tiks_Do_Follower_Screen.this.bigFollowingCount = true;
                        } else {
                            Tiks_Do_Follower_Screen.this.bigFollowingCount = false;
                        }
                        if (!Tiks_Do_Follower_Screen.this.followClicked) {
                            VpnUtils.previousFollowing = Tiks_Do_Follower_Screen.this.currentFollowing;
                            VpnUtils.previousHeart = Tiks_Do_Follower_Screen.this.currentHeart;
                        }
                    } else {
                        Toast.makeText(Tiks_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
                // The wait dialog is closed and the next step is decided on the UI thread, after
                // the counts above have been stored.
                Tiks_Do_Follower_Screen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VpnUtils.dismissWaitDialog();
                        Tiks_Do_Follower_Screen.this.processNextFollow();
                    }
                });
            }
        }
        this.profileWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        this.profileWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String str) {
                // Wraps the script text in head tags and passes an empty string when the element
                // is absent. In that case the split in processHTML fails and the task is rejected.
                Tiks_Do_Follower_Screen.this.profileWebView.loadUrl("javascript:(function(){var e=document.getElementById('SIGI_STATE');window.HTMLOUT.processHTML('<head>'+(e?e.innerHTML:'')+'</head>');})();");
            }
        });
        // The profile handle comes from Prefs.getUrl(), the same value that loadUserDetail uses
        // for its API path.
        this.profileWebView.loadUrl("https://us.tiktok.com/@" + Prefs.getUrl());
        String log = "onCreate : " + this.profileWebView.getUrl();
    }

    /**
     * Builds a non-cancellable notice from the shared dialog layout with both ad containers
     * hidden. Its only way out is the button bound below.
     */
    private void showWarningDialog(String str) {
        warningDialog = new Dialog(this);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = warningDialog.getLayoutInflater().inflate(R.layout.A3, null);
        warningDialog.setContentView(inflate);
        warningDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);
        TextView textView = warningDialog.findViewById(R.id.Ja);
        TextView textView2 = warningDialog.findViewById(R.id.cb);
        TextView textView3 = warningDialog.findViewById(R.id.Ya);
        ((ImageView) warningDialog.findViewById(R.id.g4)).setImageDrawable(getResources().getDrawable(R.drawable.o5));
        textView2.setText(str);
        textView3.setText("Warning");
        LinearLayout linearLayout = warningDialog.findViewById(R.id.b5);
        LinearLayout linearLayout2 = warningDialog.findViewById(R.id.d5);
        linearLayout.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "false" stops onCreate from showing this notice again, since it checks
                // for "true".
                Prefs.setBoolenNoteFollowe("false");
                Tiks_Do_Follower_Screen.warningDialog.dismiss();
            }
        });
        warningDialog.show();
    }

    /**
     * Builds the reward confirmation from the same layout as the warning, but titled differently
     * and with an ad loaded into its two containers.
     */
    private void showDoFollowDialog(String str) {
        doFollowDialog = new Dialog(this);
        doFollowDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = doFollowDialog.getLayoutInflater().inflate(R.layout.A3, null);
        doFollowDialog.setContentView(inflate);
        doFollowDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        doFollowDialog.setCancelable(false);
        doFollowDialog.setCanceledOnTouchOutside(false);
        TextView textView = doFollowDialog.findViewById(R.id.Ja);
        TextView textView2 = doFollowDialog.findViewById(R.id.cb);
        TextView textView3 = doFollowDialog.findViewById(R.id.Ya);
        ((ImageView) doFollowDialog.findViewById(R.id.g4)).setImageDrawable(getResources().getDrawable(R.drawable.o5));
        textView2.setText(str);
        textView3.setText("Do Follow");
        LinearLayout linearLayout = doFollowDialog.findViewById(R.id.b5);
        LinearLayout linearLayout2 = doFollowDialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(this, linearLayout2, linearLayout);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tiks_Do_Follower_Screen.doFollowDialog.dismiss();
            }
        });
        doFollowDialog.show();
    }

    /**
     * Decides what a fresh stats read means. With a follow pending, it either credits the follow
     * or rejects it. With nothing pending and no queue yet, it fetches the queue.
     */
    public void processNextFollow() {
        // The flag is cleared before any branch so that one click is verified only once.
        if (this.followClicked) {
            this.followClicked = false;
            if (this.bigFollowingCount) {
                this.bigFollowingCount = false;
                this.followClicked = false;
                VpnUtils.previousFollowing = this.currentFollowing;
                VpnUtils.previousHeart = this.currentHeart;
                followUser(this.currentIndex);
            } else if (this.currentFollowing.equals(VpnUtils.previousFollowing) && this.currentHeart.equals(VpnUtils.previousHeart)) {
                Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                this.followers.remove(this.currentIndex);
                showCurrentFollower();
            } else {
                // The new counts become the baseline for the next follow before the server call
                // goes out.
                VpnUtils.previousFollowing = this.currentFollowing;
                VpnUtils.previousHeart = this.currentHeart;
                followUser(this.currentIndex);
            }
        } else if (this.followers == null) {
            loadFollowerList();
        }
    }

    @Override
    public void onBackPressed() {
        // Shows an interstitial on every back press that finds the shared counter equal to the
        // configured count. If the counter starts at 0 and the count is 2, presses one and two go
        // straight back and press three shows the ad. The screen leaves in the callback whether or
        // not the ad appeared.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean wasShown) {
                    Tiks_Do_Follower_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.j3);

        loadingTop = findViewById(R.id.b5);
        loadingBottom = findViewById(R.id.d5);
        profileWebView = findViewById(R.id.Ub);

        backButton = findViewById(R.id.J3);
        coinText = findViewById(R.id.Ea);
        coinText.setText(Prefs.getCoin());

        backButton.setOnClickListener(v -> onBackPressed());

        // The notice appears on each creation until its button stores "false".
        if (Prefs.getBoolenNoteFollowe().equals("true")) {
            showWarningDialog(getResources().getString(R.string.J1));
        }

        profileImage = findViewById(R.id.L7);
        usernameText = findViewById(R.id.Db);
        skipButton = findViewById(R.id.vb);
        followCoinText = findViewById(R.id.Fb);
        followButton = findViewById(R.id.l5);
        emptyLayout = findViewById(R.id.p5);
        followContent = findViewById(R.id.v5);

        // The reward shown on the button comes from Prefs, not from the list entries.
        followCoinText.setText(" Follow +" + Prefs.getFollowerCoin());

        // ── Start with empty state hidden ─────────────────────────────────────
        emptyLayout.setVisibility(View.GONE);
        followContent.setVisibility(View.VISIBLE);

        // ── Skip button ───────────────────────────────────────────────────────
        skipButton.setOnClickListener(v -> {
            if (followers == null || followers.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                followContent.setVisibility(View.GONE);
            } else {
                followers.remove(currentIndex);
                showCurrentFollower();
            }
        });

        // ── Follow button ─────────────────────────────────────────────────────
        followButton.setOnClickListener(v -> {
            if (followers == null || followers.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                followContent.setVisibility(View.GONE);
                return;
            }
            // The flag is set before the link is opened. If opening fails, the exception is only
            // logged and the flag stays set, so the next stats read is still treated as a
            // verification.
            followClicked = true;
            currentUserId = followers.get(currentIndex).getUserId();
            String userLink = followers.get(currentIndex).getUserLink();
            try {
                // Control leaves for the external app here, and the check happens in onResume when
                // the user comes back.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(userLink)));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        // The listener reloads the profile stats on every resume. It is the starting point for the
        // first list load and for each follow verification.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean isConnected) {
                if (isConnected) {
                    // Load the profile only while no wait dialog is showing
                    if (VpnUtils.waitDialog == null || !VpnUtils.waitDialog.isShowing()) {
                        if (AppPreferences.getIsProProfile()) {
                            loadUserDetail();
                        } else {
                            loadProfileWebView();
                        }
                    }
                } else {
                    // Without a connection, every activity in this task is closed instead of
                    // loading.
                    finishAffinity();
                }
            }
        });
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are static, so they are dismissed and nulled here so that they do not
        // outlive this activity.
        if (doFollowDialog != null) {
            doFollowDialog.dismiss();
            doFollowDialog = null;
        }
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }
        super.onDestroy();
    }
}
