/*
 * Lists the accounts that the stored user id follows, page by page, by loading a GraphQL query URL
 * in a WebView and reading the rendered JSON back out of the page. loadUsers opens the query for
 * the current endCursor. Injected script then passes the page to processHTML, which cuts out the
 * JSON and starts FollowingLoadTask on the main thread. That task's parseUsers appends to the
 * static userList and sets the paging fields before the list or empty view is shown. Scrolling to
 * the bottom loads again only while hasNextPage and isPaginating are both true.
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

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.UnfollowAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.AccountFields;

import com.ixtelio.tikanalyz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolloweringListActivity extends androidx.appcompat.app.AppCompatActivity {
    public WebView htmlWebView;
    /**
     * Sent as the after variable of the next query; empty asks for the first page, and parseUsers
     * resets it to empty when no next page is reported.
     */
    public String endCursor = "";
    public boolean hasNextPage = false;
    /**
     * Keeps a page from being requested twice: onScrollChanged clears it before loadUsers, and
     * only a parse that reports a next page sets it true again, so a failed parse stops paging.
     */
    public boolean isPaginating = false;
    public RecyclerView userRecyclerView;
    /**
     * Static, so every instance of this activity and its adapter share one list; each page's users
     * are appended to it.
     */
    public static ArrayList<AccountFields> userList = new ArrayList();

    public UnfollowAdapter userAdapter;


    public ImageView backButton;
    public TextView emptyView,titleView;
    /**
     * JSON text cut from the last page by processHTML; when it is empty the JSONObject constructor
     * throws, so parseUsers adds nothing.
     */
    public String pageSource = "";
    public LinearLayout loadingView,contentView,placeholderView;

    /**
     * Chooses the full-screen loader for the first request and loadingView for later pages;
     * onPostExecute clears it after the first result.
     */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.Q);

        LinearLayout bottomNativeAdLayout = findViewById(R.id.c5);
        LinearLayout bottomNativeAd = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottomNativeAd, bottomNativeAdLayout);

        contentView = findViewById(R.id.b5);
        placeholderView = findViewById(R.id.d5);

        backButton = findViewById(R.id.J3);
        titleView = findViewById(R.id.Ea);

        titleView.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingView = findViewById(R.id.s5);
        emptyView = findViewById(R.id.fb);
        htmlWebView = findViewById(R.id.Ub);

        userRecyclerView =  findViewById(R.id.U7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userRecyclerView.setLayoutManager(linearLayoutManager);
        userRecyclerView.setHasFixedSize(true);

        // The list is static: emptied so that a new visit doesn't add every user a second time.
        userList.clear();
        userAdapter = new UnfollowAdapter(this, userList);
        userRecyclerView.setAdapter(userAdapter);

        loadUsers();

        NestedScrollView nestedScrollView = findViewById(R.id.k7);


        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> FolloweringListActivity.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));


    }




    /**
     * Parses the captured pageSource in onPreExecute and updates the views in onPostExecute, both on
     * the main thread, where the adapter's list and the paging fields are read.
     */
    public class FollowingLoadTask extends AsyncTask<Void, Void,Void> {

        private FollowingLoadTask() {

        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
            // The parse must finish before onPostExecute inspects userList, and doInBackground
            // adds no work between them.
            parseUsers(pageSource);

        }
        @Override
        public Void doInBackground(Void... params) {

            return null;
        }
        @Override
        public void onPostExecute(Void s){
            super.onPostExecute(s);

            // Hide the appropriate view
            if (firstLoad) {
                firstLoad = false;
                NetworkUtils.hideLoading();
            } else {
                loadingView.setVisibility(View.GONE);
            }

            // Once any page has added users this stays true, so a later failed page still leaves
            // the list visible; a first page with no edges or a failed parse shows the empty view
            // instead.
            if(!userList.isEmpty()){
                NativeAdManager.showTopAd(FolloweringListActivity.this, placeholderView, contentView);
                emptyView.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.VISIBLE);
                userAdapter.notifyDataSetChanged();
            }else {
                NativeAdManager.showInlineAd(FolloweringListActivity.this, placeholderView, contentView);
                emptyView.setVisibility(View.VISIBLE);
                userRecyclerView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Walks data.user.edge_follow, adding one AccountFields per edge with username, full name, id
     * and picture URL. A missing key throws JSONException, which is only logged: users added
     * before it stay in the list and the paging fields keep their earlier values.
     */
    private void parseUsers(String html) {

        try{
            JSONObject jsonObject = new JSONObject(html);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject user = data.getJSONObject("user");
            JSONObject edgeFollow = user.getJSONObject("edge_follow");
            JSONArray edges = edgeFollow.getJSONArray("edges");
            JSONObject pageInfo = edgeFollow.getJSONObject("page_info");
            // getString turns the JSON boolean into its text, which is why the test below compares
            // against "true".
            String hasNextPage = pageInfo.getString("has_next_page");
            String endCursor = pageInfo.getString("end_cursor");

            for(int i=0;i<edges.length(); i++){
                AccountFields user1 = new AccountFields();
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                String username = node.getString("username");
                String fullName = node.getString("full_name");
                String profilePic = node.getString("profile_pic_url");
                String r = node.getString("id");

                user1.setUsername(username);
                user1.setFullName(fullName);
                user1.setUserId(r);
                user1.setProfilePicUrl(profilePic);
                user1.setUsername(username);

                userList.add(user1);


            }


            if(hasNextPage.equals("true")){
                this.isPaginating = true ;
                this.hasNextPage =  true ;
                this.endCursor = endCursor ;
            }else {
                this.isPaginating = false ;
                this.hasNextPage = false;
                this.endCursor = "";
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Starts an asynchronous request for the page after endCursor; users arrive later through
     * processHTML and FollowingLoadTask, not as a return value.
     */
    private void loadUsers() {
        // Show loading state
        if (firstLoad) {
            NetworkUtils.showLoading(this);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        this.htmlWebView.getSettings().setUserAgentString(NetworkUtils.USER_AGENT);
        this.htmlWebView.getSettings().setJavaScriptEnabled(true);
        this.htmlWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void processHTML(String html) {
                // Expects the body to open with one tag wrapping the JSON. For example,
                // '<body><pre>{"data":…}</pre>' gives '{"data":…}'. The JSON must hold no '<' or
                // '>', because the split stops at the first one.
                // Take the JSON text rendered inside the page body
                try {
                    pageSource = html.split("<body>")[1].split(">")[1].split("<")[0];
                } catch (ArrayIndexOutOfBoundsException e) {
                    pageSource = "";
                }
                // JavaScript interface methods run off the main thread and AsyncTask.execute must
                // be called on it, so the task is started through runOnUiThread.
                runOnUiThread(() -> new FollowingLoadTask().execute());

            }
        }, "HTMLOUT");
        this.htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                // After each page load, passes the html element's inner HTML, which contains the
                // body tag that processHTML splits on, to the interface registered as HTMLOUT.
                htmlWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        // Asks for 50 accounts of the stored user id after the URL-encoded endCursor; an empty
        // cursor gives an empty after value, meaning the first page.
        this.htmlWebView.loadUrl("https://www.instagram.com/graphql/query/?query_hash=d04b0a864b4b54837c0d870b0e77e076&variables={%22id%22:%22"+ AppPreferences.getUserId() +"%22,%22include_reel%22:true,%22fetch_mutual%22:false,%22first%22:50,%22after%22:%22"+Uri.encode(endCursor)+"%22}");
        String urlMessage = "onCreate: "+this.htmlWebView.getUrl();


    }


    /**
     * Loads more when the scroll reaches the bottom of the last child while moving down. Example:
     * child height 3000 and view height 1000 trigger at scrollY 2000 or more if scrollY rose;
     * scrolling up never triggers.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = (View) v.getChildAt(v.getChildCount() - 1);
        if((view != null) && (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) && (scrollY > oldScrollY)){

            if(hasNextPage && isPaginating){
                // Cleared before the request so scroll events arriving while it is pending start
                // no second one.
                isPaginating =false;
                loadUsers();
            }
        }
    }


    /**
     * Counts back presses in the static InterstitialAds.unusedCountB. Example: with
     * getBackAdsClick at 2 and the count at 0, the first two presses raise it to 2 and leave at
     * once; the third resets it and shows an interstitial, leaving only in its callback.
     */
    @Override
    public void onBackPressed() {
        // Show interstitial with callback
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0; // Reset count before showing ad
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean showRateAndExit) {
                    FolloweringListActivity.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }


}
