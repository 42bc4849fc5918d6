package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen;

import android.graphics.Color;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixtelio.tikanalyz.Appcontroller;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Earn_Activity;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Scratch_ads_Screen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Purchase_Screen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Share_app_screen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.adapter.MetricAdapter;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.api.model.AdsBlockerResponse;
import app.api.model.OfferResponse;
import app.api.model.SelectionResponse;
import app.api.model.SnapchatFollowerResponse;
import app.api.model.StatusResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_get_follower_request extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public ImageView backButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TextView coinsText;
    public LinearLayout animatedLayout;
    public TextView countdownText;
    public TextView earningsText;
    public TextView bonusText;
    public TextView percentText;
    public TextView dollarText;
    public FrameLayout timerLayout;
    public LinearLayout promoLayout;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public long timeLeftMillis = 0;
    public int selectedPosition = 0;
    public boolean needsRefresh = true;
    public boolean adFreePurchased = false;
    public int requiredCoins;
    public BillingProcessor billingClient;
    public String selectedTaskId;
    private boolean billingReady = false;
    private CountDownTimer coinTimer, adTimer;
    public List<SelectionResponse.SelectionItem> followerItems;
    public int coinBalance;
    public Dialog taskDialog;
    public String productId = "";
    public long adWaitMillis = 1000;
    public boolean adTimerRunning = false;
    public boolean adTimerFinished = false;
    private InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * These dialogs are static and shared by every instance of this screen. Each show method
     * replaces the previous reference.
     */
    public static Dialog purchaseDialog, confirmDialog, requestDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.w2);

        topLayout = findViewById(R.id.b5);
        bottomLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, bottomLayout, topLayout);

        billingClient = new BillingProcessor(Snap_get_follower_request.this, PrefsStore.getPublicKey(), this);
        billingClient.initialize();

        // This value is used as milliseconds by the CountDownTimer and by updateCountdownText.
        // Zero means no offer time is left, and the offer banner then stays hidden.
        timeLeftMillis = AppUtils.getRemainingMinutes();

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This throws NumberFormatException if the stored coin string is empty or not numeric.
        coinBalance = Integer.parseInt(PrefsStore.getCoins());
        /*****offer***/
        timerLayout = findViewById(R.id.f3);
        dollarText = findViewById(R.id.Hb);
        earningsText = findViewById(R.id.kb);
        bonusText = findViewById(R.id.ib);
        percentText = findViewById(R.id.jb);
        countdownText = findViewById(R.id.lb);
        animatedLayout = findViewById(R.id.x5);
        promoLayout = findViewById(R.id.w5);


        recyclerView = findViewById(R.id.U7);
        emptyView = findViewById(R.id.fb);
        dollarText = findViewById(R.id.Hb);
        earningsText = findViewById(R.id.kb);
        bonusText = findViewById(R.id.ib);
        percentText = findViewById(R.id.jb);
        countdownText = findViewById(R.id.lb);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                // An item with a non-null app type is a task. Any other item asks for followers in
                // exchange for coins. Tasks whose advertise value is "native" or "banner" open the
                // scratch screen. Every other task goes through the interstitial dialog, with
                // getShowAds() choosing the ad network.
                if (followerItems.get(position).getAppType() != null) {
                    if (followerItems.get(position).getAdvertise().equals("native") || followerItems.get(position).getAdvertise().equals("banner")) {
                        // needsRefresh stays true on this path, so onResume submits the task after
                        // returning from the scratch screen if AppUtils.adTaskDone was set
                        // meanwhile.
                        needsRefresh = true;
                        Intent i = new Intent(Snap_get_follower_request.this, Snap_Scratch_ads_Screen.class);
                        i.putExtra("note", followerItems.get(position).getNote());
                        i.putExtra("advertise", followerItems.get(position).getAdvertise());
                        i.putExtra("scratche_id", followerItems.get(position).getItemId());
                        i.putExtra("Diamonds", followerItems.get(position).getCoin());
                        i.putExtra("show_ads", followerItems.get(position).getShowAds());
                        i.putExtra("request_type", "follower");
                        startActivity(i);
                    } else {
                        // Cleared so onResume does not also submit the task that the interstitial
                        // callbacks will submit.
                        needsRefresh = false;
                        showTaskDialog(followerItems.get(position).getNote(), followerItems.get(position).getShowAds());
                    }
                } else {
                    // Integer.parseInt throws NumberFormatException if the item's coin value is
                    // not a plain integer.
                    requiredCoins = Integer.parseInt(followerItems.get(position).getCoin());
                    selectedTaskId = followerItems.get(position).getRequest();
                    // coinBalance is read in onCreate and again in onResume, and is not updated
                    // after a successful request in this class.
                    if (requiredCoins > coinBalance) {
                        showRequestDialog("You have not sufficient coins, please collect more coin", "purchase");
                    } else {
                        // selectedTaskId holds the item's request value, and it is the follower
                        // count shown to the user.
                        showConfirmDialog("Are you sure want to get " + selectedTaskId + " followers?");
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        AppUtils.setListenerAndCheck(Snap_get_follower_request.this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected){
                    if (AppPreferences.getPurchaseButton()) {
                        // The offer banner needs three things at once: the purchase button
                        // enabled, the stored offer flag equal to the string "true", and time left
                        // on the offer.
                        if (PrefsStore.getOfferActive().equals("true") && timeLeftMillis != 0) {
                            timerLayout.setVisibility(View.VISIBLE);
                            loadProfile();
                        } else {
                            timerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        timerLayout.setVisibility(View.GONE);
                    }
                    /***load offers ****/
                    loadFollowerOffers();
                }else {
                    // Without a connection every activity in this task is closed, not just this
                    // screen.
                    finishAffinity();
                }
            }
        });

        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String json_data_new = " on Product_id = " + PrefsStore.getOfferProductId();
                // Stored so that o() can pass the same product id to the billing client after
                // error code 7.
                productId = PrefsStore.getOfferProductId();
                launchPurchase(PrefsStore.getOfferProductId());
            }
        });
    }

    @Override
    public void onProductPurchased( @NonNull String s, @Nullable PurchaseInfo purchaseItem) {
        Log.e("onpurchase_item", " data item = " + s);
        String order_id = purchaseItem.purchaseData.orderId;
        String purchase_token = purchaseItem.purchaseData.purchaseToken;
        submitPurchase(s, order_id, purchase_token);
    }

    @Override
    public void onBillingInitialized() {
        billingReady = true;
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Only error code 7 gets special handling: the billing client is called with the last
        // launched product id, then the user is asked to retry.
        if (i == 7) {
            billingClient.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {

                }
                @Override
                public void onPurchasesError() {

                }
            });
            Toast.makeText(Snap_get_follower_request.this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial appears on every (N+1)th back press, where N is getBackAdsClick(). For
        // example, with N = 2 presses one and two only raise the static counter to 2, and press
        // three resets it and shows the ad. The counter is static, so presses on other screens
        // using it count too.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    // Leaving the screen waits for the ad callback, whether or not the ad
                    // succeeded.
                    Snap_get_follower_request.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        purchaseDialog = null;
        confirmDialog = null;
        requestDialog = null;
        try {
            if (coinTimer != null) {
                coinTimer.cancel();
            }
            // adTimer is cancelled only while adTimerRunning is set. Before the first ad click the
            // field is still null.
            if (adTimerRunning) {
                adTimerRunning = false;
                adTimer.cancel();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown after the server confirms a purchase. The text says whether ads were removed by this
     * purchase.
     */
    private void showPurchaseDialog() {
        purchaseDialog = new Dialog(Snap_get_follower_request.this);
        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = purchaseDialog.getLayoutInflater().inflate(R.layout.J2, null);
        purchaseDialog.setContentView(view);
        purchaseDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        purchaseDialog.setCancelable(false);
        purchaseDialog.setCanceledOnTouchOutside(false);

        TextView donwtext = purchaseDialog.findViewById(R.id.Ja);
        TextView mes_display = purchaseDialog.findViewById(R.id.Ya);
        TextView mes = purchaseDialog.findViewById(R.id.cb);
        ImageView img = purchaseDialog.findViewById(R.id.g4);
        mes_display.setText("Successfully");

        if (adFreePurchased) {
            // Reset after one use, so only the dialog that follows the ads-free change mentions
            // it.
            adFreePurchased = false;
            mes.setText("This Item is purchased successfully. Your " + PrefsStore.getOfferCoin() + " coins is added" + " And Now Your app is ads free.");
            img.setImageDrawable(getResources().getDrawable(R.drawable.L2));
        } else {
            mes.setText("This Item is purchased successfully. Your " + PrefsStore.getOfferCoin() + " coins is added");
            img.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        }
        LinearLayout dialogTopLayout = purchaseDialog.findViewById(R.id.b5);
        LinearLayout dialogBottomLayout = purchaseDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogBottomLayout, dialogTopLayout);

        donwtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseDialog.dismiss();
            }
        });
        purchaseDialog.show();
    }

    /**
     * Counts installed apps off the main thread when an ad is clicked. The result becomes the
     * baseline in the static NetworkUtils.counter that the dismissal callbacks compare against.
     * The task then reports the click.
     */
    public class ScratchSizeTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // NetworkUtils.counter is static, so the baseline is always the count from the most
            // recent ad click on any screen that uses it.
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Snap_get_follower_request.this);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            trackClick();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    private void launchPurchase(String productId) {
        // If billing is not ready, the client's W() is called again and the user has to tap again.
        if (billingReady) {
            billingClient.purchase(this, productId);
        } else {
            billingClient.initialize();
            Toast.makeText(Snap_get_follower_request.this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }


    private void startCoinTimer() {
        // Ticks once per second from timeLeftMillis, writing the remainder back so the field
        // always holds the live value.
        coinTimer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                updateCountdownText();
            }

            @Override
            public void onFinish() {
                // Hides the banner once the offer time runs out.
                timerLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * A type of "purchase" leads to the purchase screen when the purchase button is enabled, and
     * to the earn screen otherwise. Any other type, such as "success", leads to the share screen.
     * Every path finishes this activity.
     */
    private void showRequestDialog(String mess, String type) {
        requestDialog = new Dialog(Snap_get_follower_request.this);
        requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = requestDialog.getLayoutInflater().inflate(R.layout.J2, null);
        requestDialog.setContentView(view);
        requestDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        requestDialog.setCancelable(false);
        requestDialog.setCanceledOnTouchOutside(false);

        TextView down = requestDialog.findViewById(R.id.Ja);
        TextView mes = requestDialog.findViewById(R.id.cb);
        TextView mes_dis = requestDialog.findViewById(R.id.Ya);
        ImageView img = requestDialog.findViewById(R.id.g4);
        mes.setText(mess);
        mes_dis.setText("Follower Request");
        img.setImageDrawable(getResources().getDrawable(R.drawable.r4));

        LinearLayout dialogTopLayout = requestDialog.findViewById(R.id.b5);
        LinearLayout dialogBottomLayout = requestDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogBottomLayout, dialogTopLayout);

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDialog.dismiss();
                // Same every (N+1)th rule as onBackPressed, with its own static counter and with N
                // from PrefsStore.getAdsClick(). Navigation waits for the ad callback.
                if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(Snap_get_follower_request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean success) {
                            Intent intent;
                            if (type.equals("purchase")) {
                                if (AppPreferences.getPurchaseButton()) {
                                    intent = new Intent(Snap_get_follower_request.this, Snap_Purchase_Screen.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    intent = new Intent(Snap_get_follower_request.this, Snap_Earn_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                intent = new Intent(Snap_get_follower_request.this, Snap_Share_app_screen.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } else {
                    InterstitialAds.unusedCountA++;
                    Intent intent;
                    if (type.equals("purchase")) {
                        if (AppPreferences.getPurchaseButton()) {
                            intent = new Intent(Snap_get_follower_request.this, Snap_Purchase_Screen.class);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(Snap_get_follower_request.this, Snap_Earn_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        intent = new Intent(Snap_get_follower_request.this, Snap_Share_app_screen.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        requestDialog.show();
    }

    /**
     * Formats as HH:MM:SS, with each field taken modulo the next larger unit. For example,
     * 3,725,000 ms gives 01:02:05. Whole days are dropped, so 90,000,000 ms (25 hours) gives
     * 01:00:00.
     */
    private void updateCountdownText() {
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeLeftMillis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeLeftMillis)),
                TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeftMillis)),
                TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis)));

        countdownText.setText(time);
    }

    /**
     * Called from ScratchSizeTask's background thread. It reads the item at selectedPosition at
     * that moment. The reply is used only for local strings.
     */
    private void trackClick() {
        RetrofitClient.getApiService().postScratchClick(PrefsStore.getUserName(),
                true, followerItems.get(selectedPosition).getItemId(), "follower").enqueue(new Callback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                String str = "onFailure  = " + t.getMessage();
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        String str = "click api = " + response.body().getMessage();
                    } else {
                        String str = "click api = " + response.body().getMessage();
                    }
                } else {
                    String str = "isSuccessful falied = " + response.message();
                }
            }
        });
    }

    private void showConfirmDialog(String mess) {
        confirmDialog = new Dialog(Snap_get_follower_request.this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = confirmDialog.getLayoutInflater().inflate(R.layout.I2, null);
        confirmDialog.setContentView(view);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        TextView mes_dis = confirmDialog.findViewById(R.id.Ya);
        TextView n = confirmDialog.findViewById(R.id.eb);
        TextView r = confirmDialog.findViewById(R.id.Ib);
        TextView mes = confirmDialog.findViewById(R.id.cb);
        ImageView img = confirmDialog.findViewById(R.id.g4);

        img.setImageDrawable(getResources().getDrawable(R.drawable.r4));
        mes.setText(mess);
        mes_dis.setText("Follower Request");

        LinearLayout dialogTopLayout = confirmDialog.findViewById(R.id.b5);
        LinearLayout dialogBottomLayout = confirmDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogBottomLayout, dialogTopLayout);

        // Confirming sends the request, then closes the dialog. Coins change only when the server
        // reply arrives.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFollowerRequest();
                confirmDialog.cancel();
            }
        });
        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        confirmDialog.show();
    }

    /**
     * Shows a wait dialog that the callbacks dismiss on both success and failure.
     */
    private void loadFollowerOffers() {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().fetchHistoryByUrl("selection/" + PrefsStore.getUserName())
                .enqueue(new Callback<SelectionResponse>() {
                    @Override
                    public void onFailure(Call<SelectionResponse> call, Throwable t) {
                        AppUtils.dismissDialog();
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        String str = "Failed = " + t.getMessage();
                        Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {

                            List<SelectionResponse.SelectionItem> followerItemList = response.body().getSelection();
                            followerItems = new ArrayList<>();
                            followerItems.clear();
                            for(int i = 0; i < followerItemList.size(); i++){
                                // Only items with type 1 are listed on this screen. followerItems
                                // positions match the adapter rows, and the tap handler and the
                                // task calls index into followerItems with them.
                                if(response.body().getSelection().get(i).getType() == 1){
                                    followerItems.add(followerItemList.get(i));
                                }
                            }

                            // With no item of type 1 the empty text shows instead of an empty list.
                            if (!followerItems.isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                MetricAdapter adapter = new MetricAdapter(Snap_get_follower_request.this, followerItems, 1);
                                recyclerView.setAdapter(adapter);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            String str = "response Failed = " + response.message();
                        }
                    }
                });
    }

    /**
     * Sends the follower count and the coin cost. The server decides the new balance.
     */
    private void submitFollowerRequest() {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().requestFollower(PrefsStore.getUserName(),
                selectedTaskId, String.valueOf(requiredCoins)).enqueue(new Callback<SnapchatFollowerResponse>() {
            @Override
            public void onFailure(Call<SnapchatFollowerResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                String str = "Failed = " + t.getMessage();
                Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SnapchatFollowerResponse> call, Response<SnapchatFollowerResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // Status is compared as the string "true". On success the server's coin value
                    // replaces the local balance.
                    if (response.body().getSnapchatFollower().getSuccess().equals("true")) {
                        PrefsStore.setCoins(response.body().getSnapchatFollower().getCoin());
                        coinsText.setText(PrefsStore.getCoins());
                        showRequestDialog("Your follower requested process successfully", "success");
                    } else {
                        // A refusal uses type "purchase", so closing the dialog leads to the
                        // purchase (or earn) screen, as for a short balance.
                        showRequestDialog(response.body().getSnapchatFollower().getMessage(), "purchase");
                    }
                } else {
                    Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String str = "response Failed = " + response.message();
                }
            }
        });
    }

    /**
     * Submits the task at selectedPosition. selectedPosition must still point at the tapped item
     * when this runs.
     */
    private void submitTaskCompletion() {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().postAdsFollower(PrefsStore.getUserName(),
                followerItems.get(selectedPosition).getItemId(), followerItems.get(selectedPosition).getRequest()).enqueue(new Callback<SnapchatFollowerResponse>() {
            @Override
            public void onFailure(Call<SnapchatFollowerResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                String str = "Failed = " + t.getMessage();
                Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SnapchatFollowerResponse> call, Response<SnapchatFollowerResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSnapchatFollower().getSuccess().equals("true")) {
                        showRequestDialog("Your follower requested process successfully", "success");
                    } else {
                        showRequestDialog(response.body().getSnapchatFollower().getMessage(), "success");
                    }
                } else {
                    Toast.makeText(Snap_get_follower_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String str = "response Failed = " + response.message();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // This runs before super.onResume() and only when needsRefresh is still true and
        // AppUtils.adTaskDone is set. The flag is cleared before the request so that a second resume
        // does not submit the same task twice. needsRefresh is set false on the
        // interstitial-dialog path, so tasks done that way are submitted from the ad callbacks
        // instead.
        if (needsRefresh && AppUtils.adTaskDone) {
            AppUtils.adTaskDone = false;
            submitTaskCompletion();
        }
        coinBalance = Integer.parseInt(PrefsStore.getCoins());
        super.onResume();
    }

    /**
     * Requests the current offer for this user and device. Any failure hides the offer banner.
     */
    private void loadProfile() {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().getUserOffer(String.valueOf(PrefsStore.getUserName()),
                AppPreferences.getDeviceId()).enqueue(new Callback<OfferResponse>() {
            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                timerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        try {
                            // Cancels any earlier countdown so that two timers never update the
                            // same text.
                            if (coinTimer != null) {
                                coinTimer.cancel();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        timerLayout.setVisibility(View.VISIBLE);

                        // The offer is saved to preferences first, and the views below read it
                        // back from there.
                        PrefsStore.setOfferId(response.body().offer.id);
                        PrefsStore.setOfferCoin(response.body().offer.offerCoin);
                        PrefsStore.setOfferWrongPrize(response.body().offer.offerWrongPrize);
                        PrefsStore.setOfferRightPrize(response.body().offer.offerRightPrize);
                        PrefsStore.setOfferOff(response.body().offer.offerOff);
                        PrefsStore.setOfferTimmer(response.body().offer.offerTimer);
                        PrefsStore.setOfferProductId(response.body().offer.productId);

                        if (response.body().offer.adsBlocker) {
                            promoLayout.setVisibility(View.VISIBLE);
                        } else {
                            promoLayout.setVisibility(View.GONE);
                        }
                        dollarText.setText("$" + PrefsStore.getOfferWrongPrize());
                        earningsText.setText("$" + PrefsStore.getOfferRightPrize());
                        bonusText.setText(" +" + PrefsStore.getOfferCoin());
                        percentText.setText(PrefsStore.getOfferOff() + "%");
                        // Shows the server's timer text until the first tick of startCoinTimer
                        // replaces it with the formatted time.
                        countdownText.setText(PrefsStore.getOfferTimmer());
                        Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.m);
                        animatedLayout.startAnimation(bounceAnimation);
                        startCoinTimer();
                    } else {
                        timerLayout.setVisibility(View.GONE);
                    }
                } else {
                    timerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs after the billing client reports a purchase. The server credits coins and reports
     * whether the purchase removes ads.
     */
    private void submitPurchase(final String itemid, String order_id, String token_id) {
        AppUtils.showWaitDialog(this);
        String str = "api call purchase_coin = " + itemid + "offer id = " + PrefsStore.getOfferId() + "  order_id = " + order_id + " Product_tokan = " + token_id + " version_code = 20";
        RetrofitClient.getApiService().postOfferLog(PrefsStore.getUserName(), AppPreferences.getDeviceId(), itemid, PrefsStore.getOfferId(), order_id, token_id, "snapchat").enqueue(new Callback<AdsBlockerResponse>() {
            @Override
            public void onFailure(Call<AdsBlockerResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                Toast.makeText(Snap_get_follower_request.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AdsBlockerResponse> call, Response<AdsBlockerResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // The ads-free state is applied only once. When it is already set, only the
                    // coin balance is refreshed.
                    if (!AppPreferences.getAdsFree()) {
                        adFreePurchased = true;
                        topLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());
                        String str = "pre ads = " + AppPreferences.getAdsFree();
                    }
                    PrefsStore.setCoins(String.valueOf(response.body().getCoin()));
                    coinsText.setText(PrefsStore.getCoins());
                    showPurchaseDialog();
                    // The billing client is called with the item only after the server has
                    // accepted the purchase.
                    billingClient.consumePurchaseAsync(itemid, new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {

                        }

                        @Override
                        public void onPurchasesError() {

                        }
                    });
                    // The formatter uses the default locale.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    // The offer ends getOfferTotalTime() hours from now. For example, with 24 a
                    // purchase at 2 pm sets the end to 2 pm the next day, formatted as yyyy-MM-dd
                    // HH:mm:ss. Integer.parseInt throws if the stored value is not an integer.
                    calendar.add(Calendar.HOUR, Integer.parseInt(PrefsStore.getOfferTotalTime()));
                    PrefsStore.setOfferCompleteTime(dateFormat.format(calendar.getTime()));
                    // Recomputed from the new end time before loadProfile restarts the countdown.
                    timeLeftMillis = AppUtils.getRemainingMinutes();

                    loadProfile();
                } else {
                    Toast.makeText(Snap_get_follower_request.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showTaskDialog(String mess, String type) {
        taskDialog = new Dialog(Snap_get_follower_request.this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = taskDialog.getLayoutInflater().inflate(R.layout.J2, null);
        taskDialog.setContentView(view);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView imageView = taskDialog.findViewById(R.id.g4);
        TextView down = taskDialog.findViewById(R.id.Ja);
        TextView mes = taskDialog.findViewById(R.id.cb);
        TextView mes_dis = taskDialog.findViewById(R.id.Ya);
        mes.setText(mess);
        mes_dis.setText("Task");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        LinearLayout dialogTopLayout = taskDialog.findViewById(R.id.b5);
        LinearLayout dialogBottomLayout = taskDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogBottomLayout, dialogTopLayout);

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                // Resets the static id index so that the interstitial id attempts start from the
                // first id.
                InterstitialAds.idIndex = 0;
                // No installed-app baseline until the ad is clicked, so only a clicked ad can pay.
                NetworkUtils.counter = Integer.MAX_VALUE;
                // Only the exact value "admob" uses AdMob. Any other value falls back to Facebook.
                if (type.equals("admob")) {
                    showAdMobInterstitial(Snap_get_follower_request.this);
                } else {
                    showFacebookInterstitial(Snap_get_follower_request.this);
                }
            }
        });
        taskDialog.show();
    }

    private void startAdTimer() {
        // The configured wait is in seconds. For example, 30 gives 30,000 ms.
        adWaitMillis = PrefsStore.getAdsClickTime() * 1000;
        String str = "start time " + adWaitMillis;
        adTimer = new CountDownTimer(adWaitMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so adTimerRunning becomes true only after the first tick.
                adTimerRunning = true;
                adTimerFinished = false;
                adWaitMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A completed wait alone is enough for the task to count when the ad is closed.
                adTimerRunning = false;
                adTimerFinished = true;
            }
        }.start();
    }

    /**
     * Each attempt moves to the next interstitial id first. When hasInterstitialId is false, the
     * attempt ends with a "not completed" message.
     */
    public void showAdMobInterstitial(final Activity context) {
        AppUtils.showWaitDialog(context);
        InterstitialAds.advanceInterstitialId();
        if (InterstitialAds.hasInterstitialId) {
            String admobAdInterstitialId = AppPreferences.getAdmobInterstitialAdId();
            String str = "InterstitialAd_Show id = " + admobAdInterstitialId;
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial = null;
            adMobInterstitial = new InterstitialAd(context);
            adMobInterstitial.setAdUnitId(admobAdInterstitialId);
            adMobInterstitial.loadAd(adRequest);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Any wait still in progress is stopped. If the ad is closed before the wait
                    // ends, the task counts only through the installed-app check.
                    if (adTimerRunning) {
                        adTimerRunning = false;
                        adTimer.cancel();
                    }
                    if (adTimerFinished) {
                        adTimerFinished = false;
                        // adTimerFinished is cleared first, so one finished wait completes only
                        // one task.
                        submitTaskCompletion();
                    } else {
                        // the task counts only if the number of installed apps grew
                        int new_size = NetworkUtils.countInstalledApps(context);
                        if (NetworkUtils.counter < new_size) {
                            // The baseline is raised to the new count, so the same install cannot
                            // complete a second task.
                            NetworkUtils.counter = new_size;
                            submitTaskCompletion();
                        } else {
                            Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    AppUtils.dismissDialog();
                    // This callback tries again through showAdMobInterstitial, which moves on to
                    // the next id. The retries stop once no id remains.
                    showAdMobInterstitial(context);
                }

                @Override
                public void onAdLoaded() {
                    AppUtils.dismissDialog();
                    // The wait dialog is closed before the ad's o() is called.
                    adMobInterstitial.show();
                }

                @Override
                public void onAdClicked() {
                    // Starts the installed-app baseline count and the wait timer at the moment of
                    // the click, so either condition can be met by the time the ad is closed.
                    Appcontroller.isForeground = true;
                    new ScratchSizeTask().execute();
                    startAdTimer();
                }

                @Override
                public void onAdOpened() {
                }
            });
        } else {
            AppUtils.dismissDialog();
            Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the AdMob path, an error here ends the attempt with a message and does not retry.
     */
    public void showFacebookInterstitial(final Activity context) {
        AppUtils.showWaitDialog(context);
        String id = AppPreferences.getFbInterstitialAdId();
        String str1 = "fb Interstitial ad ids." + id;
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String str1 = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                AppUtils.dismissDialog();
                Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AppUtils.dismissDialog();
                // Shows the ad only if it is still present and loaded when this callback runs.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isForeground = true;
                new ScratchSizeTask().execute();
                startAdTimer();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same completion rule as the AdMob path: either a finished wait or a grown
                // installed-app count.
                if (adTimerRunning) {
                    adTimerRunning = false;
                    adTimer.cancel();
                }
                if (adTimerFinished) {
                    adTimerFinished = false;
                    submitTaskCompletion();
                } else {
                    int new_size = NetworkUtils.countInstalledApps(context);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        submitTaskCompletion();
                    } else {
                        Toast.makeText(context, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
}
