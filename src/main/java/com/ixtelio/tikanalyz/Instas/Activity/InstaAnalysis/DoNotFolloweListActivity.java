/*
 * Loads the accounts the signed-in user follows by pointing a web view at a JSON query, passing
 * the page text back through a JavaScript bridge, and handing it to a task that parses it into the
 * shared static user list and refreshes the views. Scrolling to the bottom requests the next page
 * with the end cursor saved by the previous parse, so each page load depends on the one before it.
 * Unfollowing always targets the first user in the list. Each success removes that row and counts
 * it, and while the auto flag stays set the next unfollow is scheduled three seconds later. The
 * run ends when the count reaches 50, when a request fails, or when Cancel is pressed.
 */
package com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.UnfollowAdapter;
import app.config2.ApiError;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.AccountFields;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the accounts the signed-in user follows that don't follow back; the followed accounts are
 * read through a web view, 50 per page. It can unfollow them one at a time from the top of the list
 * and stops after 50 unfollows.
 */
public class DoNotFolloweListActivity extends AppCompatActivity {

    public int                      savedCount;
    public LinearLayout topBannerLayout;
    public LinearLayout bottomBannerLayout;

    public ImageView backButton;
    public TextView titleView;
    public WebView webView;
    public UnfollowAdapter adapter;
    public RecyclerView userRecycler;
    /**
     * Static, so it outlives this activity. The adapter is given this same list: each parsed page
     * appends rows to it, and each successful unfollow removes the first row.
     */
    public static ArrayList<AccountFields>    userList      = new ArrayList<>();

    public LinearLayout unfollowAllLayout;
    public LinearLayout loadingLayout;
    public TextView emptyText;

    public String                   userId;

    /**
     * Set together with hasMorePages by each parse. The scroll handler loads another page only
     * when both are true.
     */
    public boolean                  hasNextPage   = false;
    /**
     * Acts as a guard. The scroll handler clears it when it starts a page load, so repeated scroll
     * events at the bottom do nothing until the next parse sets it again.
     */
    public boolean                  hasMorePages  = false;
    /**
     * Set by the dialog's buttons and cleared whenever a run stops. The delayed step checks it
     * again before each next unfollow, so Cancel takes effect once the current request finishes.
     */
    public boolean                  autoUnfollow  = true;
    /**
     * Chooses the full-screen loading indicator for the first page and the inline loading layout
     * for later pages. It is cleared once the first page is shown.
     */
    public boolean                  firstLoad     = true;
    /**
     * Written by the unfollow request on the task's background thread, then read and reset in
     * onPostExecute on the main thread.
     */
    public Boolean                  unfollowSucceeded  = true;
    /**
     * Successful unfollows in the current run. It is reset to zero when the run reaches 50 or a
     * request fails.
     */
    public int                      unfollowCount   = 0;

    /**
     * Text taken from the last loaded page by the JavaScript bridge and read by the parse task.
     */
    public String                   htmlBody      = "";
    /**
     * Cursor for the next page, or empty when there is none.
     */
    public String                   endCursor     = "";
    /**
     * The cookie and token are copied from preferences before each unfollow and sent as request
     * headers.
     */
    public String                   sessionCookie;
    public String                   csrfToken;
    private String                   unfollowUrl;

    public TextView cancelButton;
    public TextView confirmButton;
    public TextView messageText;

    /**
     * Cleared in onDestroy. startUnfollow and onPostExecute check that it is non-null and showing
     * before they use its views.
     */
    public static Dialog unfollowDialog;

