/*
 * Shows two lists of accounts for the stored user, fetched from the backend on two tabs: the like
 * tab calls insta/likeList/ and the follower tab calls insta/followingList/, each followed by the
 * user id. onCreate wires the views and listeners, then starts the first load. Each tab tap sets
 * tabType and apiPath, restyles both tabs, checks connectivity and then calls loadList, which
 * reads those two fields. A response is applied only if its tab is still the active one. Tapping a
 * row opens that username on Instagram. A back-press counter decides when an interstitial ad plays
 * before leaving.
 */
package com.ixtelio.tikanalyz.Instas.Activity.OrderActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import app.config2.RecyclerTouchListener;
import app.config2.RetrofitClient;
import app.api.response.RequestStats;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Like_Follow_Order_List extends AppCompatActivity {

    public ImageView back_button;
    public LinearLayout empty_list_ll;
    public TextView like_tab_tv, follower_tab_tv, request_status_tv, total_req_tv, title_tv;
    public RecyclerView mRecyclerView;

    /**
     * Endpoint prefix for the active tab; loadList appends the user id, so insta/likeList/ with a
     * user id of 42 requests insta/likeList/42.
     */
    public String apiPath = "insta/likeList/";
    /**
     * Holds either "like" or "follower"; loadList captures it per request to drop stale replies
     * and to pick likers or following from the body.
     */
    public String tabType = "like";

    /**
     * Replaced wholesale by each accepted response and indexed by position on row clicks, so it
     * has to stay the same list the current adapter shows.
     */
    public List<RequestStats.LikerUser> list = new ArrayList<>();
    public LinearLayout ll_layout_loader, ll_layout_placeholder;

    @Override
    public void onBackPressed() {
        // The counter is a static field on InterstitialAds, so it counts back presses across every
        // screen that uses it; with getBackAdsClick returning 2, presses one and two raise it to 1
        // and 2 and leave at once, and press three matches, resets it to 0 and shows the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    // Leaving waits for the ad callback, which runs whether or not an ad was
                    // actually shown.
                    Like_Follow_Order_List.super.onBackPressed();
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
        setContentView(R.layout.S);
        LinearLayout id_bottom_ad_container = findViewById(R.id.c5);
        LinearLayout adLayout = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, adLayout, id_bottom_ad_container);

        back_button = findViewById(R.id.J3);
        title_tv = findViewById(R.id.Ea);
        // The header shows the stored coin total rather than a screen title.
        title_tv.setText(AppPreferences.getTotalCoin());

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        empty_list_ll = findViewById(R.id.p5);

        like_tab_tv = findViewById(R.id.Ra);
        follower_tab_tv = findViewById(R.id.Sa);

        total_req_tv = findViewById(R.id.Ab);
        request_status_tv = findViewById(R.id.Fa);

        mRecyclerView = findViewById(R.id.c8);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Like_Follow_Order_List.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Starts in the empty state; only a successful response with a non-null list reveals the
        // RecyclerView.
        empty_list_ll.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        like_tab_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tabType and apiPath must both be set before loadList runs, since loadList reads
                // them both at call time.
                tabType = "like";
                like_tab_tv.setBackground(getResources().getDrawable(R.drawable.j2));
                like_tab_tv.setTextColor(getResources().getColor(R.color.z3));
                follower_tab_tv.setBackground(getResources().getDrawable(R.drawable.W0));
                follower_tab_tv.setTextColor(getResources().getColor(R.color.a0));
                apiPath = "insta/likeList/";
                // When offline, finishAffinity closes this activity and those below it in the task
                // instead of loading.
                NetworkUtils.setCallbackAndCheck(Like_Follow_Order_List.this, new NetworkUtils.ConnectionCallback() {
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

        follower_tab_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabType = "follower";
                follower_tab_tv.setBackground(getResources().getDrawable(R.drawable.j2));
                follower_tab_tv.setTextColor(getResources().getColor(R.color.z3));
                like_tab_tv.setBackground(getResources().getDrawable(R.drawable.W0));
                like_tab_tv.setTextColor(getResources().getColor(R.color.a0));
                apiPath = "insta/followingList/";
                NetworkUtils.setCallbackAndCheck(Like_Follow_Order_List.this, new NetworkUtils.ConnectionCallback() {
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

        // The first load uses the field defaults, so the like tab is shown first.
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

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(Like_Follow_Order_List.this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list, the list handed to the adapter last set, so rows and
                // usernames stay aligned.
                Uri uri = Uri.parse("http://instagram.com/_u/" + list.get(position).username);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is absent.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // Instagram app not installed: open the website instead
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com")));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }



    /**
     * Starts an asynchronous fetch for the current apiPath and user id; the callbacks update the
     * counters, the list and the visibility of the empty view versus the RecyclerView.
     */
    private void loadList() {
        NetworkUtils.showLoading(Like_Follow_Order_List.this);
        Call<RequestStats> call = RetrofitClient.getApiService().fetchMediaInfo(apiPath + AppPreferences.getUserId());
        // Captured before enqueueing so the callback knows which tab issued this request, even if
        // the user switches tabs meanwhile.
        final String requestTab = tabType;
        call.enqueue(new Callback<RequestStats>() {
            @Override
            public void onResponse(Call<RequestStats> call, Response<RequestStats> response) {
                NetworkUtils.hideLoading();
                // If the user taps follower while a like request is pending, tabType becomes
                // "follower" and the late like reply is dropped here, after the loader is hidden.
                if (!requestTab.equals(tabType))
                    return;
                // A non-2xx reply only hides the loader; counters and list stay as they were.
                if (response.isSuccessful()) {
                    // Both counters are written before the success flag is checked, so they update
                    // even when the list is not shown.
                    total_req_tv.setText("Total Request(" + response.body().totalRequest + ")");
                    request_status_tv.setText("Completed Request(" + response.body().completedRequest + ")");
                    if (response.body().success.equals("true")) {
                        // The tab captured at request time picks the field.
                        if (requestTab.equals("like"))
                            list = response.body().likers;
                        else
                            list = response.body().following;
                        // A null field shows the empty state with a toast, while an empty but
                        // non-null list shows an empty RecyclerView.
                        if(list!=null) {
                            empty_list_ll.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            // A fresh adapter is built per response instead of updating the old
                            // one.
                            ThumbnailTextAdapter likersAdapter = new ThumbnailTextAdapter(Like_Follow_Order_List.this, list);
                            mRecyclerView.setAdapter(likersAdapter);
                        }
                        else
                        {
                            empty_list_ll.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            Toast.makeText(Like_Follow_Order_List.this, "No user found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        empty_list_ll.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        Toast.makeText(Like_Follow_Order_List.this, "No user found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestStats> call, Throwable t) {
                // A network or parsing failure always falls back to the empty state.
                NetworkUtils.hideLoading();
                empty_list_ll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                Toast.makeText(Like_Follow_Order_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
