/*
 * Home screen that shows the stored profile header (username, nickname, follower count, avatar,
 * coin balance) above a paged set of task tabs, and refreshes that profile on demand. Profile data
 * comes from one of two sources chosen by AppPreferences.getIsProProfile(): a backend user-detail
 * call (fetchUserInfo) or the public profile page loaded in a WebView, whose embedded state is cut
 * apart in a JavaScript bridge (loadProfilePage). Both store the values in Prefs and then call
 * syncUser when their selector is "0", or getStats otherwise. syncUser reports the profile through
 * the login call and stores the coin balance. getStats stores server settings. The header views
 * read their values from Prefs rather than from the fields. Unless skip-login is set, startup
 * waits on a VpnUtils connection check, and a disconnected report closes the whole task.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter2.TaskAdapter;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.config2.AppPreferences;
import app.model.SettingResponse;
import app.model.UserCoinResponse;
import app.model.UserDetailResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Tiks_Home_Screen extends AppCompatActivity {


    /**
     * followerCountText is filled with the nickname and heartCountText with the follower count
     * from Prefs. coinText shows the stored coin balance, and userNameText shows the username with
     * an "@" in front.
     */
    public TextView followerCountText, heartCountText, coinText, userNameText;

    /**
     * startButton triggers a profile refresh and drawerButton opens Tiks_DrawerScreen.
     */
    public ImageView startButton, drawerButton;
    /**
     * Holds the text of the profile page that processHTML accepted. It starts empty so that the
     * first page delivered by the bridge is taken.
     */
    public String pageHtml = "";
    /**
     * These six fields keep the last profile values read by parseProfile, processHTML or
     * fetchUserInfo, which copy them into Prefs. The counts stay as the strings they were read as.
     */
    public String uniqueId;
    public String nickname;
    public String followingCount;
    public String followerCount;
    public String heartCount;
    public String avatarUrl;

    /**
     * Used only by loadProfilePage, which loads the profile page in it and reads the page state
     * back through the HTMLOUT bridge.
     */
    public WebView profileWebView;

    /**
     * ProfileSyncTask sets this to true before parsing and to false if parseProfile throws.
     * onPostExecute then uses it to choose between a settings-only refresh and a login followed by
     * settings.
     */
    public boolean dataLoaded = true;

    public CircleImageView avatarImage;

    /**
     * Pager for the task tabs built in onCreate. A null item in its list is an ad slot.
     */
    public ViewPager2 tabPager;

    /**
     * The back press counter lives on InterstitialAds and is compared with
     * AppPreferences.getBackAdsClick(). With a limit of 2 and a counter at 0, the first two
     * presses raise it to 1 and then 2 and open Choose_Screen at once. The third press finds it
     * equal, resets it to 0, and opens Choose_Screen only after the interstitial finishes. This
     * activity is not finished here; Choose_Screen is started on top of it.
     */
    @Override
    public void onBackPressed() {
        if(InterstitialAds.unusedCountB==AppPreferences.getBackAdsClick()){
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Tiks_Home_Screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean closedByUser) {
                    Intent intent = new Intent(Tiks_Home_Screen.this, Choose_Screen.class);
                    startActivity(intent);
                }
            });
        }else{
            InterstitialAds.unusedCountB++;
            Intent intent = new Intent(Tiks_Home_Screen.this, Choose_Screen.class);
            startActivity(intent);
        }
    }

    /**
     * Background task that refreshes the profile and then reports it through the login call. Its
     * private constructor means only this activity can create it.
     */
    public class ScrapeTask extends AsyncTask<Void, Void, Void> {

        private ScrapeTask() {}

        @Override
        public void onPreExecute() {


        }

        /**
         * Lint's check for UI work on a worker thread is silenced here, and both methods called
         * below show the wait dialog. Any exception they raise is printed and ignored, so
         * onPostExecute still runs.
         */
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {

                if(AppPreferences.getIsProProfile()){
                    fetchUserInfo("1");
                }else{
                    loadProfilePage("1");
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        /**
         * Runs on the UI thread once doInBackground returns. For fetchUserInfo that happens right
         * after the request is queued, not after its answer, so this login sends whatever Prefs
         * hold at that moment.
         */
        @Override
        public void onPostExecute(Void result) {

            String countrys = "";
            try {
                // The SIM country is sent with the login. It stays an empty string if the lookup
                // throws.
                countrys = VpnUtils.getSimCountry(Tiks_Home_Screen.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiClient.getService().login(Prefs.getUrl(),Prefs.getUserId(),Prefs.getUserName(),Prefs.getProfileUrl(),Prefs.getNickName(),"1",countrys).enqueue(new Callback<UserCoinResponse>() {
                @Override
                public void onResponse(Call<UserCoinResponse> call, Response<UserCoinResponse> response) {
                    try {
                        // A missing body or user makes this throw a NullPointerException, which is
                        // caught below, so the header stays unchanged. The coin is converted to an
                        // int before it is stored as text.
                        if (response.body().getUser().getStatus().equals("true")) {
                            Prefs.setCoin(String.valueOf(response.body().getUser().getCoin().intValue()));
                            coinText.setText(Prefs.getCoin());
                            if (Prefs.getUserName().equals("")) {
                                userNameText.setText("@UserName");
                            } else {
                                userNameText.setText("@" + Prefs.getUserName());
                            }

                            followerCountText.setText(Prefs.getNickName());
                            heartCountText.setText(Prefs.getFollower());
                            Glide.with(Tiks_Home_Screen.this)
                                    .load(Prefs.getProfileUrl())
                                    .placeholder(R.drawable.a6)
                                    .error(R.drawable.a6)
                                    .into(avatarImage);

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A network failure is silent here. This task opened no dialog, so none needs
                // closing.
                @Override
                public void onFailure(Call<UserCoinResponse> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Refreshes the profile by parsing the page with Jsoup in the background, then reports it
     * through the login call and loads settings. The wait dialog opened in onPreExecute is closed
     * on every branch of onPostExecute, and getStats opens its own.
     */
    public class ProfileSyncTask extends android.os.AsyncTask<Void, Void, Void> {

        private ProfileSyncTask() {}

        @Override
        public void onPreExecute() {
            VpnUtils.showWaitDialog(Tiks_Home_Screen.this);
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {

                dataLoaded = true;
                // Prefs.getUrl() is passed to parseProfile as the address to fetch.
                parseProfile(Prefs.getUrl());

            } catch (Exception e) {
                dataLoaded = false;
                e.printStackTrace();

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // If parsing failed, the login is skipped and only the server settings are refreshed.
            if (!dataLoaded) {

                VpnUtils.dismissWaitDialog();
                getStats();

            } else {

                String countrys = "";
                try {
                    countrys = VpnUtils.getSimCountry(Tiks_Home_Screen.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiClient.getService().login(Prefs.getUrl(), Prefs.getUserId(), Prefs.getUserName(), Prefs.getProfileUrl(), Prefs.getNickName(), "1", countrys).enqueue(new Callback<UserCoinResponse>() {
                    @Override
                    public void onResponse(Call<UserCoinResponse> call, Response<UserCoinResponse> response) {

                        VpnUtils.dismissWaitDialog();

                        try {
                            // On a "true" status the coin and header are refreshed and then
                            // getStats runs. Any other status shows the server's message. A failed
                            // request only closes the dialog.
                            if (response.body().getUser().getStatus().equals("true")) {
                                Prefs.setCoin(String.valueOf(response.body().getUser().getCoin().intValue()));
                                coinText.setText(Prefs.getCoin());
                                if (Prefs.getUserName().equals("")) {
                                    userNameText.setText("@UserName");
                                } else {
                                    userNameText.setText("@" + Prefs.getUserName());
                                }

                                followerCountText.setText(Prefs.getNickName());
                                heartCountText.setText(Prefs.getFollower());
                                Glide.with(Tiks_Home_Screen.this)
                                        .load(Prefs.getProfileUrl())
                                        .placeholder(R.drawable.a6)
                                        .error(R.drawable.a6)
                                        .into(avatarImage);
                                getStats();

                            } else {
                                Toast.makeText(Tiks_Home_Screen.this, "" + response.body().getUser().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<UserCoinResponse> call, Throwable t) {
                        VpnUtils.dismissWaitDialog();
                    }
                });

            }
        }

    }

    /**
     * Fetches the page with Jsoup, accepting any content type, and reads the JSON inside the
     * script element with id __NEXT_DATA__. On an IOException the document stays null and nothing
     * is stored, and the caller sees no exception. If that element is absent, getElementById
     * returns null and the NullPointerException reaches the caller.
     */
    private void parseProfile(String url){
        Document document = null;
        try {
            document = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            // timeout or unable to connect

            e.printStackTrace();
        }
        if(document!=null){
            String datas = "2 = "+document.body().data();
            String html = document.getElementById("__NEXT_DATA__").data();
            try {
                // Every value is read from the path props.pageProps.userInfo, under "user" or
                // "stats". For example,
                // {"props":{"pageProps":{"userInfo":{"stats":{"followerCount":10}}}}} gives
                // followerCount "10" through toString. A missing key throws a JSONException before
                // any Prefs write, so Prefs keep their old values.
                JSONObject jsonObject = new JSONObject(html);
                uniqueId = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("user").get("uniqueId").toString();

                nickname = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("user").get("nickname").toString();

                avatarUrl = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("user").get("avatarThumb").toString();

                followingCount = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("stats").get("followingCount").toString();

                followerCount = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("stats").get("followerCount").toString();

                heartCount = jsonObject.getJSONObject("props")
                        .getJSONObject("pageProps")
                        .getJSONObject("userInfo")
                        .getJSONObject("stats").get("heartCount").toString();

                // Prefs are written only after all six values were read, so a partial profile is
                // never stored.
                Prefs.setNickName(nickname);
                Prefs.setUserName(uniqueId);
                Prefs.setProfileUrl(avatarUrl);
                Prefs.setFollower(followerCount);
                Prefs.setFollowing(followingCount);
                Prefs.setHearts(heartCount);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the server settings for the stored user id and copies them into Prefs, including the
     * coin balance as the server's string. coinText is not updated here; onResume reads the coin
     * again. A "false" success flag shows the server's message, an unsuccessful HTTP reply shows
     * its status message, and a network failure only closes the dialog.
     */
    private void getStats() {

        VpnUtils.showWaitDialog(Tiks_Home_Screen.this);

        ApiClient.getService().fetchSettings(Prefs.getUserId()).enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSetting().getSuccess().equals("true")) {
                        Prefs.setTimeBoolen(response.body().getSetting().getUserVideo());
                        Prefs.setCurrentTime(response.body().getSetting().getCurrentTime());
                        Prefs.setCoin(response.body().getSetting().getCoin());
                        Prefs.setTime(response.body().getSetting().getVideoTime());
                        Prefs.setLikerCoin(response.body().getSetting().getTiktokLikeCoin());
                        Prefs.setFollowerCoin(response.body().getSetting().getTiktokFollowerCoin());
                        Prefs.setViewCoin(response.body().getSetting().getTiktokViewCoin());
                        Prefs.setShareCoin(response.body().getSetting().getTiktokShareCoin());
                        // Integer.parseInt throws on a non-numeric value. The exception escapes
                        // this callback after the earlier settings are stored, so the ones below
                        // are not stored.
                        Prefs.setAdsClickTime(Integer.parseInt(response.body().getSetting().getAdsClickTime()));

                        Prefs.setQaCoin(response.body().getSetting().getQnaCoin());
                        Prefs.setQaKey(response.body().getSetting().getQnaKey());

                        Prefs.setPublicKey(response.body().getSetting().getPublicKey());

                        Prefs.setOfferActive(response.body().getSetting().getOfferActive());
                        Prefs.setOfferTotalTime(response.body().getSetting().getOfferTotalTime());


                    } else {
                        Toast.makeText(Tiks_Home_Screen.this, "" + response.body().getSetting().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Tiks_Home_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                String resp = "onFailure = " + t.getMessage();
                VpnUtils.dismissWaitDialog();
            }
        });
    }

    /**
     * Reads the profile by loading the public profile page in profileWebView. A script run after
     * each page load hands the SIGI_STATE element's text to processHTML through the HTMLOUT
     * bridge. selectedChart decides whether the profile is reported with syncUser ("0") or only
     * the settings are refreshed.
     */
    private void loadProfilePage(String selectedChart) {
        VpnUtils.showWaitDialog(Tiks_Home_Screen.this);

        WebSettings webSettings = profileWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // JavaScript must be on for the javascript: URL in onPageFinished to call the bridge.
        // Caching, storage and form saving are off, so each load fetches a fresh page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(false);

        webSettings.setSaveFormData(false);

        // Bridge object exposed to page scripts as window.HTMLOUT. It is a local class so that it
        // can read selectedChart.
        class MyJavaScriptInterface {
            @JavascriptInterface
            public void processHTML(String html) {
                // The dialog is closed on every bridge call, including calls that the check below
                // ignores.
                VpnUtils.dismissWaitDialog();
                // Only the first page that holds the profile is handled. pageHtml is cleared only
                // when a page lacks it, so after that later onPageFinished calls, such as
                // redirects or another button press, are ignored.
                if (pageHtml.isEmpty()) {
                    pageHtml = html;
                    if(pageHtml!=null) {
                        // The JavaScript bridge calls this on a WebView background thread, not the
                        // UI thread. Each field is cut out of the raw page text, not parsed as
                        // JSON. For example, '{"id":"123","x"...' gives '"123","x"...' after the
                        // first split, then '"123"' after the comma, then 123 between the quotes.
                        // If a marker is absent, the [1] index throws: the page is dropped, so the
                        // next one is read.
                        try {
                            String id = html.split("\\{\"id\":")[1].split(",")[0].split("\"")[1];
                            String users = html.split("\\{\"uniqueId\":")[1].split(",")[0].split("\"")[1];
                            String nicknames = html.split("\"nickname\":")[1].split(",")[0].split("\"")[1];
                            String profile = html.split("\"avatarLarger\":")[1].split(",")[0].split("\"")[1];
                            // Follower, following and heart counts are taken by position, not by
                            // key. After the first "stats", the third piece split on "{" is cut at
                            // commas, and fields 0, 1 and 2 are read after their colon. For text
                            // 'x{y{"a":5,"b":2,"c":9,"d":1}' that gives "5", "2" and "9".
                            String follower = html.split("stats")[1].split("\\{")[2].split(",")[0].split(":")[1];
                            String following = html.split("stats")[1].split("\\{")[2].split(",")[1].split(":")[1];
                            String hearts = html.split("stats")[1].split("\\{")[2].split(",")[2].split(":")[1];

                            uniqueId = users;
                            nickname = nicknames;
                            avatarUrl = profile;
                            followerCount = follower;
                            followingCount = following;
                            heartCount = hearts;

                            Prefs.setNickName(nickname);
                            Prefs.setUserName(uniqueId);
                            Prefs.setProfileUrl(avatarUrl);
                            Prefs.setFollower(followerCount);
                            Prefs.setFollowing(followingCount);
                            Prefs.setHearts(heartCount);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            pageHtml = "";
                            runOnUiThread(() -> Toast.makeText(Tiks_Home_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show());
                            // Returning here skips the follow-up calls and the refresh flag, so a
                            // page without the profile reports nothing.
                            return;
                        }
                    }else {
                        VpnUtils.dismissWaitDialog();
                    Toast.makeText(Tiks_Home_Screen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }
                    // "0" means no username was stored yet, so the profile is reported to the
                    // server first. syncUser then calls getStats itself. Any other value refreshes
                    // settings only. Both show the wait dialog, so they run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(selectedChart.equals("0")){
                                syncUser();
                            }else {
                                getStats();
                            }
                        }
                    });
                    // Once this is set, the startup connection check only refreshes the settings
                    // instead of reading the profile again.
                    Prefs.setDataCheckRefresh(true);
                }
            }
        }

        // The bridge is registered before the page loads, so the injected script finds
        // window.HTMLOUT.
        profileWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        // onPageFinished fires for each finished page, redirects included. If a page has no
        // SIGI_STATE element, the script stops with an error before calling processHTML.
        profileWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                profileWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'" +
                        "+document.getElementById('SIGI_STATE').innerHTML+'</head>');");
            }
        });

        // Prefs.getUrl() is used as the handle after "@", so "abc" loads the profile page path
        // "/@abc".
        profileWebView.loadUrl("https://us.tiktok.com/@" + Prefs.getUrl());

        String r = "onCreate: " + profileWebView.getUrl();
    }

    /**
     * Reports the stored profile through the login call and stores the returned coin balance. On a
     * "true" status the header is refreshed and getStats follows. Any other status shows the
     * server's message, and a network failure shows a generic toast.
     */
    private void syncUser() {

        VpnUtils.showWaitDialog(Tiks_Home_Screen.this);
        String countrys = "";
            try {
                countrys = VpnUtils.getSimCountry(Tiks_Home_Screen.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        String pref = "Tiks_Preference" + Prefs.getUrl();
            ApiClient.getService().login(Prefs.getUrl(), Prefs.getUserId(), Prefs.getUserName(), Prefs.getProfileUrl(), Prefs.getNickName(), "1", countrys).enqueue(new Callback<UserCoinResponse>() {
                @Override
                public void onResponse(Call<UserCoinResponse> call, Response<UserCoinResponse> response) {

                    VpnUtils.dismissWaitDialog();

                    try {
                        if (response.body().getUser().getStatus().equals("true")) {
                            Prefs.setCoin(String.valueOf(response.body().getUser().getCoin().intValue()));
                            coinText.setText(Prefs.getCoin());
                            if (Prefs.getUserName().equals("")) {
                                userNameText.setText("@UserName");
                            } else {
                                userNameText.setText("@" + Prefs.getUserName());
                            }

                            followerCountText.setText(Prefs.getNickName());
                            heartCountText.setText(Prefs.getFollower());
                            Glide.with(Tiks_Home_Screen.this)
                                    .load(Prefs.getProfileUrl())
                                    .placeholder(R.drawable.a6)
                                    .error(R.drawable.a6)
                                    .into(avatarImage);
                            getStats();

                        } else {
                            Toast.makeText(Tiks_Home_Screen.this, "" + response.body().getUser().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<UserCoinResponse> call, Throwable t) {
                    VpnUtils.dismissWaitDialog();
                    Toast.makeText(Tiks_Home_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            });

    }

    /**
     * Reads the profile from the backend endpoint "get-user/" plus Prefs.getUrl(), so "abc"
     * requests "get-user/abc". Unlike the WebView path, it refreshes the header itself before
     * choosing syncUser for selector "0" or getStats otherwise. Each follow-up call opens its own
     * wait dialog after this one is closed.
     */
    private void fetchUserInfo(String selectedChart) {
        VpnUtils.showWaitDialog(Tiks_Home_Screen.this);
        ApiClient.getService().fetchUserDetail("get-user/" + Prefs.getUrl()).enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {

                    // A "false" success flag shows the server's message. An unsuccessful HTTP
                    // reply or a network failure shows a generic toast.
                    if (response.body().success) {
                        uniqueId = response.body().username;
                        nickname = response.body().nickname;
                        // profile is the avatar image URL; the avatar loads below are drawn from it.
                        avatarUrl = response.body().profile;
                        followerCount = response.body().followerCount;
                        followingCount = response.body().followingCount;
                        heartCount = response.body().heart;

                        Prefs.setNickName(nickname);
                        Prefs.setUserName(uniqueId);
                        Prefs.setProfileUrl(avatarUrl);
                        Prefs.setFollower(followerCount);
                        Prefs.setFollowing(followingCount);
                        Prefs.setHearts(heartCount);

                        if (Prefs.getUserName().equals("")) {
                            userNameText.setText("@UserName");
                        } else {
                            userNameText.setText(String.valueOf("@" + Prefs.getUserName()));
                        }

                        followerCountText.setText(Prefs.getNickName());
                        heartCountText.setText(Prefs.getFollower());
                        Glide.with(Tiks_Home_Screen.this)
                                .load(Prefs.getProfileUrl())
                                .placeholder(R.drawable.a6)
                                .error(R.drawable.a6)
                                .into(avatarImage);

                        if(selectedChart.equals("0")){
                            syncUser();
                        }else {
                            getStats();
                        }


                    } else {
                        Toast.makeText(Tiks_Home_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Tiks_Home_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Home_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.s3);
        
        LinearLayout bottomAdContainer = findViewById(R.id.b5);
        LinearLayout processBarContainer = findViewById(R.id.d5);
        NativeAdManager.showBottomAd(this, processBarContainer, bottomAdContainer);

        profileWebView = findViewById(R.id.Ub);
        drawerButton = findViewById(R.id.a4);

        followerCountText = findViewById(R.id.Qa);
        heartCountText = findViewById(R.id.Pa);
        coinText = findViewById(R.id.Ea);
        userNameText = findViewById(R.id.Db);
        avatarImage = findViewById(R.id.k4);
        startButton = findViewById(R.id.G4);

        coinText.setText(Prefs.getCoin());

        if (Prefs.getUserName().equals("")) {
            userNameText.setText("@UserName");
        } else {
            userNameText.setText("@" + Prefs.getUserName());
        }

        followerCountText.setText(Prefs.getNickName());
        heartCountText.setText(Prefs.getFollower());
        Glide.with(this)
                .load(Prefs.getProfileUrl())
                .placeholder(R.drawable.a6)
                .error(R.drawable.a6)
                .into(avatarImage);

        tabPager = findViewById(R.id.Pb);
        // Each IdTextPair holds a drawable id and a string name for one tab page, and TaskAdapter
        // renders them.
        List<IdTextPair> tabItems = new ArrayList<>();
        tabItems.add(new IdTextPair(R.drawable.r5, "tiks_earn_coin"));
        tabItems.add(new IdTextPair(R.drawable.t5, "tiks_get_followers"));

        // A null entry is an ad slot, present only when the app is not ads-free. For example, with
        // ads and the purchase button enabled, the list is earn, followers, ad, likes, views,
        // shares, purchase, ad, which is eight pages.
        if (!AppPreferences.getAdsFree()) tabItems.add(null);

        tabItems.add(new IdTextPair(R.drawable.u5, "tiks_get_likes"));
        tabItems.add(new IdTextPair(R.drawable.P5, "tiks_get_views"));
        tabItems.add(new IdTextPair(R.drawable.O5, "tiks_get_share"));
        if (AppPreferences.getPurchaseButton()) tabItems.add(new IdTextPair(R.drawable.C5, "tiks_home_purchase"));

        if (!AppPreferences.getAdsFree()) tabItems.add(null);

        TaskAdapter adapter = new TaskAdapter(this, tabItems);
        tabPager.setAdapter(adapter);

        tabPager.setClipToPadding(false);
        tabPager.setClipChildren(false);
        // Keeps three pages built on each side of the current one, and clipping is off so that
        // neighbouring pages show past the padding.
        tabPager.setOffscreenPageLimit(3);
        // The pager's first child is its inner RecyclerView, and its overscroll glow is switched
        // off.
        tabPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

// Transformer: margin + scale
        androidx.viewpager2.widget.CompositePageTransformer transformer = new androidx.viewpager2.widget.CompositePageTransformer();
        transformer.addTransformer(new androidx.viewpager2.widget.MarginPageTransformer(20)); // sağ-sol boşluk
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // r is 1 at the centre and falls with distance, so a page at position -0.5 gets r
                // 0.5 and a scale of 0.95. A page two slots away gets r -1 and a scale of 0.65.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85f + r * 0.2f); // 0.85–1.05
            }
        });
        tabPager.setPageTransformer(transformer);

// Listener: sadece boş alan scrool aktif olunca çalıssın.
        tabPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // An ad slot is dropped when it is selected and NativeAdManager.adShown is false.
                // With eight pages, selecting the null at index 2 removes it, leaving seven pages
                // with the likes page now at index 2.
                if (tabItems.get(position) == null && !NativeAdManager.adShown) {
                    tabItems.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Opens the drawer screen with custom enter and exit animations.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tiks_HomeScreen = new Intent(Tiks_Home_Screen.this, Tiks_DrawerScreen.class);
                startActivity(tiks_HomeScreen);
                overridePendingTransition(R.anim.o, R.anim.q);

            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A stored username means the profile was reported before, so selector "1" only
                // refreshes the settings afterward. An empty username uses "0", which also runs
                // syncUser.
                if(!Prefs.getUserName().equals("")){
                    if(AppPreferences.getIsProProfile()) {
                        fetchUserInfo("1");
                    }else{
                        loadProfilePage("1");
                    }
                }else {
                    if(AppPreferences.getIsProProfile()) {
                        fetchUserInfo("0");
                    }else {
                        loadProfilePage("0");
                    }

                }

            }
        });

        // Skipped when skip-login is set. Otherwise each connected report refreshes only the
        // settings if the profile was already read, and otherwise reads the profile with the same
        // selector rule as the start button. A disconnected report closes every activity in the
        // task.
        if(!Prefs.getTiksSkipLogin()){
            VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
                @Override
                public void onStateChanged(boolean isConnected) {
                    if (isConnected) {
                        String res = "check name = " + Prefs.getUserName();
                        if (Prefs.getDataCheckRefresh()) {
                            getStats();
                        } else if (!Prefs.getUserName().equals("")) {
                            if (AppPreferences.getIsProProfile())
                                fetchUserInfo("1");
                            else loadProfilePage("1");
                        }else{
                            if (AppPreferences.getIsProProfile())
                                fetchUserInfo("0");
                            else loadProfilePage("0");
                        }
                    } else {
                        finishAffinity();
                    }
                }
            });
        }



    }

    /**
     * coinText is looked up again and refilled from Prefs, so coin changes stored by getStats or
     * by other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        coinText = findViewById(R.id.Ea);
        coinText.setText(Prefs.getCoin());
    }

}
