/*
 * Lists coin packs from the server and buys them through Google Play billing via BillingProcessor,
 * then reports each purchase to the server, which returns the new coin balance and ads-blocker
 * flag. onCreate starts billing and, after a connectivity check, loads the pack list and, when a
 * stored offer is active with time left, fetches that offer into an overlay with a live countdown.
 * A tap on a pack or on the overlay records purchaseType, itemId and coinsAmount before buying,
 * and onProductPurchased later reads purchaseType to choose the plain or the offer verification
 * call. After a successful verification the balance is saved and shown, a thank-you dialog appears
 * and the purchase is consumed; the offer path also stores a new offer end time and refetches the
 * offer.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.RecyclerTouchListener;
import app.config2.AppPreferences;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.api.model.AdsBlockerResponse;
import app.api.model.OfferResponse;
import app.api.model.PaymentCoinResponse;
import app.adapter.CoinPackAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing IBillingHandler makes this activity the target of the BillingProcessor callbacks
 * for initialization, completed purchases, errors and restored history.
 */
public class Snap_Purchase_Screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    public ImageView backButton;
    public TextView emptyText;
    public BillingProcessor billingManager;
    /**
     * Set only in onBillingInitialized; purchaseItem refuses to start a purchase until it is true.
     */
    private boolean billingReady = false;
    /**
     * Replaced by the list from the server in loadProducts and handed to the adapter, so a tapped
     * row position indexes the same pack shown on screen.
     */
    public List<PaymentCoinResponse.PaymentCoin> productItems;
    public RecyclerView productList;

    public TextView titleText;

    /**
     * "purchase" for a list pack and "offer" for the overlay; onProductPurchased treats any value
     * other than "purchase" as an offer.
     */
    public String purchaseType = "";
    /**
     * Product id of the last purchase started; verifyPurchase and the item-owned error path
     * consume this id.
     */
    public String itemId = "";

    private CountDownTimer countDownTimer;
    /**
     * Offer time left, used in milliseconds by CountDownTimer and updateCountdownText; zero keeps
     * the offer overlay hidden in onCreate.
     */
    public long remainingMillis = 0;

    public FrameLayout overlay;

    public LinearLayout offerLayout, adsLayout, bannerLayout, bannerLayout2;

    public TextView coinsText, priceText, bonusText, discountText, timerText;


    /**
     * Static, so it is set to null in onDestroy to drop the reference to this activity.
     */
    public static Dialog thankYouDialog;

    /**
     * Coin count shown in the thank-you text, captured when the purchase is started rather than
     * from the server reply.
     */
    public String coinsAmount;
    /**
     * Set by either verification path and read then reset by showThankYouDialog to choose the
     * longer ads-free message.
     */
    public boolean adsFreeJustPurchased = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyFullScreen(this);
        setContentView(R.layout.C2);


        bannerLayout = findViewById(R.id.b5);
        bannerLayout2 = findViewById(R.id.d5);
        // Both banner containers are hidden again after a verified purchase when ads-free was off.
        NativeAdManager.showTopAd(this, bannerLayout2, bannerLayout);



        // Although the getter's name mentions minutes, the value is passed straight to
        // CountDownTimer and formatted as milliseconds.
        remainingMillis =  AppUtils.getRemainingMinutes();

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        titleText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(v -> onBackPressed());
        // Initialize Billing Manager
        billingManager = new BillingProcessor(this, PrefsStore.getPublicKey(), this);
        // Readiness arrives later through onBillingInitialized; a tap before then only
        // reinitializes and asks the user to retry.
        billingManager.initialize();



        overlay = findViewById(R.id.f3);

        // TextViews

        coinsText = findViewById(R.id.Hb);
        priceText = findViewById(R.id.kb);
        bonusText = findViewById(R.id.ib);
        discountText = findViewById(R.id.jb);
        timerText = findViewById(R.id.lb);

        // Animated root layout

        offerLayout = findViewById(R.id.x5);
        adsLayout = findViewById(R.id.w5);

        emptyText = findViewById(R.id.Ya);


        productList = findViewById(R.id.Y7);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        productList.setLayoutManager(layoutManager);
        productList.setHasFixedSize(true);



        // The empty state stays until loadProducts receives a non-null list.
        emptyText.setVisibility(View.VISIBLE);
        productList.setVisibility(View.GONE);


        // Offline closes this activity and those below it in the task; online, the offer is
        // fetched only when the stored flag is exactly "true" and time remains.
        AppUtils.setListenerAndCheck(Snap_Purchase_Screen.this, isConnected -> {
            if (isConnected) {

                String isOfferActive = PrefsStore.getOfferActive();

                if (isOfferActive.equals("true") && remainingMillis != 0) {
                    overlay.setVisibility(View.VISIBLE);
                    fetchOffers();
                }else {
                    overlay.setVisibility(View.GONE);
                }

                // The pack list loads whether or not an offer is shown.
                loadProducts();

            }else {
                finishAffinity();
            }
        });

        // RecyclerTouchListener turns taps on rows into positions into productItems.
        productList.addOnItemTouchListener(new RecyclerTouchListener(this, productList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Log.e("onpurchase_item"," on Product_id = " + productItems.get(position).getProductId());

                // purchaseType, coinsAmount and itemId must be set before purchaseItem, because
                // the billing callbacks read them after the purchase flow returns.
                purchaseType = "purchase";


                coinsAmount = String.valueOf(productItems.get(position).getCoin());
                itemId = productItems.get(position).getProductId();


                purchaseItem(productItems.get(position).getProductId());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The offer purchase uses the product id and coin count that fetchOffers saved to
        // PrefsStore.
        overlay.setOnClickListener(v -> {




            Log.e("GetFollow123"," on Product_id = " + PrefsStore.getOfferProductId());

            coinsAmount = PrefsStore.getOfferCoin();

            purchaseType = "offer";
            itemId = PrefsStore.getOfferProductId();

            purchaseItem(PrefsStore.getOfferProductId());
        });

    }


    @Override
    public void onBillingInitialized() {

        billingReady = true;
    }

    @Override
    public void onProductPurchased(@NonNull String data, @Nullable PurchaseInfo item) {

        Log.e("onpurchase_item"," data item = " + data);
        Log.e("onpurchase_item"," purchase_type item = " + purchaseType);
        if (purchaseType.equals("purchase")) {
            // The order id and purchase token from Play billing are sent with the product id for
            // server verification.
            PurchaseData purchaseData = item.purchaseData;
            verifyPurchase(data,purchaseData.orderId,purchaseData.purchaseToken);
        }else {
            PurchaseData purchaseData = item.purchaseData;
            verifyPurchaseWithOffer(data,purchaseData.orderId,purchaseData.purchaseToken);

        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {


        // billing response 7: item already owned
        if (errorCode == 7) {
            billingManager.consumePurchaseAsync(itemId, new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {
                }

                @Override
                public void onPurchasesError() {
                }
            });
            Toast.makeText(Snap_Purchase_Screen.this,"Please try again!",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBackPressed() {


        // InterstitialAds.unusedCountB is a static counter shared with other screens; if it starts
        // at 0 and getBackAdsClick returns 2, presses one and two raise it to 2 without an ad, and
        // press three shows an ad and resets it.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {

            InterstitialAds.unusedCountB = 0;
            // Back navigation waits for the ad callback so the ad is shown before the screen
            // closes.
            InterstitialAds.showInterstitialWithCallback(Snap_Purchase_Screen.this, finished -> super.onBackPressed());

        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }



    /**
     * Requests the user's current offer; on success stores every offer field, fills the overlay
     * and restarts the countdown, otherwise hides the overlay.
     */
    private void fetchOffers() {

        // Dismissed in both onResponse and onFailure so the wait dialog never stays up.
        AppUtils.showWaitDialog(Snap_Purchase_Screen.this);

        String userNmae = PrefsStore.getUserName();
        String uuid = AppPreferences.getDeviceId();

        RetrofitClient.getApiService().getUserOffer(userNmae,uuid).enqueue(new Callback<OfferResponse>() {

            @Override
            public void onResponse(
                    Call<OfferResponse> call,
                    Response<OfferResponse> response) {

                AppUtils.dismissDialog();

                if (response.isSuccessful()) {
                    Log.e("Snap_Purchase","OfferApi_Call");
                    if (response.body().success) {
                        String msg = "OfferApi_Call = " + response.body();



                        try {
                            // A previous timer is stopped first so two timers do not both write
                            // remainingMillis and the timer text after a refetch.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                        }  catch (NullPointerException e) {
                            e.printStackTrace();

                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        overlay.setVisibility(View.VISIBLE);

                        // Stored so the overlay click and verifyPurchaseWithOffer can read the
                        // offer id, coins and product id later.
                        PrefsStore.setOfferId(response.body().offer.id);
                        PrefsStore.setOfferCoin(response.body().offer.offerCoin);
                        PrefsStore.setOfferWrongPrize(response.body().offer.offerWrongPrize);
                        PrefsStore.setOfferRightPrize(response.body().offer.offerRightPrize);
                        PrefsStore.setOfferOff(response.body().offer.offerOff);
                        PrefsStore.setOfferTimmer(response.body().offer.offerTimer);
                        PrefsStore.setOfferProductId(response.body().offer.productId);

                        // The server's adsBlocker flag alone decides whether the ads row inside
                        // the offer is shown.
                        if (response.body().offer.adsBlocker) {
                            adsLayout.setVisibility(View.VISIBLE);
                        }else {
                            adsLayout.setVisibility(View.GONE);
                        }

                        coinsText.setText("$" + PrefsStore.getOfferWrongPrize());
                        priceText.setText("$" + PrefsStore.getOfferRightPrize());
                        bonusText.setText(" +" + PrefsStore.getOfferCoin());
                        discountText.setText(PrefsStore.getOfferOff() + "%");
                        // The stored timer text is shown only until the first countdown tick
                        // replaces it with the formatted time.
                        timerText.setText(PrefsStore.getOfferTimmer());
                        // ===== ROOT LAYOUT ANIMATION =====
                        Animation rootZoom = AnimationUtils.loadAnimation(
                                getApplicationContext(),
                                R.anim.m
                        );
                        offerLayout.startAnimation(rootZoom);

                        // The countdown runs from remainingMillis, not from the offer timer just
                        // received.
                        startCountdown();
                    }else {
                        // A response whose success flag is false hides the offer like a failed
                        // request.
                        overlay.setVisibility(View.GONE);
                    }

                }else {
                    overlay.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                AppUtils.dismissDialog();
                overlay.setVisibility(View.GONE);


            }
        });

    }

    /**
     * Ticks once per second from remainingMillis, storing each remaining value and redrawing the
     * text; when time runs out the overlay is hidden.
     */
    private void startCountdown() {

        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                updateCountdownText();
            }

            public void onFinish() {
                overlay.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Shows hours within the day, minutes within the hour and seconds within the minute;
     * 90,061,000 ms is 25 h 1 m 1 s, giving 25−24=1, 1501−1500=1, 90061−90060=1, so "01:01:01",
     * and whole days are not shown.
     */
    private void updateCountdownText() {

        // Format countdown
        String formattedTime = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(remainingMillis) -
                        TimeUnit.DAYS.toHours(
                                TimeUnit.MILLISECONDS.toDays(remainingMillis)
                        ),

                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) -
                        TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(remainingMillis)
                        ),

                TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
                        )
        );



        timerText.setText(formattedTime);

    }


    /**
     * Sends user name, device id, the product id from billing, order id, token and the constant 20
     * to the server, which returns the coin total and ads-blocker flag.
     */
    private void verifyPurchase(String purchaseCoin,String order_id,String productToken) {

        AppUtils.showWaitDialog(this);

        Log.e("Purchase_Activity123","api call purchase_coin = " + purchaseCoin + " order_id = " + order_id + " version_code = 20");


        RetrofitClient.getApiService().purchaseCoin(PrefsStore.getUserName(), AppPreferences.getDeviceId(),  purchaseCoin, order_id,productToken, 20).enqueue(new Callback<AdsBlockerResponse>() {

            @Override
            public void onResponse(
                    Call<AdsBlockerResponse> call,
                    Response<AdsBlockerResponse> response) {

                AppUtils.dismissDialog();

                if (response.isSuccessful()) {

                    Log.e("Purchase_Activity123","ads free = " + response.body().isAdsBlocker());

                    // Runs only while ads-free is off: hides both banners, marks the dialog to
                    // mention ads-free and stores the server's ads-blocker flag.
                    if (!AppPreferences.getAdsFree()) {
                        adsFreeJustPurchased = true;

                        bannerLayout.setVisibility(View.GONE);
                        bannerLayout2.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());

                        Log.e("Purchase_Activity123","pre ads = " + AppPreferences.getAdsFree());
                    }

                    // The server's coin total replaces the local balance instead of adding
                    // coinsAmount to it.
                    PrefsStore.setCoins(String.valueOf(response.body().getCoin()));

                    titleText.setText(PrefsStore.getCoins());

                    showThankYouDialog();


                    // Consumed after crediting so the same coin pack can be bought again.
                    billingManager.consumePurchaseAsync(itemId, new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {

                        }

                        @Override
                        public void onPurchasesError() {

                        }
                    });



                } else {
                    // A non-2xx reply shows the HTTP message and leaves the purchase unconsumed.
                    Toast.makeText(Snap_Purchase_Screen.this, response.message() + "", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AdsBlockerResponse> call, Throwable t) {
                AppUtils.dismissDialog();


                Toast.makeText(Snap_Purchase_Screen.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Like verifyPurchase, but also sends the stored offer id and a "snapchat" label, then starts
     * a new offer period.
     */
    private void verifyPurchaseWithOffer(String purchaseCoin,String order_id,String productToken) {

        AppUtils.showWaitDialog(this);
        Log.e("Purchase_Activity123","api call purchase_coin = " + purchaseCoin + "offer id = " + PrefsStore.getOfferId() +   "  order_id = " + order_id + " version_code = 20");


        RetrofitClient.getApiService().postOfferLog(PrefsStore.getUserName(), AppPreferences.getDeviceId(),  purchaseCoin, PrefsStore.getOfferId(), order_id,productToken,"snapchat").enqueue(new Callback<AdsBlockerResponse>() {

            @Override
            public void onResponse(
                    Call<AdsBlockerResponse> call,
                    Response<AdsBlockerResponse> response) {

                AppUtils.dismissDialog();

                if (response.isSuccessful()) {



                    if (!AppPreferences.getAdsFree()) {
                        adsFreeJustPurchased = true;

                        bannerLayout.setVisibility(View.GONE);
                        bannerLayout2.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());

                        Log.e("Purchase_Activity123","pre ads = " + AppPreferences.getAdsFree());
                    }

                    PrefsStore.setCoins(String.valueOf(response.body().getCoin()));

                    titleText.setText(PrefsStore.getCoins());

                    showThankYouDialog();



                    // This path consumes the product id reported by billing rather than itemId.
                    billingManager.consumePurchaseAsync(purchaseCoin, new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {

                        }

                        @Override
                        public void onPurchasesError() {

                        }
                    });
                    // The end time is formatted in the device's default time zone as
                    // year-month-day hour:minute:second.
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

// Get current time
                    Calendar calendar = Calendar.getInstance();

// Add the offer duration in hours
                    calendar.add(Calendar.HOUR, Integer.parseInt(PrefsStore.getOfferTotalTime()));

// Format it

                    String after48Hours = dateFormat.format(calendar.getTime());

                    PrefsStore.setOfferCompleteTime(after48Hours);


                    // remainingMillis is read again after the new end time is saved, and
                    // fetchOffers then restarts the countdown with it.
                    remainingMillis =  AppUtils.getRemainingMinutes();

                    fetchOffers();



                } else {
                    Toast.makeText(Snap_Purchase_Screen.this, response.message() + "", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AdsBlockerResponse> call, Throwable t) {
                AppUtils.dismissDialog();


                Toast.makeText(Snap_Purchase_Screen.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Fetches the pack list from the relative path "payment-coin/" plus the device id and switches
     * between the list and the empty text.
     */
    private void loadProducts() {

        AppUtils.showWaitDialog(this);

        String uuid = "payment-coin/"+ AppPreferences.getDeviceId();


        RetrofitClient.getApiService().fetchRewardByUrl(uuid)
                .enqueue(new Callback<PaymentCoinResponse>() {

                    @Override
                    public void onResponse(
                            Call<PaymentCoinResponse> call,
                            Response<PaymentCoinResponse> response) {

                        AppUtils.dismissDialog();

                        if (response.isSuccessful()) {

                            List<PaymentCoinResponse.PaymentCoin> coins = response.body().getPaymentCoin();

                            // The response list replaces the field; a null list from the server
                            // keeps the empty state.
                            productItems = new ArrayList<>();
                            productItems = coins;

                            if (productItems != null) {

                                emptyText.setVisibility(View.GONE);
                                productList.setVisibility(View.VISIBLE);


                                // The adapter shares productItems, keeping row positions aligned
                                // with the click handler.
                                CoinPackAdapter mAdapter = new CoinPackAdapter(Snap_Purchase_Screen.this, productItems);

                                productList.setAdapter(mAdapter);

                            }else {
                                emptyText.setVisibility(View.VISIBLE);
                                productList.setVisibility(View.GONE);
                            }


                        }else {

                            emptyText.setVisibility(View.VISIBLE);
                            productList.setVisibility(View.GONE);
                            Log.e("Purchase_Screen", "onresponse onfiler = " + response.message());

                            Toast.makeText(Snap_Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<PaymentCoinResponse> call, Throwable t) {
                        AppUtils.dismissDialog();

                        emptyText.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.GONE);


                        Toast.makeText(Snap_Purchase_Screen.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();

                    }
                });

    }


    /**
     * Starts the Play purchase flow only after billing reported ready; otherwise it retries
     * initialization and asks the user to tap again.
     */
    private void purchaseItem(String productId) {
        if (billingReady) {
            billingManager.purchase(this, productId);
        }else {
            billingManager.initialize();
            Toast.makeText(Snap_Purchase_Screen.this,"Please try again!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a non-cancelable thank-you dialog, held in the static field, that closes only through
     * its close button.
     */
    private void showThankYouDialog()
    {

        thankYouDialog = new Dialog(this);
        thankYouDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = thankYouDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.J2, null);
        thankYouDialog.setContentView(layout);
        android.view.WindowManager.LayoutParams lp = thankYouDialog.getWindow().getAttributes();
        // The exit and enter animation style is set on the window attributes object taken from the
        // dialog.
        lp.windowAnimations = R.style.w3;


        thankYouDialog.setCancelable(false);
        thankYouDialog.setCanceledOnTouchOutside(false);

        TextView thankYouClose = thankYouDialog.findViewById(R.id.Ja);
        TextView thankYouText = thankYouDialog.findViewById(R.id.Ya);
        TextView thankYouTitle = thankYouDialog.findViewById(R.id.cb);
        ImageView thankYouImage = thankYouDialog.findViewById(R.id.g4);


        thankYouText.setText("Successfully");

        if (adsFreeJustPurchased) {
            adsFreeJustPurchased = false;

            thankYouTitle.setText("This Item is purchased successfully. Your " + coinsAmount + " coins is added And Now Your app is ads free.");
        }else {
            thankYouTitle.setText("This Item is purchased successfully. Your " + coinsAmount + " coins is added");
        }



        LinearLayout rootContainer = thankYouDialog.findViewById(R.id.b5);
        LinearLayout nativeContainer = thankYouDialog.findViewById(R.id.d5);

        // The dialog layout holds its own ad containers, filled with an inline native ad.
        NativeAdManager.showInlineAd(this, nativeContainer, rootContainer);


        thankYouImage.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        thankYouClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                thankYouDialog.dismiss();


            }
        });

        thankYouDialog.show();

    }

    /**
     * Cancelling the timer stops ticks from writing to views of a destroyed screen, and release
     * ends the billing connection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        thankYouDialog = null;
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (billingManager != null) {
                billingManager.release();
            }
        }  catch (NullPointerException e) {
            e.printStackTrace();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}
