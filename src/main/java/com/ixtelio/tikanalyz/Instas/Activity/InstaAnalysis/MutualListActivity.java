/*
 * Lists the followers of the stored user id whom the viewer also follows, reading 50 followers per
 * request. A GraphQL URL is loaded in a WebView, injected JavaScript passes the page HTML to the
 * HTMLOUT bridge, and the bridge cuts out the JSON and starts an AsyncTask on the UI thread. That
 * task parses matches into the static mutualList and then updates the views. If nothing has
 * matched yet and more pages exist, it requests the next page on its own; otherwise paging waits
 * for the user to scroll to the bottom.
 */
package com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.AccountFields;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.ui.adapter.UnfollowAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutualListActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static and shared by reference with the adapter, so appending a page and calling
     * notifyDataSetChanged is enough to show it.
     */
    public static ArrayList<AccountFields> mutualList = new ArrayList<>();
    public UnfollowAdapter adapter;
    public ImageView imgBack;
    public LinearLayout ll_unified, ll_reload;
    public TextView txtCoin, txtTitle, txtNoData;
    public RecyclerView recyclerView;
    public boolean hasNextPage = false;
    /**
     * Together with hasNextPage it gates scroll loading: cleared when a scroll starts a request
     * and set again only when a parsed page reports more results.
     */
    public boolean nestedScrollView = false;
    public WebView webView;
    /**
     * Next-page cursor sent as "after"; empty for the first page and after the last.
     */
    public String end = "";
    public String content = "";
    public LinearLayout loading_layout;
    /**
     * True until the first page has been handled; it selects the full-screen loader over the
     * inline loading_layout.
     */
    public boolean isFirstLoaded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.makeFullscreen(this);

        setContentView(R.layout.Q);
        LinearLayout ll_banner = findViewById(R.id.c5);
        LinearLayout bottom_banner_ad_layout = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottom_banner_ad_layout, ll_banner);

        ll_unified = findViewById(R.id.b5);
        ll_reload = findViewById(R.id.d5);

        imgBack = findViewById(R.id.J3);
        txtCoin = findViewById(R.id.Ea);
        txtCoin.setText(AppPreferences.getTotalCoin());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loading_layout = findViewById(R.id.s5);
        txtTitle = findViewById(R.id.Ua);
        txtTitle.setText("Mutual Friend");
        txtNoData = findViewById(R.id.fb);

        webView = findViewById(R.id.Ub);
        recyclerView = findViewById(R.id.U7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MutualListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The list is static: emptied so that a new visit doesn't add every user a second time.
        mutualList.clear();
        adapter = new UnfollowAdapter(MutualListActivity.this, mutualList);
        recyclerView.setAdapter(adapter);

        // Initial request with an empty cursor, so paging starts from the first follower.
        startProgress();
        final NestedScrollView nestedScrollViewLazyLoad = findViewById(R.id.k7);
        nestedScrollViewLazyLoad.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX,
                                               int oldScrollY) {
                        // Loads the next page once the user scrolls down to the bottom
                        if (nestedScrollViewLazyLoad.getChildAt(nestedScrollViewLazyLoad.getChildCount() - 1) != null) {
                            // True once scrollY reaches content height minus viewport height while
                            // moving down; e.g. 2500 − 900 means scrollY 1600 or more.
                            if ((scrollY >= (nestedScrollViewLazyLoad.getChildAt(nestedScrollViewLazyLoad.getChildCount() - 1).getMeasuredHeight() - nestedScrollViewLazyLoad.getMeasuredHeight())) &&
                                    (scrollY > oldScrollY)) {
                                if (hasNextPage && nestedScrollView) {
                                    // Cleared first so repeated scroll events during the load
                                    // don't queue more requests.
                                    nestedScrollView = false;
                                    startProgress();
                                }
                            }
                        }
                    }
                }

        );

    }

    /**
     * Begins an asynchronous page load whose JSON reaches processMutualJson via onPageFinished,
     * the bridge and MyAsynTask.
     */
    private void startProgress() {
        if (isFirstLoaded) {
            NetworkUtils.showLoading(MutualListActivity.this);
        } else {
            loading_layout.setVisibility(View.VISIBLE);
        }
        webView.getSettings().setUserAgentString(NetworkUtils.USER_AGENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
                                     public void onPageFinished(WebView view, String url) {
                                         // Hands the loaded page's HTML to the HTMLOUT bridge
                                         webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                                     }
                                 }
        );
        // Requests 50 followers after cursor end. Uri.encode escapes the cursor text, and an empty
        // end makes the first request start from the beginning.
        webView.loadUrl("https://www.instagram.com/graphql/query/?query_hash=c76146de99bb02f6415203be841dd25a&variables=%7B%22id%22%3A%22" +
                AppPreferences.getUserId() +
                "%22%2C%22include_reel%22%3Atrue%2C%22fetch_mutual%22%3Afalse%2C%22first%22%3A50%2C%22after%22:%22" + Uri.encode(end) + "%22}");
        String loadedUrl = "onCreate: " + webView.getUrl();
    }

    @Override
    public void onBackPressed() {
        // Compares the static back-press counter with getBackAdsClick(). On a match it resets the
        // counter and leaves only after the interstitial callback; on any other value it adds one
        // and leaves at once.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean wasShown) {
                    MutualListActivity.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB = InterstitialAds.unusedCountB + 1;
            super.onBackPressed();
        }
    }

    /**
     * The bridge method runs on a WebView background thread, not the UI thread, so it posts the
     * task start through runOnUiThread.
     */
    private class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(final String html) {
            // The JSON response is the text of the first element inside <body>
            try {
                // For example, a body of <pre>{"a":1}</pre> is cut after "<body>", then at the
                // first ">", then before the next "<", leaving {"a":1}.
                MutualListActivity.this.content = html.split("<body>")[1].split(">")[1].split("<")[0];
            } catch (ArrayIndexOutOfBoundsException e) {
                // Empty content makes the later JSON parse throw, which clears the paging flags.
                MutualListActivity.this.content = "";
            }
            MutualListActivity.this.runOnUiThread(() -> new MyAsynTask().execute(new Void[0]));
        }
    }

    /**
     * Parsing is done in onPreExecute on the UI thread. doInBackground returns at once, so
     * onPostExecute always sees this page's result already applied.
     */
    public class MyAsynTask extends AsyncTask<Void, Void, Void> {
        private MyAsynTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            MutualListActivity.this.processMutualJson(MutualListActivity.this.content);
        }

        public Void doInBackground(Void... params) {
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isFirstLoaded) {
                isFirstLoaded = false;
                NetworkUtils.hideLoading();
            } else {
                loading_layout.setVisibility(View.GONE);
            }
            // Checks the whole list collected so far, so once any mutual account is found, empty
            // later pages still show the list.
            if (mutualList != null && mutualList.size() != 0) {
                NativeAdManager.showTopAd(MutualListActivity.this, ll_reload, ll_unified);
                txtNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                // Keeps paging until a mutual friend is found or there are no pages left
                if (hasNextPage) {
                    startProgress();
                }
                txtNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends the followers the viewer follows back and records whether another page exists and
     * its cursor.
     */
    private void processMutualJson(String content) {
        try {
            JSONObject followedBy = new JSONObject(content).getJSONObject("data").getJSONObject("user").getJSONObject("edge_followed_by");
            JSONArray edges = followedBy.getJSONArray("edges");
            JSONObject pageInfo = followedBy.getJSONObject("page_info");
            // getString returns JSON booleans as the text "true" or "false", hence the string
            // comparisons below.
            String b_hasNextPage = pageInfo.getString("has_next_page");
            String b_sliceBefore = pageInfo.getString("end_cursor");
            for (int i = 0; i < edges.length(); i++) {
                AccountFields obj = new AccountFields();
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");

                String followed_by_viewer = node.getString("followed_by_viewer");
                String username = node.getString("username");
                String full_name = node.getString("full_name");
                String profile_pic_url = node.getString("profile_pic_url");
                String f_id = node.getString("id");
                // Mutual means the follower is also followed by the viewer; edges with
                // followed_by_viewer false are skipped.
                if (followed_by_viewer.equals("true")) {
                    obj.setUserName(username);
                    obj.setFullName(full_name);
                    obj.setUserId(f_id);
                    obj.setProfilePicUrl(profile_pic_url);
                    obj.setUserName(username);
                    mutualList.add(obj);
                }
            }
            // A further page sets both flags and stores its cursor; the last page clears the flags
            // and the cursor.
            if (b_hasNextPage.equals("true")) {
                nestedScrollView = true;
                hasNextPage = true;
                end = b_sliceBefore;
            } else {
                nestedScrollView = false;
                hasNextPage = false;
                end = "";
            }
        } catch (JSONException e) {
            // Clearing both flags on a parse failure stops the automatic paging in onPostExecute
            // and blocks scroll loading, so a bad page ends the listing.
            nestedScrollView = false;
            hasNextPage = false;
            e.printStackTrace();
        }
    }
}
