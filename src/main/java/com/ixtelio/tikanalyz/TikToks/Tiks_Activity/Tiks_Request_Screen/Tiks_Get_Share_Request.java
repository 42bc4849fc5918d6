/*
 * Lists share requests that the user can pay for with coins, and sends the one tapped to
 * Tiks_Confirm_Likes. Each resume refreshes the coin balance. When VpnUtils.startVpnCheck reports
 * true, loadRequests fetches the user's selection, copies the type-4 entries into new items in the
 * instance list requestItems and binds that list to a RewardAdapter. Taps index the same list by
 * position: a null row opens a video screen, and any other row is checked against userCoins first.
 * The insufficient-coin dialog and the back button space out interstitial ads with InterstitialAds
 * counters that other screens share.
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

public class Tiks_Get_Share_Request extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView coinsView,titleView;
    public String requestUrl;
    public int requestCoins,userCoins;
    /**
     * This is an instance field, null until the first successful load; each response then replaces
     * it with a new list.
     */
    public List<SelectionResponse.SelectionItem> requestItems = null;
    /**
     * Static holder for the dialog that showDialog builds; onDestroy only drops the reference.
     */
    public static Dialog dialog;
    /**
     * Counts the type-4 items in the current load; it is reset at the start of loadRequests so the
     * placeholder position does not drift across reloads.
     */
    public int shareCount=0;
    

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

        titleView=findViewById(R.id.Ua);
        // The layout r3 is the same one the like screen uses, so this title is what marks the
        // screen as the share list.
        titleView.setText("Get Share");

        
        // Prefs holds coins as a string, which must parse as a decimal integer. The balance is
        // read here and read again in onResume.
        userCoins=Integer.parseInt(Prefs.getCoin());
        recyclerView = findViewById(R.id.V7);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Tap positions index requestItems directly, and that includes the null placeholder.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While the skip-login flag is set, no request is made and the login screen opens
                // with Types=skip.
                if (Prefs.getTiksSkipLogin()) {
                    Intent ni = new Intent(Tiks_Get_Share_Request.this, Tiks_Login_Screen.class);
                    ni.putExtra("Types", "skip");
                    startActivity(ni);
                } else {

                    // Null is the placeholder from loadRequests and leads to Tiks_Watch_Video with
                    // type 4; every other row is a coin request, and there is no free path here.
                    if(requestItems.get(position) != null) {

                        // The cost comes from the item's coin string and must parse as an integer.
                        requestCoins = Integer.parseInt(requestItems.get(position).getCoin());
                        requestUrl = requestItems.get(position).getRequest();

                        //check if user have sufficient coin

                        if (requestCoins > userCoins) {
                            // Example: a cost of "40" against a userCoins of 25 shows the dialog;
                            // a cost equal to the balance passes, because only a strictly higher
                            // cost is refused.
                            showDialog("You have not sufficient coin, please collect more coin");
                        } else {

                            // Only the cost, the request and type=share are sent; there are no
                            // request or position extras.
                            Intent i = new Intent(Tiks_Get_Share_Request.this, Tiks_Confirm_Likes.class);
                            i.putExtra("request_diamonds", requestCoins);
                            i.putExtra("request_like", requestUrl);
                            i.putExtra("type", "share");
                            startActivity(i);
                        }
                    }else {
                        Intent k = new Intent(Tiks_Get_Share_Request.this, Tiks_Watch_Video.class);
                        k.putExtra("Screens", "request");
                        k.putExtra("type", 4);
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
        shareCount=0;
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat a = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = a.format(c);

        // On a new day, going by the dd-MM-yyyy date, the date is saved and all three watch flags
        // are set back to true.
        if (!Prefs.getWatchDate().equals(date)) {

            Prefs.setWatchDate(date);
            Prefs.setWatchLikeRequest(true);
            Prefs.setWatchViewRequest(true);
            Prefs.setWatchShareRequest(true);
        }
        // Both callbacks below dismiss the wait dialog, so it closes on success, on an error
        // status and on failure.
        VpnUtils.showWaitDialog(this);
        ApiClient.getService().fetchSelection("tiktok/selection/" + Prefs.getUserId()).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {

                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {

                    List<SelectionResponse.SelectionItem> mList = response.body().getSelection();
                    // A fresh list replaces the old one, so a reload never keeps rows from before.
                    requestItems = new ArrayList<>();
                    requestItems.clear();
                    for (int i = 0; i < mList.size(); i++) {

                        SelectionResponse.SelectionItem model = new SelectionResponse.SelectionItem();
                        String s_request = response.body().getSelection().get(i).getRequest();
                        String s_coin = response.body().getSelection().get(i).getCoin();
                        int s_type = response.body().getSelection().get(i).getType();

                        // Only type-4 entries are kept; other types are skipped and do not advance
                        // shareCount.
                        if (s_type == 4) {

                            if (Prefs.getWatchShareRequest() == true) {
                                // With the share flag on, a null goes in just before the third
                                // type-4 item. Example: types [4,4,1,4] for A,B,C,D give [A, B,
                                // null, D]; C is skipped, and D sees shareCount 2.
                                if (shareCount == 2) {
                                    requestItems.add(null);
                                }
                            }
                            shareCount++;
                            // A new item receives only the request, coin and type of the server
                            // entry; any other field keeps the value of a freshly made
                            // SelectionItem.
                            model.setRequest(s_request);
                            model.setCoin(s_coin);
                            model.setType(s_type);
                            requestItems.add(model);
                            }
                    }

                    // The adapter gets the same list that onItemClick indexes, along with 4, the
                    // type used to filter.
                    RewardAdapter mSelectionAdapter = new RewardAdapter(Tiks_Get_Share_Request.this, requestItems,4);
                    recyclerView.setAdapter(mSelectionAdapter);

                } else {
                    String ms = "response onfail = " + response.message();
                    // On an unsuccessful status the previous list and adapter stay in place.
                    Toast.makeText(Tiks_Get_Share_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable th) {
                VpnUtils.dismissWaitDialog();
                String ms = "onFailure = " + th.getMessage();
                Toast.makeText(Tiks_Get_Share_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Builds a dialog that cannot be cancelled; its buy button is the only way out set here, and
     * it leaves this screen for the purchase or earn screen.
     */
    private void showDialog(String message) {

        dialog = new Dialog(Tiks_Get_Share_Request.this);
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
        mImage.setImageDrawable(getResources().getDrawable(R.drawable.O5));
        mMessage.setText(message);
        mTitle.setText("Share Request");
        LinearLayout nativeAdContainerUp = dialog.findViewById(R.id.b5);
        LinearLayout nativeAdPlaceUp = dialog.findViewById(R.id.d5);
        nativeAdContainerUp.setVisibility(View.GONE);
        nativeAdPlaceUp.setVisibility(View.GONE);

        
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // unusedCountA counts dismissals until it equals Prefs.getAdsClick(); at that
                // point it resets to 0 and an interstitial runs before navigation, and otherwise
                // it is incremented and navigation happens at once.
                if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {

                    InterstitialAds.unusedCountA = 0;

                    InterstitialAds.showInterstitialWithCallback(Tiks_Get_Share_Request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean shown) {
                            // Navigation runs from the ad callback whether or not the ad was
                            // shown; AppPreferences.getPurchaseButton() chooses between the
                            // purchase and earn screens.
                            if(AppPreferences.getPurchaseButton()) {
                                Intent c = new Intent(Tiks_Get_Share_Request.this, Tiks_Purchase_Screen.class);
                                startActivity(c);
                                finish();
                            }else {
                                Intent c = new Intent(Tiks_Get_Share_Request.this, Tiks_Earn_Activitys.class);
                                startActivity(c);
                                finish();
                            }
                        }
                    });
                }else {

                    InterstitialAds.unusedCountA++;

                    if(AppPreferences.getPurchaseButton()) {
                        Intent c = new Intent(Tiks_Get_Share_Request.this, Tiks_Purchase_Screen.class);
                        startActivity(c);
                        finish();
                    }else {
                        Intent c = new Intent(Tiks_Get_Share_Request.this, Tiks_Earn_Activitys.class);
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
        // The balance is read again on every resume, so the coin check in onItemClick uses the
        // current value.
        userCoins=Integer.parseInt(Prefs.getCoin());


        // A true report reloads the list; otherwise finishAffinity closes this activity and those
        // below it in the task.
        VpnUtils.startVpnCheck(this, isConnected -> {
            if (isConnected) {
                loadRequests();
            } else {
                finishAffinity();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so that it no longer points at this screen's dialog.
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Uses the same counting scheme with unusedCountB and AppPreferences.getBackAdsClick();
        // the back action finishes inside the ad callback whatever the value of shown.
        if(InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {

            InterstitialAds.unusedCountB = 0;

            InterstitialAds.showInterstitialWithCallback(Tiks_Get_Share_Request.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_Get_Share_Request.super.onBackPressed();
                }
            });

        }else {

            InterstitialAds.unusedCountB++;
            Tiks_Get_Share_Request.super.onBackPressed();
        }
    }

}
