/*
 * Lists like requests that the user can pay for with coins, and opens a confirmation screen for
 * the one tapped. On each resume the coin balance is refreshed. When VpnUtils.startVpnCheck
 * reports true, loadRequests fetches the user's selection, keeps the type-1 entries in the static
 * requestItems list and binds that list to a RewardAdapter. Taps index the same list by position:
 * a null row opens a video screen, a row with an app type makes a free request, and any other row
 * is checked against userCoins first. The dialog and back-press paths space out interstitial ads
 * with InterstitialAds counters that other screens share.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Earn_Activitys;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Watch_Video;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Purchase_Screen;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;
import app.adapter2.RewardAdapter;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.SelectionResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Get_Like_Request extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView coinsView;
    public String requestUrl;
    public int requestCoins,userCoins;
    /**
     * Static, so every instance of this screen shares it; it stays null until the first successful
     * response, and each later response replaces it with a new list.
     */
    public static List<SelectionResponse.SelectionItem> requestItems = null;
    public boolean refreshEnabled=true;
    public int pendingCount = 0;
    /**
     * Static holder for the insufficient-coin dialog that showDialog builds; onDestroy dismisses
     * it and clears it.
     */
    public static Dialog dialog;
    /**
     * Counts the type-1 items seen in the current load; loadRequests resets it so the placeholder
     * lands at the same position on every reload.
     */
    public int likeCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.r3);

        LinearLayout nativeAdContainer = findViewById(R.id.c5);
        LinearLayout nativeAdPlace = findViewById(R.id.e5);

        NativeAdManager.showBottomAd(this, nativeAdPlace, nativeAdContainer);

        LinearLayout nativeAdContainerUp = findViewById(R.id.b5);
        LinearLayout nativeAdPlaceUp = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, nativeAdPlaceUp, nativeAdContainerUp);

        backButton=findViewById(R.id.J3);
        coinsView=findViewById(R.id.Ea);
        coinsView.setText(Prefs.getCoin());
        //Back press
        backButton.setOnClickListener(v -> onBackPressed());

        
        // Prefs holds coins as a string, which must parse as a decimal integer. The balance is
        // read here and read again in onResume along with the displayed text.
        userCoins=Integer.parseInt(Prefs.getCoin());
        recyclerView = findViewById(R.id.V7);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Tap positions index requestItems directly, so the null placeholder added in loadRequests
        // takes up a real row.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // While the skip-login flag is set, no request is made and the login screen opens
                // with Types=skip.
                if (Prefs.getTiksSkipLogin()) {
                    Intent ni = new Intent(Tiks_Get_Like_Request.this, Tiks_Login_Screen.class);
                    ni.putExtra("Types", "skip");
                    startActivity(ni);
                } else {

                    // A null entry is the placeholder that loadRequests inserts; tapping it opens
                    // Tiks_Watch_Video with type 1 instead of making a request.
                    if(requestItems.get(position)!=null) {
                        // Items that carry an app type go out as free requests, with zero diamonds
                        // and request=free, so no coin check is made.
                        if(requestItems.get(position).getAppType() != null) {
                            Intent i = new Intent(Tiks_Get_Like_Request.this, Tiks_Confirm_Likes.class);
                            i.putExtra("request_diamonds", 0);
                            i.putExtra("request_like", requestItems.get(position).getRequest());
                            i.putExtra("type","tikanalyz");
                            i.putExtra("request", "free");
                            i.putExtra("position", position);
                            startActivity(i);
                        }else {

                            requestCoins = Integer.parseInt(requestItems.get(position).getCoin());
                            requestUrl = requestItems.get(position).getRequest();

                            //check if user have sufficient coin

                            if (requestCoins > userCoins) {
                                // Example: with a cost of "50" and userCoins of 30, 50 > 30 shows
                                // this dialog; a cost of exactly 30 goes through, because only a
                                // strictly higher cost is refused.
                                showDialog("You have not sufficient coin, please collect more coin");
                            } else {

                                Intent i = new Intent(Tiks_Get_Like_Request.this, Tiks_Confirm_Likes.class);
                                i.putExtra("request_diamonds", requestCoins);
                                i.putExtra("request_like", requestUrl);
                                i.putExtra("type","tikanalyz");
                                i.putExtra("request", "coin");
                                i.putExtra("position", position);
                                startActivity(i);
                            }

                        }
                    }else {
                        Intent k = new Intent(Tiks_Get_Like_Request.this, Tiks_Watch_Video.class);
                        k.putExtra("Screens", "request");
                        k.putExtra("type", 1);
                        startActivity(k);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {


            }
        }));


    }

    private void loadRequests() {

        likeCount=0;
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat a = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = a.format(c);

        // The dd-MM-yyyy date is compared with the stored watch date; on a new day the date is
        // saved and all three watch flags (like, view, share) are set back to true.
        if (!Prefs.getWatchDate().equals(date)) {

            Prefs.setWatchDate(date);
            Prefs.setWatchLikeRequest(true);
            Prefs.setWatchViewRequest(true);
            Prefs.setWatchShareRequest(true);
        }
        // Both onResponse and onFailure dismiss the wait dialog, so it closes whatever the
        // outcome.
        VpnUtils.showWaitDialog(this);
        ApiClient.getService().fetchSelection("tiktok/selection/" + Prefs.getUserId()).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {

                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {

                    List<SelectionResponse.SelectionItem> mList = response.body().getSelection();
                     // A fresh list replaces the static one, so rows from an earlier load never
                     // mix with these.
                     requestItems = new ArrayList<>();
                    requestItems.clear();
                    for (int i = 0; i < mList.size(); i++) {

                        SelectionResponse.SelectionItem model = new SelectionResponse.SelectionItem();
                        String s_request = response.body().getSelection().get(i).getRequest();
                        String s_coin = response.body().getSelection().get(i).getCoin();
                        int s_type = response.body().getSelection().get(i).getType();

                        if (s_type == 1) {

                            if (Prefs.getWatchLikeRequest() == true) {
                                // With the like flag on, a null goes in just before the third
                                // type-1 item. Example: types [1,2,1,1] for A,B,C,D give likeCount
                                // 0→1 at A and 1→2 at C; D then sees 2, so the list becomes [A, C,
                                // null, D].
                                if (likeCount == 2) {
                                    requestItems.add(null);
                                }
                            }
                            likeCount++;
                            // The server's own item is added, so getAppType in onItemClick still
                            // reads it.
                            requestItems.add(mList.get(i));

                        }
                    }

                    RewardAdapter mSelectionAdapter = new RewardAdapter(Tiks_Get_Like_Request.this, requestItems,1);
                    recyclerView.setAdapter(mSelectionAdapter);

                } else {
                    String ms = "response onfail = " + response.message();
                    // On an unsuccessful status the previous list and adapter stay as they were.
                    Toast.makeText(Tiks_Get_Like_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable th) {
                VpnUtils.dismissWaitDialog();
                String ms = "onFailure = " + th.getMessage();
                Toast.makeText(Tiks_Get_Like_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Builds a dialog that cannot be cancelled; its buy button is the only way out set here, and
     * it leaves this screen for the purchase or earn screen.
     */
    private void showDialog(String message) {

        dialog = new Dialog(Tiks_Get_Like_Request.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = dialog.getLayoutInflater().inflate(R.layout.A3, null);

        dialog.setContentView(v);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.w3;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView buy = dialog.findViewById(R.id.Ja);
        TextView mMessage = dialog.findViewById(R.id.cb);
        TextView mTitle = dialog.findViewById(R.id.Ya);
        ImageView mImage = dialog.findViewById(R.id.g4);
        mImage.setImageDrawable(getResources().getDrawable(R.drawable.L5));
        mMessage.setText(message);
        mTitle.setText("Like Request");
        LinearLayout nativeAdContainerUp = dialog.findViewById(R.id.b5);
        LinearLayout nativeAdPlaceUp = dialog.findViewById(R.id.d5);
        nativeAdContainerUp.setVisibility(View.GONE);
        nativeAdPlaceUp.setVisibility(View.GONE);

        
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // unusedCountA is a shared counter. Example: if Prefs.getAdsClick() returns 2, two
                // taps raise it from 0 to 1 and then to 2 with no ad; the third tap finds 2,
                // resets it to 0 and shows an ad first.
                if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {

                    InterstitialAds.unusedCountA = 0;

                    InterstitialAds.showInterstitialWithCallback(Tiks_Get_Like_Request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean shown) {

                            // Navigation waits for the ad callback and runs whether or not the ad
                            // was shown; AppPreferences.getPurchaseButton() decides which screen
                            // opens.
                            if(AppPreferences.getPurchaseButton()) {
                                Intent c = new Intent(Tiks_Get_Like_Request.this, Tiks_Purchase_Screen.class);
                                startActivity(c);
                                finish();
                            }else {
                                Intent c = new Intent(Tiks_Get_Like_Request.this, Tiks_Earn_Activitys.class);
                                startActivity(c);
                                finish();
                            }
                        }
                    });
                }else {

                    InterstitialAds.unusedCountA++;

                    if(AppPreferences.getPurchaseButton()) {
                        Intent c = new Intent(Tiks_Get_Like_Request.this, Tiks_Purchase_Screen.class);
                        startActivity(c);
                        finish();
                    }else {
                        Intent c = new Intent(Tiks_Get_Like_Request.this, Tiks_Earn_Activitys.class);
                        startActivity(c);
                        finish();
                    }
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        coinsView=findViewById(R.id.Ea);
        coinsView.setText(Prefs.getCoin());
        // The balance is read again on every resume, so a change made on another screen reaches
        // the coin check in onItemClick.
        userCoins=Integer.parseInt(Prefs.getCoin());

        // The list is reloaded on each resume when the check reports true; otherwise
        // finishAffinity closes this activity and those below it in the task.
        VpnUtils.startVpnCheck(this, isConnected -> {
            if (isConnected) {
                loadRequests();
            } else {
                finishAffinity();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Uses the same counting scheme as the buy button, but with unusedCountB and
        // AppPreferences.getBackAdsClick(); the back action finishes inside the ad callback
        // whatever the value of shown.
        if(InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {

            InterstitialAds.unusedCountB = 0;

            InterstitialAds.showInterstitialWithCallback(Tiks_Get_Like_Request.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Get_Like_Request.super.onBackPressed();
                }
            });

        }else {

            InterstitialAds.unusedCountB++;
            Tiks_Get_Like_Request.super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the static reference is dropped, so it is not left
        // showing over a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
