package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Share_app_screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Scratch_ads_Screen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.model.ApiStatus;
import app.model.SelectionResponse;
import app.model.TiktokLikeResponse;
import app.model.TiktokShareResponse2;
import app.model.TiktokViewResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Tiks_Confirm_Likes extends AppCompatActivity implements View.OnClickListener {


    public String videoUrl;
    public String likeCount;
    public String diamondCost;

    public String requestType;
    public String requestKind = "";

    public int requestPosition;
    public boolean scratchAdPending = true;

    public static String tiktokDomain = "tiktok.com";
    public static String musicallyDomain = "musical.ly";

    public WebView webView;
    public Document pageDocument;
    public EditText urlInput;
    public String pageHtml = "";
    public String thumbnailUrl = "";

    public FrameLayout webContainer;
    public ImageView backButton, openButton;
    public TextView actionTitle, requestSummary, balanceText;

    public LinearLayout pasteButton, submitButton;
    public List<SelectionResponse.SelectionItem> requestList;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private CountDownTimer countDownTimer;
    public long timeRemaining=1000;
    public boolean timerRunning=false;
    public boolean timerFinished=false;
    public Dialog taskDialog;

    public static Dialog confirmDialog;
    public static Dialog likesDialog;

    public InterstitialAd facebookInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(Tiks_Confirm_Likes.this);
        setContentView(R.layout.g3);

        LinearLayout adContainer = findViewById(R.id.b5);
        LinearLayout topAdWrapper = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, topAdWrapper, adContainer);

        webContainer = findViewById(R.id.g3);
        webView = findViewById(R.id.Ub);
        backButton = findViewById(R.id.J3);
        balanceText = findViewById(R.id.Ea);
        balanceText.setText(Prefs.getCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        requestSummary = findViewById(R.id.Ya);
        urlInput = findViewById(R.id.J2);
        openButton = findViewById(R.id.M3);
        pasteButton = findViewById(R.id.z5);
        submitButton = findViewById(R.id.L5);
        actionTitle = findViewById(R.id.Va);

        diamondCost = String.valueOf(getIntent().getIntExtra("request_diamonds",0));
        likeCount = getIntent().getStringExtra("request_like");
        requestType = getIntent().getStringExtra("type");

        if (requestType.equals("tikanalyz")){

            requestKind = getIntent().getStringExtra("request");
            requestPosition = getIntent().getIntExtra("position",0);
            requestList = Tiks_Get_Like_Request.requestItems;

            actionTitle.setText("Get Likes");
            requestSummary.setText("Get " + likeCount + " real tikanalyz in "+diamondCost+" coins");

        }else if (requestType.equals("views")){
            actionTitle.setText("Get Views");
            requestSummary.setText("Get "+likeCount+" real views in "+diamondCost+" coins");
        }else if (requestType.equals("share")){
            actionTitle.setText("Get Shares");
            requestSummary.setText("Get "+likeCount+" real shares in "+diamondCost+" coins");
        }

        pasteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == pasteButton){
            urlInput.setText("");
            pasteUrlFromClipboard();
        }
        else if (v == submitButton){

            videoUrl = urlInput.getText().toString();
            if (!videoUrl.isEmpty())
                new ThumbnailFetchTask().execute();
            else Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();

        }else if (v == openButton){

            videoUrl = urlInput.getText().toString();
            try {
                if (!videoUrl.isEmpty()) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(videoUrl));
                    startActivity(viewIntent);
                }else Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }

    private void showConfirmDialog(String text, final boolean isSuccess) {

        confirmDialog = new Dialog(this);
        confirmDialog.setOwnerActivity(this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = confirmDialog.getLayoutInflater().inflate(R.layout.A3, null);
        confirmDialog.setContentView(layout);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        TextView okButton =  confirmDialog.findViewById(R.id.Ja);
        TextView messageText =  confirmDialog.findViewById(R.id.cb);
        TextView dialogTitle =  confirmDialog.findViewById(R.id.Ya);
        ImageView requestIcon = confirmDialog.findViewById(R.id.g4);

        requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        messageText.setText(text);

        if (requestType.equals("tikanalyz")) {
            dialogTitle.setText("Like Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        }
        else if (requestType.equals("views")) {
            dialogTitle.setText("View Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.P5));
        }
        else if (requestType.equals("share")) {
            dialogTitle.setText("Share Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.O5));
        }

        LinearLayout adContainer = confirmDialog.findViewById(R.id.b5);
        LinearLayout adWrapper = confirmDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, adWrapper, adContainer);

        okButton.setOnClickListener(new ConfirmClickListener(Tiks_Confirm_Likes.this, isSuccess));

        confirmDialog.show();
    }

    private static class ConfirmClickListener implements View.OnClickListener {
        private final Tiks_Confirm_Likes likes; 
        private final boolean openShareScreen;

        ConfirmClickListener(Tiks_Confirm_Likes likes, boolean openShareScreen) {
            this.likes = likes;
            this.openShareScreen = openShareScreen;
        }

        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            if (InterstitialAds.unusedCountA == Prefs.getAdsClick()){
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(likes, new ConfirmDialogCallback(this));
            }else {
                InterstitialAds.unusedCountA++;

                if (!openShareScreen){
                    likes.finish();
                }else {
                    Intent intent = new Intent(likes, Tiks_Share_app_screen.class);
                    likes.startActivity(intent);
                    likes.finish();
                }
            }
        }

        private static class ConfirmDialogCallback implements InterstitialAds.InterstitialCallback {
            private final ConfirmClickListener clickListener;

            ConfirmDialogCallback(ConfirmClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onFinished(boolean isLoaded) {
                if (!clickListener.openShareScreen){
                    clickListener.likes.finish();
                }else {
                    Intent intent = new Intent(clickListener.likes, Tiks_Share_app_screen.class);
                    clickListener.likes.startActivity(intent);
                    clickListener.likes.finish();
                }
            }
        }
    }

    private void showRequestDialog(String text) {

        likesDialog = new Dialog(this);
        likesDialog.setOwnerActivity(this);
        likesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = likesDialog.getLayoutInflater().inflate(R.layout.z3, null);
        likesDialog.setContentView(layout);
        likesDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        likesDialog.setCancelable(false);
        likesDialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle =  likesDialog.findViewById(R.id.Ya);
        TextView noButton =  likesDialog.findViewById(R.id.eb);
        TextView okButton =  likesDialog.findViewById(R.id.Ib);
        TextView messageTwo =  likesDialog.findViewById(R.id.cb);
        ImageView requestIcon =  likesDialog.findViewById(R.id.g4);

        requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.L5));

        messageTwo.setText(text);

        if (requestType.equals("tikanalyz")) {
            dialogTitle.setText("Likes Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        }
        else if (requestType.equals("views")) {
            dialogTitle.setText("Views Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.P5));
        }
        else if (requestType.equals("share")) {
            dialogTitle.setText("Share Request");
            requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.O5));
        }

        LinearLayout adContainer = likesDialog.findViewById(R.id.b5);
        LinearLayout adWrapper = likesDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, adWrapper, adContainer);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likesDialog.cancel();

                if (requestType.equals("tikanalyz")){

                    if (!requestKind.equals("free")){

                        submitLikeOrder();

                    } else {

                        if (requestList.get(requestPosition).getAdvertise().equals("native") || requestList.get(requestPosition).getAdvertise().equals("banner")) {
                            scratchAdPending = true;
                            Intent intent = new Intent(Tiks_Confirm_Likes.this, Tiks_Scratch_ads_Screen.class);
                            intent.putExtra("note", requestList.get(requestPosition).getNote());
                            intent.putExtra("advertise", requestList.get(requestPosition).getAdvertise());
                            intent.putExtra("scratche_id", requestList.get(requestPosition).getDocumentId());
                            intent.putExtra("Diamonds", requestList.get(requestPosition).getCoin());
                            intent.putExtra("show_ads",requestList.get(requestPosition).getShowAds());
                            intent.putExtra("request_type","like");
                            startActivity(intent);
                        } else {
                            scratchAdPending = false;

                            showTaskDialog(requestList.get(requestPosition).getNote(),requestList.get(requestPosition).getShowAds());
                        }
                    }

                } else if (requestType.equals("views")){

                    submitViewRequest();

                }  else if (requestType.equals("share")){

                    submitViewsOrder();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              likesDialog.cancel();
            }
        });


        likesDialog.show();
    }

    private void submitLikeOrder() {

        VpnUtils.showWaitDialog(this);
        ApiClient.getService().requestLike(Prefs.getUserId(), videoUrl, likeCount, diamondCost, thumbnailUrl).enqueue(new Callback<TiktokLikeResponse>() {
            @Override
            public void onResponse(Call<TiktokLikeResponse> call, Response<TiktokLikeResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (!response.isSuccessful()) return;
                if (response.body().getTiktokLike().getStatus().equals("true")) {
                    Prefs.setCoin(response.body().getTiktokLike().getCoin());
                    balanceText.setText(Prefs.getCoin());
                    showConfirmDialog("Your like requested process successfully", true);
                } else {
                    showConfirmDialog(response.body().getTiktokLike().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<TiktokLikeResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Confirm_Likes.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void submitLikeRequest() {

        VpnUtils.showWaitDialog(this);
        ApiClient.getService().requestAdsLike(Prefs.getUserId(), requestList.get(requestPosition).getDocumentId(), videoUrl, likeCount, thumbnailUrl).enqueue(new Callback<TiktokLikeResponse>() {
            @Override
            public void onResponse(Call<TiktokLikeResponse> call, Response<TiktokLikeResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (!response.isSuccessful()) return;
                if (response.body().getTiktokLike().getStatus().equals("true")) {
                    showConfirmDialog("Your like requested process successfully", true);
                } else {
                    showConfirmDialog(response.body().getTiktokLike().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<TiktokLikeResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Confirm_Likes.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void pasteUrlFromClipboard() {
        ClipData cpdata;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.getPrimaryClip() != null) {
            cpdata = clipboard.getPrimaryClip();
            String clipString = extractTikTokUrl(cpdata.getItemAt(0).coerceToText(this).toString());
            if (Patterns.WEB_URL.matcher(clipString).matches() && (clipString.contains(tiktokDomain) || clipString.contains(musicallyDomain))){
                urlInput.setText(clipString);
            }

        }
    }

    public class ThumbnailFetchTask extends AsyncTask<Void, Void, Void> {
        private ThumbnailFetchTask() {
        }
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {
            try {
                fetchThumbnail(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPreExecute() {
            VpnUtils.showWaitDialog(Tiks_Confirm_Likes.this);
        }

        public void onPostExecute(Void result) {
            VpnUtils.dismissWaitDialog();

            if (requestType.equals("tikanalyz"))
                showRequestDialog("Are you sure want to get "+likeCount+" Likes?");
            else if (requestType.equals("views"))
                showRequestDialog("Are you sure want to get "+likeCount+" Views?");
            else if (requestType.equals("share"))
                showRequestDialog("Are you sure want to get "+likeCount+" Shares?");

        }
    }

    public class ClickTrackTask extends AsyncTask {

        public Object doInBackground(Object[] params) {
            trackClick();
            return null;
        }

        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_Confirm_Likes.this);
        }

        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    private void trackClick() {
        ApiClient.getService().clickScratch(String.valueOf(Prefs.getUserId()), true, requestList.get(requestPosition).getDocumentId(), requestType).enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        String clickMessage = "click api = " + response.body().getMessage();
                    }else {
                        String clickMessage = "click api = " + response.body().getMessage();
                    }
                }else {
                    String failure = "isSuccessful falied = " + response.message();
                }
            }
            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                String failure = "onFailure  = " + t.getMessage();
            }
        });
    }


    public String extractTikTokUrl(String url) {
        Matcher m = Pattern.compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])", 42).matcher(url);
        ArrayList<String> links = new ArrayList<>();
        while (m.find()) {
            links.add(url.substring(m.start(0), m.end(0)));
        }
        for (String link : links) {
            if (link.contains(musicallyDomain)) {
                return link;
            }
            if (link.contains(tiktokDomain)) {
                return link;
            }
        }
        return "";
    }

    private void fetchThumbnail(String user_url) {
        pageDocument = null;
        thumbnailUrl = "";
        try {
            pageDocument = Jsoup.connect(user_url).ignoreContentType(true).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(pageDocument!=null) {
            thumbnailUrl = pageDocument.select("meta[property=og:image]").get(0).attr("content");
        }
    }

    private void submitViewsOrder() {
        VpnUtils.showWaitDialog(this);
        ApiClient.getService().requestShare(Prefs.getUserId(), videoUrl, likeCount, diamondCost, thumbnailUrl).enqueue(new Callback<TiktokShareResponse2>() {
            @Override
            public void onResponse(Call<TiktokShareResponse2> call, Response<TiktokShareResponse2> response) {
                VpnUtils.dismissWaitDialog();
                if (!response.isSuccessful()) return;
                if (response.body().getTiktokShare().getSuccess().equals("true")) {
                    Prefs.setCoin(response.body().getTiktokShare().getCoin());
                    balanceText.setText(Prefs.getCoin());
                    showConfirmDialog("Your views requested process successfully", true);
                } else {
                    showConfirmDialog(response.body().getTiktokShare().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<TiktokShareResponse2> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Confirm_Likes.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showTaskDialog(String text,String show_ads) {
        taskDialog = new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = taskDialog.getLayoutInflater().inflate(R.layout.A3, null);
        taskDialog.setContentView(layout);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView requestIcon =  taskDialog.findViewById(R.id.g4);
        TextView okButton =  taskDialog.findViewById(R.id.Ja);
        TextView messageText =  taskDialog.findViewById(R.id.cb);
        TextView dialogTitle =  taskDialog.findViewById(R.id.Ya);

        messageText.setText(text);
        dialogTitle.setText("Task");
        requestIcon.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        LinearLayout adContainer = taskDialog.findViewById(R.id.b5);
        LinearLayout adWrapper = taskDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, adWrapper, adContainer);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                taskDialog.dismiss();
                InterstitialAds.idIndex = 0;
                NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_Confirm_Likes.this);
                if (show_ads.equals("admob")) {
                    showAdmobInterstitial(Tiks_Confirm_Likes.this);
                } else {
                    showFacebookInterstitial(Tiks_Confirm_Likes.this);
                }
            }
        });
        taskDialog.show();
    }

    public void showAdmobInterstitial(Activity activity1) {

        VpnUtils.showWaitDialog(activity1);

        InterstitialAds.advanceInterstitialId();
        if (!InterstitialAds.hasInterstitialId) {
            VpnUtils.dismissWaitDialog();
            String failText = "fail_array_id_InterstitialId = " + InterstitialAds.hasInterstitialId;
            Toast.makeText(activity1, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
        }else {
        String InterstitialAdsId = AppPreferences.getAdmobInterstitialAdId();
        AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial = null;
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity1);
            admobInterstitial.setAdUnitId(InterstitialAdsId);
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    VpnUtils.dismissWaitDialog();
                    admobInterstitial.show();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {

                    if (timerRunning) {
                        timerRunning = false;
                        countDownTimer.cancel();
                    }

                    // The task counts as done if the installed-app count grew or the click timer ran out
                    if (timerFinished == false) {
                        int new_size = NetworkUtils.countInstalledApps(activity1);
                        if (NetworkUtils.counter < new_size) {
                            NetworkUtils.counter = new_size;
                            submitLikeRequest();
                        } else {
                            Toast.makeText(activity1, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        timerFinished = false;
                        submitLikeRequest();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    VpnUtils.dismissWaitDialog();
                    showAdmobInterstitial(activity1);
                }

                @Override
                public void onAdClicked() {
                    Appcontroller.isForeground = true;
                    new ClickTrackTask().execute();
                    startTimer();
                }

                @Override
                public void onAdLeftApplication() {

                }
            });
        }

    }

    private void startTimer(){

        timeRemaining = Prefs.getAdsClickTime() * 1000;
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                timerFinished = false;
                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()){
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback(){
                public void onFinished(boolean sdfsd){
                    Tiks_Confirm_Likes.super.onBackPressed();
                }
            });
        }else {
            InterstitialAds.unusedCountB ++;
            super.onBackPressed();
        }
    }

    public void showFacebookInterstitial(Activity activity1) {

        VpnUtils.showWaitDialog(activity1);
        String facebookInterstitialId = AppPreferences.getFbInterstitialAdId();


        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity1, facebookInterstitialId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (timerRunning) {
                    timerRunning = false;
                    countDownTimer.cancel();
                }

                if (timerFinished == false) {
                    int new_size = NetworkUtils.countInstalledApps(activity1);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        submitLikeRequest();
                    } else {
                        Toast.makeText(activity1, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    submitLikeRequest();
                }
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorText = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                VpnUtils.dismissWaitDialog();
                Toast.makeText(activity1, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                VpnUtils.dismissWaitDialog();
                if (facebookInterstitial !=null && facebookInterstitial.isAdLoaded()){
                    facebookInterstitial.show();
                }
            }
            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                new ClickTrackTask().execute();
                startTimer();
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VpnUtils.adTaskDone) {
            VpnUtils.adTaskDone = false;
            submitLikeRequest();
        }
    }

    @Override
    protected void onDestroy() {
        if (confirmDialog != null && confirmDialog.getOwnerActivity() == this) confirmDialog = null;
        if (likesDialog != null && likesDialog.getOwnerActivity() == this) likesDialog = null;
        super.onDestroy();
    }

    private void setupWebView() {

        webContainer.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSaveFormData(false);
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }
        });

        webView.loadUrl(videoUrl);
        String createText = "onCreate: " + webView.getUrl();
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {

            if(pageHtml.isEmpty()){
                pageHtml = html;

            if (html != null) {

                String video_url = pageHtml.split("background-image: url\\(&quot\\;")[1].split("src=\\D")[1].split("vr=")[0].toString();
                MediaMetadataRetriever videoRetriever = new MediaMetadataRetriever();
                if (Build.VERSION.SDK_INT >= 14) {
                    videoRetriever.setDataSource(video_url, new HashMap());
                } else {
                    videoRetriever.setDataSource(video_url);
                }
            }
            }
        }
    }

    private void submitViewRequest() {

        VpnUtils.showWaitDialog(this);
        ApiClient.getService().requestView(Prefs.getUserId(), videoUrl, likeCount, diamondCost, thumbnailUrl).enqueue(new Callback<TiktokViewResponse>() {
            @Override
            public void onResponse(Call<TiktokViewResponse> call, Response<TiktokViewResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (!response.isSuccessful()) return;
                if (response.body().getTiktokView().getSuccess().equals("true")) {
                    Prefs.setCoin(response.body().getTiktokView().getCoin());
                    balanceText.setText(Prefs.getCoin());
                    showConfirmDialog("Your views requested process successfully", true);
                } else {
                    showConfirmDialog(response.body().getTiktokView().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<TiktokViewResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Confirm_Likes.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
