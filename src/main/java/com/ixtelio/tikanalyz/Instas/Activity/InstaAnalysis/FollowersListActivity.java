/*
 * Lists the accounts following the stored user id, 50 at a time, by loading a GraphQL query URL in
 * a WebView and reading the JSON text back from the rendered page. loadUsers requests the page
 * after endCursor; processHTML stores the cut-out JSON in pageSource and starts FollowersLoadTask
 * on the main thread. Its parseUsers appends to the static userList and updates the paging fields
 * before the list or the empty view is shown. onScrollChanged asks for the next page only while
 * hasNextPage and isPaginating are both true.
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
import app.ui.adapter.FollowAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.AccountFields;

import com.ixtelio.tikanalyz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowersListActivity extends androidx.appcompat.app.AppCompatActivity {


    public WebView htmlWebView;
    /**
     * Passed as the after variable of the next request; empty fetches the first page, and it
     * returns to empty once no next page is reported.
     */
    public String endCursor = "";
    public boolean hasNextPage = false;
    /**
     * Cleared by onScrollChanged before each further request and set true again only by a parse
     * that reports another page, so a pending or failed request blocks new ones.
     */
    public boolean isPaginating = false;


    public RecyclerView userRecyclerView;
    /**
     * Static and handed to the adapter, so all instances of this activity show one list, which
     * grows by each parsed page.
     */
    public static ArrayList<AccountFields> userList = new ArrayList<>();

    public FollowAdapter userAdapter;



    public ImageView backButton;
    public TextView emptyView,titleView;

    public LinearLayout loadingView,contentView,placeholderView;
    /**
     * Written by processHTML and parsed on the main thread; an empty value makes the JSONObject
     * constructor throw, so that load adds no users.
     */
    public String pageSource = "";

    /**
     * True until the first result arrives; selects the full-screen loader over loadingView in
     * loadUsers and onPostExecute.
     */
    public boolean firstLoad = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.P);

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


        NestedScrollView nestedScrollView = findViewById(R.id.k7);

        loadingView = findViewById(R.id.s5);
        emptyView = findViewById(R.id.fb);
        htmlWebView = findViewById(R.id.Ub);

        userRecyclerView =  findViewById(R.id.U7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userRecyclerView.setLayoutManager(linearLayoutManager);
        userRecyclerView.setHasFixedSize(true);

        // The list is static: emptied so that a new visit doesn't add every user a second time.
        userList.clear();
        userAdapter = new FollowAdapter(this, userList,"Follower");
        userRecyclerView.setAdapter(userAdapter);

        loadUsers();


        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> FollowersListActivity.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

    }


    /**
     * Runs parseUsers in onPreExecute and the view changes in onPostExecute, both on the main thread,
     * where the adapter's list and the paging fields are read.
     */
    public class FollowersLoadTask extends AsyncTask<Void, Void,Void> {

        private FollowersLoadTask() {

        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Hide the appropriate view
            if (firstLoad) {
                firstLoad = false;
                NetworkUtils.hideLoading();
            } else {
                loadingView.setVisibility(View.GONE);
            }

            // After the first page has added users this stays true, so a failing later page keeps
            // the list shown; an empty or unparsable first page shows emptyView.
            if(!userList.isEmpty()){
                NativeAdManager.showTopAd(FollowersListActivity.this, placeholderView, contentView);
                emptyView.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.VISIBLE);
                userAdapter.notifyDataSetChanged();
            }else {
                NativeAdManager.showInlineAd(FollowersListActivity.this, placeholderView, contentView);
                emptyView.setVisibility(View.VISIBLE);
                userRecyclerView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPostExecute reads userList right after this, and doInBackground does nothing, so
            // the parse completes before the views change.
            parseUsers(pageSource);
        }
    }

    /**
     * Reads data.user.edge_followed_by and appends one AccountFields per edge with username, full
     * name and picture URL. A JSONException from any missing key is only logged, keeping users
     * already added and leaving the paging fields as they were.
     */
    private void parseUsers(String html){
        try{
            JSONObject jsonObject = new JSONObject(html);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject user = data.getJSONObject("user");
            JSONObject edgeFollow = user.getJSONObject("edge_followed_by");
            JSONArray edges = edgeFollow.getJSONArray("edges");
            JSONObject pageInfo = edgeFollow.getJSONObject("page_info");
            // The JSON boolean comes back from getString as text, so the check below is a string
            // comparison with "true".
            String hasNextPage = pageInfo.getString("has_next_page");
            String endCursor = pageInfo.getString("end_cursor");

            for(int i=0;i<edges.length(); i++){
                AccountFields user1 = new AccountFields();

                JSONObject node = edges.getJSONObject(i).getJSONObject("node");

                String username = node.getString("username");
                String fullName = node.getString("full_name");
                String profilePic = node.getString("profile_pic_url");

                user1.setUsername(username);
                user1.setFullName(fullName);
                user1.setProfilePicUrl(profilePic);
                user1.setUsername(username);

                userList.add(user1);


            }



            // Example: has_next_page true stores end_cursor and re-arms paging; false empties the
            // cursor and leaves both flags false, so no further page is requested.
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
     * Starts the request only; the parsed users reach the screen later through processHTML and
     * FollowersLoadTask.
     */
    private void loadUsers() {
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
                // The body must open with a single tag around the JSON:
                // '<body><pre>{"data":…}</pre>' yields '{"data":…}'. Any '<' or '>' inside the
                // JSON ends the captured text early.
                // Take the JSON text rendered inside the page body
                try {
                    pageSource = html.split("<body>")[1].split(">")[1].split("<")[0];
                } catch (ArrayIndexOutOfBoundsException e) {
                    pageSource = "";
                }
                // processHTML is called on a WebView thread, while AsyncTask.execute must run on
                // the main thread, hence runOnUiThread.
                runOnUiThread(() -> new FollowersLoadTask().execute());

            }
        }, "HTMLOUT");
        this.htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                // Fires after each load and sends the html element's inner HTML, including its
                // body tag, to the HTMLOUT interface that processHTML belongs to.
                htmlWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });

        // The variables object requests 50 followers of the stored user id after the encoded
        // endCursor; with an empty cursor the after value is empty and the first page is returned.
        this.htmlWebView.loadUrl("https://www.instagram.com/graphql/query/?query_hash=c76146de99bb02f6415203be841dd25a&variables=%7B%22id%22%3A%22"+AppPreferences.getUserId()+"%22%2C%22include_reel%22%3Atrue%2C%22fetch_mutual%22%3Afalse%2C%22first%22%3A50%2C%22after%22:%22"+Uri.encode(endCursor)+"%22}");
        String urlMessage = "onCreate: "+this.htmlWebView.getUrl();


    }


    /**
     * Requests more when the scroll passes the bottom of the last child while moving down.
     * Example: child height 2500 and view height 800 trigger at scrollY 1700 or more if scrollY
     * increased; upward scrolls never do.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = (View) v.getChildAt(v.getChildCount() - 1);
        if((view != null) && (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) && (scrollY > oldScrollY)){

            if(hasNextPage && isPaginating){
                // Cleared first so further scroll events while this request is pending start no
                // duplicate.
                isPaginating = false;
                loadUsers();
            }
        }
    }

    /**
     * Counts back presses in the static InterstitialAds.unusedCountB: below the getBackAdsClick
     * value it increments and leaves immediately; at that value it resets to 0 and shows an
     * interstitial, closing only when the callback runs. Example: a setting of 1 from 0 lets one
     * press leave directly and shows the ad on the second.
     */
    @Override
    public void onBackPressed() {
        // Show interstitial with callback
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0; // Reset count before showing ad
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean showRateAndExit) {
                    FollowersListActivity.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }
}
