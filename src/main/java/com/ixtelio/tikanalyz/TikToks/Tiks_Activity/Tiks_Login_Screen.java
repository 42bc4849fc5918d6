/*
 * Lets the user identify a TikTok account by typing a username or pasting a profile link. It
 * resolves the account to a user id and a username, saves both in Prefs, and then opens
 * Tiks_Home_Screen or finishes. Both text fields share the boolean txt: the field click listeners
 * flip it along with focus and alpha, and submitUsername reads it to decide where the username
 * comes from. AppPreferences.getIsProProfile() picks one of two resolution paths: a Retrofit
 * lookup through ApiClient, or loading the public profile page in a WebView and reading its
 * SIGI_STATE script through a JavaScript bridge. The guest button instead gets a Firebase
 * messaging token and registers the device. Both buttons first run VpnUtils.startVpnCheck and
 * close every activity in the task when no connection is reported.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.remote.ApiClient;
import app.remote.ApiService;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.SimpleResponse;
import app.model.UserDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Tiks_Login_Screen extends AppCompatActivity implements View.OnClickListener {

    public String username;
    public WebView webView;
    public Document profileDocument;
    public ApiService sessionHelper;

    public FrameLayout webContainer;

    public TextView deviceLoginButton;
    public TextView usernameLoginButton;
    public TextView header;
    public EditText urlEditText;
    public EditText userNameEditText;
    public LinearLayout urlLayout;
    public LinearLayout nameLayout;

    /**
     * True while the username field is the active input and false while the link field is.
     * onCreate starts it true, the two field click listeners set it, and submitUsername parses the
     * link only when it is false.
     */
    public boolean txt = false;
    /**
     * Read from the "Types" intent extra. "skip" and "share_ref" hide the guest button,
     * "share_ref" makes a successful login finish instead of opening the home screen, and "simple"
     * sends the back button to Choose_Screen.
     */
    public String loginType;
    /**
     * Substring used both to pick a link out of clipboard text and to accept it, so any URL
     * containing it qualifies, whatever host prefix comes before it.
     */
    public static String tiktok = "tiktok.com";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.t3);
        LinearLayout header2 = findViewById(R.id.b5);
        LinearLayout footer = findViewById(R.id.d5);
        NativeAdManager.showBottomAd(this, footer, header2);
        webContainer = findViewById(R.id.g3);
        webView = findViewById(R.id.Ub);

        deviceLoginButton = findViewById(R.id.vb);
        usernameLoginButton = findViewById(R.id.sb);
        header = findViewById(R.id.fb);
        urlEditText = findViewById(R.id.J2);
        userNameEditText = findViewById(R.id.K2);
        urlLayout = findViewById(R.id.A5);
        nameLayout = findViewById(R.id.P5);

        header.setText(AppPreferences.getVpnNote());
        // The starting state mirrors the username field's click handler: the username field is
        // focused and fully opaque, while the link field cannot take focus and is dimmed to half
        // alpha.
        urlEditText.setFocusableInTouchMode(false);
        userNameEditText.setFocusableInTouchMode(true);
        userNameEditText.requestFocus();
        urlEditText.setFocusable(false);
        nameLayout.setAlpha(1f);
        urlLayout.setAlpha(0.5f);
        txt = true;

        loginType = getIntent().getStringExtra("Types");

        // The guest button shows only when the configured flag string is exactly "true" and the
        // screen was not opened for "skip" or "share_ref".
        if (AppPreferences.getTiksGuestLoginShow().equals("true")) {
            if (loginType.equals("skip") || loginType.equals("share_ref")) {
                deviceLoginButton.setVisibility(View.GONE);
            } else
                deviceLoginButton.setVisibility(View.VISIBLE);
        } else {
            deviceLoginButton.setVisibility(View.GONE);
        }

        // Tapping the link field makes it the active input. It also makes the username field
        // unfocusable, so only one field takes focus and keyboard input at a time.
        urlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlEditText.requestFocus();
                urlEditText.setFocusableInTouchMode(true);
                userNameEditText.setFocusable(false);
                userNameEditText.setFocusableInTouchMode(false);
                urlLayout.setAlpha(1);
                nameLayout.setAlpha(0.5f);
                txt = false;
            }
        });
        userNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlEditText.setFocusableInTouchMode(false);
                userNameEditText.setFocusableInTouchMode(true);
                userNameEditText.requestFocus();
                urlEditText.setFocusable(false);
                nameLayout.setAlpha(1f);
                urlLayout.setAlpha(0.5f);
                txt = true;
            }
        });
        // Both fields submit on the keyboard's Send action. Returning true consumes that action;
        // any other action returns false and gets default handling.
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitUsername();
                    handled = true;
                }
                return handled;
            }
        });
        userNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitUsername();
                    handled = true;
                }
                return handled;
            }
        });
        // requestFocus alone does not open the soft keyboard, so each field asks
        // InputMethodManager to show it whenever it gains focus.
        userNameEditText.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(userNameEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
        urlEditText.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(urlEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
        deviceLoginButton.setOnClickListener(this);
        usernameLoginButton.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // After each resume, waits two seconds before reading the clipboard. The Handler is
        // created on the main thread inside onResume, so the runnable and its view update run on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pasteFromClipboard();
            }
        }, 2000);
    }

    /**
     * Takes only the first clipboard item, coerces it to text and keeps the first link that
     * contains tiktok.com. The link field is filled only when that whole string matches
     * Patterns.WEB_URL. An empty result fails that match and leaves the field unchanged. The text
     * is placed in the field, but txt keeps whichever input mode is active.
     */
    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        ClipData primaryClip = clipboard.getPrimaryClip();

        // Only the first item on the clipboard is examined.
        if (primaryClip != null) {
            ClipData.Item item = primaryClip.getItemAt(0);

            // Gets the clipboard as text.
            String pasteData = item.coerceToText(this).toString();

            pasteData = extractTiktokUrl(pasteData);

            if (Patterns.WEB_URL.matcher(pasteData).matches()) {
                if (pasteData.contains(tiktok)) {
                    urlEditText.setText(pasteData);
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // While the web container is visible, back only hides it and does not leave the screen.
        if (webContainer.getVisibility() == View.VISIBLE) {
            webContainer.setVisibility(View.GONE);
        } else {
            // The static counter InterstitialAds.unusedCountB counts back presses. When it equals
            // AppPreferences.getBackAdsClick(), it resets to zero and navigation waits for the
            // interstitial callback; otherwise it is incremented and navigation happens at once.
            // With a limit of 2, the counter goes 0 to 1, then 1 to 2, and the third press shows
            // the ad.
            if (app.ads.InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
                app.ads.InterstitialAds.unusedCountB = 0;
                app.ads.InterstitialAds.showInterstitialWithCallback(this, new app.ads.InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean adWasShown) {
                        if (loginType.equals("simple")) {

                            Intent intent = new Intent(Tiks_Login_Screen.this, Choose_Screen.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // The qualified super call is needed inside the anonymous callback so
                            // it reaches the activity's superclass method.
                            Tiks_Login_Screen.super.onBackPressed();
                        }
                    }
                });
            } else {
                app.ads.InterstitialAds.unusedCountB++;
                if (loginType.equals("simple")) {

                    Intent intent = new Intent(Tiks_Login_Screen.this, Choose_Screen.class);
                    startActivity(intent);
                    finish();
                } else {
                    super.onBackPressed();
                }

            }
        }
    }

    public String extractTiktokUrl(String text) {
        Pattern p = Pattern
                .compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])",
                        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        Matcher m = p.matcher(text);
        ArrayList <String> all = new ArrayList<>();

        while (m.find())
            all.add(text.substring(m.start(0), m.end(0)));

        for (String i : all) {
            if (i.contains(tiktok)){
                return i;
            }
        }
        return "";
    }

    private void submitUsername() {

        // The typed username is read first and is replaced by a value taken from the link only
        // when the link field is active.
        username = userNameEditText.getText().toString();
        // With the URL field in use, the username is the part of the profile link after "/@".
        if (!txt) {
            String url = urlEditText.getText().toString();
            int at = url.indexOf("/@");
            username = at < 0 ? "" : url.substring(at + 2).replaceAll("[/?#].*", "");
        }

        // Rejects empty input and input that still holds a full profile link. Input containing '@'
        // is also refused, because later the value is prefixed with "@" in the profile URL.
        if (!username.isEmpty() && !username.contains("https://www.tiktok.com")) {

            if (username.contains("@")) {
                Toast.makeText(this, "Please enter only tiktok username, '@' not allow", Toast.LENGTH_SHORT).show();
            } else {
                // The pro flag chooses between the server lookup and scraping the profile page in
                // the WebView.
                if (AppPreferences.getIsProProfile()) {
                    loadUserProfile();
                } else {
                    scrapeProfileWithWebView();
                }
            }
        } else {
            Toast.makeText(this, "Please enter only tiktok username", Toast.LENGTH_SHORT).show();
        }
    }
    private void scrapeProfileWithWebView() {
        // The wait dialog opened here is dismissed inside processHTML, once the page has reported
        // its contents or failed to parse.
        VpnUtils.showWaitDialog(this);

        WebSettings setting = webView.getSettings();

        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);

        // Caching, DOM storage, database, geolocation and form saving are turned off, so each
        // attempt fetches the page fresh with no stored state.
        setting.setAppCacheEnabled(false);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDatabaseEnabled(false);
        setting.setDomStorageEnabled(false);
        setting.setGeolocationEnabled(false);
        setting.setSaveFormData(false);

        // WebView calls processHTML from the page's JavaScript on a thread that WebView owns, not
        // the UI thread.
        class MyJavaScriptInterface {

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void processHTML(final String html) {
                // process the html as needed by the app
                if (lastHtml.isEmpty()) {
                    lastHtml = html;

                    if (html != null) {

                        String users;
                        String id;
                        try {
                            // Successive splits take the first quoted key inside the "users"
                            // object as the username and the first quoted "id" value as the id.
                            // For ..."users":{"abc":{"id":"123",... this gives "abc" and "123".
                            // Any missing marker throws ArrayIndexOutOfBoundsException, and the
                            // catch treats that as an unreadable profile.
                            users = html.split("\"users\":\\{")[1].split(":")[0].split("\"")[1];
                            id = html.split("\\{\"id\":")[1].split(",")[0].split("\"")[1];

                            // The three counts come from the third brace-split segment after
                            // "stats", split on commas and then colons. If that structure is
                            // missing, these splits throw and the catch path runs.
                            String followerCount = html.split("stats")[1].split("\\{")[2].split(",")[0].split(":")[1];
                            String followingCount = html.split("stats")[1].split("\\{")[2].split(",")[1].split(":")[1];
                            String heart = html.split("stats")[1].split("\\{")[2].split(",")[2].split(":")[1];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            lastHtml = "";
                            VpnUtils.dismissWaitDialog();
                            Toast.makeText(Tiks_Login_Screen.this, "Check Profile URL", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // On success the id and username are saved and guest mode is cleared
                        // before moving on.
                        VpnUtils.dismissWaitDialog();
                        Prefs.setUserId(id);
                        Prefs.setUrl(users);
                        Prefs.setTiksSkipLogin(false);

                        if (loginType.equals("share_ref")) {
                            Toast.makeText(Tiks_Login_Screen.this, "Now you are select like follower for tiktok.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Intent intent = new Intent(Tiks_Login_Screen.this, Tiks_Home_Screen.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // A null payload also clears the link field so the user can enter a new
                        // one.
                        VpnUtils.dismissWaitDialog();
                        Toast.makeText(Tiks_Login_Screen.this, "Check Profile URL", Toast.LENGTH_SHORT).show();
                        urlEditText.setText("");
                    }
                }
            }
        }


        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The injected script wraps the inner HTML of the SIGI_STATE element in head tags
                // and passes it to HTMLOUT.processHTML. If the element is absent, the script sends
                // "<head></head>", which has no "users" marker and lands in the catch path.
                webView.loadUrl("javascript:var e=document.getElementById('SIGI_STATE');window.HTMLOUT.processHTML('<head>'+(e?e.innerHTML:'')+'</head>');");
            }
        });

        // The username is appended after "@" to form the public profile URL that the WebView
        // loads.
        webView.loadUrl("https://us.tiktok.com/" +
                "@" + username);
    }
    private void loadUserProfile() {
        VpnUtils.showWaitDialog(this);
        // Asks the backend for "get-user/" plus the username. The dialog is dismissed on every
        // outcome. A 2xx reply with success false counts as an unknown profile and clears the link
        // field. A non-2xx reply or a network failure shows a generic toast and leaves the input
        // in place.
        ApiClient.getService().fetchUserDetail("get-user/" + username).enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        Prefs.setUserId(response.body().userId);
                        Prefs.setUrl(response.body().username);
                        Prefs.setTiksSkipLogin(false);

                        if (loginType.equals("share_ref")) {
                            Toast.makeText(Tiks_Login_Screen.this, "Now you are select like follower for tiktok.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {

                            Intent intent = new Intent(Tiks_Login_Screen.this, Tiks_Home_Screen.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(Tiks_Login_Screen.this, "Check Profile URL", Toast.LENGTH_SHORT).show();
                        urlEditText.setText("");
                    }
                } else {
                    Toast.makeText(Tiks_Login_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Login_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadUserDetailPage() {
        // Makes the web container visible; the next back press hides it again in onBackPressed.
        webContainer.setVisibility(View.VISIBLE);

        // Loads the detail endpoint with a desktop browser user agent and a fixed query string.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101Firefox/107.0");

        webView.loadUrl("https://us.tiktok.com/api/user/detail/?aid=1988&app_language=en&app_name=tiktok_web&browser_language=en-US&browser_name=Mozilla&browser_online=true&browser_platform=Win32&browser_version=5.0%20%28Windows%29&channel=tiktok_web&cookie_enabled=true&device_id=7166537290245785134&device_platform=web_pc&focus_state=true&from_page=user&history_len=4&is_fullscreen=false&is_page_visible=true&language=en&os=windows&priority_region=&referer=&region=US&screen_height=1080&screen_width=1920&secUid=&tz_name=Asia%2FKolkata&uniqueId=exampleuser&verifyFp=verify_lajf5m25_r7QxBinx_gnXQ_4Lyr_Ay1p_RnSmM9Yq4fei&webcast_language=en&msToken=YOUR_MS_TOKEN&X-Bogus=DFSzsIVLvniANJmuS8kuXxhRLU3W&_signature=_02B4Z6wo00001Xob2rgAAIDDSQo.G7wGVO16Gt4AAD32da");
    }

    @Override
    public void onClick(View view) {
        // Both buttons are gated on startVpnCheck, and a negative result calls finishAffinity. The
        // guest path fetches a Firebase token only when none is stored yet; otherwise it registers
        // the device straight away.
        if (view == deviceLoginButton) {
            VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
                @Override
                public void onStateChanged(boolean isVpnConnected) {
                    if (isVpnConnected) {
                        if (Prefs.getFirebaseToken().equals("")) {
                            requestFirebaseToken();
                        } else {
                            registerDevice();
                        }
                    } else {
                        finishAffinity();
                    }
                }
            });


        } else {
            if (view == usernameLoginButton) {

                VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
                    @Override
                    public void onStateChanged(boolean isVpnConnected) {
                        if (isVpnConnected) {
                            submitUsername();
                        } else {
                            finishAffinity();
                        }
                    }
                });


            }
        }
    }

    /**
     * Sent as the cookie header by parseProfile. It starts empty.
     */
    public String cookie = "";


    /**
     * The argument is passed to Jsoup.connect, so it must be a URL to fetch, not page markup. If
     * the fetch throws, profileFetchOk becomes false and profileDocument stays null, so no parsing
     * is attempted.
     */
    private void parseProfile(String html) {
        profileDocument = null;
        try {
            profileDocument = Jsoup.connect(html)
                    .userAgent(NetworkUtils.USER_AGENT)
                    .header("cookie", cookie).get();
        } catch (NullPointerException npe) {
            profileFetchOk = false;
            npe.printStackTrace();
        } catch (IOException e) {
            profileFetchOk = false;
            e.printStackTrace();
        }
        if (profileDocument != null) {
            // Splits the __NEXT_DATA__ script after the first "userInfo" and then the next "id",
            // then takes the first quoted value after the colon. For
            // "userInfo":{"user":{"id":"42",... the steps produce "42".
            userId = profileDocument.getElementById("__NEXT_DATA__").data()
                    .split("userInfo")[1]
                    .split("id")[1]
                    .split(":")[1]
                    .split(",")[0]
                    .split("\"")[1];

        }

    }

    public String userId;
    /**
     * Starts true; in this class only parseProfile sets it, and only to false.
     */
    public boolean profileFetchOk = true;


    // Call to device register API
    private void registerDevice() {
        VpnUtils.showWaitDialog(this);

        String token = Prefs.getFirebaseToken();
        // Sends the stored Firebase token to guestLogin. Any 2xx reply, with success either true
        // or false, sets skip-login and opens the home screen. A non-2xx reply shows the HTTP
        // status message, and a failure shows the exception message.
        ApiClient.getService().guestLogin(token).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        Prefs.setTiksSkipLogin(true);
                        Intent intent = new Intent(Tiks_Login_Screen.this, Tiks_Home_Screen.class);
                        // CLEAR_TASK together with NEW_TASK starts the home screen as the root of
                        // a fresh task, so back from there does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Prefs.setTiksSkipLogin(true);
                        Intent intent = new Intent(Tiks_Login_Screen.this, Tiks_Home_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                } else {
                    Toast.makeText(Tiks_Login_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Login_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void requestFirebaseToken() {
        // Fetches the messaging token asynchronously. A token is handed to onTokenRetrieved, while
        // failure or cancellation shows a generic toast.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> onTokenRetrieved(token))
                .addOnFailureListener(error -> {
                    Toast.makeText(Tiks_Login_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                })
                .addOnCanceledListener(() -> {
                    Toast.makeText(Tiks_Login_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                })
                .addOnCompleteListener(task -> {
                    String myTestToken = "This is the token : " + (task.isSuccessful() ? task.getResult() : null);
                });
    }

    private void onTokenRetrieved(String token) {
        // TextUtils.isEmpty covers both null and "", so an empty token is dropped without
        // registering and without any message.
        if (!TextUtils.isEmpty(token)) {
            Prefs.setFirebaseToken(token);
            registerDevice();
        }
    }

    /**
     * Shared with processHTML as its guard. It starts empty so the first page payload is accepted.
     */
    public String lastHtml = "";
    public String sampleHeaders = "Server: nginxContent-Type: application/jsonContent-Length: 54X-Janus-Mini-Api-Forward: Janus-Mini(fast)Tt_stable: 1X-Tt-Logid: 2022031007085401022309914002028350X-Ms-Token: YOUR_MS_TOKENStrict-Transport-Security: max-age=31536000x-tt-trace-host: 01076387e7dff83113d0c370cc067059802b60d86e91d7345f7023f9556f3658d2ebb20325e2ebfa80b6b89babb4be976f609173218a142de3edc54810847a98b91ee0c7f99b9a010ac0f2aa20cc290af6582620a1c5cd6d74730c1131d4ac65cd58edcf047120cc97101d03162bee8e9bX-Origin-Response-Time: 22,23.222.12.52X-Akamai-Request-ID: 6de8ba3e.f8c664Expires: Thu, 10 Mar 2022 07:08:54 GMTCache-Control: max-age=0, no-cache, no-storePragma: no-cacheDate: Thu, 10 Mar 2022 07:08:54 GMTX-Cache: TCP_MISS from a23-0-174-237.deploy.akamaitechnologies.com (AkamaiGHost/10.7.3-39494245) (-)Connection: keep-aliveSet-Cookie: msToken=YOUR_MS_TOKEN; expires=Sun, 20 Mar 2022 07:08:54 GMT; domain=tiktok.com; path=/; secure; SameSite=NoneX-Cache-Remote: TCP_MISS from a23-222-12-52.deploy.akamaitechnologies.com (AkamaiGHost/10.7.3-39494245) (-)x-tt-trace-tag: id=16;cdn-cache=miss;type=dynServer-Timing: cdn-cache; desc=MISS, edge; dur=98, origin; dur=22Server-Timing: inner; dur=11X-Parent-Response-Time: 119,23.0.174.237Set-Cookie: _abck=044CD9C44718D3C5974A9DFA763428A5~-1~YAAQ7a4AFyH7q25/AQAAzbeocgf8JAmVAiJNXVlhyzB3fTE9EGOqciuq3y+A3bcca8l7yMrjNe1h/JEQuFv4kJ7v5eq7Rr+m3KYFubPCHqYcoAeFvHau7dW7oUhB7cwvNk0teM7M1rPsb0KuzbtZ0aPruJUi82k3ohEkv4AhQsiovdT1OttyYSq7RBn94v3JqaqKva9qQg6PB3IodX3ZyJNgfXvSH8hjBnJ6RPCurUpde5zx4g/QSllCOSpKAO9zZHCSvo+Unrb5Jpa35pDAZp/4o3GSpLKmuhX3OLC1fn8PhlT6fRAD1X62NQPmHK+rTDRgMmGR5dvwCbcczkT+hZoGxYVJoWSGnGlBwsHgTCs60yStJFBtkPw=~-1~-1~-1; Domain=.tiktok.com; Path=/; Expires=Fri, 10 Mar 2023 07:08:54 GMT; Max-Age=31536000; SecureSet-Cookie: bm_sz=195D7E5847109331A425190C6C0E5DC0~YAAQ7a4AFyL7q25/AQAAzbeocg/mwZiiOWZHJ++MBYWZLpDWZaTe4dYTcSbYedYaX2xaTWXUrFxUGRVtB8s3i3hsq9YeiiB9cGhmDDuLVT1+9ZEQZejG/HTOZSsL6KsP+Ojvdvp4CLdhcxQtZ55ccw45jeT5InZY3umWruNoGQxIW0u4uud0hpVs/AJVlovqpB6jJh/cOsJ1WSBoGU1kD2VUfco2k+skE1waVxUE1+VrvvH+k4DZxdhD9q4hWg5hcbbmQ+BuEOXyrOpXYhVzHtpfw3kiToUmnTZLdAYKgusH068=~3682356~3683129; Domain=.tiktok.com; Path=/; Expires=Thu, 10 Mar 2022 11:08:53 GMT; Max-Age=14399";


}
