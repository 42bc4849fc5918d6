/*
 * Shows one reel's thumbnail and view count, taken from intent extras, and lets the user spend
 * coins on a like request or a view request for it. A tab choice sets requestType and endpoint
 * together. Each resume, or a tab tap, checks the connection and calls loadSelectionList, which
 * fills the RecyclerView with the server's priced options for that type. Tapping an option
 * compares its coin cost with availableCoins and opens either the purchase result dialog or the
 * confirm dialog. Confirming calls sendLikeRequest, which posts the selection stored by the tap,
 * and its answer opens showResultDialog, which moves to another screen.
 */
package com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Earn_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Watch_Video_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Share_app_screen;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.StatsAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.config2.RetrofitClient;
import app.api.response.InstaLikeResponse;
import app.api.response.SelectionResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reels_Like_View_Request extends AppCompatActivity {
    public ImageView backButton;
    public TextView coinsText,videoViewText;
    /**
     * Parsed from the stored coin string in onCreate and again in onResume, then compared with an
     * option's cost before any confirmation is offered.
     */
    public int availableCoins;
    private String mediaId;//The media id
    public int requestType=3;//3 = reels like, 4 = reels views
    public boolean isPostVideo=false;//Post type flag from the intent
    public String imageUrl;//The image url that help to show image on the page
    public String likeCount;//The total like count
    public String mediaType;//Different type of media
    public String videoUrl;//Video url for this post
    public String shortCode;//The short code used in the reel url
    public ImageView playVideoButton,thumbnail;//Image view for play video and show image
    public String requestLink="";//The link url
    public TextView likeTab,viewsTab;//Tab button for change tab
    public RecyclerView recyclerView;//The recycler view that help to show data
    /**
     * The tab listeners always assign this together with requestType, and sendLikeRequest posts to
     * it, so the two must change as a pair or one kind of request reaches the other's path.
     */
    public String endpoint="insta/requestReelsLike";//API endpoint
    public boolean limitReached = false;//Whether the watch video item is shown in the list
    public List<SelectionResponse.SelectionItem> selectionItems;//Selection Item
    public String videoView;//Video view count
    public int selectedItemIndex = 0;//Count of added items, used to place the watch video item

    /**
     * These static helpers only forward to the private instance methods, so listeners and other
     * callers reach them through an activity instance.
     */
    public static void reloadSelection(Reels_Like_View_Request activity) {
        activity.loadSelectionList();
    }
    /**
     * A static slot shared by every instance: each showResultDialog call replaces it, and
     * onDestroy dismisses and clears it.
     */
    public static Dialog resultDialog;//Dialog for showing main result
    public static void showResultFrom(Reels_Like_View_Request activity, String msg, String status) {
        activity.showResultDialog(msg, status);
    }
    /**
     * Static like resultDialog, replaced on each showLikeDialog call and cleared in onDestroy.
     */
    public static Dialog likeDialog;//The like confirm dialog
    public static void showConfirmFrom(Reels_Like_View_Request activity, String message) {
        activity.showLikeDialog(message);
    }
    public static void sendRequestFrom(Reels_Like_View_Request activity) {
        activity.sendLikeRequest();
    }
    /**
     * Written on each option tap and read later by sendLikeRequest, so a request sends whatever
     * was tapped last before confirming.
     */
    public int selectedCount;//The selected item coin that user selected
    /**
     * The option's request value, shown inside the confirm message and sent as a request
     * parameter.
     */
    public String selectedUsername;//The request value of the selected item
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window flags are set before the layout is attached.
        NetworkUtils.makeFullscreen(this);//fullscreen
        setContentView(R.layout.a0);
        LinearLayout adContainer = findViewById(R.id.c5);
        LinearLayout nativeAdContainer = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, nativeAdContainer, adContainer);
        LinearLayout inlineAdLayout= findViewById(R.id.b5);
        LinearLayout inlineAdContainer = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, inlineAdContainer, inlineAdLayout);
        backButton= findViewById(R.id.J3);
        coinsText= findViewById(R.id.Ea);
        // The stored total is a string, shown as is here and parsed into availableCoins below.
        coinsText.setText(AppPreferences.getTotalCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        playVideoButton= findViewById(R.id.y4);
        thumbnail= findViewById(R.id.I3);
        videoViewText= findViewById(R.id.Ia);
        likeTab=findViewById(R.id.Ra);
        viewsTab=findViewById(R.id.Sa);
        recyclerView=findViewById(R.id.c8);
        // Integer.parseInt throws NumberFormatException if the stored total is not a plain integer
        // string.
        availableCoins=Integer.parseInt(AppPreferences.getTotalCoin());//The available coins
        //get intent data
        mediaId=getIntent().getStringExtra("media_id");
        imageUrl=getIntent().getStringExtra("image_url");
        likeCount=getIntent().getStringExtra("like_count");
        // The int extra defaults to 0 when absent and is kept as its decimal string, for example 2
        // becomes "2".
        mediaType=String.valueOf(getIntent().getIntExtra("media_type", 0));
        isPostVideo=getIntent().getBooleanExtra("post_type", false);
        videoUrl= getIntent().getStringExtra("video_url");
        shortCode=getIntent().getStringExtra("code");
        videoView=getIntent().getStringExtra("video_view");
        videoViewText.setText(videoView);
        // Load the image (or thumbnail) using Glide with caching disabled
        Glide.with(Reels_Like_View_Request.this)
                .load(imageUrl) // URL of the image to load
                .placeholder(R.drawable.y2)
                .error(R.drawable.y2)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // Disable disk caching
                .skipMemoryCache(true) // Disable memory caching
                .into(thumbnail); // The ImageView where the image will be loaded
        // Show the play button since we have a video
        playVideoButton.setVisibility(View.VISIBLE);
        playVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an intent to play the video
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Giving the mp4 MIME type with the URI lets the system pick an app that plays
                // video.
                i.setDataAndType(Uri.parse(videoUrl), "video/mp4"); // Set the video URI
                startActivity(i); // Start the activity to show the video
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(Reels_Like_View_Request.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //like tab button
        likeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets the first background and text colour and the other tab
                // gets the second, so the two tabs always show opposite states.
                likeTab.setBackground(getResources().getDrawable(R.drawable.j2));
                likeTab.setTextColor(getResources().getColor(R.color.z3));
                viewsTab.setBackground(getResources().getDrawable(R.drawable.W0));
                viewsTab.setTextColor(getResources().getColor(R.color.a0));
                // 3 selects reels likes. It filters the option list, chooses the dialog texts, and
                // decides which link sendLikeRequest sends.
                requestType=3;
                endpoint="insta/requestReelsLike";
                // Set the callback and immediately trigger check
                NetworkUtils.setCallbackAndCheck(Reels_Like_View_Request.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected){
                            reloadSelection(Reels_Like_View_Request.this);
                        }else {
                            finishAffinity();
                        }
                    }});
            }
        });
        //View tab button
        viewsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewsTab.setBackground(getResources().getDrawable(R.drawable.j2));
                viewsTab.setTextColor(getResources().getColor(R.color.z3));
                likeTab.setBackground(getResources().getDrawable(R.drawable.W0));
                likeTab.setTextColor(getResources().getColor(R.color.a0));
                requestType=4;
                // 4 selects reels views, which sends the reel page link built from shortCode
                // instead of videoUrl.
                endpoint="insta/requestReelsView";
                // Set the callback and immediately trigger check
                NetworkUtils.setCallbackAndCheck(Reels_Like_View_Request.this, new NetworkUtils.ConnectionCallback() {
                    @Override
                    public void onConnectionResult(boolean isConnected) {
                        if (isConnected){
                            reloadSelection(Reels_Like_View_Request.this);
                        }else {
                            finishAffinity();
                        }
                    }});
            }
        });
        //selection recyclerview item click listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null entry is the watch-video row that loadSelectionList inserts. Real options
                // carry a coin cost and a request value.
                if (selectionItems.get(position) != null) {
                    // Handle clicking on the selection item
                    selectedCount = Integer.parseInt(selectionItems.get(position).getCoin());
                    selectedUsername = selectionItems.get(position).getRequest();
                    if (selectedCount > availableCoins) {
                        // Show purchase dialog if not enough coins
                        Reels_Like_View_Request.showResultFrom(Reels_Like_View_Request.this, "You have not sufficient coins, please collect more coin", "purchase");
                    } else {
                        // Show confirmation dialog based on request type
                        if (requestType == 3) {
                            // The request value is placed in the message, e.g. "Are you sure to
                            // want 100 like in this reels?" for request "100".
                            Reels_Like_View_Request.showConfirmFrom(Reels_Like_View_Request.this, "Are you sure to want " + selectedUsername + " like in this reels?");
                        } else {
                            Reels_Like_View_Request.showConfirmFrom(Reels_Like_View_Request.this, "Are you sure to want " + selectedUsername + " views in this reels?");
                        }
                    }
                } else {
                    // Start the Watch Video screen if no selection item
                    Intent intent = new Intent(Reels_Like_View_Request.this, Watch_Video_Screen.class);
                    // The watch screen gets the caller tag and the current requestType, so it
                    // knows which request kind the video is for.
                    intent.putExtra("Screens", "request");
                    intent.putExtra("type", requestType);
                    startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {}}));
    }
    //function for loading the selection list
    private void loadSelectionList() {
        // Reset on each load because the list is rebuilt from scratch and this counter decides
        // where the watch row goes.
        selectedItemIndex = 0;
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = dateFormat.format(currentDate);
        // The stored date is compared as a dd-MM-yyyy string, so the three watch flags are set
        // back to true at most once per calendar day, on the first load of a new day.
        if (!AppPreferences.getWatchDate().equals(date)) {
            AppPreferences.setWatchDate(date);
            AppPreferences.setWatchPostLikeRequest(true);
            AppPreferences.setWatchReelsLikeRequest(true);
            AppPreferences.setWatchReelsViewRequest(true);
        }
        // Only the flag that matches the current tab matters. When it is true, the watch-video row
        // is placed into the list.
        if (requestType == 3){
            limitReached= AppPreferences.getWatchReelsLikeRequest();
        }else {
            limitReached= AppPreferences.getWatchReelsViewRequest();
        }
        NetworkUtils.showLoading(this);
        // The path is the fixed prefix plus the stored user id. The loading indicator shown above
        // is hidden in both callbacks.
        RetrofitClient.getApiService().fetchScratchInfo("insta-selection/"+AppPreferences.getUserId()).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    List<SelectionResponse.SelectionItem> selectionList = response.body().getSelection();
                    // A new list on each response, so rows from the other tab or an earlier load
                    // never carry over.
                    selectionItems = new ArrayList<SelectionResponse.SelectionItem>();
                    if (selectionItems != null) {
                        selectionItems.clear();
                    }
                    // On a null or empty server list no adapter is set, so the RecyclerView keeps
                    // whatever adapter it already had.
                    if (selectionList == null || selectionList.size() == 0) {
                    } else {
                        for (int i = 0; i < selectionList.size(); i++) {
                            int type = response.body().getSelection().get(i).getType();
                            // Only paid items whose type equals requestType are kept. The rest of the
                            // server list, free ad-task rows included, is skipped.
                            if (type == requestType && selectionList.get(i).getAppType() == null){
                                if (limitReached) {
                                    // The null is added before the third kept option. With kept
                                    // options A, B, C the list becomes A, B, null, C. With only A
                                    // and B kept, no watch row appears.
                                    if (selectedItemIndex == 2) {
                                        // Insert the watch video item after two items
                                        selectionItems.add(null);
                                    }
                                }
                                selectedItemIndex++;
                                // Add the selection item
                                selectionItems.add(selectionList.get(i));
                            }
                        }
                        // The adapter receives requestType as well as the list, and the item click
                        // listener reads the same selectionItems by position.
                        StatsAdapter adapter = new StatsAdapter(Reels_Like_View_Request.this, selectionItems,requestType);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
            }
        });
    }
    //function for result dialog
    private void showResultDialog(String message, String status) {
        // A new dialog is built on each call. Only the button below can close it, since back
        // presses and outside taps are turned off.
        resultDialog = new Dialog(this);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View popUpView = resultDialog.getLayoutInflater().inflate(R.layout.H0, null);
        resultDialog.setContentView(popUpView);
        resultDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        TextView btnMine = resultDialog.findViewById(R.id.Ja);
        TextView textView = resultDialog.findViewById(R.id.cb);
        ImageView iconView = resultDialog.findViewById(R.id.g4);
        TextView titleView = resultDialog.findViewById(R.id.Ya);
        LinearLayout inlineAdLayout= resultDialog.findViewById(R.id.b5);
        LinearLayout inlineAdContainer = resultDialog.findViewById(R.id.d5);
        // The inline ad goes into containers inside the dialog's own layout, not the activity's.
        NativeAdManager.showInlineAd(this, inlineAdContainer, inlineAdLayout);
        if (requestType == 3){
            // On "success" the text is fixed per type and the passed message is ignored. On any
            // other status the message is shown, and the title keeps the layout's own text.
            if (status.equals("success")) {
                titleView.setText("Reels Like Request");
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.P2));
                textView.setText("Your reels like requested process successfully");
            } else {
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.P2));
                textView.setText(message);
            }
        }else {
            if (status.equals("success")) {
                titleView.setText("Reels Views Request");
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.Q2));
                textView.setText("Your reels views requested process successfully");
            } else {
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.Q2));
                textView.setText(message);
            }
        }
        btnMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                // The click counter is shared through InterstitialAds. With getAdsClick() at 2,
                // clicks find the counter at 0 and 1, so they navigate at once and raise it. The
                // third finds 2, resets it and shows an interstitial first, so an ad appears on
                // every third click.
                if (InterstitialAds.unusedCountA== AppPreferences.getAdsClick()){
                    InterstitialAds.unusedCountA= 0;
                    InterstitialAds.showInterstitialWithCallback(Reels_Like_View_Request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean success) {
                            // The "purchase" status goes to Purchase_Screen when the purchase
                            // button setting is on and to Earn_Screen otherwise. Every other
                            // status goes to Share_app_screen. Each branch finishes this activity.
                            if (status.equals("purchase")){
                                if (AppPreferences.getPurchaseButton()){
                                    Intent intent = new Intent(Reels_Like_View_Request.this, Purchase_Screen.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent = new Intent(Reels_Like_View_Request.this, Earn_Screen.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                Intent intent = new Intent(Reels_Like_View_Request.this, Share_app_screen.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }else {
                    // This path follows the same routing as the ad callback, just without waiting
                    // for an ad.
                    InterstitialAds.unusedCountA++;
                    if (status.equals("purchase")){
                        if (AppPreferences.getPurchaseButton()){
                            Intent intent = new Intent(Reels_Like_View_Request.this, Purchase_Screen.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(Reels_Like_View_Request.this, Earn_Screen.class);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Intent intent = new Intent(Reels_Like_View_Request.this, Share_app_screen.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        resultDialog.show();
    }
    //like confirm dialog
    private void showLikeDialog(String message) {
        // A new confirm dialog is built on each call, and it also can't be dismissed by back or an
        // outside tap.
        likeDialog = new Dialog(this);
        likeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View popUpView = likeDialog.getLayoutInflater().inflate(R.layout.B0, null);
        likeDialog.setContentView(popUpView);
        likeDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        likeDialog.setCancelable(false);
        likeDialog.setCanceledOnTouchOutside(false);
        TextView titleView = likeDialog.findViewById(R.id.Ya);
        TextView btnMine = likeDialog.findViewById(R.id.eb);
        TextView btnPurchase = likeDialog.findViewById(R.id.Ib);
        TextView textView = likeDialog.findViewById(R.id.cb);
        ImageView iconView = likeDialog.findViewById(R.id.g4);
        textView.setText(message);
        titleView.setText("Reels Like & Views Request");
        // The type-specific title and icon replace the generic title set just above.
        if (requestType == 3){
            titleView.setText("Reels Like Request");
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.P2));
        }else {
            titleView.setText("Reels Views Request");
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.Q2));
        }
        LinearLayout inlineAdLayout= likeDialog.findViewById(R.id.b5);
        LinearLayout inlineAdContainer = likeDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, inlineAdContainer, inlineAdLayout);
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent with the selectedCount and selectedUsername stored by the
                // last option tap, and then the dialog is closed.
                sendRequestFrom(Reels_Like_View_Request.this);
                likeDialog.cancel();
            }
        });
        btnMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other button only closes the dialog, so no request is made and no coins
                // change.
                likeDialog.cancel();
            }
        });
        likeDialog.show();
    }
    //function for send like and views request
    private void sendLikeRequest() {
        // Hidden again in both Retrofit callbacks, whatever the outcome.
        NetworkUtils.showLoading(this);
        String customername=AppPreferences.getFullname();
        // Likes send videoUrl as the link. Views send the reel page link, e.g. shortCode "abc"
        // gives the reel path ending in "abc/".
        if (requestType==3){
            requestLink=videoUrl;
        }else {
            requestLink="https://www.instagram.com/reel/"+shortCode+"/";
        }
        // The arguments go in this order: endpoint, user id as a string, media id, image URL,
        // link, request value, and coin cost as a string.
        RetrofitClient.getApiService().uploadMediaVideo(endpoint,String.valueOf(AppPreferences.getUserId()),mediaId,imageUrl,requestLink,selectedUsername,String.valueOf(selectedCount))
                .enqueue(new Callback<InstaLikeResponse>() {
                    @Override
                    public void onResponse(Call<InstaLikeResponse> call, Response<InstaLikeResponse> response) {
                        NetworkUtils.hideLoading();
                        if (response.isSuccessful()) {
                            // The server's success flag is compared as the string "true", so any
                            // other value counts as a refusal and its message is shown in the fail
                            // dialog.
                            if (response.body().getInstaLike().getSuccess().equals("true")){
                                AppPreferences.setMainPageRateFlag("true");
                                // The coin total the server returns after the deduction replaces
                                // the stored total and the on-screen count.
                                AppPreferences.setTotalCoin(response.body().getInstaLike().getTotalCoin());
                                coinsText.setText(AppPreferences.getTotalCoin());
                                // "ok" is not displayed, because a "success" status makes the
                                // dialog use its fixed text.
                                showResultFrom(Reels_Like_View_Request.this,"ok","success");
                            }else {
                                String msg="success false = "+response.body().getInstaLike().getMessage();
                                showResultFrom(Reels_Like_View_Request.this,response.body().getInstaLike().getMessage(),"fail");
                            }
                        } else {
                            String msg = "success failed = " + response.message();
                            // A non-2xx response gives only a generic toast, and no dialog opens.
                            Toast.makeText(Reels_Like_View_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<InstaLikeResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        String msg="failed = "+t.getMessage();
                        // The toast shows the throwable's message. Concatenating with an empty
                        // string shows "null" instead of failing when there is no message.
                        Toast.makeText(Reels_Like_View_Request.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //function for back pressed
    @Override
    public void onBackPressed() {
        // The same counter scheme as the result dialog button, using the separate back counter and
        // the back-press threshold.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            // Reset the counter and show the ad
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    // Navigate back after the ad is closed
                    Reels_Like_View_Request.super.onBackPressed();
                }
            });
        } else {
            // Increment the counter and navigate back
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
    @Override
    public void onResume() {
        // The coin text and availableCoins are reread so that coins changed while the activity was
        // paused are used in the next cost check.
        coinsText= findViewById(R.id.Ea);
        coinsText.setText(AppPreferences.getTotalCoin());
        availableCoins=Integer.parseInt(AppPreferences.getTotalCoin());
        // Set the callback and immediately trigger check
        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                if (isConnected){
                    reloadSelection(Reels_Like_View_Request.this);
                }else {
                    finishAffinity();
                }
            }});
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both static dialogs are dismissed and cleared before super.onDestroy, so the static
        // fields don't keep dialogs of a destroyed activity.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        if (likeDialog != null) {
            likeDialog.dismiss();
            likeDialog = null;
        }
        super.onDestroy();
    }
}