    // For Get Data List From HTML PageSource
    private void parseFollowingPage(String pageSource) {
        // Expects data.user.edge_follow with edges and page_info. A missing key or text that is
        // not JSON, such as an empty htmlBody, throws JSONException. That exception is printed,
        // and the paging fields keep their old values; rows added before the failure stay in the
        // list.
        try {
            JSONObject rootObj      = new JSONObject(pageSource).getJSONObject("data");
            JSONObject userObj      = rootObj.getJSONObject("user");
            JSONObject followObj    = userObj.getJSONObject("edge_follow");

            JSONArray edgesArray    = followObj.getJSONArray("edges");
            JSONObject pageInfoObj  = followObj.getJSONObject("page_info");

            // The booleans are read as strings and compared with "true" below.
            String hasNextPage      = pageInfoObj.getString("has_next_page");
            String endCursorValue   = pageInfoObj.getString("end_cursor");

            for (int i = 0; i < edgesArray.length(); i++) {
                AccountFields userFields    = new AccountFields();
                JSONObject nodeObj          = edgesArray.getJSONObject(i).getJSONObject("node");

                String username             = nodeObj.getString("username");
                String fullName             = nodeObj.getString("full_name");
                String profilePic           = nodeObj.getString("profile_pic_url");
                String userId               = nodeObj.getString("id");

                userFields.setUsername(username);
                userFields.setFullName(fullName);
                userFields.setUserId(userId);
                userFields.setProfilePicUrl(profilePic);
                userFields.setUsername(username);

                // Rows are appended, so each page extends the list rather than replacing it; an
                // account that follows the viewer back is left out.
                if (nodeObj.getString("follows_viewer").equals("false")) DoNotFolloweListActivity.userList.add(userFields);
            }

            // When there is a next page, both flags are set so that scrolling can request it.
            // Otherwise the cursor is emptied and paging stops.
            if (hasNextPage.equals("true")) {
                this.hasMorePages = true;
                this.hasNextPage  = true;
                this.endCursor    = endCursorValue;
            } else {
                this.hasMorePages = false;
                this.hasNextPage  = false;
                this.endCursor    = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // If Come New Request In Same link then parse Again Using WebView
    private void loadFollowingPage() {
        // onPostExecute hides whichever indicator is shown here, chosen by the same firstLoad
        // flag.
        if (firstLoad) {
            NetworkUtils.showLoading(DoNotFolloweListActivity.this);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        webView.getSettings().setUserAgentString(NetworkUtils.USER_AGENT);
        webView.getSettings().setJavaScriptEnabled(true);

        // The web view calls bridge methods off the main thread, so the parse task is started
        // through runOnUiThread.
        class HtmlReceiver {
            @JavascriptInterface
            public void processHTML(String html) {
                // Keeps the text between the first tag after "<body>" and the next "<". For
                // example, "<body><pre>{"data":…}</pre>" gives {"data":…}. Input without "<body>"
                // gives an empty text.
                try {
                    htmlBody = html.split("<body>")[1].split(">")[1].split("<")[0];
                } catch (ArrayIndexOutOfBoundsException e) {
                    htmlBody = "";
                }
                runOnUiThread(() -> new LoadFollowingTask().execute());
            }
        }

        // The name HTMLOUT must match the name used by the injected script below.
        webView.addJavascriptInterface(new HtmlReceiver(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, the script sends the html element's inner markup to
                // processHTML wrapped in head tags. That markup still contains the body tag that
                // processHTML splits on.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        // first:50 sets the page size, which matches the 50-user thresholds below. endCursor is
        // URL-encoded; an empty cursor asks for the first page.
        webView.loadUrl("https://www.instagram.com/graphql/query/?query_hash=d04b0a864b4b54837c0d870b0e77e076&variables={%22id%22:%22" + AppPreferences.getUserId() + "%22,%22include_reel%22:true,%22fetch_mutual%22:false,%22first%22:50,%22after%22:%22" + Uri.encode(endCursor) + "%22}");
    }

    /**
     * Parses htmlBody in onPreExecute and updates the views in onPostExecute, both on the main
     * thread.
     */
    public class LoadFollowingTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            parseFollowingPage(htmlBody);
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (firstLoad) {
                firstLoad = false;
                NetworkUtils.hideLoading();
            } else {
                loadingLayout.setVisibility(View.GONE);
            }

            // An empty list after parsing, including after a failed parse, shows the empty text
            // instead of the recycler.
            if (!userList.isEmpty()) {
                NativeAdManager.showTopAd(DoNotFolloweListActivity.this,bottomBannerLayout,topBannerLayout);
                emptyText.setVisibility(View.GONE);
                userRecycler.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // The unfollow-all control appears only when at least 50 users are loaded. This is
                // the same count its click handler checks.
                if(userList.size()>=50) {
                    unfollowAllLayout.setVisibility(View.VISIBLE);
                } else {
                    unfollowAllLayout.setVisibility(View.GONE);
                }
            } else {
                NativeAdManager.showInlineAd(DoNotFolloweListActivity.this,bottomBannerLayout,topBannerLayout);
                emptyText.setVisibility(View.VISIBLE);
                userRecycler.setVisibility(View.GONE);
            }
        }
    }

    // For Show Unfollow Dialog
    private void showUnfollowDialog() {
        // Each call builds a new dialog and stores it in the static field. startUnfollow and the
        // task use that field to update the dialog's text and to dismiss it.
        unfollowDialog = new Dialog(this);
        unfollowDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View unLikeView = unfollowDialog.getLayoutInflater().inflate(R.layout.B0, null);
        unfollowDialog.setContentView(unLikeView);
        unfollowDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // Back presses and outside touches do not close the dialog. Only Cancel, a failed request
        // or reaching 50 closes it.
        unfollowDialog.setCancelable(false);
        unfollowDialog.setCanceledOnTouchOutside(false);
        TextView unLikeTitleView = unfollowDialog.findViewById(R.id.Ya);
        cancelButton = unfollowDialog.findViewById(R.id.eb);
        confirmButton = unfollowDialog.findViewById(R.id.Ib);
        messageText = unfollowDialog.findViewById(R.id.cb);
        ImageView imageView = unfollowDialog.findViewById(R.id.g4);
        unLikeTitleView.setText("50 User unfollow");
        Glide.with(this).load(R.drawable.A2).placeholder(R.drawable.A2).error(R.drawable.A2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);

        messageText.setText("Are you sure want to 50 unfollow user from top?");
        LinearLayout topBanner=unfollowDialog.findViewById(R.id.b5);
        LinearLayout bottomBanner=unfollowDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(DoNotFolloweListActivity.this,bottomBanner,topBanner);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request already in flight still completes. onPostExecute then sees the cleared
                // flag and stops without scheduling another unfollow.
                autoUnfollow = false;
                unfollowDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoUnfollow = true;
                // The list holds at least 50 users when the dialog is opened from the unfollow-all
                // control, so the first row exists.
                startUnfollow(userList.get(0).getUserId());
            }
        });

        unfollowDialog.show();

    }

    // For Unfollow User
    private void startUnfollow(String userId) {

        // The limit is checked on entry. After the 50th success, onPostExecute raises
        // unfollowCount to 50 and schedules one more call, which lands here: the counter is reset
        // and the dialog is closed instead of sending a request.
        if (unfollowCount >= 50) {
            unfollowCount = 0;
            if(unfollowDialog !=null && unfollowDialog.isShowing()) {
                unfollowDialog.dismiss();
                autoUnfollow = false;
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(this, "Successfully 50 user unfollow from top", Toast.LENGTH_SHORT).show();
            return;
        }

        // While the dialog is open, the confirm button stays hidden for the rest of the run and
        // the message shows the progress. For example, after three successes it reads 3/50.
        if(unfollowDialog !=null && unfollowDialog.isShowing()) {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setText("Cancel");
            messageText.setText((String.valueOf(unfollowCount)) + "/50" + " unfollow user from top?");
        }

        // The cookie and token are read again for each request. The fields hand them and the URL
        // to UnfollowTask, which takes no arguments.
        sessionCookie = AppPreferences.getCookie();
        csrfToken     = AppPreferences.getCsrfToken();
        this.userId   = userId;

        unfollowUrl   = String.format("https://www.instagram.com/web/friendships/%s/unfollow/", userId);
        new UnfollowTask().execute();
    }

    /**
     * Sends one POST to unfollowUrl and reports the outcome through unfollowSucceeded rather than
     * through its result.
     */
    public class UnfollowTask extends AsyncTask<String, Void, ApiError> {

        public String                  userName;

        @Override
        public void onPreExecute() {
            NetworkUtils.showLoading(DoNotFolloweListActivity.this);
            super.onPreExecute();
        }

        @Override
        public ApiError doInBackground(String... strings) {
            try {
                OkHttpClient                client      = new OkHttpClient();
                // The body is empty. The cookie and CSRF token headers come from the fields set in
                // startUnfollow.
                okhttp3.Request.Builder     builder     = new Request.Builder()
                        .url(unfollowUrl)
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .header(NetworkUtils.COOKIE_HEADER, sessionCookie)
                        .header("X-CSRFToken", csrfToken)
                        .header("User-Agent", NetworkUtils.USER_AGENT)
                        .header("Host", "www.instagram.com")
                        .header("Accept", "*/*")
                        .header("Cache-Control", "no-cache")
                        .header("Accept-Encoding", "gzip, deflate, br");

                Call call = client.newCall(builder.build());
                // The call runs here, on the task's background thread, and its callback writes
                // unfollowSucceeded before onPostExecute reads it. doInBackground always returns null.
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        unfollowSucceeded = false;
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        if (!response.isSuccessful()) {
                            unfollowSucceeded = false;
                        } else {
                            unfollowSucceeded = true;
                        }
                    }
                };
                // execute blocks this thread. The response is closed by try-with-resources after
                // its status is read, and an IOException is routed to onFailure, so either way the
                // flag is set.
                try (Response response = call.execute()) { callback.onResponse(call, response); } catch (IOException e) { callback.onFailure(call, e); }

            } catch (Exception e) {
                // Any other exception thrown while building or running the request also counts as
                // a failure.
                unfollowSucceeded = false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(ApiError apiError) {
            super.onPostExecute(apiError);
            NetworkUtils.hideLoading();
            try {
                // On success the flag is reset to false, so the next request has to set it again.
                // The first row, which is the user just unfollowed, is removed.
                if (unfollowSucceeded) {
                    unfollowSucceeded = false;
                    unfollowCount++;

                    userList.remove(0);
                    adapter.notifyDataSetChanged();
                    if(autoUnfollow) {
                        // Handler() is bound to the main thread's looper here. The next step runs
                        // three seconds later and checks autoUnfollow again, so Cancel pressed
                        // during the wait stops the run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The list can be empty once the last loaded user is unfollowed
                                if (autoUnfollow) startUnfollow(userList.isEmpty() ? null : userList.get(0).getUserId());
                            }
                        }, 3000);
                    } else {
                        adapter.notifyDataSetChanged();
                        Toast.makeText(DoNotFolloweListActivity.this, "Cancel Unfollow User", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A failure ends the run: the counter is reset and, if the dialog is open, it
                    // is closed and autoUnfollow is cleared.
                    unfollowCount = 0;
                    if(unfollowDialog !=null && unfollowDialog.isShowing()) {
                        unfollowDialog.dismiss();
                        autoUnfollow = false;
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(DoNotFolloweListActivity.this, "User Unfollowed Fail", Toast.LENGTH_SHORT).show();
                    Toast.makeText(DoNotFolloweListActivity.this, "Please wait some time and than try again", Toast.LENGTH_SHORT).show();

                }

                Log.e("TAG_MEDIA", "Media Like Details = " + apiError.getMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.K);

        LinearLayout adLayout=findViewById(R.id.c5);
        LinearLayout bannerLayout=findViewById(R.id.e5);

        NativeAdManager.showBottomAd(DoNotFolloweListActivity.this,bannerLayout,adLayout);

        topBannerLayout=findViewById(R.id.b5);
        bottomBannerLayout=findViewById(R.id.d5);
        backButton = findViewById(R.id.J3);
        titleView   = findViewById(R.id.Ea);
        titleView.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        unfollowAllLayout     = findViewById(R.id.O5);
        loadingLayout   = findViewById(R.id.s5);
        emptyText       = findViewById(R.id.fb);

        webView       = findViewById(R.id.Ub);
        userRecycler  = findViewById(R.id.U7);

        LinearLayoutManager userManager = new LinearLayoutManager(this);

        userRecycler.setLayoutManager(userManager);
        userRecycler.setHasFixedSize(true);

        // The list is static: emptied so that a new visit doesn't add every user a second time.
        userList.clear();
        // The adapter holds the same static list that parsing appends to and unfollowing trims, so
        // notifyDataSetChanged is enough to refresh it.
        adapter     = new UnfollowAdapter(this, userList);
        userRecycler.setAdapter(adapter);

        // Stays hidden until a parsed page brings the list to 50 or more users.
        unfollowAllLayout.setVisibility(View.GONE);
        loadFollowingPage();

        NestedScrollView nestedScrollView = findViewById(R.id.k7);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        unfollowAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded count is checked again at click time, since unfollows may have shrunk
                // the list.
                if(userList.size()>=50) {
                    showUnfollowDialog();
                } else {
                    Toast.makeText(DoNotFolloweListActivity.this, "Sorry! you have not 50 following.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The last child is the scrolling content, and diffY is how far it can scroll. For
        // example, content 2400 px tall in a 1600 px view gives diffY 800, so scrolling down to
        // 800 or more counts as reaching the bottom.
        View view        = v.getChildAt(v.getChildCount() - 1);
        if (view != null) {
            int diffY        = (view.getMeasuredHeight() - v.getMeasuredHeight());

            if (scrollY >= (diffY) && (scrollY > oldScrollY)) {
                // hasMorePages is cleared before the load starts, so only one request is made per
                // page.
                if (hasNextPage && hasMorePages) {
                    hasMorePages = false;
                    loadFollowingPage();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the static field makes the later dialog checks in startUnfollow and
        // onPostExecute skip it.
        if (unfollowDialog != null) {
            unfollowDialog.dismiss();
            unfollowDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // InterstitialAds.unusedCountB counts back presses. When it equals the stored setting it
        // is reset, an interstitial is shown, and back navigation runs only in the ad's finish
        // callback. Otherwise the counter is incremented and back runs at once. For example, with
        // the setting 2, the third press after a reset shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB=0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean finished) {
                    superBackPress();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            superBackPress();
        }
    }
    /**
     * Runs the inherited back behaviour directly, skipping this class's override so the ad counter
     * is not touched a second time.
     */
    private void superBackPress() {
        super.onBackPressed();
    }

}
