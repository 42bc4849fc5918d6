/*
 * Runs a screen where the user earns coins by liking videos from a server-supplied task list,
 * checking the liked account's like count before and after the visit. Tapping the task records its
 * link and account fields, fetches the account's current count (from the backend API for pro
 * profiles, otherwise by loading the profile page in a WebView), and checkTaskCompletion then
 * opens the video with an ACTION_VIEW intent. When the user comes back, onResume repeats the fetch
 * with returnedFromTask set. checkTaskCompletion then compares the new count with the baseline
 * kept in VpnUtils.previousDiggCount before submitLike asks the server to credit coins. The
 * taskPending and returnedFromTask flags carry this two-pass order across the activity's pause and
 * resume.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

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

import com.bumptech.glide.Glide;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.LikeImageResponse;
import app.model.LikeResponse;
import app.model.UserDetailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Tiks_Do_Like_Screen extends AppCompatActivity {

    public ImageView  backButton, taskImage;
    public TextView coinsText, skipText, likeRewardText;
    public LinearLayout progressLayout, loadingLayout, taskLayout, emptyLayout, taskContainer;
    /**
     * Static, so onDestroy dismisses and clears both; otherwise they would keep a reference to the
     * finished activity.
     */
    public static Dialog warningDialog, infoDialog;
    /**
     * Filled from the tapped task: videoUrl and videoId both come from the video link, videoType
     * from the user id and username from the account name. The profile fetch and submitLike read
     * them later.
     */
    public String videoUrl, videoId, videoType, username;
    public List<LikeImageResponse.LikeImage> taskList;
    /**
     * taskPending is set when a task is tapped and returnedFromTask once onResume sees the user
     * back. userMissing marks an account whose lookup failed. hasLikeCount marks a count of four
     * or more characters, for which the before/after comparison is skipped.
     */
    public boolean returnedFromTask = false, taskPending = false,
            userMissing = false, hasLikeCount = false;
    /**
     * Nothing in this class changes it, so each removal takes the head of the list and the next
     * task slides into the same slot.
     */
    public int taskIndex = 0; // task position
    public WebView webView;
    /**
     * Holds the first text delivered by the page script for the current WebView load;
     * loadProfileWebPage resets it to empty so that only one result is handled per fetch.
     */
    public String pageHtml = "";
    public Document pageDocument = null;
    /**
     * diggCount holds the latest like count text from whichever source ran last; it is compared as
     * a string, not as a number.
     */
    public String diggCount = "", videoDuration = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.k3);

        progressLayout = findViewById(R.id.b5);
        loadingLayout = findViewById(R.id.d5);
        webView = findViewById(R.id.Ub);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tiks_Do_Like_Screen.this.onBackPressed();
            }
        });
        // The warning reappears on every start until its OK button stores "false".
        if (Prefs.getBoolenNote().equals("true")){
            showWarningDialog(getResources().getString(R.string.K1));
        }
        taskImage = findViewById(R.id.I3);
        skipText = findViewById(R.id.vb);
        likeRewardText = findViewById(R.id.Fb);
        taskLayout = findViewById(R.id.l5);
        emptyLayout = findViewById(R.id.p5);
        taskContainer = findViewById(R.id.v5);

        likeRewardText.setText(" Like +"+Prefs.getLikerCoin());
        emptyLayout.setVisibility(View.GONE);
        taskContainer.setVisibility(View.VISIBLE);

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping drops the current task without contacting the server; with no list, or
                // an empty one, it only switches to the empty view.
                if (taskList!=null && taskList.size() != 0){
                    taskList.remove(taskIndex);
                    showCurrentTask();
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    taskContainer.setVisibility(View.GONE);

                }

            }
        });
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the list loads, or past its end, return before any task state is
                // set.
                if (taskList == null || taskList.size() <= taskIndex) {
                    return;
                }

                // Starts the first pass: with returnedFromTask false, the coming count fetch
                // records the baseline instead of checking for a change.
                returnedFromTask = false;
                taskPending = true;

                videoUrl = taskList.get(taskIndex).getVideoLink();

                videoId = taskList.get(taskIndex).getVideoLink();
                videoType = taskList.get(taskIndex).getUserId();
                username = taskList.get(taskIndex).getUsername();

                // Both paths end in checkTaskCompletion once the count arrives.
                if (AppPreferences.getIsProProfile()){
                    loadUserProfile();
                }else {
                    loadProfileWebPage();
                }



            }
        });


    }

    @Override
    public void onBackPressed() {
        // Example: with the setting at 2 and the counter at 0, the first two back presses raise it
        // to 1 and 2 and leave at once. The third press resets it to 0 and leaves only after the
        // interstitial callback fires.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Do_Like_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
    @Override
    public void onResume() {
                // The connection check gates everything here; when it reports not connected,
                // finishAffinity closes this activity and those below it in the task.
                VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
                    @Override
                    public void onStateChanged(boolean connected) {
                        
        if (connected) {

            // A pending task means the user is back from the video, so the second count fetch runs
            // and checkTaskCompletion compares it with the baseline.
            if (taskPending) {
                returnedFromTask = true;

                // A visible wait dialog means a request is already running, so no second fetch is
                // started.
                if (VpnUtils.waitDialog != null && VpnUtils.waitDialog.isShowing()) {
                    return;
                }

                if (AppPreferences.getIsProProfile()){
                    loadUserProfile();
                }else {
                    loadProfileWebPage();
                }


            } else {
                // The list is fetched once per screen instance; later resumes with nothing pending
                // keep the list the user has been skipping through.
                if (taskList ==null){
                    loadTaskList();
                }

            }

        }else {
              
              finishAffinity();
        }
    }
        });
        super.onResume();

    }
    /**
     * Reports the like to the server, passing userMissing as user_flag. index is the position
     * removed from the list once the server answers with a body.
     */
    private void submitLike(int index, boolean user_flag) {

        VpnUtils.showWaitDialog(this);

        Call<LikeResponse> call = ApiClient.getService().doLike(
                Prefs.getUserId(), videoId, videoType, user_flag);
        call.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                VpnUtils.dismissWaitDialog();

                // A non-successful HTTP response only closes the wait dialog and leaves the task
                // in the list.
                if (response.isSuccessful()) {

                    // Success replaces the stored coin balance with the server's value, drops the
                    // task and shows the next one. Any other answer also drops it and shows the
                    // server's like message.
                    if (response.body().getSuccess().equals("true")) {


                        Prefs.setCoin(response.body().getCoin());
                        coinsText.setText(Prefs.getCoin());
                        taskList.remove(index);
                        showCurrentTask();

                        showInfoDialog("Your coins added successfully");

                    } else {
                        taskList.remove(index);
                        showCurrentTask();
                        Toast.makeText(Tiks_Do_Like_Screen.this, "" + response.body().getTiktokLike(), Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                // On network failure the task stays in the list, so it can be tried again.
                Toast.makeText(Tiks_Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the account's like count from the API and hands it to checkTaskCompletion; an empty
     * name, an HTTP error or a network failure drops the current task instead.
     */
    private void loadUserProfile() {
        userMissing = false;
        VpnUtils.showWaitDialog(this);

        if (username.isEmpty()) {
            VpnUtils.dismissWaitDialog();
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            taskList.remove(taskIndex);
            showCurrentTask();
            return;
        }

        // Extract nickname from username
        String nickname;
        // Examples: "@abc" splits into "" and "abc", giving abc; a bare "abc" is used as is; a
        // value holding the site domain, such as "domain/@abc", takes the piece after the first @.
        if (!username.isEmpty() && !username.contains("tiktok.com")) {
            if (username.contains("@")) {
                nickname = username.split("@")[1];
            } else {
                nickname = username;
            }
        } else {
            String[] parts = username.split("@");
            nickname = parts[1];
        }


        Call<UserDetailResponse> call = ApiClient.getService().fetchUserDetail("get-user/" + nickname);
        call.enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call,
                                   Response<UserDetailResponse> response) {
                VpnUtils.dismissWaitDialog();

                if (response.isSuccessful() ){
                    if (response.body().success) {
                        userMissing = false;

                        diggCount = response.body().heart;

                        // "1234" has four characters and sets hasLikeCount; "987" has three and
                        // clears it.
                        if (diggCount.length() >= 4) {
                            hasLikeCount = true;
                        } else {
                            hasLikeCount = false;
                        }

                        // Remember the count before the task so it can be compared afterwards
                        if (!returnedFromTask) {
                            VpnUtils.previousDiggCount = diggCount;
                        }
                        checkTaskCompletion();

                    }else {
                        // When the lookup reports no success, the account is marked missing and
                        // checkTaskCompletion submits at once with that flag.
                        userMissing = true;
                        checkTaskCompletion();

                    }


                }else{
                    Toast.makeText(Tiks_Do_Like_Screen.this, "Something went wrong!",
                            Toast.LENGTH_SHORT).show();
                    taskList.remove(taskIndex);
                    showCurrentTask();
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Do_Like_Screen.this,
                        "Something went wrong!", Toast.LENGTH_SHORT).show();
                taskList.remove(taskIndex);
                showCurrentTask();
            }
        });
    }
    /**
     * Loads the current user's task list. On success it swaps in the server's list and shows its
     * first item; on any other outcome it shows the empty view, an inline ad and a message.
     */
    private void loadTaskList() {
        VpnUtils.showWaitDialog(this);
        Call<LikeImageResponse> call = ApiClient.getService().fetchLikeImage("tiktok/doLikeList/"+Prefs.getUserId());
        call.enqueue(new Callback<LikeImageResponse>() {
            @Override
            public void onResponse(Call<LikeImageResponse> call, Response<LikeImageResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {

                        // The top ad variant is used when tasks exist, the inline one when the
                        // screen is empty.
                        NativeAdManager.showTopAd(Tiks_Do_Like_Screen.this,loadingLayout,progressLayout);
                        emptyLayout.setVisibility(View.GONE);
                        taskContainer.setVisibility(View.VISIBLE);
                        taskList = new ArrayList<>();
                        taskList = response.body().getLikeImages();
                        showCurrentTask();
                        String getDoLikeImages = "" + taskList.size();


                    } else {
                        NativeAdManager.showInlineAd(Tiks_Do_Like_Screen.this,loadingLayout,progressLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                        taskContainer.setVisibility(View.GONE);

                        Toast.makeText(Tiks_Do_Like_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    NativeAdManager.showInlineAd(Tiks_Do_Like_Screen.this,loadingLayout,progressLayout);
                    emptyLayout.setVisibility(View.VISIBLE);
                    taskContainer.setVisibility(View.GONE);

                    Toast.makeText(Tiks_Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LikeImageResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(Tiks_Do_Like_Screen.this,loadingLayout,progressLayout);
                emptyLayout.setVisibility(View.VISIBLE);
                taskContainer.setVisibility(View.GONE);
                Toast.makeText(Tiks_Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The empty view is shown when the list is missing, empty or shorter than taskIndex+1. With
     * taskIndex 0 and size 0, the check 0-1 < 0 is true.
     */
    private void showCurrentTask() {
        if (taskList ==null || taskList.size() == 0 || taskList.size()-1 < taskIndex){
            emptyLayout.setVisibility(View.VISIBLE);
            taskContainer.setVisibility(View.GONE);
            return;
        }
        // A task without a thumbnail leaves the previous image in place.
        if (taskList.get(taskIndex).getVideoThumb() != null){
            Glide.with(this).load(taskList.get(taskIndex).getVideoThumb()).
                    placeholder(getResources().getDrawable(R.drawable.y2)).
                    override(150, 200).
                    into(taskImage);
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
            taskImage.startAnimation(animation1);

        }

    }
    /**
     * Reads the like count from the video page with a blocking Jsoup request, so it must not run
     * on the main thread.
     */
    private void scrapeLikeCount(String videoUrl) {
        pageDocument = null;

        try {
            pageDocument = Jsoup.connect(videoUrl).ignoreContentType(true).get();

        } catch (IOException e) {
            // Only an HTTP 404 marks the account missing; other I/O errors leave userMissing false
            // and pageDocument null, so no count is read.
            int statusCode = e instanceof HttpStatusException ? ((HttpStatusException) e).getStatusCode() : 0;
            if (statusCode == 404) {
                userMissing = true;
            } else {
                userMissing = false;
            }
            e.printStackTrace();
        }
        if (pageDocument != null) {
            userMissing = false;
            // Example: the script text "diggCount":42, splits after diggCount into ":42,..., is
            // cut at the comma into ":42 and split at the colon, leaving 42.
            diggCount = pageDocument.getElementById("__NEXT_DATA__")
                    .data().split("diggCount")[1].split(",")[0].split(":")[1];


            if (diggCount.length() >= 4) {
                hasLikeCount = true;
            } else {
                hasLikeCount = false;
            }

            // On the first pass the count becomes the baseline; on the return pass it is left for
            // checkTaskCompletion to compare.
            if (!returnedFromTask) {
                VpnUtils.previousDiggCount = diggCount;
            }

        }
    }
    /**
     * Decides the next step from the flags: a missing account submits directly, the first pass
     * opens the video, and the return pass checks the count and submits or drops the task.
     */
    private void checkTaskCompletion() {
        if (!userMissing) {
            if (taskPending) {
                if (returnedFromTask) {
                    // Both flags are cleared before submitting, so later resumes no longer treat
                    // this task as pending.
                    taskPending = false;
                    returnedFromTask = false;

                    // Short counts must change between passes: "120" then "121" submits, while
                    // "120" twice drops the task. Counts of four or more characters are submitted
                    // without the check.
                    if (!hasLikeCount) {
                        if (!diggCount.equals(VpnUtils.previousDiggCount)) {
                            taskPending = false;
                            VpnUtils.previousDiggCount = diggCount;
                            submitLike(taskIndex,userMissing);
                        } else {
                            Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                            taskList.remove(taskIndex);
                            showCurrentTask();

                        }
                    }else {
                        submitLike(taskIndex,userMissing);
                    }

                } else {

                    // An empty link cannot be opened, so the task is dropped instead of starting
                    // the intent.
                    if (videoUrl.isEmpty()) {
                        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        taskList.remove(taskIndex);
                        showCurrentTask();
                        return;

                    }
                    if (videoUrl.isEmpty() && !videoUrl.contains("tiktok.com")) {
                        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        taskList.remove(taskIndex);
                        showCurrentTask();
                        return;
                    }
                    // Leaving for the video pauses this activity; the user's return triggers
                    // onResume and the second pass.
                    Intent tiktokIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    startActivity(tiktokIntent);
                }

            } else {
                // Without a pending task, nothing is submitted.
                Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
            }
        }else {
            submitLike(taskIndex,userMissing);

        }
    }



    /**
     * An AsyncTask whose background step always returns null. onPostExecute closes the wait dialog
     * and then runs, on the main thread, the same decisions as checkTaskCompletion, minus the
     * empty-link checks.
     */
    public class CompletionCheckTask extends AsyncTask<Void, Void, Void> {
        /**
         * Private, so only code in Tiks_Do_Like_Screen can create one.
         */
        private CompletionCheckTask() {}

        @Override
        public void onPreExecute() {
            VpnUtils.showWaitDialog(Tiks_Do_Like_Screen.this);

        }
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {

            try {

                if (username == null && username.isEmpty()) {

                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            VpnUtils.dismissWaitDialog();
            if (!userMissing) {
                if (taskPending) {
                    if (returnedFromTask) {
                        taskPending = false;
                        returnedFromTask = false;

                        if (!hasLikeCount) {
                            if (!diggCount.equals(VpnUtils.previousDiggCount)) {
                                taskPending = false;
                                VpnUtils.previousDiggCount = diggCount;
                                submitLike(taskIndex,userMissing);
                            } else {
                                Toast.makeText(Tiks_Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                taskList.remove(taskIndex);
                                showCurrentTask();

                            }
                        }else {
                            submitLike(taskIndex,userMissing);
                        }

                    } else {
                        Intent tiktokIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                        startActivity(tiktokIntent);
                    }

                } else {
                    Toast.makeText(Tiks_Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                }
            }else {
                submitLike(taskIndex,userMissing);

            }

        }
    }
    /**
     * Loads the account's profile page in the WebView and reads the like count from its state
     * script through a JavaScript bridge. Any failure before or during parsing drops the current
     * task.
     */
    private void loadProfileWebPage() {
        userMissing = false;
        pageHtml = "";

        VpnUtils.showWaitDialog(Tiks_Do_Like_Screen.this);

        // Configure WebView settings
        WebSettings settings = webView.getSettings();
        // Caching and storage are turned off so that the second pass fetches the page afresh
        // instead of reusing the first pass's copy.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setSaveFormData(false);

        // Receives the profile page's state JSON from the loaded page
        class MyJavaScriptInterface {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void processHTML(String html) {


                VpnUtils.dismissWaitDialog();

                // onPageFinished can fire more than once per load; only the first result after the
                // reset in loadProfileWebPage is processed.
                if (pageHtml.isEmpty()) {
                    pageHtml = html;

                    if (html != null ) {
                        String profile_data = null;
                        // Takes the text after the first "stats", the third piece when split at
                        // "{", the third comma field of that piece, and the value after its colon.
                        try {
                            // Heart count taken from the profile's "stats" block
                            profile_data = html.split("stats")[1].split("\\{")[2].
                                    split(",")[2].split(":")[1];



                        }catch (Exception e){
                            // A page without that layout throws here and drops the task without
                            // reaching checkTaskCompletion. This includes the bare "<head></head>"
                            // sent when no SIGI_STATE element exists, which has no "stats" to
                            // split on.
                            e.printStackTrace();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(Tiks_Do_Like_Screen.this,
                                            "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    taskList.remove(taskIndex);
                                    showCurrentTask();
                                }
                            });
                            return;

                        }

                        userMissing = false;

                        diggCount = profile_data;

                        if (diggCount.length() >= 4) {
                            hasLikeCount = true;
                        } else {
                            hasLikeCount = false;
                        }

                        // As in the API path, only the first pass stores the baseline.
                        if (!returnedFromTask) {
                            VpnUtils.previousDiggCount = diggCount;
                        }


                    } else {

                        // For null input a message is shown, but execution still reaches
                        // checkTaskCompletion below with whatever count was left from earlier.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Tiks_Do_Like_Screen.this,
                                        "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        });


                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkTaskCompletion();
                        }
                    });
                }
            }
        }

        // Exposes the bridge to page scripts as window.HTMLOUT, which the onPageFinished script
        // calls.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished load, the script sends the SIGI_STATE element's contents
                // wrapped in head tags, or an empty head when the element is absent.
                webView.loadUrl("javascript:(function(){var e=document.getElementById('SIGI_STATE');" +
                        "window.HTMLOUT.processHTML('<head>'+(e?e.innerHTML:'')+'</head>');})();");
            }
        });

        try {


            // The empty-name check comes after the WebView setup but before any load, so no page
            // is requested for it.
            if (username.isEmpty()) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                taskList.remove(taskIndex);
                showCurrentTask();
                return;
            }

            // Extract nickname from username
            String nickname;
            if (!username.isEmpty() && !username.contains("tiktok.com")) {
                if (username.contains("@")) {
                    nickname = username.split("@")[1];
                } else {
                    nickname = username;
                }
            } else {
                String[] parts = username.split("@");
                nickname = parts[1];
            }

            // The result arrives asynchronously through processHTML, which closes the wait dialog.
            String url = "https://us.tiktok.com/@" + nickname;

            webView.loadUrl(url);

            String onCreate = "onCreate : " + webView.getUrl();
        }catch (Exception e){
            // Any exception while building the address or starting the load closes the dialog and
            // drops the task.
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VpnUtils.dismissWaitDialog();
                    Toast.makeText(Tiks_Do_Like_Screen.this,
                            "Something went wrong!", Toast.LENGTH_SHORT).show();
                    taskList.remove(taskIndex);
                    showCurrentTask();
                }
            });

        }



    }

    /**
     * Builds a non-cancellable warning dialog on the shared layout, with its progress and ad areas
     * hidden; its OK button stores "false" so that onCreate stops showing it.
     */
    private void showWarningDialog(String message) {

        warningDialog = new Dialog(this);
        warningDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View sheetView = warningDialog.getLayoutInflater().
                inflate(R.layout.A3, null);
        warningDialog.setContentView(sheetView);
        warningDialog.getWindow().getAttributes().windowAnimations = R.style.w3;

        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);

        TextView ok = warningDialog.findViewById(R.id.Ja);
        TextView text = warningDialog.findViewById(R.id.cb);
        TextView title = warningDialog.findViewById(R.id.Ya);
        ImageView heading = warningDialog.findViewById(R.id.g4);
        heading.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        text.setText(message);
        title.setText("Warning");

        LinearLayout progressLayout = warningDialog.findViewById(R.id.b5);
        LinearLayout adLayout = warningDialog.findViewById(R.id.d5);
        progressLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setBoolenNote("false");

                warningDialog.dismiss();
            }
        });

        warningDialog.show();

    }

    /**
     * Builds a non-cancellable confirmation dialog on the same layout, filling its ad area with an
     * inline native ad, shown after a successful submission.
     */
    private void showInfoDialog(String message) {

        infoDialog = new Dialog(this);
        infoDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View sheetView = infoDialog.getLayoutInflater().
                inflate(R.layout.A3, null);
        infoDialog.setContentView(sheetView);
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.w3;

        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);

        TextView ok = infoDialog.findViewById(R.id.Ja);
        TextView text = infoDialog.findViewById(R.id.cb);
        TextView title = infoDialog.findViewById(R.id.Ya);
        ImageView heading = infoDialog.findViewById(R.id.g4);
        heading.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        text.setText(message);
        title.setText("Do Like");

        LinearLayout progressLayout = infoDialog.findViewById(R.id.b5);
        LinearLayout adLayout = infoDialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(this, adLayout, progressLayout);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });

        infoDialog.show();

    }

    /**
     * The dialogs are static, so both are dismissed and cleared here before the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        super.onDestroy();
    }
}
