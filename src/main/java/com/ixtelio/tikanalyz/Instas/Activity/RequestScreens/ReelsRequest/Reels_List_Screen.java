/*
 * Shows the clips of the user id stored in AppPreferences in a three-column grid, loading them one
 * page at a time through Retrofit and OkHttp. onCreate sets up the ad slots, the back button and a
 * scroll listener, then starts the first load unless NetworkUtils.enabled is set. Each loadReels
 * call sends one request with the stored paging cursor. Its callback turns items whose productType
 * is clips into GraphResponse.MediaNode objects, appends them to clipItems, and creates or
 * refreshes the adapter. The scroll listener and the callback share firstLoad, canLoadMore,
 * hasMorePages and nextMaxId, which decide when the next page may be requested.
 */
package com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.ReelAdapter;
import app.config2.ApiService;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.GraphResponse;
import app.api.response.MediaFeedResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Reels_List_Screen extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleView;

    public LinearLayout loadingLayout;
    public TextView messageView;
    public RecyclerView reelsRecycler;
    public ReelAdapter adapter;

    /**
     * Holds only the most recent page's raw items, because each successful response replaces the
     * whole list.
     */
    public List<MediaFeedResponse.FeedItem> reelItems = new ArrayList<>();
    /**
     * Picks the loading indicator. The first request uses NetworkUtils.showLoading, and every
     * later request uses the inline loadingLayout.
     */
    public boolean firstLoad = true;
    /**
     * Set to false just before each request and back to true only on a successful response. After
     * a failed request it stays false, so scrolling starts no further loads.
     */
    public boolean canLoadMore = false;

    /**
     * Paging cursor sent with each request. It is empty for the first page, and each successful
     * response replaces it with that response's pagingInfo.maxId.
     */
    public String nextMaxId = "";
    public boolean hasMorePages = false;
    /**
     * Accumulates converted nodes across all pages. The adapter is built on this list and later
     * refreshed with notifyDataSetChanged, so new pages are appended to it rather than assigned.
     */
    public List<GraphResponse.MediaNode> clipItems= new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.c0);

        LinearLayout layout1 = findViewById(R.id.c5);
        NativeAdManager.showBottomAd(this, findViewById(R.id.e5), layout1);
        LinearLayout layout =  findViewById(R.id.b5);
        NativeAdManager.showTopAd(this, findViewById(R.id.d5), layout);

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

        loadingLayout = findViewById(R.id.s5);
        messageView = findViewById(R.id.fb);
        reelsRecycler = findViewById(R.id.Z7);
        // Three columns, so a page of 15 items fills five rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        reelsRecycler.setLayoutManager(layoutManager);
        reelsRecycler.setHasFixedSize(true);

        // When the flag is set, no request is made and only the message text is shown.
        if (NetworkUtils.enabled) {
            messageView.setText(getString(R.string.a));
            messageView.setVisibility(View.VISIBLE);
            reelsRecycler.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.GONE);
            reelsRecycler.setVisibility(View.VISIBLE);
            loadReels();

        }

        // Loads the next page once the bottom is reached while scrolling down
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) -> {

            // The last child is the scrolled content. Its measured height minus the viewport
            // height gives the largest reachable scrollY.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                 // The listener fires at the bottom only while moving down. For example, with
                 // content 2400 px tall and a viewport of 1800 px, it fires once scrollY reaches
                 // 600 and exceeds oldY.
                 if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldY) {
                    if (hasMorePages && canLoadMore) {
                        // Cleared before loading so repeated scroll events at the bottom cannot
                        // enqueue a second request before this one returns.
                        canLoadMore = false;
                        loadReels();
                    }
                }
            }
        });
    }

    /**
     * Builds a new OkHttp client and Retrofit service on every call, then enqueues an asynchronous
     * request. The UI updates run in the callbacks.
     */
    private void loadReels() {
        String tokenMessage = "getCSRFToken = " + AppPreferences.getCsrfToken();
        String userMessage = "userid = " + AppPreferences.getUserId();
        if (firstLoad) {
            NetworkUtils.showLoading(this);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adds the same headers to every request. The csrf token and cookie are read from
        // AppPreferences each time a request is sent.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .header("content-type", "application/x-www-form-urlencoded")
                        .header("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.190 Safari/537.36")
                        .header("x-csrftoken", AppPreferences.getCsrfToken())
                        .header("x-ig-app-id", "YOUR_IG_APP_ID")
                        .header("cookie", AppPreferences.getCookie())
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://i.instagram.com/api/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        ApiService instagramRequest = retrofit.create(ApiService.class);

        // Requests up to 15 clips for the stored user id, continuing from nextMaxId.
        Call<MediaFeedResponse> call = instagramRequest.getUserClips(String.valueOf(AppPreferences.getUserId()), "15", nextMaxId);
        call.enqueue(new Callback<MediaFeedResponse>() {
            @Override
            public void onResponse(Call<MediaFeedResponse> call, retrofit2.Response<MediaFeedResponse> response) {
                // Both callbacks hide whichever indicator loadReels showed, before handling the
                // result.
                if (firstLoad) {
                    firstLoad = false;
                    NetworkUtils.hideLoading();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    String sizeMessage = "Reels isSuccessful = " + (response.body().items != null ? response.body().items.size() : 0);
                    String codeMessage = "Reels isSuccessful  code = " + response.code();
                    canLoadMore = true;
                    // Cursor and more-available flag are taken from pagingInfo before the items
                    // are checked, so they are updated even when the page is empty.
                    nextMaxId = response.body().pagingInfo.maxId;
                    hasMorePages = response.body().pagingInfo.moreAvailable;
                    if(response.body().items != null && response.body().items.size() != 0){
                        reelItems = response.body().items;

                        for (int i = 0; i < reelItems.size(); i++){
                            GraphResponse.MediaNode mediaNode = new GraphResponse.MediaNode();
                            GraphResponse.PreviewLikes previewLikes = new GraphResponse.PreviewLikes();
                            String mediaId = reelItems.get(i).media.id;
                            String mediaCode = reelItems.get(i).media.code;
                            String likeCount = String.valueOf(reelItems.get(i).media.likeCount);
                            String thumbnailSrc = String.valueOf(reelItems.get(i).media.thumbnailSrc);
                            // Every converted node is marked as a video.
                            Boolean isVideo = true;
                            String productType = reelItems.get(i).media.productType;
                            String displayUrl ="";
                            // Chooses the display image. It prefers the first-frame url, otherwise
                            // uses the first candidate's url. Any exception here leaves the value
                            // empty.
                            try {
                                if (reelItems.get(i).media.imageVersions.additionalCandidates.firstFrame != null){
                                    displayUrl = reelItems.get(i).media.imageVersions.additionalCandidates.firstFrame.url;
                                }else {
                                    try {
                                        if (reelItems.get(i).media.imageVersions.candidates != null){
                                            displayUrl = reelItems.get(i).media.imageVersions.candidates.get(0).url;
                                        }
                                    }catch (NullPointerException e){
                                        displayUrl ="";
                                        e.printStackTrace();
                                    }
                                }
                            }catch (NullPointerException e){
                                displayUrl ="";
                                e.printStackTrace();
                            }catch (Exception e){
                                displayUrl ="";
                                e.printStackTrace();
                            }


                            // Second attempt with the first candidate. This covers the case where
                            // firstFrame existed but its url was missing or the lookup above
                            // threw.
                            if (displayUrl.isEmpty()){
                                try {
                                    if (reelItems.get(i).media.imageVersions.candidates != null){
                                        displayUrl = reelItems.get(i).media.imageVersions.candidates.get(0).url;
                                    }
                                }catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }

                            // Only items whose productType is "clips" are shown; other items are
                            // skipped before conversion.
                            if (productType == null || !productType.equals("clips")){
                                continue;
                            }
                            String videoUrl = reelItems.get(i).media.videoVersions.get(0).url;
                            Long videoViewCount = (long) reelItems.get(i).media.viewCount.intValue();

                            previewLikes.setCount(Integer.valueOf(likeCount));

                            mediaNode.setId(mediaId);
                            mediaNode.setCode(mediaCode);
                            mediaNode.setThumbnailSrc(thumbnailSrc);
                            mediaNode.setEdgeMediaPreviewLike(previewLikes);
                            mediaNode.setIsVideo(isVideo);
                            mediaNode.setProductType(productType);
                            mediaNode.setDisplayUrl(displayUrl);
                            mediaNode.setVideoUrl(videoUrl);
                            mediaNode.setVideoViewCount(videoViewCount);

                            // Nodes from later pages go after earlier ones, so the grid keeps its
                            // order as pages arrive.
                            clipItems.add(mediaNode);
                        }
                        // If a page contained no clips, the adapter and visibility are left
                        // unchanged.
                        if (clipItems.size() != 0) {
                            // The first page with clips creates the adapter. Later pages only
                            // notify it, because it already shares clipItems.
                            if (adapter == null) {
                                messageView.setVisibility(View.GONE);
                                reelsRecycler.setVisibility(View.VISIBLE);
                                adapter = new ReelAdapter(clipItems, Reels_List_Screen.this,  "Reels");
                                reelsRecycler.setAdapter(adapter);
                            } else {
                                messageView.setVisibility(View.GONE);
                                reelsRecycler.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else if (adapter == null) {
                        // An empty page shows the message only if nothing has been shown yet.
                        // Later empty pages keep the existing grid.
                        messageView.setText(getString(R.string.H1));
                        messageView.setVisibility(View.VISIBLE);
                        reelsRecycler.setVisibility(View.GONE);
                    }
                } else {
                    // HTTP errors leave canLoadMore false. The message replaces the grid only when
                    // no adapter exists yet.
                    if (adapter == null) {
                        messageView.setText(getString(R.string.H1));
                        messageView.setVisibility(View.VISIBLE);
                        reelsRecycler.setVisibility(View.GONE);
                    }
                    String codeMessage = "Reels isSuccessful not code = " + response.code();
                    String errorMessage = "Reels isSuccessful not  = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<MediaFeedResponse> call, Throwable t) {
                if (firstLoad) {
                    firstLoad = false;
                    NetworkUtils.hideLoading();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
                // Network failures are handled the same way: an existing grid stays visible.
                if (adapter == null) {
                    messageView.setText(getString(R.string.H1));
                    messageView.setVisibility(View.VISIBLE);
                    reelsRecycler.setVisibility(View.GONE);
                }
                String failureMessage = "Reels onFailure   = " + t.getMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Counts back presses in the shared InterstitialAds.unusedCountB. When the count equals
        // the preference value, the counter resets and an ad is shown before leaving. For example,
        // with a preference of 2 and a counter starting at 0, the first two presses leave at once
        // and the third shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()){
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Called from the callback whether or not the ad was shown, so the screen is
                    // left in both cases.
                    Reels_List_Screen.super.onBackPressed();
                }
            });
        }else {
            InterstitialAds.unusedCountB = (InterstitialAds.unusedCountB + 1);
            super.onBackPressed();
        }
    }
}
