/*
 * Runs a screen that earns the user diamonds for watching reels listed by the app's server. On
 * each resume that is not a return from a viewing, the code checks connectivity and loads the reel
 * list, then shows the item at currentIndex. Opening an item fetches the reel's duration on a
 * background thread, arms a timer for that many seconds and hands the reel URL to the Instagram
 * app. When the user comes back, onResume grants the reward through the server only if the timer
 * fired first, otherwise it skips to the next item. waitingForReturn and timerElapsed carry that
 * state between the click, the timer and the next resume.
 */
package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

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

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.LikeImageResponse;
import app.api.response.LikeResult;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

public class Do_Views_Reels extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced whole on each load in loadViewList, and walked by currentIndex, which a reload does
     * not reset.
     */
    public List<LikeImageResponse.LikeImage> reelList = new ArrayList<>();

    public int currentIndex = 0;
    public String shortcode = "";
    public String username = "";
    public String reelUrl = "";
    /**
     * Whole seconds, or 0 when fetchVideoDuration could not read a duration.
     */
    public Long videoDuration;
    public Runnable delayedUnlockTask;
    /**
     * Set just before a fetch starts and cleared when nothing was launched, so onResume can tell a
     * return from the viewer apart from an ordinary resume.
     */
    public boolean waitingForReturn = false;
    /**
     * Set only by delayedUnlockTask, read and cleared in onResume.
     */
    public boolean timerElapsed = false;
    public Handler handler = new Handler();
    public Document document = null;
    /**
     * Written by the background task and read in onPostExecute; true only when the last fetch
     * failed with HTTP 404.
     */
    public boolean notFound = false;

    public LinearLayout contentLayout, emptyLayout, loadingIndicator, loadingLayout;
    public TextView viewCountText, nextButton, diamondsText;
    public LinearLayout openButton;
    public ImageView reelImage, playButton, backButton;

    /**
     * Reports the finished view with the ids taken from the current item. On status "true" it
     * stores and shows the new coin total, moves to the next reel and opens the reward dialog. An
     * unsuccessful HTTP response only hides the loading view.
     */
    private void submitViewReward() {
        NetworkUtils.showLoading(this);

        try {
            RetrofitClient.getApiService().doReelsView(String.valueOf(AppPreferences.getUserId()), username, shortcode).enqueue(new Callback<LikeResult>() {
                @Override
                public void onFailure(Call<LikeResult> call, Throwable throwable) {
                    NetworkUtils.hideLoading();
                    Toast.makeText(Do_Views_Reels.this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<LikeResult> call, Response<LikeResult> response) {
                    NetworkUtils.hideLoading();
                    if (response.isSuccessful()) {
                        // A successful response with any other status leaves currentIndex
                        // unchanged, so the same reel stays on screen.
                        if (response.body().getStatus().equals("true")) {
                            AppPreferences.setMainPageRateFlag("true");
                            AppPreferences.setTotalCoin(response.body().getTotalCoin());
                            diamondsText.setText(AppPreferences.getTotalCoin());
                            // The index is advanced before the dialog so the next reel is already
                            // behind it; if the list is used up, displayCurrentReel shows the
                            // empty layout instead.
                            currentIndex++;
                            displayCurrentReel();
                            try {
                                showRewardDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Do_Views_Reels.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the network fetch off the main thread and reacts to its result on the main thread in
     * onPostExecute.
     */
    private class FetchReelTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // "?__a=1" asks for the post's data as JSON
                fetchVideoDuration(reelUrl + "?__a=1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            NetworkUtils.showLoading(Do_Views_Reels.this);
        }

        @Override
        public void onPostExecute(Void result) {
            NetworkUtils.hideLoading();
            try {
                // A 404 clears waitingForReturn, so the next onResume reloads the list instead of
                // judging a viewing.
                if (notFound) {
                    waitingForReturn = false;
                    Toast.makeText(Do_Views_Reels.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                } else {
                    // A zero duration covers both a failed non-404 fetch and JSON that lacks the
                    // duration; no timer or viewer is started.
                    if (videoDuration != null && videoDuration != 0) {
                        // The task counts as done only once the reel's full duration has passed
                        delayedUnlockTask = new Runnable() {
                            @Override
                            public void run() {
                                timerElapsed = true;
                            }
                        };
                        // The delay is in milliseconds: a duration of 15 seconds posts the task
                        // 15000 ms ahead.
                        handler.postDelayed(delayedUnlockTask, videoDuration * 1000L);

                        try {
                            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reelUrl));
                            // Restricting the intent to one package makes startActivity throw when
                            // that app is not installed; the catch then opens the same URL with no
                            // package set so any viewer can take it.
                            launchIntent.setPackage("com.instagram.android");
                            startActivity(launchIntent);
                        } catch (Throwable e) {
                            runOnUiThread(new Runnable() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reelUrl)));
                                }
                            });
                            e.printStackTrace();
                        }
                    } else {
                        waitingForReturn = false;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(Do_Views_Reels.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }


    /**
     * Resets videoDuration and document first, so a failed call never leaves the previous reel's
     * values behind.
     */
    private void fetchVideoDuration(String urls) {
        videoDuration = 0L;
        document = null;
        try {
            document = Jsoup.connect(urls).ignoreContentType(true).get();
        } catch (IOException e) {
            // Only an HTTP status error carries a code; any other IOException counts as 0 and
            // therefore as not-404.
            HttpStatusException exception = e instanceof HttpStatusException ? (HttpStatusException) e : null;
            int statusCode = exception != null ? exception.getStatusCode() : 0;

            if (statusCode == 404) {
                notFound = true;
            } else {
                notFound = false;
            }

            e.printStackTrace();
        }

        if (document != null) {
            notFound = false;
            try {
                // Expects the JSON text as the first child node of the body and reads
                // graphql.shortcode_media.video_duration from it. A JSONException leaves the
                // duration at 0. An empty body throws an unchecked exception, which the catch in
                // doInBackground absorbs.
                List<Node> jsonScriptElements = document.body().childNodes();
                JSONObject jsonObject = new JSONObject(jsonScriptElements.get(0).toString());
                JSONObject graphQLObject = jsonObject.getJSONObject("graphql");
                JSONObject shortcodeMediaObject = graphQLObject.getJSONObject("shortcode_media");
                String videoDurationz = shortcodeMediaObject.getString("video_duration");
                // The duration is rounded to the nearest whole second: "14.6" parses to 14.6f and
                // rounds to 15, while "14.4" rounds to 14.
                videoDuration =  (long) Math.round(Float.parseFloat(videoDurationz));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server for the user's reel list. The content layout is shown only when the status
     * is "true" and the data is non-null; a non-null but empty list still reaches
     * displayCurrentReel, which shows the empty layout. A failed HTTP response only hides the
     * loading view.
     */
    private void loadViewList() {
        NetworkUtils.showLoading(this);
        RetrofitClient.getApiService().fetchQuizInfo("insta/doReelsViewList/" + AppPreferences.getUserId()).enqueue(new Callback<LikeImageResponse>() {
            @Override
            public void onFailure(Call<LikeImageResponse> call, Throwable throwable) {
                NetworkUtils.hideLoading();
                NativeAdManager.showInlineAd(Do_Views_Reels.this, loadingIndicator, loadingLayout);
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(Do_Views_Reels.this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LikeImageResponse> call, Response<LikeImageResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showTopAd(Do_Views_Reels.this, loadingIndicator, loadingLayout);
                        reelList = response.body().getData();

                        if (reelList != null) {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            displayCurrentReel();
                        } else {
                            NativeAdManager.showInlineAd(Do_Views_Reels.this, loadingIndicator, loadingLayout);
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(Do_Views_Reels.this, "No user found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        NativeAdManager.showInlineAd(Do_Views_Reels.this, loadingIndicator, loadingLayout);
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(Do_Views_Reels.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void displayCurrentReel() {
        // Bounds check on the index: with 3 items, currentIndex 3 fails because 3 - 1 < 3, so the
        // empty layout appears and the fields keep the last reel's values.
        if (reelList == null || reelList.size() == 0 || (reelList.size() - 1) < currentIndex) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            Toast.makeText(Do_Views_Reels.this, "No user found!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The fields are filled from the getters exactly as written here and are later sent in
        // this form by submitViewReward.
        shortcode = reelList.get(currentIndex).getUserId();
        username = reelList.get(currentIndex).getMediaId();
        reelUrl = reelList.get(currentIndex).getVideoUrl();

        Glide.with(this)
                .load(reelList.get(currentIndex).getMediaUrl())
                .error(R.drawable.y2)
                .into(reelImage);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        reelImage.startAnimation(animation);
    }

    /**
     * Builds a modal dialog that cannot be cancelled by the back key or by touching outside it, so
     * the button is the only way out; it also loads an inline ad into the dialog's own views.
     */
    private void showRewardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = dialog.getLayoutInflater().inflate(R.layout.H0, null);
        dialog.setContentView(layout);

        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView btnok = dialog.findViewById(R.id.Ja);
        TextView messageText = dialog.findViewById(R.id.cb);
        ImageView imageView = dialog.findViewById(R.id.g4);

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.q2));
        messageText.setText("Your diamonds add successfully");

        LinearLayout bLayout = dialog.findViewById(R.id.b5);
        LinearLayout indicator = dialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(Do_Views_Reels.this, indicator, bLayout);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Shows an interstitial once every few back presses. With a threshold of 2, the counter
        // goes 0 to 1 to 2 on plain exits; on the next press it equals 2, is reset to 0, and the
        // screen closes only after the ad callback.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    Do_Views_Reels.super.onBackPressed();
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
        // The layout must be set before any findViewById call, and diamondsText must exist before
        // the coin total is written to it.
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.J);

        loadingLayout = findViewById(R.id.b5);
        loadingIndicator = findViewById(R.id.d5);

        backButton = findViewById(R.id.J3);
        diamondsText = findViewById(R.id.Ea);
        diamondsText.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        contentLayout = findViewById(R.id.v5);
        emptyLayout = findViewById(R.id.p5);
        viewCountText = findViewById(R.id.Fb);
        nextButton = findViewById(R.id.vb);
        openButton = findViewById(R.id.l5);
        reelImage = findViewById(R.id.I3);
        playButton = findViewById(R.id.j4);

        viewCountText.setText("View +" + AppPreferences.getReelsViewCoin());

        // Visible by default; the final state is decided once loadViewList answers.
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);


        nextButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The state is cleared before it is checked, so one return from the viewer is judged only
        // once.
        if (waitingForReturn) {
            waitingForReturn = false;
            if (timerElapsed) {
                timerElapsed = false;
                submitViewReward();
            } else {
                // Cancelling the pending unlock stops a late timer from setting timerElapsed and
                // rewarding the next reel early.
                handler.removeCallbacks(delayedUnlockTask);
                Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                currentIndex++;
                displayCurrentReel();
            }
        } else {
            // Without an internet connection the whole task stack is closed rather than showing an
            // empty screen.
            NetworkUtils.setCallbackAndCheck(Do_Views_Reels.this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean isConnected) {
                    if (isConnected) {
                        loadViewList();
                    } else {
                        finishAffinity();
                    }
                }
            });
        }
        // The superclass call comes after the branch logic, so the reward call or list load is
        // queued first.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            currentIndex++;
            displayCurrentReel();
        } else if (v == openButton) {
            // reelUrl starts as an empty string and is only replaced from list items, so this
            // check rejects only a null URL from the server.
            if (reelUrl != null) {
                waitingForReturn = true;
                new FetchReelTask().execute();
            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }  else if (v == playButton) {
            if (reelUrl != null) {
                waitingForReturn = true;
                new FetchReelTask().execute();
            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
