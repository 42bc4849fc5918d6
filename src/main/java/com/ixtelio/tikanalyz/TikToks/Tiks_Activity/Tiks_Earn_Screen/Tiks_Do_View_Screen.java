/*
 * Shows one video task at a time from a server-supplied list, lets the user open it in an external
 * viewer, and reports the view to the server in exchange for coins. On each resume a VPN check
 * runs; if it reports connected and no task is running, the list is loaded, and after a return
 * from a video it decides whether the task's timer has fired. Tapping the card runs DoViewTask,
 * which scrapes the video page for its duration off the main thread, then starts a timer of that
 * many seconds and opens the video. The steps share state through fields: taskStarted,
 * taskTimeElapsed, pageNotFound, durationText, videoUrl, taskId and position, which nothing shown
 * changes from 0, so every step acts on the head of the list.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import app.model.CommentResponse;
import app.model.ViewVideoResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Tiks_Do_View_Screen extends AppCompatActivity {

    public LinearLayout progressBarLayout, progressContainer;
    public LinearLayout emptyLayout, taskListLayout, taskCard;
    public ImageView backButton, thumbnailImage;
    public TextView coinsText, viewCountText, doViewButton;
    /**
     * Static, so it outlives a single instance; onDestroy dismisses and clears it.
     */
    public static Dialog dialog;
    public List<ViewVideoResponse.VideoViewer> viewTasks;
    /**
     * taskStarted is set when the card is tapped and again once the video is launched, and
     * onResume uses it to tell a return from the video apart from a fresh entry; taskTimeElapsed
     * is set only by the duration timer.
     */
    public boolean taskStarted = false, taskTimeElapsed = false;
    public Handler handler = new Handler();
    public Runnable timeoutTask;
    public String videoUrl, durationText, taskId;
    public Document page = null;
    /**
     * True only when the last page fetch failed with HTTP 404; it is sent to the server as the
     * isPage flag.
     */
    public boolean pageNotFound = false;
    public int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.m3);

        progressBarLayout = findViewById(R.id.b5);
        progressContainer = findViewById(R.id.d5);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        thumbnailImage = findViewById(R.id.I3);
        doViewButton = findViewById(R.id.vb);
        viewCountText = findViewById(R.id.Fb);
        taskCard = findViewById(R.id.l5);
        emptyLayout = findViewById(R.id.p5);
        taskListLayout = findViewById(R.id.v5);
        viewCountText.setText(" View +" + Prefs.getViewCoin());

        emptyLayout.setVisibility(View.GONE);
        taskListLayout.setVisibility(View.VISIBLE);
        // Skips the current video
        doViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTasks == null || viewTasks.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    taskListLayout.setVisibility(View.GONE);
                } else {
                    // Removing index 0 shifts the next task into position, so updateTaskView shows
                    // it; once the list is empty the next tap falls into the branch above.
                    viewTasks.remove(position);
                    updateTaskView();
                }
            }
        });

        taskCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when no list is loaded or position is past the end, so get() below
                // cannot throw.
                if (viewTasks == null || viewTasks.size() - 1 < position) {
                    return;
                }
                videoUrl = viewTasks.get(position).getVideoLink();
                taskId = viewTasks.get(position).getUserId();

                taskStarted = true;
                // videoUrl and taskId must be set before this, since the background fetch and the
                // later report both read them.
                new DoViewTask().execute();
            }
        });
    }

    /**
     * Brackets fetchDuration with a wait dialog; the Jsoup fetch blocks, so it runs in
     * doInBackground, and any exception there is only printed, leaving durationText empty.
     */
    public class DoViewTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            VpnUtils.showWaitDialog(Tiks_Do_View_Screen.this);
        }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            try {
                fetchDuration(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void avoid) {
            VpnUtils.dismissWaitDialog();
            // Cleared first so that, if no video is launched, the next onResume reloads the list
            // instead of judging a task.
            taskStarted = false;
            try {
                // A 404 page is reported at once with isPage true, without opening the video or
                // starting a timer.
                if (pageNotFound) {
                    sendViewRequest(position, pageNotFound);
                } else {
                    // An empty durationText means the fetch or parse failed; then nothing is
                    // launched and the task stays on screen.
                    if (!durationText.equals("")) {
                        // The task counts as done once the video's duration has passed
                        handler.postDelayed(timeoutTask = new Runnable() {
                            @Override
                            public void run() {
                                taskTimeElapsed = true;
                            }
                        }, Long.parseLong(durationText) * 1000);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                        // Set again so that on return onResume checks taskTimeElapsed rather than
                        // reloading the list.
                        taskStarted = true;
                    }
                }

            } catch (Exception e) {
                // Any failure drops the current task and shows the next one.
                viewTasks.remove(position);
                updateTaskView();
                Toast.makeText(Tiks_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user id, videoUrl, taskId and flag to the server. A successful body with success
     * "true" drops the task, stores the returned coin balance and shows the done dialog; any other
     * successful body drops the task and shows the server's text; an HTTP error keeps the task.
     * The position parameter hides the field of the same name.
     */
    private void sendViewRequest(int position, boolean isPage) {
        VpnUtils.showWaitDialog(Tiks_Do_View_Screen.this);
        ApiClient.getService().doView(Prefs.getUserId(), videoUrl, taskId, isPage).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("true")) {
                        viewTasks.remove(position);
                        Prefs.setCoin(response.body().getCoin());
                        coinsText.setText(Prefs.getCoin());
                        showDoneDialog("Your coins added successfully");
                        updateTaskView();
                    } else {
                        viewTasks.remove(position);
                        updateTaskView();
                        Toast.makeText(Tiks_Do_View_Screen.this, "" + response.body().getTiktokComment(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Tiks_Do_View_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests the task list for the current user. Status "true" replaces viewTasks and shows the
     * first task under a top ad; any other status, an HTTP error or a network failure shows the
     * empty state, and all but the HTTP error place an inline ad.
     */
    private void loadViewList() {
        VpnUtils.showWaitDialog(Tiks_Do_View_Screen.this);
        ApiClient.getService().fetchFormData("tiktok/doViewList/" + Prefs.getUserId()).enqueue(new Callback<ViewVideoResponse>() {
            @Override
            public void onFailure(Call<ViewVideoResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(Tiks_Do_View_Screen.this, progressContainer, progressBarLayout);
                emptyLayout.setVisibility(View.VISIBLE);
                taskListLayout.setVisibility(View.GONE);
                Toast.makeText(Tiks_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ViewVideoResponse> call, Response<ViewVideoResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showTopAd(Tiks_Do_View_Screen.this, progressContainer, progressBarLayout);
                        emptyLayout.setVisibility(View.GONE);
                        taskListLayout.setVisibility(View.VISIBLE);
                        viewTasks = new ArrayList<>();
                        // viewTasks ends up referring to the list from the body; if that is null,
                        // updateTaskView shows the empty state.
                        viewTasks = response.body().getViewVideo();
                        updateTaskView();
                    } else {
                        NativeAdManager.showInlineAd(Tiks_Do_View_Screen.this, progressContainer, progressBarLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                        taskListLayout.setVisibility(View.GONE);
                        Toast.makeText(Tiks_Do_View_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    taskListLayout.setVisibility(View.GONE);
                    Toast.makeText(Tiks_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the empty state when there is no task at position; otherwise loads its thumbnail
     * scaled to 150 by 200 with a placeholder and plays an animation. A null thumbnail leaves the
     * previous image in place.
     */
    private void updateTaskView() {
        if (viewTasks == null || viewTasks.size() == 0 || viewTasks.size() - 1 < position) {
            emptyLayout.setVisibility(View.VISIBLE);
            taskListLayout.setVisibility(View.GONE);
        } else {

            if (viewTasks.get(position).getVideoThumb() != null) {
                Glide.with(Tiks_Do_View_Screen.this)
                        .load(viewTasks.get(position).getVideoThumb())
                        .placeholder(getResources().getDrawable(R.drawable.y2))
                        .override(150, 200)
                        .into(thumbnailImage);

                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                thumbnailImage.startAnimation(startAnimation);
            }
        }
    }

    // Loads the video page and reads the video's duration from its __NEXT_DATA__ script
    private void fetchDuration(String urlInput) {

        // Both are reset before each fetch so values from the previous task are never reused.
        page = null;
        durationText = "";
        try {
            page = Jsoup.connect(urlInput).ignoreContentType(true).get();
        } catch (IOException e) {
            // Only a 404 marks the page as missing; any other IO error leaves durationText empty,
            // so onPostExecute does nothing.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404) {
                pageNotFound = true;
            } else {
                pageNotFound = false;
            }
            e.printStackTrace();
        }

        if (page != null) {
            pageNotFound = false;
            Element specificScriptElement = page.getElementById("__NEXT_DATA__");
            String scriptContent = specificScriptElement.data();
            // Takes the text after the first "duration", cuts it at the next comma, takes the part
            // after the first colon and drops braces: for "duration":15,"x" the steps give
            // ":15,"x", then ":15, then 15. A missing element or key throws here and is caught in
            // doInBackground.
            String st = scriptContent.split("duration")[1];
            String stt = st.split(",")[0];
            String sttt = stt.split(":")[1].replace("}", "");
            durationText = sttt;
        }
    }

    /**
     * Builds a non-cancellable dialog with the given message and an inline ad; only its OK button
     * closes it. It is kept in the static field so onDestroy can dismiss it.
     */
    private void showDoneDialog(String msgAgs) {
        dialog = new Dialog(Tiks_Do_View_Screen.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.A3, null);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView btnOk = dialog.findViewById(R.id.Ja);
        TextView msg = dialog.findViewById(R.id.cb);
        TextView title = dialog.findViewById(R.id.Ya);
        ImageView back = dialog.findViewById(R.id.g4);

        back.setImageDrawable(getResources().getDrawable(R.drawable.P5));
        msg.setText(msgAgs);
        title.setText("Do Views");
        LinearLayout pb = dialog.findViewById(R.id.b5);
        LinearLayout pc = dialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(Tiks_Do_View_Screen.this, pc, pb);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onBackPressed() {

        // unusedCountB counts back presses across screens; when it equals the configured value it
        // is reset and an interstitial is shown before leaving. With a value of 2, the first two
        // presses raise it to 1 and 2, and the third shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Leaves in the callback whether or not the ad was shown.
                    Tiks_Do_View_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the external video. If the check reports
        // no VPN connection, finishAffinity closes this task's whole activity stack.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean isVpnConnected) {
                if (isVpnConnected) {
                    if (taskStarted) {
                        taskStarted = false;
                        // The timer fired, meaning the user stayed away at least the video's
                        // duration, so the view is reported.
                        if (taskTimeElapsed) {
                            taskTimeElapsed = false;
                            sendViewRequest(position, pageNotFound);
                        } else {
                            // Cancelling the pending timer keeps it from setting taskTimeElapsed
                            // later and crediting the next task early.
                            handler.removeCallbacks(timeoutTask);
                            Toast.makeText(Tiks_Do_View_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                            viewTasks.remove(position);
                            updateTaskView();
                        }
                    } else {
                        // First entry and every resume without a running task reload the list from
                        // the server.
                        loadViewList();
                    }
                } else {
                    finishAffinity();
                }
            }
        });

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog window is not left attached to a destroyed activity, and
        // cleared for the next instance.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
