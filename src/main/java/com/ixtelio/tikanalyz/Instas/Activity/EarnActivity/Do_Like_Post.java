package com.ixtelio.tikanalyz.Instas.Activity.EarnActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.LikeImageResponse;
import app.api.response.LikeResult;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Earn by liking other users' posts: one post at a time from insta/doLikeList; Like sends the
 * Instagram like with the stored session, then insta/doLike credits the like coins.
 */
public class Do_Like_Post extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout emptyLayout, loadingFrame, loadingView, contentLayout, likeButton;
    public ImageView postImage, openVideoButton, backButton;
    public List<LikeImageResponse.LikeImage> postUsers = new ArrayList<>();
    public int currentIndex = 0;
    public TextView likeLabel, diamondsView, skipButton;
    public String currentUsername = "";
    public String currentMediaId = "";
    public String currentVideoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.makeFullscreen(Do_Like_Post.this);
        setContentView(R.layout.I);

        loadingView = findViewById(R.id.b5);
        loadingFrame = findViewById(R.id.d5);
        backButton = findViewById(R.id.J3);
        diamondsView = findViewById(R.id.Ea);
        diamondsView.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contentLayout = findViewById(R.id.v5);
        emptyLayout = findViewById(R.id.p5);
        likeLabel = findViewById(R.id.Za);
        skipButton = findViewById(R.id.vb);
        likeButton = findViewById(R.id.l5);
        postImage = findViewById(R.id.I3);
        openVideoButton = findViewById(R.id.j4);
        likeLabel.setText("Like +" + AppPreferences.getLikeCoin());
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        NetworkUtils.setCallbackAndCheck(Do_Like_Post.this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                if (isConnected) {
                    fetchLikeList();
                } else {
                    finishAffinity();
                }
            }
        });

        skipButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        openVideoButton.setOnClickListener(this);
    }

    private void fetchLikeList() {
        NetworkUtils.showLoading(Do_Like_Post.this);
        RetrofitClient.getApiService().fetchQuizInfo("insta/doLikeList/" + AppPreferences.getUserId()).enqueue(new retrofit2.Callback<LikeImageResponse>() {
            @Override
            public void onResponse(retrofit2.Call<LikeImageResponse> call, retrofit2.Response<LikeImageResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if ((response.body().getStatus()).equals("true")) {
                        NativeAdManager.showTopAd(Do_Like_Post.this, loadingFrame, loadingView);
                        postUsers = response.body().getData();
                        showCurrentPost();
                    } else {
                        showEmpty(response.body().getMessage());
                    }
                } else {
                    showEmpty("Something went wrong!");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LikeImageResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                showEmpty("" + t.getMessage());
            }
        });
    }

    private void showEmpty(String message) {
        NativeAdManager.showInlineAd(Do_Like_Post.this, loadingFrame, loadingView);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        Toast.makeText(Do_Like_Post.this, message, Toast.LENGTH_SHORT).show();
    }

    private void showCurrentPost() {
        if (postUsers == null || postUsers.size() <= currentIndex) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No user found!", Toast.LENGTH_SHORT).show();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            currentUsername = postUsers.get(currentIndex).getUsername();
            currentMediaId = postUsers.get(currentIndex).getMediaId();
            currentVideoUrl = postUsers.get(currentIndex).getVideoUrl();
            // A photo post has no video to play.
            if (currentVideoUrl == null || currentVideoUrl.isEmpty()) {
                openVideoButton.setVisibility(View.GONE);
            } else {
                openVideoButton.setVisibility(View.VISIBLE);
            }

            Glide.with(this)
                    .load(postUsers.get(currentIndex).getImageUrl())
                    .placeholder(R.drawable.y2)
                    .error(R.drawable.y2)
                    .into(postImage);

            Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
            postImage.startAnimation(blinkAnimation);
        }
    }

    // The Instagram like goes first, with the session stored at login; the coins are asked for
    // only when Instagram accepted it.
    private void startLike(String mediaId) {
        NetworkUtils.showLoading(Do_Like_Post.this);
        try {
            Request request = new Request.Builder()
                    .url(String.format("https://www.instagram.com/web/likes/%s/like/", mediaId))
                    .post(RequestBody.create(MediaType.parse("application/json"), ""))
                    .header(NetworkUtils.COOKIE_HEADER, AppPreferences.getCookie())
                    .header(NetworkUtils.CSRF_HEADER, "" + AppPreferences.getCsrfToken())
                    .header("User-Agent", NetworkUtils.USER_AGENT)
                    .header("Host", "www.instagram.com")
                    .header("Accept", "*/*")
                    .header("Cache-Control", "no-cache")
                    .build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    onInstagramLike(false);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    boolean liked = response.isSuccessful();
                    response.close();
                    onInstagramLike(liked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            NetworkUtils.hideLoading();
        }
    }

    // OkHttp answers on its own thread.
    private void onInstagramLike(final boolean liked) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liked) {
                    sendLike();
                } else {
                    NetworkUtils.hideLoading();
                    Toast.makeText(Do_Like_Post.this, "Please wait some time and then try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendLike() {
        RetrofitClient.getApiService().doLike(String.valueOf(AppPreferences.getUserId()), currentMediaId, currentUsername).enqueue(new retrofit2.Callback<LikeResult>() {
            @Override
            public void onResponse(retrofit2.Call<LikeResult> call, retrofit2.Response<LikeResult> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if ((response.body().getStatus()).equals("true")) {
                        AppPreferences.setTotalCoin(response.body().getCoins());
                        diamondsView.setText(AppPreferences.getTotalCoin());
                        currentIndex++;
                        showCurrentPost();
                        try {
                            showSuccessDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Do_Like_Post.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        currentIndex++;
                        showCurrentPost();
                    }
                } else {
                    Toast.makeText(Do_Like_Post.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LikeResult> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Do_Like_Post.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            currentIndex++;
            showCurrentPost();
        } else if (v == likeButton) {
            if (postUsers == null || postUsers.size() <= currentIndex) {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(Do_Like_Post.this, "No user found!", Toast.LENGTH_SHORT).show();
            } else {
                startLike(currentMediaId);
            }
        } else if (v == openVideoButton) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(currentVideoUrl), "video/mp4");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(Do_Like_Post.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialog.getLayoutInflater().inflate(R.layout.H0, null));
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = dialog.findViewById(R.id.Ja);
        TextView subTitle = dialog.findViewById(R.id.cb);
        ImageView image = dialog.findViewById(R.id.g4);

        image.setImageDrawable(getResources().getDrawable(R.drawable.q2));
        subTitle.setText("Your diamonds add successfully");

        LinearLayout loadingView2 = dialog.findViewById(R.id.b5);
        LinearLayout loadingFrame2 = dialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(Do_Like_Post.this, loadingFrame2, loadingView2);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, interstitialCallback -> {
                super.onBackPressed();
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
