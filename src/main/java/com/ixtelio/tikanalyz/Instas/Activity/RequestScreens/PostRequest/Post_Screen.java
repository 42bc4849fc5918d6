/*
 * Shows the stored user's Instagram timeline media in a three-column grid, with banner ads at the
 * top and bottom and an interstitial ad counted on back navigation. onCreate builds the views and,
 * when NetworkUtils.enabled is false, starts LoadPostsTask. On a worker thread, PostData fetches
 * the GraphQL JSON with Jsoup and parses it with Gson. The shared fields data, graphResponse and
 * status then carry the outcome to onPostExecute on the UI thread. There, each edge's node is
 * copied into a new MediaNode and the list is handed to MediaListAdapter.
 */
package com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.PostRequest;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.GraphResponse;
import app.config2.NetworkUtils;
import app.config2.AppPreferences;
import app.ui.adapter.MediaListAdapter;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Post_Screen extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView messageText,Title;
    /**
     * Holds the fetched response, or null after a failed fetch; onPostExecute treats null as
     * failure.
     */
    public Document data;
    public GraphResponse graphResponse;
    /**
     * Set true at the start of each background run and false on any caught exception, so a run
     * counts as successful only if PostData and its parse walk completed.
     */
    public boolean status = false;


private  void PostData(String url){
    // Cleared first so a failed fetch cannot leave the previous response in place for
    // onPostExecute.
    data = null;

    try {
        // ignoreContentType lets Jsoup accept the JSON reply instead of rejecting it for not being
        // HTML.
        data = Jsoup.connect(url).ignoreContentType(true).get();
    } catch (NullPointerException | IOException e) {
        // Leaves data null, so the parse below is skipped and onPostExecute shows the error toast.
        status = false;
        e.printStackTrace();
    }

    if (data != null) {
        // Jsoup's HTML parser places the raw JSON text as the first child node of body, so that
        // node's string is what Gson parses.
        graphResponse = new Gson().fromJson(data.body().childNodes().get(0).toString(), GraphResponse.class);
            // Walks the parsed response; a missing user throws here and the caller marks the request as failed
            String follow = String.valueOf( graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getPageInfo());


        }
    }


    @Override
    public void onBackPressed() {

        // The back-press counter is static and shared. For example, with a threshold of 2 and the
        // counter at 0, two presses only raise it to 2, and the third press resets it to 0 and
        // shows the ad.
        if(InterstitialAds.unusedCountB ==AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Leaving waits for the ad callback, whether or not the ad was shown.
                    // Post_Screen.super reaches the activity's default back handling from inside
                    // the anonymous class.
                    Post_Screen.super.onBackPressed();
                }
            });
        }else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.W);

        LinearLayout banner_container = findViewById(R.id.c5);
        LinearLayout facebook_banner_container = findViewById(R.id.e5 );
        NativeAdManager.showBottomAd(this,facebook_banner_container,banner_container);

        LinearLayout banner_containerT = findViewById(R.id.b5);
        LinearLayout facebook_banner_containerT = findViewById(R.id.d5 );
        NativeAdManager.showTopAd(this,facebook_banner_containerT,banner_containerT);
        


        backButton = findViewById(R.id.J3);
        Title = findViewById(R.id.Ea);
        Title.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the toolbar button follows the same ad counting
                // as the system back key.
                onBackPressed();
            }
        });

        messageText = findViewById(R.id.fb);
        recyclerView = findViewById(R.id.X7);

        // Setup RecyclerView with GridLayoutManager for 3 columns
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The fetch runs only while the flag is false; otherwise the grid is hidden and the
        // R.string.a message is shown instead.
        if (!NetworkUtils.enabled) {
            messageText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            new LoadPostsTask().execute();
        } else {
            messageText.setText(getString(R.string.a));
            messageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }}
    public class LoadPostsTask extends AsyncTask<Void, Void, Void> {

        private LoadPostsTask() {}

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {
               // Any exception thrown from PostData, including one from walking the parsed
               // response, lands in the catch below and flips this back to false.
               status = true;
                // Passes the stored user id along with first=50 and an empty after value.
                PostData("https://www.instagram.com/graphql/query/?query_hash=003056d32c2554def87228bc3fd9668a&id=" + AppPreferences.getUserId() + "&first=50&after=");

            } catch (Exception e) {
             status = false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground; the matching hideLoading is the first
            // step of onPostExecute.
            NetworkUtils.showLoading(Post_Screen.this);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            NetworkUtils.hideLoading();
            // Both checks are needed: status catches parse failures, and data catches fetch
            // failures.
            if (status && data != null) {
                    if (graphResponse.getData().getUser() != null) {
                        // A status other than "ok" leaves the views as they are and shows no
                        // message.
                        if (graphResponse.getStatus().equals("ok")) {
                            List<GraphResponse.MediaEdge> show = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges();
                            List<GraphResponse.MediaNode> finalshow = new ArrayList<>();

                            if (!show.isEmpty()) {
                                for (int i = 0; i < show.size(); i++) {
                                    GraphResponse.MediaNode follower = new GraphResponse.MediaNode();
                                    GraphResponse.PreviewLikes count = new GraphResponse.PreviewLikes();

                                    String code = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getCode();
                                    String imageview = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getEdgeMediaPreviewLike().getCount().toString();
                                    String follow = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getThumbnailSrc();
                                    Boolean isVideo = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getIsVideo();
                                    String vidiourl = graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getVideoUrl();

                                    // Drops HTML escaping from the thumbnail URL. For example,
                                    // "a?x=1&amp;y=2" becomes "a?x=1&y=2".
                                    String imageLink = follow.replace("amp;", "");

                                    // The like count passes through a string to become an Integer
                                    // for the new PreviewLikes.
                                    count.setCount(Integer.valueOf(imageview));
                                    follower.setId(graphResponse.getData().getUser().getEdgeOwnerToTimelineMedia().getEdges().get(i).getNode().getId());
                                    follower.setCode(code);
                                    follower.setThumbnailSrc(imageLink);
                                    follower.setEdgeMediaPreviewLike(count);
                                    follower.setIsVideo(isVideo);
                                    follower.setVideoUrl(vidiourl);

                                    finalshow.add(follower);
                                }

                                // The grid is revealed only after every edge has been copied, so a
                                // failure partway through the loop never shows a partial list.
                                messageText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                MediaListAdapter adapter = new MediaListAdapter(finalshow, Post_Screen.this, "Post");
                                recyclerView.setAdapter(adapter);
                            } else {
                                // An empty edge list shows the R.string.H1 message in place of the
                                // grid.
                                messageText.setText(getString(R.string.H1));
                                messageText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(Post_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
            } else {
                Toast.makeText(Post_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
