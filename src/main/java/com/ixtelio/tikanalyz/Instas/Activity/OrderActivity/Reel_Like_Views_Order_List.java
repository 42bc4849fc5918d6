/*
 * Shows reel statistics for the stored user on two tabs, a like tab and a second tab backed by
 * insta/reelsViewList/, with the user id appended to each path. onCreate wires the views and tab
 * listeners, then sets tabType to "like" and apiPath to InstaAnalyzer/api/reels-liker/ before the
 * first load. Later like-tab taps use insta/reelsLikeList/ instead. Each load checks connectivity,
 * then loadList fetches, drops replies for a tab that is no longer active, and fills the
 * RecyclerView from likers or following. Back presses share the static ad counter.
 */
package com.ixtelio.tikanalyz.Instas.Activity.OrderActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.ThumbnailTextAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.api.response.RequestStats;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reel_Like_Views_Order_List extends AppCompatActivity {

    public ImageView back_button;
    public LinearLayout empty_list_ll;
    public TextView like_tab_tv, follower_tab_tv, request_status_tv, total_req_tv, title_tv;
    public RecyclerView mRecyclerView;

    /**
     * Replaced in onCreate before the first load, so this initial value is read only if loadList
     * runs earlier.
     */
    public String apiPath = "insta/reelsLikeList/";
    /**
     * Holds either "like" or "follower"; the second tab keeps the name "follower" even though it
     * loads the view list.
     */
    public String tabType = "like";

    /**
     * Replaced by each accepted response; when the chosen body field is null, this becomes null
     * too.
     */
    public List<RequestStats.LikerUser> list = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Same counter and threshold as the other order screens, so presses here and there count
        // toward one ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Leaving waits for the ad callback, which runs whether or not an ad was
                    // shown.
                    Reel_Like_Views_Order_List.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.d0);
        LinearLayout id_bottom_ad_container = findViewById(R.id.c5);
        LinearLayout adLayout = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, adLayout, id_bottom_ad_container);

        back_button = findViewById(R.id.J3);
        title_tv = findViewById(R.id.Ea);
        title_tv.setText(AppPreferences.getTotalCoin());

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        total_req_tv = findViewById(R.id.Ab);
        request_status_tv = findViewById(R.id.Fa);

        empty_list_ll = findViewById(R.id.p5);

        like_tab_tv = findViewById(R.id.Ra);
        follower_tab_tv = findViewById(R.id.Sa);

        mRecyclerView = findViewById(R.id.c8);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Reel_Like_Views_Order_List.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        empty_list_ll.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        like_tab_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = "like";
                like_tab_tv.setBackground(getResources().getDrawable(R.drawable.j2));
                like_tab_tv.setTextColor(getResources().getColor(R.color.z3));
                follower_tab_tv.setBackground(getResources().getDrawable(R.drawable.W0));
                follower_tab_tv.setTextColor(getResources().getColor(R.color.a0));
                // Later like-tab taps load from this path, not from the one set at the end of
                // onCreate.
                apiPath = "insta/reelsLikeList/";
                NetworkUtils.setCallbackAndCheck(Reel_Like_Views_Order_List.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean connected) {
                        if (connected) {
                            loadList();
                        } else {
                            // When offline, finishAffinity closes this activity and those below it
                            // in the task.
                            finishAffinity();
                        }
                    }
                });
                    }

        });

        follower_tab_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = "follower";
                follower_tab_tv.setBackground(getResources().getDrawable(R.drawable.j2));
                follower_tab_tv.setTextColor(getResources().getColor(R.color.z3));
                like_tab_tv.setBackground(getResources().getDrawable(R.drawable.W0));
                like_tab_tv.setTextColor(getResources().getColor(R.color.a0));
                // This tab's reply is still read from the following field, because loadList picks
                // likers only when the tab is "like".
                apiPath = "insta/reelsViewList/";
                NetworkUtils.setCallbackAndCheck(Reel_Like_Views_Order_List.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean connected) {
                        if (connected) {
                            loadList();
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }
        });

        // These assignments come after the listeners are set up and before the first load, so they
        // decide what the screen shows first.
        tabType = "like";
        apiPath = "InstaAnalyzer/api/reels-liker/";



        // The initial fetch goes through the same connectivity check as the tab taps.
        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean connected) {
                if (connected) {
                    loadList();
                } else {
                    finishAffinity();
                }
            }
        });


    }


    /**
     * Fetches apiPath plus the user id asynchronously; the callbacks update the counters, the list
     * and which of the empty view and the RecyclerView is visible.
     */
    private void loadList() {
        NetworkUtils.showLoading(Reel_Like_Views_Order_List.this);
        Call<RequestStats> call = RetrofitClient.getApiService().fetchMediaInfo(apiPath + AppPreferences.getUserId());
        // Captured so a reply that arrives after a tab switch can be recognised and dropped.
        final String requestTab = tabType;
        call.enqueue(new Callback<RequestStats>() {
            @Override
            public void onResponse(Call<RequestStats> call, Response<RequestStats> response) {
                NetworkUtils.hideLoading();
                // If the views tab is tapped while a like request is pending, the like reply fails
                // this check and is ignored, after the loader is hidden.
                if (!requestTab.equals(tabType))
                    return;
                // A non-2xx reply only hides the loader and changes nothing else.
                if (response.isSuccessful()) {
                    // The counters update whenever the reply is 2xx, even if the success flag is
                    // not "true".
                    total_req_tv.setText("Total Request(" + response.body().totalRequest + ")");
                    request_status_tv.setText("Completed Request(" + response.body().completedRequest + ")");
                    if (response.body().success.equals("true")) {
                        // The tab captured at request time picks the field.
                        if (requestTab.equals("like"))
                            list = response.body().likers;
                        else
                            list = response.body().following;
                        // A null field leads to the empty state with a toast, while an empty list
                        // shows a blank RecyclerView.
                        if(list!=null) {
                            empty_list_ll.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            // A new adapter is set on every accepted reply.
                            ThumbnailTextAdapter likersAdapter = new ThumbnailTextAdapter(Reel_Like_Views_Order_List.this, list);
                            mRecyclerView.setAdapter(likersAdapter);
                        }
                        else
                        {
                            empty_list_ll.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            Toast.makeText(Reel_Like_Views_Order_List.this, "No user found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        empty_list_ll.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        Toast.makeText(Reel_Like_Views_Order_List.this, "No user found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestStats> call, Throwable t) {
                // Any failure returns to the empty state and shows a generic toast.
                NetworkUtils.hideLoading();
                empty_list_ll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                Toast.makeText(Reel_Like_Views_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
