/*
 * Lists the view-request packages a user can buy with coins and sends each tap to the next screen.
 * onCreate builds the layout and click handling once. onResume rereads the coin balance, checks
 * the connection and then calls loadViews, which fetches the user's selection list, keeps only
 * type 2 rows and may insert a null row for the rewarded video. A tap compares the row's coin
 * price with the balance in the coins field: too few coins opens the static dialog, enough coins
 * opens the confirm screen. Static counters on InterstitialAds decide whether an interstitial
 * plays before each move, both for row taps and for Back.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Earn_Activity;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Watch_Video;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Purchase_Screen;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter.MetricAdapter;
import app.api.model.SelectionResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_get_views_request extends AppCompatActivity {
    public ImageView backButton;
    public TextView coinsText;
    /**
     * Balance parsed from the stored coin string in onCreate and again in onResume;
     * Integer.parseInt throws if that string is not a whole number, so the screen needs a numeric
     * value stored.
     */
    public int coins;
    public RecyclerView viewsList;
    /**
     * Rows handed to MetricAdapter, rebuilt from scratch on each successful load; it may hold null
     * entries for the watch-video row, so every reader must check for null before use.
     */
    public List<SelectionResponse.SelectionItem> itemList;
    public TextView emptyText;
    public static Dialog dialog;
    /**
     * Price and request text of the last tapped row, kept as fields so the interstitial callback
     * can still read them after the ad finishes.
     */
    public int selectedDiamonds;
    public String selectedItems;
    /**
     * Counts the type 2 rows added so far in the current load and decides where the null row goes;
     * loadViews resets it to zero first because every load rebuilds the list.
     */
    public int rewardedCounter=0;

    private void loadViews() {
        rewardedCounter=0;
        Date currentTime = Calendar.getInstance().getTime();
        // Only equality with the stored string is checked, so any change in the day string,
        // forward or back, re-arms the flags below.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currentTime);
        // reset the daily watch flags when the day changes
        if (!PrefsStore.getWatchDate().equals(currentDate)) {
            PrefsStore.setWatchDate(currentDate);
            // Both daily flags are re-armed, including the screenshot flag, which this screen
            // never reads.
            PrefsStore.setWatchViewRequest(true);
            PrefsStore.setWatchScreenshotRequest(true);
        }
        // The wait dialog is dismissed first in both onResponse and onFailure, so it closes
        // whatever the outcome.
        AppUtils.showWaitDialog(this);
        // The path is selection/ followed by the stored user name; Retrofit on Android delivers
        // the callback on the main thread, so the views can be changed there.
        Call<SelectionResponse> call = RetrofitClient.getApiService().fetchHistoryByUrl("selection/" + PrefsStore.getUserName());
        call.enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    List<SelectionResponse.SelectionItem> selectionList = response.body().getSelection();
                    itemList = new ArrayList<>();
                    itemList.clear();
                    for (int i = 0; i < selectionList.size(); i++) {
                        SelectionResponse.SelectionItem item = new SelectionResponse.SelectionItem();
                        String request = response.body().getSelection().get(i).getRequest();
                        String coin = response.body().getSelection().get(i).getCoin();
                        int type = response.body().getSelection().get(i).getType();
                        // Only type 2 rows are kept and other types are dropped. Example: types 2,
                        // 1, 2, 2 with the watch flag set give A, B, null, C, because the null is
                        // added when the counter reaches 2, just before the third kept row. With
                        // fewer than three type 2 rows no null row appears.
                        if (type == 2) {
                            // a null entry is the "watch video" row, shown before the third item
                            if (PrefsStore.isWatchViewRequest() && rewardedCounter == 2) {
                                itemList.add(null);
                            }
                            rewardedCounter++;
                            item.setRequest(request);
                            item.setCoin(coin);
                            item.setType(type);
                            itemList.add(item);
                        }
                    }
                    // An empty list here means the server sent no type 2 rows, or no rows at all.
                    if (!itemList.isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        viewsList.setVisibility(View.VISIBLE);
                        // The 2 given to MetricAdapter matches the type filter above.
                        MetricAdapter adapter = new MetricAdapter(Snap_get_views_request.this, itemList, 2);
                        viewsList.setAdapter(adapter);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        viewsList.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success response ends the same way as a network failure in onFailure:
                    // the empty message is shown, the list is hidden and a short toast appears.
                    emptyText.setVisibility(View.VISIBLE);
                    viewsList.setVisibility(View.GONE);
                    Toast.makeText(Snap_get_views_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String errorMessage = "response Failed = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                emptyText.setVisibility(View.VISIBLE);
                viewsList.setVisibility(View.GONE);
                String errorMessage = "Failed = " + t.getMessage();
                Toast.makeText(Snap_get_views_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRequestDialog(String message, String buttonType) {
        // The dialog is static; OK clears it so it does not outlive this activity.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialog_layout = dialog.getLayoutInflater().inflate(R.layout.J2, null);
        dialog.setContentView(dialog_layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // Neither Back nor an outside touch closes the dialog, so OK is the only way out, and it
        // always leads away from this screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView OKButton = dialog.findViewById(R.id.Ja);
        TextView explainText = dialog.findViewById(R.id.cb);
        TextView txt_title = dialog.findViewById(R.id.Ya);
        ImageView img_dialog = dialog.findViewById(R.id.g4);
        explainText.setText(message);
        txt_title.setText("Views Request");
        img_dialog.setImageDrawable(getResources().getDrawable(R.drawable.i5));
        LinearLayout topLayout = dialog.findViewById(R.id.b5);
        NativeAdManager.showInlineAd
                (this, (LinearLayout) dialog.findViewById(R.id.d5), topLayout);
        // OK opens the purchase screen when AppPreferences.getPurchaseButton() is true and the
        // earn screen otherwise, then finishes this activity in either case.
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                // Ad pacing: the static counter rises by one on each pass, and only when it equals
                // PrefsStore.getAdsClick() is it reset and an ad shown, with navigation deferred
                // to the ad's callback. With a threshold of 2, passes see 0, 1 and 2, so the ad
                // plays on every third pass. Row taps use the same counter.
                if(InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                    InterstitialAds.unusedCountA=0;
                    InterstitialAds.showInterstitialWithCallback(
                            Snap_get_views_request.this,
                            new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean shown) {
                                    if (AppPreferences.getPurchaseButton()) {
                                        Intent intent = new Intent(Snap_get_views_request.this, Snap_Purchase_Screen.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(Snap_get_views_request.this, Snap_Earn_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                    );
                }else {
                    InterstitialAds.unusedCountA++;
                    if (AppPreferences.getPurchaseButton()) {
                        Intent intent = new Intent(Snap_get_views_request.this, Snap_Purchase_Screen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Snap_get_views_request.this, Snap_Earn_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Same pacing as the taps, but with its own counter, unusedCountB, and the threshold from
        // AppPreferences.getBackAdsClick(); the real back action waits for the ad's callback.
        if(InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()){
            InterstitialAds.unusedCountB=0;
            InterstitialAds.showInterstitialWithCallback(
                    Snap_get_views_request.this,
                    new InterstitialAds.InterstitialCallback() {
                        @Override public void onFinished(boolean shown) {
                            Snap_get_views_request.super.onBackPressed();
                        }
                    }
            );
        }else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.y2);
        LinearLayout topLayout = findViewById(R.id.c5);
        NativeAdManager.showBottomAd(this, (LinearLayout) findViewById(R.id.e5), topLayout);

        LinearLayout bottomLayout = findViewById(R.id.b5);
        NativeAdManager.showTopAd(this, (LinearLayout) findViewById(R.id.d5), bottomLayout);

        backButton=findViewById(R.id.J3);
        coinsText=findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it follows the same ad pacing as
                // the system Back key.
                onBackPressed();
            }
        });
        coins= Integer.parseInt(PrefsStore.getCoins());
        emptyText=findViewById(R.id.fb);
        viewsList=findViewById(R.id.e8);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        viewsList.setLayoutManager(mLayoutManager);
        viewsList.setHasFixedSize(true);
        viewsList.addOnItemTouchListener(new RecyclerTouchListener(this, viewsList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null row is the watch-video entry inserted by loadViews.
                if(itemList.get(position) != null) {
                        // The row's coin string must parse as an integer; a price equal to the
                        // balance passes, and only a larger price is refused.
                        selectedDiamonds = Integer.parseInt(itemList.get(position).getCoin());
                        selectedItems = itemList.get(position).getRequest();
                        // coins is read again on every resume, so this check uses the current
                        // balance.
                        if (selectedDiamonds > coins) {
                            showRequestDialog("You have not sufficient coins, please collect more coin", "purchase");
                        } else {
                            if(InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                                InterstitialAds.unusedCountA=0;
                                InterstitialAds.showInterstitialWithCallback(
                                        Snap_get_views_request.this,
                                        new InterstitialAds.InterstitialCallback() {
                                            @Override public void onFinished(boolean shown) {
                                                Intent intent = new Intent(Snap_get_views_request.this, Snap_Confirm_Request.class);
                                                intent.putExtra("request_items", selectedItems);
                                                intent.putExtra("request_Diamonds", selectedDiamonds);
                                                // The confirm screen receives the request text, the
                                                // price as an int and the fixed type views.
                                                intent.putExtra("type", "views");
                                                startActivity(intent);
                                            }
                                        }
                                );
                            }else {
                                InterstitialAds.unusedCountA++;
                                Intent intent = new Intent(Snap_get_views_request.this, Snap_Confirm_Request.class);
                                intent.putExtra("request_items", selectedItems);
                                intent.putExtra("request_Diamonds", selectedDiamonds);
                                intent.putExtra("type", "views");
                                startActivity(intent);
                            }
                        }
                }else{
                    // the null row opens the rewarded video screen
                    Intent i=new Intent(Snap_get_views_request.this,Snap_Watch_Video.class);
                    // Passes type 2, the same value used to filter rows in loadViews.
                    i.putExtra("Screens","request");
                    i.putExtra("type",2);
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }
    @Override
    public void onResume() {
        coinsText=findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        coins= Integer.parseInt(PrefsStore.getCoins());
        // The list reloads on every resume, but only when a connection is reported; without one,
        // finishAffinity closes this activity and those below it in the task.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean connected) {
                if(connected){
                    loadViews();
                }else{
                    finishAffinity();
                }
            }
        });
        super.onResume();
    }

}
