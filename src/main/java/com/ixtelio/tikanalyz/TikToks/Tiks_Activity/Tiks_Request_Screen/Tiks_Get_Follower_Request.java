/*
 * Shows a list of follower offers loaded from the server and lets the user redeem one either by
 * spending coins or by completing an ad task, and also sells a timed coin offer through in-app
 * billing. onCreate wires the views, starts billing and a connection check whose callback loads
 * the list and, when the offer is enabled and time remains, fetches the offer and starts a
 * countdown. A list tap opens the scratch-ads screen, opens a task dialog that shows an AdMob or
 * Facebook interstitial, or checks the coin balance and asks to confirm a paid request. Ad-task
 * rewards are claimed through claimItemReward, which reads followerItems at selectedIndex, so a
 * tap must set both before any ad callback or return path reaches it. A finished purchase is
 * reported to the server, the returned coins are stored through Prefs, the product is consumed and
 * the offer data is refreshed.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Earn_Activitys;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Scratch_ads_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Purchase_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Share_app_screen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter2.RewardAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.model.ApiStatus;
import app.model.CoinResponse;
import app.model.OfferResponse;
import app.model.SelectionResponse;
import app.model.TiktokFollowerResponse;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;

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

/**
 * Acts as its own billing handler, so the BillingProcessor created in onCreate calls back into
 * onBillingInitialized, onProductPurchased and onBillingError on this instance.
 */
