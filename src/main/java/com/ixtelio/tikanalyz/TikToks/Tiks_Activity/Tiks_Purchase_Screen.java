/*
 * Shows a coin shop screen. After a connection check it loads a list of coin products from the
 * backend and, when an offer is active with time left, a timed offer banner. Tapping a list item
 * or the banner records which kind of purchase was started and launches a Google Play purchase
 * through BillingProcessor. When billing reports the product bought, onProductPurchased routes it
 * by that recorded kind to one of two server calls. Each call updates the stored coin balance and
 * ads-free flag, shows a success dialog and consumes the purchase. Fields such as purchaseType,
 * productId, selectedAmount and remainingMillis carry state between these asynchronous callbacks.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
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

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import app.ads.NativeAdManager;
import app.ads.InterstitialAds;
import app.config2.RecyclerTouchListener;
import app.config2.AppPreferences;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.OfferResponse;
import app.model.PaymentResponse;
import app.model.CoinResponse;
import app.adapter2.OfferAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Purchase_Screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Timer that drives the offer countdown; loadOffer cancels the previous one before startTimer
     * replaces it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    public LinearLayout offerLayout;
    public LinearLayout offerBadgeLayout;
    public LinearLayout adLayout;
    public LinearLayout bannerLayout;
    /**
     * Holds the offer banner: it is shown while the offer loads, hidden on any offer failure or
     * when the countdown ends, and clicking it buys the offer product.
     */
    public FrameLayout loaderLayout;

    public TextView titleText;
    public TextView emptyText;
    public TextView priceText;
    public TextView timerText;
    public TextView discountText;
    public TextView bonusText;
    public TextView originalPriceText;

    public ImageView backButton;
    public RecyclerView productList;

    /**
     * Products from the last successful load, indexed by list position in the item click handler;
     * null until loadCoinProducts receives a body.
     */
    public List<PaymentResponse.PaymentCoin> coinItems;

    public BillingProcessor billingHelper;

    /**
     * Either "purchase" for a list item or "offer" for the banner; onProductPurchased reads it to
     * choose the server call, so it must be set before startBilling.
     */
    public String purchaseType = "";
    /**
     * Remembered so onBillingError can consume the product that was being bought.
     */
    public String productId = "";
    /**
     * Milliseconds left on the offer; read at creation and after an offer purchase, then
     * overwritten on each timer tick.
     */
    public long remainingMillis = 0;

    /**
     * Set when a server response moves the app from showing ads to ads-free; showSuccessDialog
     * reads it once and clears it to pick the ads-free message.
     */
    public boolean adsFreeJustPurchased = false;

    /**
     * Becomes true only in onBillingInitialized; startBilling refuses to purchase until then.
     */
    private boolean billingReady = false;

    /**
     * Static, so it is reachable from the OK handler after this method returns; onDestroy clears
     * it.
     */
    public static Dialog successDialog;

    /**
     * Coin count of the chosen product, used only in the success dialog text.
     */
    public String selectedAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.u3);
        bannerLayout = findViewById(R.id.b5);
        adLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, adLayout, bannerLayout);
        // Read before the connection check starts, so the offer condition inside its callback has
        // a value to test.
        remainingMillis = VpnUtils.getRemainingTime();

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ea);
        titleText.setText(Prefs.getCoin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });


        // Billing results come back to this activity through the IBillingHandler methods below.
        billingHelper = new BillingProcessor(this, Prefs.getPublicKey(), this);
        billingHelper.initialize();

        loaderLayout = findViewById(R.id.f3);
        priceText = findViewById(R.id.Hb);
        originalPriceText = findViewById(R.id.kb);
        bonusText = findViewById(R.id.ib);
        discountText = findViewById(R.id.jb);
        timerText = findViewById(R.id.lb);
        offerLayout = findViewById(R.id.x5);
        offerBadgeLayout = findViewById(R.id.w5);
        emptyText = findViewById(R.id.Ya);

        productList = findViewById(R.id.Y7);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        productList.setLayoutManager(listLayoutManager);
        productList.setHasFixedSize(true);

        // The empty message stays visible until loadCoinProducts receives a non-null product list.
        emptyText.setVisibility(View.VISIBLE);
        productList.setVisibility(View.GONE);

        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override public void onStateChanged(boolean connected) {
                // The offer is requested only when the stored flag is the string "true" and time
                // remains, while the coin list is requested on every connected state; without a
                // connection all activities in the task are finished.
                if (connected) {
                    if (Prefs.getOfferActive().equals("true") && remainingMillis != 0) {
                        loaderLayout.setVisibility(View.VISIBLE);
                        loadOffer();
                    } else {
                        loaderLayout.setVisibility(View.GONE);
                    }

                    loadCoinProducts();
                } else {
                    finishAffinity();
                }
            }
        });


        productList.addOnItemTouchListener(new RecyclerTouchListener(this, productList, new RecyclerTouchListener.ClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Each tap records the amount, the "purchase" kind and the product id before
                // starting billing, so the later purchase callback can be routed.
                Log.e("onpurchase_item", " on Product_id = " + coinItems.get(position).getProductId());
                selectedAmount = String.valueOf(coinItems.get(position).getCoin());
                purchaseType = "purchase";
                productId = coinItems.get(position).getProductId();
                startBilling(coinItems.get(position).getProductId());
            }

            @Override public void onItemLongClick(View view, int position) {

            }
        }));

        loaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Log.e("GetFollow123", " on Product_id = " + Prefs.getOfferProductId());
                // The banner buys the stored offer product and tags the purchase as "offer".
                selectedAmount = Prefs.getOfferCoin();
                purchaseType = "offer";
                productId = Prefs.getOfferProductId();
                startBilling(Prefs.getOfferProductId());
            }
        });
    }

    /**
     * Fetches the user's offer. On success it stores every offer field in Prefs, fills the banner
     * from those stored values, animates it and starts a new countdown. An unsuccessful HTTP
     * status, a body with success false or a network failure hides the banner.
     */
    private void loadOffer() {
        VpnUtils.showWaitDialog(Tiks_Purchase_Screen.this);

        ApiClient.getService().fetchUserOffers(Prefs.getUserId(), AppPreferences.getDeviceId()).enqueue(new Callback<OfferResponse>() {
            @Override public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    if (response.body().success) {

                        String s = "OfferApi_Call = " + response.body();

                        try {
                            // Cancelling first keeps a single countdown running, since
                            // purchaseCoins calls this method again after each offer purchase.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        loaderLayout.setVisibility(View.VISIBLE);

                        Prefs.setOfferId(response.body().offer.id);
                        Prefs.setOfferCoin(response.body().offer.offerCoin);
                        Prefs.setOfferWrongPrize(response.body().offer.offerWrongPrize);
                        Prefs.setOfferRightPrize(response.body().offer.offerRightPrize);
                        Prefs.setOfferOff(response.body().offer.offerOff);
                        Prefs.setOfferTimer(response.body().offer.offerTimer);
                        Prefs.setOfferProductId(response.body().offer.productId);

                        // The offer's ads-blocker flag controls the badge shown on the banner.
                        if (response.body().offer.adsBlocker) {
                            offerBadgeLayout.setVisibility(View.VISIBLE);
                        } else {
                            offerBadgeLayout.setVisibility(View.GONE);
                        }

                        // Values are read back from Prefs, so the banner shows what was just
                        // stored; for example, an offerOff of 40 is shown as "40%".
                        priceText.setText("$" + Prefs.getOfferWrongPrize());
                        originalPriceText.setText("$" + Prefs.getOfferRightPrize());
                        bonusText.setText(" +" + Prefs.getOfferCoin());
                        discountText.setText(Prefs.getOfferOff() + "%");
                        timerText.setText(Prefs.getOfferTimer());

                        Animation hyperspaceJump = AnimationUtils.loadAnimation(Tiks_Purchase_Screen.this.getApplicationContext(), R.anim.m);
                        offerLayout.startAnimation(hyperspaceJump);

                        startTimer();
                    } else {
                        loaderLayout.setVisibility(View.GONE);
                    }
                } else {
                    loaderLayout.setVisibility(View.GONE);
                }
            }
            @Override public void onFailure(Call<OfferResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();

                loaderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports a bought offer to the server through logOffer, together with the stored offer id.
     * Here product_token receives the product id and Producat_tokan the Play purchase token. On
     * success it updates coins, ads-free state and the dialog, consumes the purchase, stamps a
     * completion time and reloads the offer.
     */
    private void purchaseCoins(String product_token, String order_id, String Producat_tokan) {
        VpnUtils.showWaitDialog(Tiks_Purchase_Screen.this);
        Log.e("Purchase_Activity123", "api call purchase_coin = " + product_token + "offer id = " + Prefs.getOfferId() + "  order_id = " + order_id + " version_code = 20");
        ApiClient.getService().logOffer(Prefs.getUserId(), AppPreferences.getDeviceId(), product_token, Prefs.getOfferId(), order_id, Producat_tokan, "tiktok").enqueue(new Callback<CoinResponse>() {
            @Override public void onResponse(Call<CoinResponse> call, Response<CoinResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // Runs only while ads are currently shown: the ad views are hidden, the
                    // server's ads-blocker flag is stored, and the success dialog is told to use
                    // its ads-free text.
                    if (!AppPreferences.getAdsFree()) {
                        adsFreeJustPurchased = true;
                        bannerLayout.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());
                        Log.e("Purchase_Activity123", "pre ads = " + AppPreferences.getAdsFree());
                    }
                    // The server's coin total replaces the stored balance rather than being added
                    // to it, and the header is refreshed from it.
                    Prefs.setCoin(String.valueOf(response.body().getCoin()));
                    titleText.setText(Prefs.getCoin());
                    showSuccessDialog();
                    // Consuming lets the same product be bought again; both outcomes are ignored.
                    billingHelper.consumePurchaseAsync(product_token, new BillingProcessor.IPurchasesResponseListener() {
                        @Override public void onPurchasesSuccess() {
                        }

                        @Override public void onPurchasesError() {

                        }
                    });

                    // The completion time is now plus the stored total hours, which must parse as
                    // an integer; for example, a stored 24 moves the stamp one day ahead, written
                    // as year-month-day hours:minutes:seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.HOUR, Integer.parseInt(Prefs.getOfferTotalTime()));

                    Prefs.setOfferCompleteTime(sdf.format(cal.getTime()));

                    // remainingMillis is re-read before loadOffer so the restarted countdown
                    // begins from the current value.
                    remainingMillis = VpnUtils.getRemainingTime();
                    loadOffer();
                } else {
                    // An HTTP error shows the response message in a toast.
                    Toast.makeText(Tiks_Purchase_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Call<CoinResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(Tiks_Purchase_Screen.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a bought list product to the server through logPurchaseCoin with version code 20,
     * using the same argument order as purchaseCoins but without an offer id. Success handling
     * matches purchaseCoins except that no completion time is stamped and the offer is not
     * reloaded. A network failure only closes the wait dialog.
     */
    private void purchaseAdsFree(String product_token, String order_id, String Producat_tokan) {
        VpnUtils.showWaitDialog(Tiks_Purchase_Screen.this);
        Log.e("Purchase_Activity123", "api call purchase_coin = " + product_token + " order_id = " + order_id + " version_code = 20");
        ApiClient.getService().logPurchaseCoin(Prefs.getUserId(), AppPreferences.getDeviceId(), product_token, order_id, Producat_tokan, 20, "tiktok").enqueue(new Callback<CoinResponse>() {
            @Override public void onResponse(Call<CoinResponse> call, Response<CoinResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    Log.e("Purchase_Activity123", "ads free = " + response.body().isAdsBlocker());
                    if (!AppPreferences.getAdsFree()) {
                        adsFreeJustPurchased = true;
                        bannerLayout.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().isAdsBlocker());
                        Log.e("Purchase_Activity123", "pre ads = " + AppPreferences.getAdsFree());
                    }

                    Prefs.setCoin(String.valueOf(response.body().getCoin()));
                    titleText.setText(Prefs.getCoin());
                    showSuccessDialog();

                    billingHelper.consumePurchaseAsync(product_token, new BillingProcessor.IPurchasesResponseListener() {
                        @Override public void onPurchasesSuccess() {
                        }

                        @Override public void onPurchasesError() {

                        }
                    });
                } else {
                    Toast.makeText(Tiks_Purchase_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Call<CoinResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
            }
        });
    }

    /**
     * Requests this device's coin products through a relative path built from the device id. A
     * non-null list is shown through OfferAdapter. A null list, an HTTP error or a network failure
     * leaves the empty message visible.
     */
    private void loadCoinProducts() {
        VpnUtils.showWaitDialog(Tiks_Purchase_Screen.this);

        ApiClient.getService().fetchPayment("tiktok/payment-coin/" + AppPreferences.getDeviceId()).enqueue(new Callback<PaymentResponse>() {
            @Override public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                VpnUtils.dismissWaitDialog();

                if (response.isSuccessful()) {
                    List<PaymentResponse.PaymentCoin> tempItems = response.body().getPayments();
                    coinItems = new ArrayList<>();
                    // coinItems ends up as the response list itself, so it is null when the body
                    // has no payments.
                    coinItems = tempItems;
                    if (tempItems != null) {
                        emptyText.setVisibility(View.GONE);
                        productList.setVisibility(View.VISIBLE);

                        OfferAdapter adapter = new OfferAdapter(Tiks_Purchase_Screen.this, coinItems);
                        productList.setAdapter(adapter);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        productList.setVisibility(View.GONE);
                    }
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    productList.setVisibility(View.GONE);
                }
            }

            @Override public void onFailure(Call<PaymentResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                emptyText.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
            }
        });

    }

    @Override public void onBillingInitialized() {
        billingReady = true;
    }

    @Override public void onPurchaseHistoryRestored() {

    }

    /**
     * Routes by purchaseType: "purchase" goes to purchaseAdsFree and any other value to
     * purchaseCoins. Each call receives the product id, then the order id and the purchase token
     * from purchaseItem.
     */
    @Override public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo purchaseItem) {
        Log.e("onpurchase_item", " data item = " + productId);
        Log.e("onpurchase_item", " purchase_type item = " + purchaseType);
        if (purchaseType.equals("purchase")) {
            purchaseAdsFree(productId, purchaseItem.purchaseData.orderId, purchaseItem.purchaseData.purchaseToken);
        } else {
            purchaseCoins(productId, purchaseItem.purchaseData.orderId, purchaseItem.purchaseData.purchaseToken);
        }
    }

    @Override public void onBillingError(int errorCode, Throwable cause) {
        // For error code 7 the last started product is consumed and the user is asked to retry;
        // every other error code is ignored.
        if (errorCode == 7) {
            billingHelper.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
                @Override public void onPurchasesSuccess() {
                }

                @Override public void onPurchasesError() {

                }
            });
            Toast.makeText(Tiks_Purchase_Screen.this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the Play purchase flow only once billing is ready; otherwise it starts initialization
     * again and asks the user to retry, so the tap is not queued.
     */
    private void startBilling(String productId) {
        if (billingReady) {
            billingHelper.purchase(this, productId);
        } else {
            billingHelper.initialize();
            Toast.makeText(Tiks_Purchase_Screen.this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    private void startTimer() {
        // Counts down from remainingMillis in one-second ticks, writing each remaining value back
        // into the field before formatting it.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                updateTimerText();
            }

            // When the countdown ends, the offer banner is hidden.
            public void onFinish() {

                loaderLayout.setVisibility(View.GONE);

            }
        }.start();
    }

    /**
     * Builds a non-cancelable dialog that only its OK button closes, with a transparent background
     * and a custom window animation. Its text uses selectedAmount and picks the ads-free wording
     * and icon when adsFreeJustPurchased is set, clearing that flag.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = successDialog.getLayoutInflater().inflate(R.layout.A3, null);
        successDialog.setContentView(view);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView btnOk = successDialog.findViewById(R.id.Ja);
        TextView text_tittle = successDialog.findViewById(R.id.Ya);
        TextView text_p = successDialog.findViewById(R.id.cb);
        ImageView big_icon = successDialog.findViewById(R.id.g4);

        text_tittle.setText("Successfully");
        if (adsFreeJustPurchased) {
            adsFreeJustPurchased = false;
            text_p.setText("This Item is purchased successfully. Your " + selectedAmount + " coins is added And Now Your app is ads free.");
            big_icon.setImageDrawable(getResources().getDrawable(R.drawable.L2));
        } else {
            text_p.setText("This Item is purchased successfully. Your " + selectedAmount + " coins is added");
            big_icon.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        }

        // These locals shadow the fields and point to the ad containers inside the dialog layout,
        // not the screen's own containers.
        LinearLayout bannerLayout = successDialog.findViewById(R.id.b5);
        LinearLayout adLayout = successDialog.findViewById(R.id.d5);


        NativeAdManager.showInlineAd(Tiks_Purchase_Screen.this, adLayout, bannerLayout);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }

    /**
     * Formats remainingMillis as hours, minutes and seconds within a day, dropping whole days. For
     * example, 93,784,000 ms gives 26 h minus 24 = 2, 1,563 min minus 1,560 = 3 and 93,784 s minus
     * 93,780 = 4, so the text is "02:03:04".
     */
    private void updateTimerText() {
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(remainingMillis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(remainingMillis)), TimeUnit.MILLISECONDS.toMinutes(remainingMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingMillis)), TimeUnit.MILLISECONDS.toSeconds(remainingMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis)));
        timerText.setText(timeLeftFormatted);
    }

    /**
     * Releases billing and stops the countdown so that no further ticks touch views after the
     * activity is gone.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        successDialog = null;
        try {
            if (billingHelper != null) billingHelper.release();
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * InterstitialAds.unusedCountB is a static counter shared with the share screen. For example,
     * with a configured value of 2, two presses leave directly and raise the counter to 2; the
     * third shows the ad and resets it to 0.
     */
    @Override public void onBackPressed() {
        // Every configured number of back presses an interstitial is shown before leaving
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Tiks_Purchase_Screen.this, new InterstitialAds.InterstitialCallback() {
                @Override public void onFinished(boolean adShown) {
                    // Leaving waits for the ad callback and happens whether or not an ad was
                    // shown.
                    Tiks_Purchase_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
