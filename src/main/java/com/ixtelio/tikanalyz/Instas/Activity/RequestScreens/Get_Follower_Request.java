/*
 * Shows the follower packages the server offers and turns a tapped package into a follower
 * request, paid either with coins or by finishing an ad task. onCreate checks the connection, then
 * loadFollowerList fills the list, and loadUserBalance shows a timed in-app offer when that offer
 * is enabled. Coin packages go through a confirm dialog to purchaseFollowers. Ad tasks either open
 * the scratch screen, with onResume sending requestFollowerTask on return, or show an interstitial
 * whose click and close callbacks decide whether to call it. Buying the offer runs from
 * startPurchase through the billing callbacks to purchaseCoins, which reloads the offer. The steps
 * share selectedIndex, followers, the task timer flags and static counters held in NetworkUtils
 * and InterstitialAds.
 */
package com.ixtelio.tikanalyz.Instas.Activity.RequestScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Earn_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Scratch_ads_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Share_app_screen;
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
import app.config2.RetrofitClient;
import app.ui.adapter.FollowerCountAdapter;
import app.api.response.ActionResponse;
import app.api.response.CoinActionResponse;
import app.api.response.FollowerResponse;
import app.api.response.OfferResponse;
import app.api.response.SelectionResponse;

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

public class Get_Follower_Request extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public ImageView backButton;
    public RecyclerView recyclerView;
    public TextView coinsText, emptyText;
    /**
     * Static so each dialog stays reachable from its own button listeners; onDestroy sets all
     * three to null so they stop holding this activity after it is destroyed.
     */
    public static Dialog confirmDialog, promptDialog, successDialog;
    public LinearLayout animatedLayout, promoLayout, headerLayout, footerLayout;
    public FrameLayout timerLayout;
    public TextView balanceText, earningsText, coinsAddedText, percentText, timeLeftText;
    private CountDownTimer hideTimer;
    /**
     * Milliseconds left on the timed offer, read from NetworkUtils.getRemainingTime and rewritten
     * on every countdown tick; at zero, onCreate keeps the offer strip hidden and never loads the
     * offer.
     */
    public long timeLeftMillis = 0;
    public boolean dialogShowing = false;

    public List<SelectionResponse.SelectionItem> followers;
    /**
     * When true, onResume may send a follower request for a task finished on the scratch screen;
     * interstitial tasks set it to false so their request comes only from the ad's close callback.
     */
    public boolean refreshOnResume = true;
    /**
     * Coin balance parsed from preferences in onCreate and again in every onResume, then compared
     * with a package's cost when a row is tapped.
     */
    public int userCoins;
    /**
     * selectedIndex is the row last tapped; requestFollowerTask and logClick read it later, after
     * asynchronous steps, so it must still point at the same entry of followers.
     */
    public int coinCost, selectedIndex = 0;
    /**
     * Request amount of the chosen coin package, shown in the confirm text and sent by
     * purchaseFollowers.
     */
    public String followerAmountText;

    public BillingProcessor billingManager;
    /**
     * Product id of the last offer purchase attempt; onBillingError consumes this id.
     */
    public String productId = "";
    /**
     * Set by purchaseCoins when ads were not yet turned off; showSuccessDialog reads it to pick
     * its message and resets it.
     */
    public boolean adsFreePurchased = false;

    public int counter = 0;
    /**
     * Milliseconds left on the ad task timer, overwritten by startTaskTimer and by each tick.
     */
    public long remainingMillis = 1000;
    /**
     * timerFinished turns true when the required time after an ad click has passed; the ad close
     * callbacks then accept the task without checking installs.
     */
    public boolean timerRunning = false, timerFinished = false;
    private CountDownTimer taskTimer;
    public Dialog taskDialog;
    /**
     * Flipped to true only by onBillingInitialized; startPurchase refuses to buy until then.
     */
    private boolean billingReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.R);

        headerLayout = findViewById(R.id.b5);
        footerLayout = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, footerLayout, headerLayout);

        // Starts billing setup now, so it is usually ready by the time the user taps the offer
        // strip.
        billingManager = new BillingProcessor(this, AppPreferences.getPublicKey(), this);
        billingManager.initialize();

        timerLayout = findViewById(R.id.f3);

        // Read before the connection check because that check uses it to decide whether the offer
        // strip can show at all.
        timeLeftMillis = NetworkUtils.getRemainingTime();

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(AppPreferences.getTotalCoin());
        // Integer.parseInt throws NumberFormatException if the stored balance is not a plain
        // integer.
        userCoins = Integer.parseInt(AppPreferences.getTotalCoin());
        recyclerView = findViewById(R.id.U7);
        emptyText = findViewById(R.id.Ya);

        balanceText = findViewById(R.id.Hb);           // Wrong prize
        earningsText = findViewById(R.id.kb);          // Right prize
        coinsAddedText = findViewById(R.id.ib);        // Diamond
        percentText = findViewById(R.id.jb);           // Off
        timeLeftText = findViewById(R.id.lb);          // Timme

        animatedLayout = findViewById(R.id.x5);
        promoLayout = findViewById(R.id.w5);

        // The offer strip stays hidden until the connection callback decides the offer may show.
        timerLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Empty text shown and list hidden until loadFollowerList finds at least one package.
        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        // When connected, the offer strip shows only if the purchase button is enabled, the offer
        // flag is the string "true" and offer time remains; in every other case it is hidden. The
        // follower list is loaded whenever there is a connection. With no connection,
        // finishAffinity closes this activity and those below it in the task.
        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean connected)
            {
                if (connected) {
                    if (AppPreferences.getPurchaseButton()) {
                        if (AppPreferences.getOfferActive().equals("true")) {
                            if (timeLeftMillis != 0){
                                timerLayout.setVisibility(View.VISIBLE);
                                loadUserBalance();
                            }else {
                                timerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            timerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        timerLayout.setVisibility(View.GONE);
                    }
                    loadFollowerList();
                } else {
                    finishAffinity();
                }
            }
        });

        // Add click listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guests who skipped login cannot request anything and are sent to the login
                // screen as "guest".
                if (!AppPreferences.getSkipLogin())
                {
                    selectedIndex = position;
                    // A non-null app type marks an ad task; a null app type marks a package bought
                    // with coins.
                    if (followers.get(position).getAppType() != null) {
                        // Native and banner tasks are finished on the scratch screen, which gets
                        // the item's note, ad type, object id, coins, ad flag and "follower" as
                        // the request type.
                        if (followers.get(position).getAdvertise().equals("native") || followers.get(position).getAdvertise().equals("banner")) {
                            // Lets onResume send the follower request when the user returns from
                            // the scratch screen.
                            refreshOnResume = true;
                            Intent intent = new Intent(Get_Follower_Request.this, Scratch_ads_Screen.class);
                            intent.putExtra("note", followers.get(position).getNote());
                            intent.putExtra("advertise", followers.get(position).getAdvertise());
                            intent.putExtra("scratche_id", followers.get(position).getObjectId());
                            intent.putExtra("Diamonds", followers.get(position).getCoin());
                            intent.putExtra("show_ads", followers.get(position).getShowAds());
                            intent.putExtra("request_type", "follower");
                            startActivity(intent);
                        } else {
                            // Interstitial tasks send their request from the ad close callback, so
                            // onResume must not send one too.
                            refreshOnResume = false;
                            showTaskDialogFor(followers.get(position).getNote(), followers.get(position).getShowAds());
                        }
                    } else {
                        // Example: a package costing "500" with userCoins at 300 opens the
                        // purchase prompt; at exactly 500 coins the confirm dialog opens, since
                        // only a higher cost is refused.
                        coinCost = Integer.parseInt(followers.get(position).getCoin());
                        followerAmountText = followers.get(position).getRequest();
                        if (coinCost > userCoins) {
                            showPromptDialogFor("You have not sufficient coins, please collect more coin", "purchase");
                        } else {
                            showConfirmDialogFor("Are you sure want to get " + followerAmountText + " followers?");
                        }
                    }
                }else {
                    Intent i=new Intent(Get_Follower_Request.this, LoginScreen.class);
                    i.putExtra("login_type","guest");
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Timer Click
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppPreferences.getSkipLogin()){
                    String mainPageMsg_= " on Product_id = " + AppPreferences.getOfferProductId();
                    productId = AppPreferences.getOfferProductId();
                    startPurchase(AppPreferences.getOfferProductId());
                }else {
                    Intent i=new Intent(Get_Follower_Request.this, LoginScreen.class);
                    i.putExtra("login_type","guest");
                    startActivity(i);
                }
            }
        });

        // Back pressed
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });

    }

    /**
     * Builds a confirm dialog that cannot be dismissed by back or outside taps; only its two
     * buttons close it.
     */
    private void showConfirmDialogFor(String str) {
        confirmDialog = new Dialog(this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = confirmDialog.getLayoutInflater();
        View view_dialog = layoutInflater.inflate(R.layout.B0, null);
        confirmDialog.setContentView(view_dialog);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        TextView titleText = confirmDialog.findViewById(R.id.Ya);
        TextView closeButton = confirmDialog.findViewById(R.id.eb);
        TextView purchaseButton = confirmDialog.findViewById(R.id.Ib);
        TextView descriptionText = confirmDialog.findViewById(R.id.cb);
        ImageView iconImage = confirmDialog.findViewById(R.id.g4);
        iconImage.setImageDrawable(getResources().getDrawable(R.drawable.A2));
        descriptionText.setText(str);
        titleText.setText("Follower Request");
        LinearLayout bannerLayout = confirmDialog.findViewById(R.id.b5);
        LinearLayout nativeLayout = confirmDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, nativeLayout, bannerLayout);

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The request starts before the dialog closes; its result arrives later in
                // purchaseFollowers' callback, which opens its own prompt.
                purchaseFollowers();
                confirmDialog.cancel();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });

        confirmDialog.show();
    }

    /**
     * Tells the user a bought offer was credited, quoting the stored offer coin amount rather than
     * the server's new total.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(Get_Follower_Request.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater2 = successDialog.getLayoutInflater();
        View dialogView2 = inflater2.inflate(R.layout.H0, null);
        successDialog.setContentView(dialogView2);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView dialogOkButton = successDialog.findViewById(R.id.Ja);
        TextView dialogTitle = successDialog.findViewById(R.id.Ya);
        TextView dialogDesc = successDialog.findViewById(R.id.cb);
        ImageView dialogImage = successDialog.findViewById(R.id.g4);
        dialogTitle.setText("Successfully");

        LinearLayout bannerLayout = successDialog.findViewById(R.id.b5);
        LinearLayout nativeLayout = successDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, nativeLayout, bannerLayout);

        // Picks the ads-free wording once and resets the flag so a later purchase does not reuse
        // it.
        if (adsFreePurchased){
            adsFreePurchased = false;
            dialogDesc.setText("This Item is purchased successfully. Your " +AppPreferences.getOfferCoin() + " coins is added And Now Your app is ads free.");
            dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.L2));
        }else {
            dialogDesc.setText("This Item is purchased successfully. Your " +AppPreferences.getOfferCoin() + " coins is added");
            dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.n5));
        }

        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }

    /**
     * Sends the follower request earned by an ad task, using the object id and request amount of
     * followers[selectedIndex]; no coin cost is sent.
     */
    private void requestFollowerTask() {
        NetworkUtils.showLoading(this);
        Call<FollowerResponse> call2 = RetrofitClient.getApiService().requestAdsFollower(String.valueOf(AppPreferences.getUserId()),
                        followers.get(selectedIndex).getObjectId(),
                        followers.get(selectedIndex).getRequest());

        call2.enqueue(new Callback<FollowerResponse>() {
            @Override
            public void onFailure(Call<FollowerResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FollowerResponse> call, Response<FollowerResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    // Status is compared as the string "true"; any other value shows the server's
                    // message instead.
                    if(response.body().getData().getStatus().equals("true")) {
                        // Both outcomes use the "success" purpose, so the prompt's OK button leads
                        // to the share screen.
                        showPromptDialogFor("Your follower requested process successfully", "success");
                    } else {
                        showPromptDialogFor(response.body().getData().getMessage(), "success");
                    }
                } else {
                    Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the current offer for this user and device, stores each field in preferences, shows
     * them in the offer strip and starts the countdown; a failed call or an unsuccessful reply
     * hides the strip.
     */
    private void loadUserBalance() {
        NetworkUtils.showLoading(this);
        Call<OfferResponse> call = RetrofitClient.getApiService().getUserOffer(String.valueOf(AppPreferences.getUserId()),
                AppPreferences.getDeviceId());
        call.enqueue(new Callback<OfferResponse>() {
            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                timerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response)
            {
                NetworkUtils.hideLoading();
                if (response.isSuccessful())
                {
                    if(response.body().success){
                        try {
                            // Stops any earlier countdown so that a reload, such as the one after
                            // a purchase, leaves only one timer updating the text.
                            if (hideTimer != null ) {
                                hideTimer.cancel();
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

                        // The promo layout shows only for offers whose adsBlocker flag is set.
                        if(response.body().offer.adsBlocker) {
                            promoLayout.setVisibility(View.VISIBLE);
                        } else {
                            promoLayout.setVisibility(View.GONE);
                        }

                        balanceText.setText("$"+AppPreferences.getOfferWrongPrize());
                        earningsText.setText("$"+AppPreferences.getOfferRightPrize());
                        coinsAddedText.setText(" +"+AppPreferences.getOfferCoin());
                        percentText.setText(AppPreferences.getOfferOff() + "%");
                        // Shows the stored timer value until the first tick of startOfferTimer
                        // replaces it with the formatted countdown.
                        timeLeftText.setText(AppPreferences.getOfferTimmer());

                        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.m);
                        animatedLayout.startAnimation(anim);
                        startOfferTimer();

                    }else{
                        timerLayout.setVisibility(View.GONE);
                    }
                }else {
                    timerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Counts down the offer time and hides the offer when it runs out
    private void startOfferTimer() {
        // Ticks once a second from timeLeftMillis, saving each remaining value so the text
        // formatter can read it.
        hideTimer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                updateCountdownText();
            }
        }.start();
    }

    // Shows the remaining offer time as HH:mm:ss
    private void updateCountdownText() {
        Locale locale = Locale.getDefault();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Whole days are subtracted, so only hours within the day show. Example: 90061000 ms is 25
        // hours, 1501 minutes and 90061 seconds; subtracting 24, 1500 and 90060 gives "01:01:01".
        long hours = unit.toHours(timeLeftMillis) - TimeUnit.DAYS.toHours(unit.toDays(timeLeftMillis));
        long minutes = unit.toMinutes(timeLeftMillis) - TimeUnit.HOURS.toMinutes(unit.toHours(timeLeftMillis));
        long seconds = unit.toSeconds(timeLeftMillis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(timeLeftMillis));
        String timeLeftFormatted = String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds);
        timeLeftText.setText(timeLeftFormatted);
    }

    /**
     * Spends coins on the chosen package: sends user id, amount and cost, and on success stores
     * and shows the balance the server returns.
     */
    private void purchaseFollowers() {
        NetworkUtils.showLoading(this);
        AppPreferences.getFullname();
        Call<FollowerResponse> call2 = RetrofitClient.getApiService()
                .requestFollower(String.valueOf(AppPreferences.getUserId())
                        , followerAmountText, String.valueOf(coinCost));
        call2.enqueue(new Callback<FollowerResponse>() {
            @Override
            public void onFailure(Call<FollowerResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FollowerResponse> call, Response<FollowerResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    if(response.body().getData().getStatus().equals("true")) {
                        // Sets a rate flag in preferences after a successful coin request.
                        AppPreferences.setMainPageRateFlag("true");
                        AppPreferences.setTotalCoin(response.body().getData().getTotalCoin());
                        coinsText.setText(AppPreferences.getTotalCoin());
                        showPromptDialogFor("Your follower requested process successfully", "success");
                    } else {
                        // A refused request still uses the "success" purpose, so OK leads to the
                        // share screen as well.
                        showPromptDialogFor(response.body().getData().getMessage(), "success");
                    }
                } else {
                    Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the selection list from "insta-selection/" plus the user id and keeps only entries
     * whose type is 2, in server order.
     */
    private void loadFollowerList() {
        NetworkUtils.showLoading(this);
        String url = "insta-selection/" + AppPreferences.getUserId();
        Call<SelectionResponse> call = RetrofitClient.getApiService().fetchScratchInfo(url);
        call.enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    List<SelectionResponse.SelectionItem> items = response.body().getSelection();
                    followers = new ArrayList<>();
                    if (followers != null) followers.clear();

                    // A null or empty list changes no views, so the empty text set in onCreate
                    // stays visible.
                    if (items != null && items.size() != 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (response.body().getSelection().get(i).getType() == 2)
                                followers.add(items.get(i));
                        }

                        if (!followers.isEmpty()) {
                            emptyText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The adapter is built over the same list that click handling indexes,
                            // so a row position is a valid index into followers.
                            FollowerCountAdapter adapter = new FollowerCountAdapter(Get_Follower_Request.this, followers);
                            recyclerView.setAdapter(adapter);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(Get_Follower_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a one-button message. The OK button leads to Purchase_Screen or Earn_Screen when
     * purpose is "purchase" (by the purchase button flag) and to Share_app_screen for any other
     * purpose, then finishes this screen.
     */
    private void showPromptDialogFor(String title, String purpose) {
        promptDialog = new Dialog(Get_Follower_Request.this);
        promptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater2 = promptDialog.getLayoutInflater();
        View dialogView2 = inflater2.inflate(R.layout.H0, null);
        promptDialog.setContentView(dialogView2);
        promptDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);

        TextView dialogOkButton = promptDialog.findViewById(R.id.Ja);
        TextView dialogDesc = promptDialog.findViewById(R.id.cb);
        TextView dialogTitle = promptDialog.findViewById(R.id.Ya);
        ImageView dialogImage = promptDialog.findViewById(R.id.g4);
        dialogImage.setImageDrawable(getResources().getDrawable(R.drawable.A2));
        dialogDesc.setText(title);
        dialogTitle.setText("Follower Request");
        LinearLayout bannerLayout = promptDialog.findViewById(R.id.b5);
        LinearLayout nativeLayout = promptDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, nativeLayout, bannerLayout);

        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();

                // Shows an interstitial only every few taps: with getAdsClick() at 2 and the
                // shared counter at 0, two taps raise it to 2 and the third shows the ad and
                // resets it to 0. When the ad is shown, navigation waits for its callback.
                if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(Get_Follower_Request.this, (finished) -> {
                        if (purpose.equals("purchase")) {
                            if (AppPreferences.getPurchaseButton()) {
                                Intent intent1 = new Intent(Get_Follower_Request.this, Purchase_Screen.class);
                                startActivity(intent1);
                                finish();
                            } else {
                                Intent intent1 = new Intent(Get_Follower_Request.this, Earn_Screen.class);
                                startActivity(intent1);
                                finish();
                            }
                        } else {
                            Intent intent1 = new Intent(Get_Follower_Request.this, Share_app_screen.class);
                            startActivity(intent1);
                            finish();
                        }
                    });

                } else {
                    InterstitialAds.unusedCountA++;
                    if (purpose.equals("purchase")) {
                        if (AppPreferences.getPurchaseButton()) {
                            Intent intent1 = new Intent(Get_Follower_Request.this, Purchase_Screen.class);
                            startActivity(intent1);
                            finish();
                        } else {
                            Intent intent1 = new Intent(Get_Follower_Request.this, Earn_Screen.class);
                            startActivity(intent1);
                            finish();
                        }
                    } else {
                        Intent intent1 = new Intent(Get_Follower_Request.this, Share_app_screen.class);
                        startActivity(intent1);
                        finish();
                    }
                }
            }
        });

        promptDialog.show();
    }

    /**
     * Explains an ad task; closing it shows an interstitial from the network named by follow,
     * "admob" or any other value for the second network.
     */
    private void showTaskDialogFor(String note, String follow) {
        dialogShowing = false;
        taskDialog = new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater2 = taskDialog.getLayoutInflater();
        View dialogView2 = inflater2.inflate(R.layout.H0, null);
        taskDialog.setContentView(dialogView2);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView infoImage = taskDialog.findViewById(R.id.g4);
        TextView closeButton = taskDialog.findViewById(R.id.Ja);
        TextView descText = taskDialog.findViewById(R.id.cb);
        TextView titleText = taskDialog.findViewById(R.id.Ya);
        descText.setText(note);
        titleText.setText("Task");

        LinearLayout bannerLayout = taskDialog.findViewById(R.id.b5);
        LinearLayout nativeLayout = taskDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, nativeLayout, bannerLayout);
        infoImage.setImageDrawable(getResources().getDrawable(R.drawable.c2));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDialog.dismiss();
                // Resets the shared interstitial id position before showAdmobInterstitial advances
                // it.
                InterstitialAds.idIndex = 0;
                // Counted before the ad shows, so closing it without a click finds no new app.
                NetworkUtils.counter = NetworkUtils.countInstalledApps(Get_Follower_Request.this);
                if (follow.equals("admob")) {
                    showAdmobInterstitial(Get_Follower_Request.this);
                } else {
                    showFacebookInterstitial(Get_Follower_Request.this);
                }
            }
        });

        taskDialog.show();
    }

    /**
     * Buys only after billing reports ready; otherwise setup is restarted and the user is asked to
     * tap again.
     */
    private void startPurchase(String sku) {
        if(billingReady) {
            billingManager.purchase(this, sku);
        } else {
            billingManager.initialize();
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingInitialized() {
        billingReady = true;
    }

    @Override
    public void onPurchaseHistoryRestored() { }

    @Override
    public void onProductPurchased(@NonNull String s, @Nullable PurchaseInfo item) {
        Log.e("onpurchase_item", " data item = " + s);
        purchaseCoins(s, item.purchaseData.orderId, item.purchaseData.purchaseToken);
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Only error code 7 is handled: the stored offer product is consumed, which lets it be
        // bought again, and the user is asked to retry; other codes are ignored.
        if(i == 7)
        {
            billingManager.consumePurchaseAsync(productId, new BillingProcessor.IPurchasesResponseListener() {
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
     * Reports a completed offer purchase to the server with user, device, product, offer id, order
     * id, token and "insta", and on success credits coins, may turn off ads, consumes the product
     * and restarts the offer period.
     */
    private void purchaseCoins(String s, String orderId, String purchaseToken)
    {
        NetworkUtils.showLoading(this);
        String mainPageMsg_= "api call purchase_coin = " + s + "offer id = " + AppPreferences.getOfferId()  + "  order_id = " + orderId + " Producat_tokan = " + purchaseToken + " version_code = 20";
        String userId = String.valueOf(AppPreferences.getUserId());
        Call<CoinActionResponse> call;
        call = RetrofitClient.getApiService().logOffer(userId,
                AppPreferences.getDeviceId(),s,
                AppPreferences.getOfferId(),
                orderId,
                purchaseToken,
                "insta");

        call.enqueue(new Callback<CoinActionResponse>() {
            @Override
            public void onFailure(Call<CoinActionResponse> call, Throwable t) {
                NetworkUtils.hideLoading();
                Toast.makeText(Get_Follower_Request.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CoinActionResponse> call, Response<CoinActionResponse> response) {
                NetworkUtils.hideLoading();
                if (response.isSuccessful()) {
                    // The ads-free step runs only when ads were still on; it hides the top ad
                    // areas and stores the server's adsBlocker value.
                    if(!AppPreferences.getAdsFree()){
                        adsFreePurchased = true;
                        headerLayout.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.GONE);
                        AppPreferences.setAdsFree(response.body().getAdsBlocker());
                        String mainPageMsg_ = "pre ads = " + AppPreferences.getAdsFree();
                    }
                    AppPreferences.setTotalCoin(String.valueOf(response.body().getCoin()));
                    coinsText.setText(AppPreferences.getTotalCoin());
                    showSuccessDialog();
                    // Consuming the product lets the same offer be bought again later.
                    billingManager.consumePurchaseAsync(s, new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {

                        }
                        @Override
                        public void onPurchasesError() {

                        }
                    });

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar c = Calendar.getInstance();
                    // Example: an offer total time of "24" stores a completion time exactly one
                    // day from now as "yyyy-MM-dd HH:mm:ss".
                    c.add(Calendar.HOUR, Integer.parseInt(AppPreferences.getOfferTotalTime()));
                    AppPreferences.setOfferCompleteTime(df.format(c.getTime()));

                    // Remaining time is recomputed from the new completion time before
                    // loadUserBalance restarts the countdown.
                    timeLeftMillis = NetworkUtils.getRemainingTime();
                    loadUserBalance();
                } else {
                    Toast.makeText(Get_Follower_Request.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back uses its own counter with the same rule as the prompt dialog, driven by
        // getBackAdsClick; when the ad shows, leaving waits for its callback.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Get_Follower_Request.this, (finished) -> {
                super.onBackPressed();
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        confirmDialog = null;
        promptDialog = null;
        successDialog = null;
        try {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            // The task timer is cancelled only while running, so a timer that already finished is
            // left alone.
            if (timerRunning) {
                timerRunning = false;
                taskTimer.cancel();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Reloads the balance, which the scratch screen or a purchase may have changed while this
        // screen was hidden.
        userCoins = Integer.parseInt(AppPreferences.getTotalCoin());
        if (refreshOnResume) {
            // The static flag is cleared before sending so a later resume does not send the same
            // request twice.
            if (NetworkUtils.adTaskDone) {
                NetworkUtils.adTaskDone = false;
                requestFollowerTask();
            }
        }
        super.onResume();
    }

    /**
     * Kept in a field so the load callback can check isAdLoaded before showing it.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * Loads the second network's interstitial with the stored id and shows it as soon as it loads;
     * a load error counts as a failed task.
     */
    public void showFacebookInterstitial(Activity activity) {
        NetworkUtils.showLoading(activity);
        String fbIds = AppPreferences.getFbInterstitialAdId();
        String msg = "fb Interstitial ad ids." + fbIds;
        fbInterstitial = new com.facebook.ads.InterstitialAd(activity, fbIds);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad stops the task timer so a late finish cannot mark the next task
                // done.
                if (timerRunning) {
                    timerRunning = false;
                    taskTimer.cancel();
                }

                // Without the full wait, the task passes only if more apps are installed than at
                // the click. Example: 40 apps at the click and 41 now sends the request and moves
                // the baseline to 41; 40 shows the retry message.
                if (!timerFinished) {
                    int new_size = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        requestFollowerTask();
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    requestFollowerTask();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String msg = "fb Interstitial ad is onError = " + adError.getErrorMessage();
                NetworkUtils.hideLoading();
                Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NetworkUtils.hideLoading();
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click starts the task: marks the app foreground, records the install baseline
                // and logs the click, then starts the wait timer.
                Appcontroller.isForeground = true;
                new ScratchSizeTask().execute();
                startTaskTimer();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbInterstitial.loadAd(
                fbInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private InterstitialAd adInterstitial;

    /**
     * Loads an AdMob interstitial with the next stored id and shows it when loaded; if advancing
     * leaves no id, the task fails at once.
     */
    public void showAdmobInterstitial(Activity activity) {
        NetworkUtils.showLoading(activity);
        InterstitialAds.advanceInterstitialId();
        if (!InterstitialAds.hasInterstitialId) {
            NetworkUtils.hideLoading();
            Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            return;
        }

        String interstitialId = AppPreferences.getAdmobInterstitialAdId();
        String new_mge = "InterstitialAd_Show id = " + interstitialId;
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial = null;
        adInterstitial = new InterstitialAd(activity);
        adInterstitial.setAdUnitId(interstitialId);
        adInterstitial.loadAd(adRequest);
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Same close rule as the other network: a finished wait passes the task, otherwise
                // a rise in installed app count is required.
                if (timerRunning) {
                    timerRunning = false;
                    taskTimer.cancel();
                }
                if (!timerFinished) {
                    int new_size = NetworkUtils.countInstalledApps(activity);
                    if (NetworkUtils.counter < new_size) {
                        NetworkUtils.counter = new_size;
                        requestFollowerTask();
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = false;
                    requestFollowerTask();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                NetworkUtils.hideLoading();
                // A failed load calls this method again, which advances to the next id; the
                // retries stop once hasInterstitialId is false.
                showAdmobInterstitial(activity);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                NetworkUtils.hideLoading();
                adInterstitial.show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // Same click handling as the other network: baseline, click log and wait timer.
                Appcontroller.isForeground = true;
                new ScratchSizeTask().execute();
                startTaskTimer();
            }
        });
    }

    /**
     * Starts the wait after an ad click; the length comes from getAdsClickTime in seconds, so 30
     * gives 30000 ms ticking once a second.
     */
    private void startTaskTimer() {
        remainingMillis = AppPreferences.getAdsClickTime()*1000;
        String mgg=  "start time " + remainingMillis;

        taskTimer =  new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The running flag is set on the first tick, not at start, and the finished flag
                // is cleared in case an earlier task left it set.
                timerRunning = true;
                timerFinished = false;
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }
        }.start();
    }

    /**
     * onPreExecute runs on the main thread and records the installed app count at the moment of
     * the click; doInBackground only queues the click log.
     */
    public class ScratchSizeTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.counter = NetworkUtils.countInstalledApps(Get_Follower_Request.this);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        public Object doInBackground(Object[] objects) {

            logClick();
            return null;
        }
    }

    /**
     * Reports the ad click for the selected package with "follower" as its type; the reply only
     * fills local strings and changes no state or views.
     */
    private void logClick() {
        Call<ActionResponse> call2 = RetrofitClient.getApiService().clickScratch(String.valueOf(AppPreferences.getUserId()),
                true, followers.get(selectedIndex).getObjectId(), "follower");
        call2.enqueue(new Callback<ActionResponse>() {
            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                String msg = "onFailure  = " + t.getMessage();
            }

            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (response.isSuccessful())
                {
                    if (response.body().isSuccess()) {
                        String msg = "click api = " + response.body().getMessage();
                    } else {
                        String msg = "click api = " + response.body().getMessage();
                    }
                } else {
                    String msg2 = "isSuccessful falied = " + response.message();
                }
            }
        });

    }


}
