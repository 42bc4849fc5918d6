/*
 * Sells coin packs and a timed offer pack through in-app billing, then has the server credit the
 * coins. A tap on a list row or on the offer banner records purchaseType, coinAmount and
 * selectedProductId. startBilling then passes the product id to billingHelper, but only after
 * onBillingInitialized has set billingReady. When billing reports a purchase, onProductPurchased
 * uses purchaseType to pick one of two server calls; on success each updates the stored coin
 * balance and ad-free flag, shows the success dialog and consumes the product. fetchTimerStatus
 * drives the offer banner: it saves the offer into AppPreferences and starts a one-second
 * countdown from timeLeftMillis.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.OfferAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.config2.RetrofitClient;
import app.api.response.CoinActionResponse;
import app.api.response.OfferResponse;
import app.api.response.PaymentCoinResponse;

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
 * Coin store screen. It lists products from the server, shows an optional timed offer banner,
 * starts billing through BillingProcessor, and reports each completed purchase to the server. This activity is
 * the BillingProcessor.IBillingHandler listener, so the four callbacks below are called back from the helper.
 */
public class Purchase_Screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Static, so it outlives the instance that created it; showPurchaseDialog replaces it on each
     * successful purchase and onDestroy sets it back to null.
     */
    public static Dialog purchaseDialog;
    public ImageView backButton;
    public RecyclerView productList;
    public TextView percentText;
    public TextView timerText;
    public FrameLayout timerLayout;
    public LinearLayout bonusLayout, adsLayout;
    private CountDownTimer countDownTimer;
    /**
     * Remaining offer time in milliseconds. startCountDown uses it as the starting duration and
     * each tick overwrites it, so a later fetchTimerStatus restarts the countdown from what is
     * left rather than from the full time.
     */
    public long timeLeftMillis = 0L;
    public TextView emptyText;
    public TextView priceText;
    public TextView discountText;
    public TextView bonusText;
    /**
     * Set together with coinAmount and selectedProductId on each tap, before billing starts, and
     * read back in the billing callbacks. "purchase" marks a list row and "offer" the banner; the
     * empty default falls into the offer branch of onProductPurchased.
     */
    public String purchaseType = "";
    /**
     * Used only in the text of the success dialog; for the offer it holds the stored offer coin
     * string.
     */
    public String coinAmount = "0";
    /**
     * Kept so onBillingError can consume the product the user last tried to buy, since that
     * callback gets no product id.
     */
    public String selectedProductId = "";
    /**
     * Set by a successful server reply while ads were still on, and reset by showPurchaseDialog
     * once it has chosen the ad-free message, so it lasts for one dialog only.
     */
    public boolean adsFree = false;
    public TextView balanceText;
    public LinearLayout adLayoutTop;
    public LinearLayout adLayoutBottom;
    public BillingProcessor billingHelper;
    /**
     * Null until loadProducts gets a successful reply; row taps index into it by adapter position.
     */
    public List<PaymentCoinResponse.PaymentCoinData> products;
    /**
     * Becomes true only in onBillingInitialized; startBilling refuses to buy while it is false.
     */
    private boolean billingReady = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.X);

        adLayoutTop = findViewById(R.id.b5);
        adLayoutBottom = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, adLayoutBottom, adLayoutTop);


        timerLayout = findViewById(R.id.f3);
        // Hidden until the connection check decides whether an offer may be shown.
        timerLayout.setVisibility(View.GONE);

        // Read once here; the offer banner is requested below only when this is non-zero.
        timeLeftMillis = NetworkUtils.getRemainingTime();
        String message = "follower mTimeLeftInMillis = " + timeLeftMillis;

        priceText = findViewById(R.id.Hb);
        discountText = findViewById(R.id.kb);
        bonusText = findViewById(R.id.ib);
        percentText = findViewById(R.id.jb);
        timerText = findViewById(R.id.lb);
        bonusLayout = findViewById(R.id.x5);
        adsLayout = findViewById(R.id.w5);

        emptyText = findViewById(R.id.Ya);
        backButton = findViewById(R.id.J3);
        balanceText = findViewById(R.id.Ea);
        balanceText.setText(AppPreferences.getTotalCoin());

        backButton.setOnClickListener(view -> onBackPressed());
        // The activity is passed as the handler, so purchase results and errors arrive in
        // onProductPurchased and onBillingError of this class.
        billingHelper = new BillingProcessor(this, AppPreferences.getPublicKey(), this);
        billingHelper.initialize();
        productList = findViewById(R.id.Y7);
        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // set layout to recyclerview
        productList.setLayoutManager(layoutManager);
        productList.setHasFixedSize(true);


        // The empty text shows, and the list stays hidden, until loadProducts succeeds with a
        // non-null list.
        emptyText.setVisibility(View.VISIBLE);
        productList.setVisibility(View.GONE);

        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean isConnected) {
                if (isConnected) {
                    // Both conditions must hold: the stored offer flag must be exactly the string
                    // "true" and some offer time must remain; otherwise the banner stays hidden.
                    if ((AppPreferences.getOfferActive().equals("true")) && (timeLeftMillis != 0)) {
                        timerLayout.setVisibility(View.VISIBLE);
                        fetchTimerStatus();
                    } else {
                        timerLayout.setVisibility(View.GONE);
                    }

                    // The product list is loaded on every successful check, whether or not an
                    // offer is shown.
                    loadProducts();
                } else {
                    // Without a connection the screen closes itself and the activities below it in
                    // the task.
                    finishAffinity();
                }
            }
        });

        productList.addOnItemTouchListener(new RecyclerTouchListener(Purchase_Screen.this, productList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guests are sent to the login screen with login_type "guest" instead of buying.
                if (!AppPreferences.getSkipLogin()) {
                    String message = " on Product_id = " + products.get(position).getProductId();
                    Log.e("onpurchase_item", message);
                    purchaseType = "purchase";
                    // The three fields are set before startBilling so onProductPurchased can tell
                    // which path and coin amount this purchase belongs to.
                    coinAmount = String.valueOf(products.get(position).getCoin());
                    selectedProductId = products.get(position).getProductId();
                    startBilling(products.get(position).getProductId());
                } else {
                    Intent i = new Intent(Purchase_Screen.this, LoginScreen.class);
                    i.putExtra("login_type", "guest");
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        timerLayout.setOnClickListener(view -> {
            // Same guest guard as a row tap, but the product id and coin amount come from the
            // offer values last saved by fetchTimerStatus.
            if (!AppPreferences.getSkipLogin()) {
                String message1 = " on Product_id = " + AppPreferences.getOfferProductId();
                Log.e("GetFollow123", message1);
                coinAmount = AppPreferences.getOfferCoin();
                purchaseType = "offer";
                selectedProductId = AppPreferences.getOfferProductId();
                startBilling(AppPreferences.getOfferProductId());
            } else {
                Intent i = new Intent(Purchase_Screen.this, LoginScreen.class);
                i.putExtra("login_type", "guest");
                startActivity(i);
            }
        });
    }

    /**
     * Asks the server for the user's offer, keyed by user id and device id. On a successful reply
     * whose success field is true, it saves every offer field to AppPreferences and fills the
     * banner labels from those saved values. It then starts the bonus animation and a new
     * countdown; any other outcome hides the banner.
     */
    private void fetchTimerStatus() {
        NetworkUtils.showLoading(Purchase_Screen.this);
        RetrofitClient.getApiService().getUserOffer(String.valueOf(AppPreferences.getUserId()), AppPreferences.getDeviceId())
                .enqueue(new Callback<OfferResponse>() {
                    @Override
                    public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                        NetworkUtils.hideLoading();
                        if (response.isSuccessful()) {
                            if (response.body().success) {
                                try {
                                    // Cancelling the old timer first keeps a single countdown
                                    // writing to timerText, since each call creates a new one.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                timerLayout.setVisibility(View.VISIBLE);
                                AppPreferences.setOfferId(response.body().offer.id);
                                AppPreferences.setOfferCoin(response.body().offer.offerCoin);
                                AppPreferences.setOfferWrongPrize(response.body().offer.offerWrongPrize);
                                AppPreferences.setOfferRightPrize(response.body().offer.offerRightPrize);
                                AppPreferences.setOfferOff(response.body().offer.offerOff);
                                AppPreferences.setOfferTimmer(response.body().offer.offerTimmer);
                                AppPreferences.setOfferProductId(response.body().offer.productId);
                                // The ads line in the banner appears only when the offer includes
                                // ad removal.
                                if (response.body().offer.adsBlocker) {
                                    adsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    adsLayout.setVisibility(View.GONE);
                                }

                                priceText.setText("$" + AppPreferences.getOfferWrongPrize());
                                discountText.setText("$" + AppPreferences.getOfferRightPrize());
                                bonusText.setText(" +" + AppPreferences.getOfferCoin());
                                percentText.setText(AppPreferences.getOfferOff() + "%");
                                // This text shows only until the first tick of startCountDown
                                // overwrites it with the formatted time.
                                timerText.setText(AppPreferences.getOfferTimmer());
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.m);
                                bonusLayout.startAnimation(animation);
                                startCountDown();
                            } else {
                                timerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            timerLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OfferResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        timerLayout.setVisibility(View.GONE);
                    }
                });

    }

    private void startCountDown() {
        // Ticks every 1000 ms from timeLeftMillis down to zero; when it finishes, the banner is
        // hidden.
        countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                updateTimerLabel();
            }

            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Formats timeLeftMillis as hours, minutes and seconds, each taken as the remainder after the
     * larger unit. For 90061000 ms, toHours is 25 and toDays is 1, giving 1 hour; toMinutes 1501
     * minus 1500 gives 1; toSeconds 90061 minus 90060 gives 1. The label reads "01:01:01", so
     * whole days are dropped.
     */
    private void updateTimerLabel() {
        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeLeftMillis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeLeftMillis)), // Hours
                TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeftMillis)), // Minutes
                TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis)) // Seconds
        );
        timerText.setText(timeLeftFormatted);
    }


    /**
     * Requests the coin packs for this device and binds them to the list through OfferAdapter. A
     * null list, an unsuccessful status or a network failure leaves the empty text showing; the
     * last two also show a toast.
     */
    private void loadProducts() {
        NetworkUtils.showLoading(this);
        // The request path is the fixed prefix followed by the device id.
        Call<PaymentCoinResponse> call2 = RetrofitClient.getApiService().fetchUserInfo("insta-payment-coin/" + AppPreferences.getDeviceId());
        call2.enqueue(new Callback<PaymentCoinResponse>() {
            @Override
            public void onResponse(Call<PaymentCoinResponse> call, Response<PaymentCoinResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    List<PaymentCoinResponse.PaymentCoinData> list = response.body().getPaymentCoins();
                    products = new ArrayList<>();
                    products = list;
                    if (products != null) {
                        emptyText.setVisibility(View.GONE);
                        productList.setVisibility(View.VISIBLE);
                        OfferAdapter modelClass = new OfferAdapter(Purchase_Screen.this, products);
                        productList.setAdapter(modelClass);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.GONE);
                    }
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.GONE);
                    String message = "onresponse onfiler = " + response.message();
                    Log.e("Purchase_Screen", message);
                    Toast.makeText(Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentCoinResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                emptyText.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);

                Toast.makeText(Purchase_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startBilling(String productId) {
        // If the helper has not reported ready, initialize() is called again and the user is asked to tap
        // once more. The click is not queued.
        if (billingReady) {
            billingHelper.purchase(this, productId);
        } else {
            billingHelper.initialize();
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles the "offer" path. It sends the stored offer id along with the order and token to
     * logOffer.
     */
    private void verifyCoinPurchase(String productId, String orderId, String purchaseToken) {
        NetworkUtils.showLoading(Purchase_Screen.this);

        String message = "api call purchase_coin = " + productId + "offer id = " + AppPreferences.getOfferId() + "  order_id = " +
                orderId + " Producat_tokan = " + purchaseToken + " version_code = 20";
        Log.e("Purchase_Activity123", message);
        String userId = String.valueOf(AppPreferences.getUserId());
        // Sends the user id, device id, product id, stored offer id, order id and token with the
        // tag "insta". Unlike verifyAdsFreePurchase, this reply's success field is not read; any
        // successful HTTP status counts as accepted.
        RetrofitClient.getApiService().logOffer(userId, AppPreferences.getDeviceId(),
                        productId, AppPreferences.getOfferId(),
                        orderId, purchaseToken, "insta")
                .enqueue(new Callback<CoinActionResponse>() {
                    @Override
                    public void onResponse(Call<CoinActionResponse> call, Response<CoinActionResponse> response) {
                        NetworkUtils.hideLoading();
                        if (response.isSuccessful()) {
                            // Only while ads are still on: adsFree is set true for the dialog,
                            // both banner containers are hidden, and the stored flag takes
                            // whatever getAdsBlocker returns.
                            if (!AppPreferences.getAdsFree()) {
                                adsFree = true;
                                adLayoutTop.setVisibility(View.GONE);
                                adLayoutBottom.setVisibility(View.GONE);
                                AppPreferences.setAdsFree(response.body().getAdsBlocker());
                                String message = "pre ads = " + AppPreferences.getAdsFree();
                                Log.e("Purchase_Activity123", message);
                            }
                            // The server's coin total replaces the stored balance rather than
                            // being added to it.
                            AppPreferences.setTotalCoin(String.valueOf(response.body().getCoin()));
                            balanceText.setText(AppPreferences.getTotalCoin());
                            showPurchaseDialog();

                            // The product is consumed only after the server accepted the order, so
                            // it can be bought again; the outcome of consumption is ignored.
                            billingHelper.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
                                @Override
                                public void onPurchasesSuccess() {

                                }

                                @Override
                                public void onPurchasesError() {

                                }
                            });

                            // Stored as a full date and time, the pattern NetworkUtils.getRemainingTime
                            // parses.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Calendar c = Calendar.getInstance();
                            // The offer end time is now plus getOfferTotalTime hours, and a value
                            // that is not an integer makes parseInt throw here. For 24, an offer
                            // bought at noon ends at noon the next day.
                            c.add(Calendar.HOUR, Integer.parseInt(AppPreferences.getOfferTotalTime()));
                            AppPreferences.setOfferCompleteTime(dateFormat.format(c.getTime()));
                            // timeLeftMillis is recomputed from the new end time and the offer is
                            // fetched again, which cancels and restarts the countdown.
                            timeLeftMillis = NetworkUtils.getRemainingTime();
                            fetchTimerStatus();
                        } else {
                            Toast.makeText(Purchase_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinActionResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        Toast.makeText(Purchase_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles the "purchase" path for list items. It sends the order and token to purchaseCoin with
     * the fixed value 20.
     */
    private void verifyAdsFreePurchase(String productId, String orderId, String purchaseToken) {
        NetworkUtils.showLoading(Purchase_Screen.this);


        String message = "api call purchase_coin = " + productId + " order_id = " +
                orderId + " Producat_tokan = " + purchaseToken + " version_code = 20";
        Log.e("Purchase_Activity123", message);

        String userId = String.valueOf(AppPreferences.getUserId());
        // Sends the order with the fixed number 20 and the tag "insta". Coins are credited only
        // when both the HTTP status and the body's success field are positive.
        RetrofitClient.getApiService().purchaseCoin(userId, AppPreferences.getDeviceId(),
                        productId, orderId, purchaseToken, 20, "insta")
                .enqueue(new Callback<CoinActionResponse>() {
                    @Override
                    public void onResponse(Call<CoinActionResponse> call, Response<CoinActionResponse> response) {
                        NetworkUtils.hideLoading();
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess()) {
                                String message = "ads free = " + response.body().getAdsBlocker();
                                Log.e("Purchase_Activity123", message);
                                if (!AppPreferences.getAdsFree()) {
                                    adsFree = true;
                                    adLayoutTop.setVisibility(View.GONE);
                                    adLayoutBottom.setVisibility(View.GONE);
                                    AppPreferences.setAdsFree(response.body().getAdsBlocker());
                                    String message1 = "pre ads = " + AppPreferences.getAdsFree();
                                    Log.e("Purchase_Activity123", message1);
                                }
                                AppPreferences.setTotalCoin(String.valueOf(response.body().getCoin()));
                                balanceText.setText(AppPreferences.getTotalCoin());
                                showPurchaseDialog();
                                // As in verifyCoinPurchase, consumption follows the server's
                                // acceptance and its outcome is ignored.
                                billingHelper.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
                                    @Override
                                    public void onPurchasesSuccess() {

                                    }

                                    @Override
                                    public void onPurchasesError() {

                                    }
                                });
                            } else {
                                Toast.makeText(Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(Purchase_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinActionResponse> call, Throwable t) {
                        NetworkUtils.hideLoading();
                        Toast.makeText(Purchase_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Builds a new dialog on each call, with a transparent background and no cancelling by back
     * press or outside taps, so only the close view dismisses it.
     */
    private void showPurchaseDialog() {
        purchaseDialog = new Dialog(this);
        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = purchaseDialog.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.H0, null);
        purchaseDialog.setContentView(dialogView);
        purchaseDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        purchaseDialog.setCancelable(false);
        purchaseDialog.setCanceledOnTouchOutside(false);

        TextView close = purchaseDialog.findViewById(R.id.Ja);
        // Looked up inside the dialog's own layout, so this is not the activity's emptyText even
        // though the id matches.
        TextView headTitle = purchaseDialog.findViewById(R.id.Ya);
        TextView sendTvName = purchaseDialog.findViewById(R.id.cb);
        ImageView successIv = purchaseDialog.findViewById(R.id.g4);


        headTitle.setText("Successfully");
        LinearLayout adLayoutTop = purchaseDialog.findViewById(R.id.b5);
        LinearLayout adLayoutBottom = purchaseDialog.findViewById(R.id.d5);
        // The dialog has its own ad containers, separate from the activity's banner fields.
        NativeAdManager.showInlineAd(Purchase_Screen.this, adLayoutBottom, adLayoutTop);

        // Reading adsFree also resets it. So only the dialog right after an ad-removing purchase
        // shows the ad-free text and image.
        if (adsFree) {
            adsFree = false;
            String sendText = "This Item is purchased successfully. Your " + coinAmount + " coins is added And Now Your app is ads free.";
            sendTvName.setText(sendText);
            successIv.setImageDrawable(getResources().getDrawable(R.drawable.L2));
        } else {
            String sendText = "This Item is purchased successfully. Your " + coinAmount + " coins is added";
            sendTvName.setText(sendText);
            successIv.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        }

        // Close Dialog
        close.setOnClickListener(v -> {
            purchaseDialog.dismiss();
        });

        purchaseDialog.show();
    }

    /**
     * Only error code 7 is handled: the product in selectedProductId is consumed and the user is
     * asked to retry. Every other code is ignored without a message.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (errorCode == 7) {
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

    /**
     * Routes by purchaseType: "purchase" goes to verifyAdsFreePurchase and anything else to
     * verifyCoinPurchase, both with the order id and token from details.
     */
    @Override
    public void onProductPurchased(@NonNull final String productId, @Nullable final PurchaseInfo details) {

        String message = " data item = " + productId;
        Log.e("onpurchase_item", message);

        String message1 = " purchase_type item = " + purchaseType;
        Log.e("onpurchase_item", message1);

        if (purchaseType.equals("purchase")) {
            verifyAdsFreePurchase(productId, details.purchaseData.orderId, details.purchaseData.purchaseToken);
        } else {
            verifyCoinPurchase(productId, details.purchaseData.orderId, details.purchaseData.purchaseToken);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Only this flag changes; taps refused earlier by startBilling are not replayed.
     */
    @Override
    public void onBillingInitialized() {
        billingReady = true;
    }

    // Shows an interstitial ad once the back-press count reaches the configured value
    @Override
    public void onBackPressed() {
        // Example with getBackAdsClick returning 2: the first two presses raise the count from 0
        // to 2 and go back at once. The third finds 2, resets it to 0 and goes back only when the
        // interstitial callback fires. The count is static and shared with other screens.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Purchase_Screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean done) {
                    Purchase_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    /**
     * Cancelling the timer stops ticks from touching timerText after the screen is gone, and
     * release frees the billing helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        purchaseDialog = null;
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (billingHelper != null) {
                billingHelper.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
