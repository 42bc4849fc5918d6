/*
 * Runs the Instagram sign-in inside a WebView and turns the cookie session it leaves into a
 * registered app account. After each page finishes, checkSession waits for both the ds_user_id and
 * sessionid cookies, stores them, and either moves to the home page or injects a script that hands
 * the page HTML to the HTMLOUT bridge. The bridge reads the viewer username and starts
 * ProfileLoadTask, which fetches the full name and picture. registerAccount then saves everything
 * to AppPreferences and leaves the screen. A failure at any stage calls restartLogin, which clears
 * the cookies and the profileLoading flag so the whole chain can run again; the guest button
 * follows a separate path through a Firebase token.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.model.StatusResponse;
import app.api.response.UserResponse;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instagram login. The user signs in on www.instagram.com inside a WebView, so CookieManager keeps
 * the session that the analysis WebViews and the OkHttp follow/like calls use. Once the session
 * cookie is there, the viewer's username is read from the Instagram page, the profile JSON gives the
 * picture and full name, and insta/login registers the account. Extra "login_type": "simple"
 * (platform list, logout), "guest" (a guest opening a guarded screen) or "share_ref" (the referral
 * screen, which gets control back).
 */
public class LoginScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * LOGIN_URL is the first page loaded. HOME_URL serves three roles: the cookie domain read in
     * checkSession, the page that holds the viewer, and the base of the profile JSON URL.
     */
    public static String LOGIN_URL = "https://www.instagram.com/accounts/login/";
    public static String HOME_URL = "https://www.instagram.com/";

    public WebView webView;
    public TextView guestButton;
    public String loginType;

    /**
     * Filled in by checkSession and the bridge, these values stay in this activity until
     * registerAccount copies them into AppPreferences. userId comes from ds_user_id and is later
     * read with Long.parseLong, so it has to hold a plain number.
     */
    public String cookie = "";
    public String userId = "";
    public String csrfToken = "";
    public String username = "";
    public String fullName = "";
    public String profilePicture = "";
    // Set once a profile load starts, so the pages that follow the login don't start another.
    public boolean profileLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.activity_login_screen);
        LinearLayout adTop = findViewById(R.id.login_ad_top);
        LinearLayout adFrame = findViewById(R.id.login_ad_frame);
        NativeAdManager.showBottomAd(this, adFrame, adTop);

        webView = findViewById(R.id.login_webview);
        guestButton = findViewById(R.id.login_guest_button);

        // loginType is null when the extra is missing; every check puts the literal first, so null
        // simply takes the non-matching branch.
        loginType = getIntent().getStringExtra("login_type");

        // Guest login is offered only on the first entry; a guest who opens a guarded screen, or
        // the referral screen, needs a real account.
        if (AppPreferences.getGuestLoginShow().equals("true") && "simple".equals(loginType)) {
            guestButton.setVisibility(View.VISIBLE);
        } else {
            guestButton.setVisibility(View.GONE);
        }
        guestButton.setOnClickListener(this);

        // The WebView is set up only after a connection check; with no network the whole task is
        // closed instead of showing an empty page.
        NetworkUtils.setCallbackAndCheck(LoginScreen.this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                if (isConnected) {
                    openLoginPage();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    private void openLoginPage() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for Instagram's form and for the javascript: URL that
        // checkSession loads to reach the bridge.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The same agent as the analysis WebViews, which reuse this session.
        settings.setUserAgentString(NetworkUtils.USER_AGENT);

        // The name "HTMLOUT" must match window.HTMLOUT in the script injected by checkSession.
        webView.addJavascriptInterface(new LoginJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page, so the session check repeats through each redirect of the
                // login until the cookies appear.
                checkSession(url);
            }
        });
        restartLogin();
    }

    // Drops any session left by an account that logged out, then shows the sign-in form.
    private void restartLogin() {
        profileLoading = false;
        // removeAllCookies is asynchronous and takes no callback here, so the login page load
        // starts without waiting for it to finish.
        CookieManager.getInstance().removeAllCookies(null);
        webView.loadUrl(LOGIN_URL);
    }

    private void checkSession(String url) {
        // Example: "csrftoken=abc; ds_user_id=123; sessionid=xyz" gives userId "123" and csrfToken
        // "abc". Before sign-in one of ds_user_id or sessionid is missing, and the method returns
        // without touching the fields; while a profile load runs, it returns as well.
        String cookies = CookieManager.getInstance().getCookie(HOME_URL);
        String sessionUserId = getCookieValue(cookies, "ds_user_id");
        if (profileLoading || sessionUserId.isEmpty() || getCookieValue(cookies, "sessionid").isEmpty()) {
            return;
        }
        cookie = cookies;
        userId = sessionUserId;
        csrfToken = getCookieValue(cookies, "csrftoken");

        // On a page such as /accounts/onetap/, the home page is loaded instead; its own
        // onPageFinished then returns here with a URL outside /accounts/ and takes the script
        // branch.
        if (url != null && url.contains("/accounts/")) {
            // After the form Instagram may show more account pages; the home page holds the viewer.
            webView.loadUrl(HOME_URL);
        } else {
            // The script wraps the html element's inner HTML in a head tag and passes it to
            // processHTML as one string.
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    /**
     * Splits on ';', trims each part and returns the text after the first part that starts with
     * name followed by '='. Example: "a=1; sessionid=xyz" with "sessionid" gives "xyz". Because
     * the '=' is part of the match, "ds_user_id" does not match "ds_user_id2=5". Null cookies or
     * no match give "", which callers treat as absent.
     */
    public static String getCookieValue(String cookies, String name) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String pair = part.trim();
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    // The page's data names the signed-in user under "viewer".
    public static String readViewerUsername(String html) {
        if (html != null) {
            int viewer = html.indexOf("\"viewer\"");
            Matcher matcher = Pattern.compile("\"username\":\"([^\"]+)\"").matcher(html);
            if (viewer >= 0 && matcher.find(viewer)) {
                return matcher.group(1);
            }
        }
        return "";
    }

    public class LoginJavaScriptInterface {

        // Called on the WebView's bridge thread.
        @JavascriptInterface
        public void processHTML(final String html) {
            // Only the parsing runs on the bridge thread. profileLoading and username are read and
            // written in the posted Runnable, so the flag is tested and set on the UI thread
            // alone.
            final String viewerName = readViewerUsername(html);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty name shows a toast but leaves profileLoading false, so a later page
                    // finish can try again.
                    if (viewerName.isEmpty()) {
                        Toast.makeText(LoginScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else if (!profileLoading) {
                        profileLoading = true;
                        username = viewerName;
                        new ProfileLoadTask().execute();
                    }
                }
            });
        }
    }

    public class ProfileLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            // This loader is hidden either by the failure branch of onPostExecute or by
            // registerAccount's callbacks.
            NetworkUtils.showLoading(LoginScreen.this);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // The same profile JSON that FirstActivity reads, sent with the new session.
                String json = Jsoup.connect(HOME_URL + username + "/?__a=1")
                        .ignoreContentType(true)
                        .userAgent(NetworkUtils.USER_AGENT)
                        .header(NetworkUtils.COOKIE_HEADER, cookie)
                        .execute()
                        .body();
                JSONObject user = new JSONObject(json).getJSONObject("data").getJSONObject("user");
                fullName = user.optString("full_name");
                profilePicture = user.optString("profile_pic_url");
                return true;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            if (loaded) {
                // On success the loader stays visible; registerAccount hides it once the server
                // answers.
                registerAccount();
            } else {
                NetworkUtils.hideLoading();
                Toast.makeText(LoginScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                // Clears the cookies and shows a fresh form, so the user signs in again and a new
                // profile load can start.
                restartLogin();
            }
        }
    }

    private void registerAccount() {
        // Success needs three things together: an HTTP success, a body whose user is present, and
        // a success field equal to the string "true". Every other outcome shows a toast and
        // restarts the login.
        RetrofitClient.getApiService().login(userId, username, profilePicture, fullName, NetworkUtils.getCountryCode(this)).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful() && response.body().getUser() != null) {
                    UserResponse.UserData user = response.body().getUser();
                    if ("true".equals(user.getSuccess())) {
                        AppPreferences.setUserId(Long.parseLong(userId));
                        AppPreferences.setUsername(username);
                        AppPreferences.setProfilePicture(profilePicture);
                        AppPreferences.setFullname(fullName);
                        // The cookie header and CSRF token are kept for later requests, and flush
                        // writes CookieManager's cookies to storage so WebViews opened later find
                        // the same session.
                        AppPreferences.setCookie(cookie);
                        AppPreferences.setCsrfToken(csrfToken);
                        // Clears the guest flag that guestLogin sets, so guarded screens stop
                        // sending this user back to login.
                        AppPreferences.setSkipLogin(false);
                        AppPreferences.setTotalCoin(user.getCoin());
                        CookieManager.getInstance().flush();
                        openNextScreen();
                    } else {
                        Toast.makeText(LoginScreen.this, "" + user.getMessage(), Toast.LENGTH_SHORT).show();
                        restartLogin();
                    }
                } else {
                    Toast.makeText(LoginScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    restartLogin();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(LoginScreen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                restartLogin();
            }
        });
    }

    private void openNextScreen() {
        // For the referral screen, finishing alone returns control to the screen that opened this
        // one.
        if ("share_ref".equals(loginType)) {
            Toast.makeText(LoginScreen.this, "Now you are select like follower for instagram.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A guest's earlier home screen is replaced by the logged-in one.
            Intent intent = new Intent(LoginScreen.this, FirstActivity.class);
            // With CLEAR_TOP, a FirstActivity already in the task is brought back and anything
            // above it is removed, instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == guestButton) {
            NetworkUtils.setCallbackAndCheck(LoginScreen.this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean isConnected) {
                    if (isConnected) {
                        // The guest identity is the Firebase token. When none is stored, it is
                        // fetched first, and guestLogin runs only from the success listener with a
                        // non-empty token.
                        if (AppPreferences.getFirebaseToken().equals("")) {
                            requestFirebaseToken();
                        } else {
                            guestLogin();
                        }
                    } else {
                        finishAffinity();
                    }
                }
            });
        }
    }

    public void requestFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (!TextUtils.isEmpty(token)) {
                        AppPreferences.setFirebaseToken(token);
                        guestLogin();
                    }
                });
    }

    private void guestLogin() {
        NetworkUtils.showLoading(LoginScreen.this);
        RetrofitClient.getApiService().guestLogin(AppPreferences.getFirebaseToken()).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    // Marks guest mode, then replaces the whole task with the home screen through
                    // CLEAR_TASK and NEW_TASK.
                    AppPreferences.setSkipLogin(true);
                    Intent intent = new Intent(LoginScreen.this, FirstActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // On an HTTP error the user stays here and sees the status message.
                    Toast.makeText(LoginScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(LoginScreen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // unusedCountB is a static counter shared with the other back handlers. Example: with
        // getBackAdsClick() returning 2 and the counter at 0, two presses raise it to 2, and the
        // third shows the ad, resets the counter and calls goBack from onFinished whether or not
        // the ad appeared.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    goBack();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            goBack();
        }
    }

    private void goBack() {
        // A "simple" login always goes back to the platform choice screen; the guest and referral
        // cases return to whatever screen lies below.
        if ("simple".equals(loginType)) {
            Intent intent = new Intent(LoginScreen.this, Choose_Screen.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