public class Tiks_Get_Follower_Request extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    //TODO Widget variable
    public ImageView backButton;
    /**
     * Ad containers filled in onCreate; both are hidden after a verified purchase made while the
     * app was not yet ad free.
     */
    public LinearLayout topAdLayout,bottomAdLayout;
    /**
     * Offer banner container; it is visible only while an offer with time left is active, hidden
     * when the countdown ends or any offer fetch fails, and a tap on it starts the offer purchase.
     */
    public FrameLayout timerLayout;
    /**
     * balanceText, cashText, bonusText and percentText show the offer's stored prices, bonus coins
     * and discount, timerText the countdown, and coinsText the stored coin balance, which is
     * rewritten after each server reply that changes it.
     */
    public TextView balanceText,cashText,bonusText,percentText,timerText,coinsText;
    /**
     * animatedLayout is animated each time offer data arrives; adFreeLayout is shown only when the
     * offer reports adsBlocker.
     */
    public LinearLayout animatedLayout,adFreeLayout;

    //TODO base dialog variable
    public static Dialog successDialog, resultDialog, confirmDialog;
    /**
     * Unlike the three static dialogs above, this one is an instance field and is not cleared in
     * onDestroy.
     */
    public Dialog taskDialog;

    //TODO recyclerView
    public RecyclerView recyclerView;
    /**
     * Holds only the items of type 2 from the last successful list response, in server order; it
     * stays null until loadItems succeeds, and selectedIndex indexes into it.
     */
    public List<SelectionResponse.SelectionItem> followerItems;

    //TODO Billing and Offer variable
    public BillingProcessor billingHelper;
    /**
     * Set by onBillingInitialized; startPurchase refuses to buy until it is true.
     */
    private boolean billingReady=false;

    /**
     * Offer countdown; refreshUserData cancels the previous one before startCountdownTimer
     * replaces it, and onDestroy cancels it.
     */
    private CountDownTimer remainingTimer;
    /**
     * Milliseconds left on the offer, read from VpnUtils.getRemainingTime in onCreate and after a
     * verified purchase; zero keeps the banner hidden, and each countdown tick writes the new
     * remainder back here.
     */
    public long remainingMillis=0;

    //Todo ads variable
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Rebuilt on every showAdMobInterstitial call, including each retry after a failed load.
     */
    private InterstitialAd adMobInterstitial;
    /**
     * True when the tapped item went to the scratch-ads screen; onResume claims a reward on return
     * only when it is true, so the interstitial path sets it false and claims through the ad
     * listeners instead.
     */
    public boolean openDirectly=true;
    /**
     * Position of the last tapped item in followerItems; claimItemReward and sendClickTracking
     * both read the item at this index.
     */
    public int selectedIndex=0;

    //TODO Tiks variable
    public int coinBalance,requiredCoins;
    /**
     * followerCount is the tapped item's request value sent with the follower request;
     * selectedProductId remembers the offer product so onBillingError can consume it.
     */
    public String followerCount,selectedProductId="";
    /**
     * Set in verifyPurchase when the app was not ad free before, then read once and cleared by
     * buildSuccessDialog to pick the ad-free message.
     */
    public boolean adFreePurchased=false;

    //TODO ad_timer_verification variable
    private CountDownTimer adTimer;
    /**
     * Length of the post-click ad timer in milliseconds, overwritten in startAdTimer from
     * Prefs.getAdsClickTime seconds; for example 30 seconds gives 30000.
     */
    public long adMillis=1000;
    /**
     * True while the ad timer ticks; it is set on a tick rather than at start, and a dismissal
     * while it is true cancels the timer.
     */
    public boolean adTimerRunning=false;
    /**
     * True once the timer ran out; a dismissal with this flag set claims the reward without the
     * installed-app check and then clears it.
     */
    public boolean adTimerFinished=false;


    //TODO Onresume method
    @Override
    public void onResume() {
        // Only the scratch-ads path uses this return check; VpnUtils.adTaskDone is cleared before
        // claiming so one completed task leads to one claim request.
        if (openDirectly) {
            if (VpnUtils.adTaskDone) {
                VpnUtils.adTaskDone = false;
                claimItemReward();
            }
        }
        // Re-reads the stored balance on every resume so the coin check on the next tap uses the
        // current value; the string must parse as an int.
        coinBalance=Integer.parseInt(Prefs.getCoin());
        super.onResume();
    }

    //TODO Ondestroy method
    @Override
    public void onDestroy() {
        // Clears the static dialog references so they no longer point at dialogs built on this
        // finished activity.
        super.onDestroy();
        successDialog = null;
        resultDialog = null;
        confirmDialog = null;
        try {
            // Stops both countdowns so their callbacks stop touching this activity's views; the ad
            // timer is cancelled only while flagged as running.
            if (remainingTimer!=null){remainingTimer.cancel();}
            if (adTimerRunning){adTimerRunning=false;adTimer.cancel();}
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //TODO onCreate Screen
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TODO set View
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.q3);

        //TODO loading banner
        bottomAdLayout=findViewById(R.id.b5);
        topAdLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, topAdLayout,bottomAdLayout);


        //TODO init Billing
        billingHelper =new BillingProcessor(this,Prefs.getPublicKey(),this);
        billingHelper.initialize();
        // Read once here and again after a verified purchase; the banner condition below treats
        // zero as no offer time left.
        remainingMillis=VpnUtils.getRemainingTime();

        //TODO Find View
        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);

        //TODO set data on view
        coinsText.setText(Prefs.getCoin());
        // The stored coin string must parse as an int. It is read here and again in onResume, and
        // the item click check compares against this value.
        coinBalance=Integer.parseInt(Prefs.getCoin());

        //TODO onClick
        backButton.setOnClickListener(v -> onBackPressed());

        //TODO Find view
        balanceText=findViewById(R.id.Hb);
        cashText=findViewById(R.id.kb);
        bonusText=findViewById(R.id.ib);
        percentText=findViewById(R.id.jb);
        timerText=findViewById(R.id.lb);
        animatedLayout=findViewById(R.id.x5);
        adFreeLayout=findViewById(R.id.w5);
        timerLayout=findViewById(R.id.f3);


        //TODO SelectionItem available RecyclerView
        recyclerView = findViewById(R.id.U7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);


        // The list and the offer banner load only after the connection check reports; a false
        // result calls finishAffinity, closing this activity and the ones below it in the task
        // with the same affinity.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean isConnected) {
                if (isConnected){
                    // The banner needs all three conditions: the purchase button enabled, the
                    // offer flag stored as the exact string "true", and nonzero time left; any
                    // failed check hides it, and only the passing case fetches the offer, which
                    // also starts the countdown.
                    if (AppPreferences.getPurchaseButton()){
                        if (Prefs.getOfferActive().equals("true")){
                            if (remainingMillis!=0){
                                timerLayout.setVisibility(View.VISIBLE);
                                refreshUserData();
                            }else {timerLayout.setVisibility(View.GONE);}
                        }else {timerLayout.setVisibility(View.GONE);}
                    }else {timerLayout.setVisibility(View.GONE);}

                    //TODO Load Follower data
                    loadItems();
                }else {finishAffinity();}
            }
        });



        //TODO  Recyclerview click and long click
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            // Routes a tap three ways: guest users go to login; items with an app type become an
            // ad task, where native or banner ads open the scratch screen and any other advertise
            // value opens the task dialog; items without an app type are paid for with coins.
            @Override
            public void onItemClick(View view, int position) {

                //TODO tiks skip login
                if (Prefs.getTiksSkipLogin()) {
                    Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Login_Screen.class);
                    intent.putExtra("Types","skip");
                    startActivity(intent);
                }else {
                    // Stored before branching so claimItemReward and click tracking later read
                    // this same item, whichever path follows.
                    selectedIndex=position;
                    if (followerItems.get(position).getAppType()!=null) {
                        if (followerItems.get(position).getAdvertise().equals("native") || followerItems.get(position).getAdvertise().equals("banner")) {
                            // Lets onResume claim the reward when the scratch screen reports the
                            // task done through VpnUtils.adTaskDone.
                            openDirectly=true;
                            Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Scratch_ads_Screen.class);
                            intent.putExtra("note",followerItems.get(position).getNote());
                            intent.putExtra("advertise",followerItems.get(position).getAdvertise());
                            intent.putExtra("scratche_id",followerItems.get(position).getDocumentId());
                            intent.putExtra("Diamonds",followerItems.get(position).getCoin());
                            intent.putExtra("show_ads",followerItems.get(position).getShowAds());
                            intent.putExtra("request_type","follower");
                            startActivity(intent);
                        }else {
                            // The interstitial listeners claim the reward themselves, so onResume
                            // must not; the item's showAds value becomes the dialog purpose that
                            // picks the ad network.
                            openDirectly=false;
                            showTaskDialog(followerItems.get(position).getNote(),followerItems.get(position).getShowAds());
                        }
                    } else {
                        // Cost and request count are both taken from the item's strings; the coin
                        // string must parse as an int.
                        requiredCoins = Integer.parseInt(followerItems.get(position).getCoin());
                        followerCount = followerItems.get(position).getRequest();
                        // The check is strictly greater: with a cost of 500 and a balance of 300
                        // the insufficient-coin dialog opens, while a balance of exactly 500 goes
                        // on to the confirm dialog.
                        if (requiredCoins>coinBalance){
                            // The purpose "Purchase" makes the dialog's close button lead to the
                            // purchase or earn screen instead of the share screen.
                            buildResultDialog("You have not sufficient coin, please collect more coin","Purchase");
                        }else {
                            buildConfirmDialog("Are you sure want to get "+followerCount+" followers?");
                        }
                    }
                }
            }


            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));


        //TODO Purchase Offer
        timerLayout.setOnClickListener(view -> {
            // Guests go to login; other users buy the stored offer product, which is also
            // remembered in selectedProductId for onBillingError.
            if (Prefs.getTiksSkipLogin()) {
                Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Login_Screen.class);
                intent.putExtra("Types","skip");
                startActivity(intent);
            }else {
                String productId=" on Product_id = "+Prefs.getOfferProductId();
                selectedProductId=Prefs.getOfferProductId();
                startPurchase(Prefs.getOfferProductId());
            }
        });
    }

    //TODO Purchase Screen Back Press
    @Override
    public void onBackPressed() {
        // Each back press either counts up unusedCountB or, once it equals the configured count,
        // resets it and shows an interstitial, leaving only after the ad callback; starting from 0
        // with a count of 2, presses one and two leave at once and press three shows the ad.
        if (InterstitialAds.unusedCountB==AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB=0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    // Calls the superclass directly so this override and its counter are not run a
                    // second time.
                    Tiks_Get_Follower_Request.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }


    //TODO Success inApp Dialog
    private void buildSuccessDialog(){
        // Built fresh on each call and kept in the static field so the close button's listener can
        // dismiss it.
        successDialog=new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=successDialog.getLayoutInflater().inflate(R.layout.A3,null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations=R.style.w3;
        // Neither back nor an outside touch closes it; only its own button does.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        //TODO Find View
        TextView cancelButton=successDialog.findViewById(R.id.Ja);
        TextView navigationTitle=successDialog.findViewById(R.id.Ya);
        TextView contentText=successDialog.findViewById(R.id.cb);
        ImageView dialogImage=successDialog.findViewById(R.id.g4);

        //TODO set data on view
        navigationTitle.setText("Successfully");
        // Reads and clears the flag so the ad-free message appears once per purchase.
        if (adFreePurchased) {
            adFreePurchased = false;
            // The coin amount comes from the offer coin that refreshUserData stored, not from the
            // purchase reply.
            contentText.setText("This Item is purchased successfully. Your " +Prefs.getOfferCoin()+" coins is added And Now Your app is ads free.");
            dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.L2));
        }else {
            contentText.setText("This Item is purchased successfully. Your " + Prefs.getOfferCoin() + " coins is added");
            dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        }

        //TODO loading banner
        LinearLayout dialogBottomAd=successDialog.findViewById(R.id.b5);
        LinearLayout dialogTopAd = successDialog.findViewById(R.id.d5);
        // Fills the ad containers inside the dialog layout, as the other dialogs in this screen
        // do.
        NativeAdManager.showInlineAd(this, dialogTopAd,dialogBottomAd);


        //TODO onClick
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }

    //TODO Launch InApp Purchase Billing
    private void startPurchase(String productId){
        // When billing is not ready yet, it restarts initialization and asks the user to tap again
        // instead of queueing the purchase.
        if (billingReady){
            billingHelper.purchase(this,productId);
        }else {
            billingHelper.initialize();
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    //TODO Reset and Start Timer
    private void startCountdownTimer() {
        // Counts down from remainingMillis in one-second steps, writing each remainder back so
        // formatTimerText shows it, and hides the banner on finish; callers cancel any earlier
        // timer first, as refreshUserData does, so only one timer writes the field.
        remainingTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                formatTimerText();
            }
            @Override
            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    //TODO Show Result Dialog
    private void buildResultDialog(String contentString,String purpose){
        // Uses the same layout and window setup as the success dialog; only the image, title and
        // text differ.
        resultDialog=new Dialog(this);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=resultDialog.getLayoutInflater().inflate(R.layout.A3,null);
        resultDialog.setContentView(view);
        resultDialog.getWindow().getAttributes().windowAnimations=R.style.w3;
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);

        //TODO Find View
        TextView cancelButton=resultDialog.findViewById(R.id.Ja);
        TextView contentText=resultDialog.findViewById(R.id.cb);
        TextView navigationTitle=resultDialog.findViewById(R.id.Ya);
        ImageView dialogImage=resultDialog.findViewById(R.id.g4);

        //TODO set data on view
        dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.o5));
        contentText.setText(contentString);
        navigationTitle.setText("Follower Request");

        //TODO loading banner
        LinearLayout dialogBottomAd=resultDialog.findViewById(R.id.b5);
        LinearLayout dialogTopAd = resultDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogTopAd,dialogBottomAd);


        //TODO onClick
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing always leaves this screen: purpose "Purchase" goes to the purchase
                // screen when the purchase button is enabled, else to the earn screen, and any
                // other purpose goes to the share screen. When unusedCountA equals
                // Prefs.getAdsClick the counter resets and an interstitial is shown first,
                // navigating in its callback; otherwise the counter is incremented and navigation
                // is immediate.
                resultDialog.dismiss();
                if (InterstitialAds.unusedCountA==Prefs.getAdsClick()) {
                    InterstitialAds.unusedCountA=0;
                    InterstitialAds.showInterstitialWithCallback(Tiks_Get_Follower_Request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean success) {
                            if (purpose.equals("Purchase")) {
                                if (AppPreferences.getPurchaseButton()) {
                                    Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Purchase_Screen.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Earn_Activitys.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Share_app_screen.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } else {
                    InterstitialAds.unusedCountA++;
                    if (purpose.equals("Purchase")) {
                        if (AppPreferences.getPurchaseButton()) {
                            Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Purchase_Screen.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Earn_Activitys.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(Tiks_Get_Follower_Request.this, Tiks_Share_app_screen.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        resultDialog.show();
    }

    //TODO Time converting milliseconds to formatted string
    private void formatTimerText() {
        // Each field subtracts the larger units already counted, so days are dropped; for 90061000
        // ms, toHours gives 25 minus 24 for one day, 1; toMinutes gives 1501 minus 1500, 1;
        // toSeconds gives 90061 minus 90060, 1; the text is 01:01:01.
        String time = String.format(Locale.getDefault(),"%02d:%02d:%02d",
                // Hours part (0 to 23)
                TimeUnit.MILLISECONDS.toHours(remainingMillis) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(remainingMillis)),
                // Minutes part (0 to 59)
                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingMillis)),
                // Seconds part (0 to 59)
                TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis))
        );
        timerText.setText(time);
    }

    //TODO SelectionItem List Api func
    private void loadItems(){
        // The wait dialog is dismissed in both callbacks, so every outcome of the call closes it.
        VpnUtils.showWaitDialog(this);
        // The selection path is built from the stored user id; the reply arrives on the main
        // thread, where the adapter is set.
        final Call<SelectionResponse> call = ApiClient.getService().fetchSelection("tiktok/selection/"+Prefs.getUserId());
        call.enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // The list is rebuilt from scratch on each success and keeps only items whose
                    // type is 2, so positions in it match the adapter's rows.
                    List<SelectionResponse.SelectionItem> charges=response.body().getSelection();
                    followerItems = new ArrayList<>();
                    followerItems.clear();
                    for (int j=0;j<charges.size();j++) {
                        new SelectionResponse.SelectionItem();
                        response.body().getSelection().get(j).getRequest();
                        response.body().getSelection().get(j).getCoin();
                        if (response.body().getSelection().get(j).getType() == 2){
                            followerItems.add(charges.get(j));
                        }
                    }
                    // The adapter receives this same list object, so a tapped position indexes
                    // straight into followerItems.
                    RewardAdapter rewardAdapter = new RewardAdapter(Tiks_Get_Follower_Request.this, followerItems,2);
                    recyclerView.setAdapter(rewardAdapter);
                } else {
                    // Any failed status or network error only shows a generic toast; followerItems
                    // keeps its previous value, or stays null if no load has succeeded.
                    String msg="response onfail = "+response.message();
                    Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                String msg="onFailure = " + t.getMessage();
                Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //TODO Confirm follower request dialog
    private void buildConfirmDialog(String message) {
        // Uses a separate layout with two buttons; its fixed title is set on the view held as
        // keepText.
        confirmDialog=new Dialog(this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=confirmDialog.getLayoutInflater().inflate(R.layout.z3,null);
        confirmDialog.setContentView(view);
        confirmDialog.getWindow().getAttributes().windowAnimations=R.style.w3;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        //TODO Find View
        TextView keepText=confirmDialog.findViewById(R.id.Ya);
        TextView quitText=confirmDialog.findViewById(R.id.eb);
        TextView exitText=confirmDialog.findViewById(R.id.Ib);
        TextView contentText=confirmDialog.findViewById(R.id.cb);
        ImageView dialogImage=confirmDialog.findViewById(R.id.g4);

        //TODO set data on view
        dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.o5));
        contentText.setText(message);
        keepText.setText("Follower Request");

        //TODO loading banner
        LinearLayout dialogBottomAd=confirmDialog.findViewById(R.id.b5);
        LinearLayout dialogTopAd = confirmDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogTopAd,dialogBottomAd);


        //TODO onClick
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the request with the followerCount and requiredCoins from the last tap,
                // then closes the dialog at once without waiting for the reply.
                submitRequest();
                confirmDialog.cancel();
            }
        });
        quitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without any request; the tapped values stay in the fields until the next
                // tap overwrites them.
                confirmDialog.cancel();
            }
        });
        confirmDialog.show();
    }


    //TODO Follower Requested request Api
    private void submitRequest() {
        VpnUtils.showWaitDialog(this);
        // Sends user id, follower count and coin cost as strings; on success the server reply
        // carries the new balance.
        final Call<TiktokFollowerResponse> call = ApiClient.getService().requestFollower(Prefs.getUserId(),followerCount,String.valueOf(requiredCoins));
        call.enqueue(new Callback<TiktokFollowerResponse>() {
            @Override
            public void onResponse(Call<TiktokFollowerResponse> call, Response<TiktokFollowerResponse> response) {
                VpnUtils.dismissWaitDialog();

                if (response.isSuccessful()) {
                    // Status is compared as the string "true"; on success the server's coin value
                    // replaces the stored and displayed balance. Both outcomes use purpose
                    // "success", so closing the dialog leads to the share screen.
                    if (response.body().getTiktokFollower().getStatus().equals("true")) {
                        Prefs.setCoin(response.body().getTiktokFollower().getCoin());
                        coinsText.setText(Prefs.getCoin());
                        buildResultDialog("Your follower requested process successfully","success");
                    }else {
                        // A rejected request shows the server's own message rather than a fixed
                        // text.
                        buildResultDialog(response.body().getTiktokFollower().getMessage(),"success");
                    }
                } else {
                    String msg="response onfail = "+response.message();
                    Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TiktokFollowerResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                String msg="onFailure = " + t.getMessage();
                Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //TODO reward follower request submit api
    private void claimItemReward() {
        VpnUtils.showWaitDialog(Tiks_Get_Follower_Request.this);
        // Uses the item at selectedIndex, so it needs followerItems loaded and a tap already made;
        // it sends the item's document id and request value and no coin cost.
        final Call<TiktokFollowerResponse> call = ApiClient.getService().requestAdsFollower(Prefs.getUserId(), followerItems.get(selectedIndex).getDocumentId(),followerItems.get(selectedIndex).getRequest());
        call.enqueue(new Callback<TiktokFollowerResponse>() {
            @Override
            public void onResponse(Call<TiktokFollowerResponse> call, Response<TiktokFollowerResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // Unlike submitRequest, a success here leaves the stored balance unchanged.
                    if (response.body().getTiktokFollower().getStatus().equals("true")) {
                        buildResultDialog("Your follower requested process successfully","success");
                    }else {
                        buildResultDialog(response.body().getTiktokFollower().getMessage(),"success");
                    }
                } else {
                    String msg="response onfail = "+response.message();
                    Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TiktokFollowerResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                String msg="onFailure = " + t.getMessage();
                Toast.makeText(Tiks_Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //TODO Purchase Closed and re-calculate
    private void refreshUserData() {
        // Fetches the offer for this user and device; on success it stores every offer field
        // through Prefs, fills and animates the banner and starts a new countdown, while any
        // failure, including a body with success false, hides the banner.
        VpnUtils.showWaitDialog(this );
        final Call<OfferResponse> call = ApiClient.getService().fetchUserOffers(String.valueOf(Prefs.getUserId()), AppPreferences.getDeviceId());
        call.enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        try {
                            // Cancels the running countdown first so the new timer is the only one
                            // updating remainingMillis and the banner text.
                            if (remainingTimer!=null){remainingTimer.cancel();}
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        timerLayout.setVisibility(View.VISIBLE);
                        Prefs.setOfferId(response.body().offer.id);
                        Prefs.setOfferCoin(response.body().offer.offerCoin);
                        Prefs.setOfferWrongPrize(response.body().offer.offerWrongPrize);
                        Prefs.setOfferRightPrize(response.body().offer.offerRightPrize);
                        Prefs.setOfferOff(response.body().offer.offerOff);
                        Prefs.setOfferTimer(response.body().offer.offerTimer);
                        Prefs.setOfferProductId(response.body().offer.productId);
                        // The ad-free badge follows the offer's adsBlocker value on each refresh.
                        if (response.body().offer.adsBlocker){
                            adFreeLayout.setVisibility(View.VISIBLE);
                        }else {
                            adFreeLayout.setVisibility(View.GONE);
                        }

                        // Banner texts are read back from Prefs right after being stored, rather
                        // than from the response object.
                        balanceText.setText("$"+Prefs.getOfferWrongPrize());
                        cashText.setText("$"+Prefs.getOfferRightPrize());
                        bonusText.setText(" +"+Prefs.getOfferCoin());
                        percentText.setText(Prefs.getOfferOff()+"%");
                        // Shows the stored timer string until the first countdown tick replaces it
                        // with formatted time.
                        timerText.setText(Prefs.getOfferTimer());
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.m);
                        animatedLayout.startAnimation(animation);

                        // Counts down from remainingMillis as set before this call, not from the
                        // offer's timer field.
                        startCountdownTimer();
                    } else {
                        timerLayout.setVisibility(View.GONE);
                        String msg="response fail = "+response.body().message;
                    }
                } else {
                    timerLayout.setVisibility(View.GONE);
                    String msg="response issuccess fail = "+response.message();
                }
            }

            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                timerLayout.setVisibility(View.GONE);
                String msg="api fail = "+t.getMessage();
            }
        });
    }

    //TODO Verify purchased coins with the server
    private void verifyPurchase(String productId, String orderId, String purchaseToken) {
        // Reports the purchase with the offer id, order id and token. On success it updates
        // ad-free state, stores the returned balance, shows the success dialog, consumes the
        // product so it can be bought again, sets a new completion time and refreshes the offer;
        // on failure it only shows a toast and the product stays unconsumed.
        VpnUtils.showWaitDialog(this);
        String msg="api call purchase_coin = "+productId+"offer id = "+Prefs.getOfferId()+"  order_id = "+orderId
                +" Producat_tokan = "+purchaseToken+" version_code = 20";
        String userId=String.valueOf(Prefs.getUserId());
        final Call<CoinResponse> call = ApiClient.getService().logOffer(userId, AppPreferences.getDeviceId(), productId, Prefs.getOfferId(), orderId, purchaseToken, "tiktok");
        call.enqueue(new Callback<CoinResponse>() {
            @Override
            public void onResponse(Call<CoinResponse> call, Response<CoinResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // Runs only when the app was not ad free before: adFreePurchased is set and
                    // both ad containers hidden regardless of the reply, while the returned
                    // adsBlocker value alone decides the stored ad-free flag.
                    if (!AppPreferences.getAdsFree()) {
                        adFreePurchased=true;
                        bottomAdLayout.setVisibility(View.GONE);
                        topAdLayout.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());
                        String adsMsg="pre ads = "+AppPreferences.getAdsFree();
                    }
                    // The server's balance replaces the stored coin string rather than being added
                    // to it.
                    Prefs.setCoin(String.valueOf(response.body().getCoin()));
                    coinsText.setText(Prefs.getCoin());
                    // Built before the refresh below and after the flag is set, so the dialog
                    // reads adFreePurchased from this same purchase.
                    buildSuccessDialog();
                    billingHelper.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {
                        }

                        @Override
                        public void onPurchasesError() {
                        }
                    });
                    // The completion time is now plus Prefs.getOfferTotalTime hours, which must
                    // parse as an int, stored as "yyyy-MM-dd HH:mm:ss"; a total of 24 added at
                    // 14:00:00 stores 14:00:00 on the next day. The remaining time is then re-read
                    // and the refresh restarts the countdown from it.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR, Integer.parseInt(Prefs.getOfferTotalTime()));
                    Prefs.setOfferCompleteTime(format.format(calendar.getTime()));
                    remainingMillis=VpnUtils.getRemainingTime();
                    refreshUserData();
                } else {
                    Toast.makeText(Tiks_Get_Follower_Request.this, ""+response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CoinResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Get_Follower_Request.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //TODO AdMob Interstitial Ads
    public void showAdMobInterstitial(Activity activity) {
        // Calls advanceInterstitialId first and lets hasInterstitialId decide whether any ad is
        // tried; with none, the wait dialog closes and a retry toast is shown.
        VpnUtils.showWaitDialog(activity);

        InterstitialAds.advanceInterstitialId();
        if (InterstitialAds.hasInterstitialId) {
            String admobInterstitial=AppPreferences.getAdmobInterstitialAdId();
            String msg = "InterstitialAd_Show id = "+admobInterstitial;
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial = null;
            // A new ad object is created per call so the listener below always refers to the ad
            // just requested.
            adMobInterstitial = new InterstitialAd(activity);
            adMobInterstitial.setAdUnitId(admobInterstitial);
            adMobInterstitial.loadAd(adRequest);
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    VpnUtils.dismissWaitDialog();
                    // Shows as soon as the load completes, after closing the wait dialog.
                    adMobInterstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    VpnUtils.dismissWaitDialog();
                    // Retries through this method, which advances the id again, so the chain ends
                    // only when a load succeeds or hasInterstitialId is false after advancing.
                    showAdMobInterstitial(activity);
                }

                @Override
                public void onAdClosed() {
                    // On close a running timer is cancelled. If it had not finished, the reward is
                    // claimed only when the installed-app count rose above the baseline, which
                    // then becomes the new count; a baseline of 80 and a count of 81 claims and
                    // stores 81, while 80 shows the retry toast. A finished timer claims without
                    // the count check and clears its flag.
                    if (adTimerRunning) {
                        adTimerRunning=false;
                        adTimer.cancel();
                    }
                    if (!adTimerFinished) {
                        int newSize = NetworkUtils.countInstalledApps(activity);
                        if (NetworkUtils.counter < newSize) {
                            NetworkUtils.counter = newSize;
                            claimItemReward();
                        } else {
                            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        adTimerFinished = false;
                        claimItemReward();
                    }
                }

                @Override
                public void onAdClicked() {
                    // On click it sets Appcontroller.isForeground, runs ScratchSizeTask to take
                    // the app-count baseline and send click tracking, and starts the ad timer that
                    // the close handler checks.
                    Appcontroller.isForeground=true;
                    new ScratchSizeTask().execute();
                    startAdTimer();
                }
                @Override
                public void onAdLeftApplication() { }
                @Override
                public void onAdOpened() { }
            });
        }else {
            VpnUtils.dismissWaitDialog();
            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
        // Only enables purchases; startPurchase checks this flag before calling the processor.
        billingReady=true;
        //Billing loading completed
    }

    //TODO Purchase completed
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {
        // Passes the order id and token from the purchase data to verifyPurchase, which reports
        // them to the server before the product is consumed.
        Log.e("onpurchase_item", " data item = " + productId);
        PurchaseData purchaseData = details.purchaseData;
        verifyPurchase(productId, purchaseData.orderId, purchaseData.purchaseToken);
    }

    //TODO Billing error
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only error code 7 is handled: it consumes the product remembered in selectedProductId
        // and asks the user to try again; every other code is ignored.
        if (errorCode==7) {
            billingHelper.consumePurchaseAsync(selectedProductId, new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {
                }

                @Override
                public void onPurchasesError() {
                }
            });
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    //TODO facebook Interstitial Ads
    public void showFacebookInterstitial(Activity activity) {
        // Loads a Facebook interstitial and shows it once loaded; unlike the AdMob path, a load
        // error ends the task with a toast and no retry.
        VpnUtils.showWaitDialog(activity);
        String facebookInterstitialId=AppPreferences.getFbInterstitialAdId();

        String msg = "fb Interstitial ad ids." + facebookInterstitialId;

        // Kept in a field so the load callback can check that this ad is loaded before showing it.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookInterstitialId);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same close rules as the AdMob listener: cancel a running timer, then claim
                // either after the timer finished or when the installed-app count rose above the
                // baseline.
                if (adTimerRunning) {
                    adTimerRunning=false;
                    adTimer.cancel();
                }
                if (!adTimerFinished) {
                    int newSize = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < newSize) {
                        NetworkUtils.counter = newSize;
                        claimItemReward();
                    }else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    adTimerFinished=false;
                    claimItemReward();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String   msg = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                VpnUtils.dismissWaitDialog();
                Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                VpnUtils.dismissWaitDialog();
                // Shows only when the held ad reports itself loaded, after the wait dialog is
                // closed.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Same click handling as the AdMob listener: take a new baseline, send click
                // tracking and start the ad timer.
                Appcontroller.isForeground=true;
                new ScratchSizeTask().execute();
                startAdTimer();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, so every callback above belongs to
        // this one load.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
    }

    //TODO Reward scratch screen old apps size
    public class ScratchSizeTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stores the installed-app count at click time as the baseline the dismissal handlers
            // compare against. This runs in onPreExecute, on the main thread.
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Tiks_Get_Follower_Request.this);
        }

        @Override
        public Object doInBackground(Object[] params) {

            // Runs on the background thread. Its result is only built into strings and never
            // shown.
            sendClickTracking();

            return null;
        }

        @Override
        public void onPostExecute(Object param) {
            // Does no work after the background step.
            super.onPostExecute(param);
        }
    }

    //TODO Item reward request api click count
    private void sendClickTracking() {
        // Reports a click on the item at selectedIndex with the source "follower"; the reply only
        // builds message strings and changes no state.
        final Call<ApiStatus> call = ApiClient.getService().clickScratch(String.valueOf(Prefs.getUserId()),true,followerItems.get(selectedIndex).getDocumentId(),"follower");
        call.enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        String msg = "click api = " + response.body().getMessage();
                    } else {
                        String msg = "click api = " + response.body().getMessage();
                    }
                } else {
                    String msg = "isSuccessful falied = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                String msg = "onFailure  = " + t.getMessage();
            }
        });
    }

    //TODO Task dialog that opens interstitial ads
    private void showTaskDialog(String contentString,String purpose){
        // The purpose carries the item's showAds value: "admob" picks the AdMob interstitial and
        // any other value the Facebook one.
        taskDialog=new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=taskDialog.getLayoutInflater().inflate(R.layout.A3,null);
        taskDialog.setContentView(view);
        taskDialog.getWindow().getAttributes().windowAnimations=R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        //TODO Find View
        ImageView dialogImage=taskDialog.findViewById(R.id.g4);
        TextView cancelButton=taskDialog.findViewById(R.id.Ja);
        TextView contentText=taskDialog.findViewById(R.id.cb);
        TextView navigationTitle=taskDialog.findViewById(R.id.Ya);

        //TODO set data on view
        contentText.setText(contentString);
        navigationTitle.setText("Task");
        dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        //TODO loading banner
        LinearLayout dialogBottomAd=taskDialog.findViewById(R.id.b5);
        LinearLayout dialogTopAd = taskDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, dialogTopAd,dialogBottomAd);


        //TODO onClick
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the ad it resets unusedCountA, so the next result dialog counts from
                // zero, and stores the installed-app count as a baseline, which an ad click later
                // replaces.
                taskDialog.dismiss();
                InterstitialAds.unusedCountA=0;
                NetworkUtils.counter=NetworkUtils.countInstalledApps(Tiks_Get_Follower_Request.this);
                if (purpose.equals("admob")) {
                    showAdMobInterstitial(Tiks_Get_Follower_Request.this);
                }else {
                    showFacebookInterstitial(Tiks_Get_Follower_Request.this);
                }
            }
        });
        taskDialog.show();
    }

    //TODO ads timer
    private void startAdTimer() {
        // Converts the configured seconds to milliseconds; 15 seconds gives 15000, and the timer
        // ticks once per second.
        adMillis=Prefs.getAdsClickTime()*1000;
        String msg="start time "+adMillis;
        // onTick marks the timer running and not finished, and onFinish flips both flags; the ad
        // close handlers read these flags to choose between a direct claim and the installed-app
        // check.
        adTimer = new CountDownTimer(adMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                adTimerRunning=true;
                adTimerFinished=false;
                adMillis=millisUntilFinished;
            }

            @Override
            public void onFinish() {
                adTimerRunning=false;
                adTimerFinished=true;
            }
        }.start();
    }
}
