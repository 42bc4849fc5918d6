/*
 * Lists the screenshot requests fetched from the server, each with a coin cost, beside the user's
 * stored coin balance, and sends a tap to a confirm screen, a watch-video screen or a
 * purchase/earn screen. onResume re-reads the balance and, when online, calls loadRequests, which
 * keeps only type-3 entries and may insert a null slot for the daily video offer. Item taps
 * compare the entry's cost with coinBalance; a cost above it opens showRequestDialog instead.
 * Static counters in InterstitialAds are shared by taps, the dialog button and back presses: a
 * counter equal to its configured interval is reset and an ad shown before moving on, otherwise it
 * is incremented.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

public class Snap_get_screenshot_request extends AppCompatActivity {

    public ImageView backButton;
    public TextView coinsText, emptyView;
    public RecyclerView requestList;
    /**
     * coinBalance is refreshed in onCreate and onResume; itemCount counts only the type-3 entries
     * added during the current load and decides where the video slot goes.
     */
    public int coinBalance, selectedDiamonds, itemCount = 0;
    public String selectedItems;
    /**
     * Static, so it outlives the activity instance; the OK handler sets it back to null after
     * dismissing.
     */
    public static Dialog dialog;
    /**
     * Built anew on each successful load and handed to MetricAdapter, so a tap position indexes
     * this list directly; null entries are the video slot.
     */
    public List<SelectionResponse.SelectionItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.x2);

        LinearLayout bottomAdContainer = findViewById(R.id.c5);
        LinearLayout bottomNativeAdContainer = findViewById(R.id.e5);
        NativeAdManager.showBottomAd(this, bottomNativeAdContainer, bottomAdContainer);

        LinearLayout topAdContainer = findViewById(R.id.b5);
        LinearLayout topNativeAdContainer = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, topNativeAdContainer, topAdContainer);

        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the override so the back button counts toward the back-press ad
                // interval like the system back key.
                onBackPressed();
            }
        });

        // The balance is parsed here and again in onResume, so click checks compare against the
        // stored value. A non-numeric stored value makes parseInt throw.
        coinBalance = Integer.parseInt(PrefsStore.getCoins());
        emptyView = findViewById(R.id.fb);
        requestList = findViewById(R.id.b8);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        requestList.setLayoutManager(layoutManager);
        // The list is replaced by setting a new adapter each load.
        requestList.setHasFixedSize(true);

        requestList.addOnItemTouchListener(new RecyclerTouchListener(this, requestList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Non-null entries are real requests; their cost and text are copied into fields
                // that the ad callback reads later.
                if (items.get(position) != null) {
                    // The cost arrives as a string; a non-numeric value makes parseInt throw.
                    selectedDiamonds = Integer.parseInt(items.get(position).getCoin());
                    selectedItems = items.get(position).getRequest();

                    // Equal cost is allowed: a cost of 50 with a balance of 50 goes on to the
                    // confirm screen.
                    if (selectedDiamonds > coinBalance) {
                        showRequestDialog("You have not sufficient coins, please collect more coin", "purchase");
                    } else {
                        // Show an interstitial once the click counter reaches the configured interval
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            // With an interval of 2, taps one and two raise the counter from 0 to
                            // 2 without an ad, tap three matches, resets to 0 and shows the ad, so
                            // an ad comes every third tap.
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(Snap_get_screenshot_request.this, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean shown) {
                                    // Navigation happens whether or not an ad was shown, since the
                                    // shown flag is ignored.
                                    Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Confirm_Request.class);
                                    // These extra keys, including the mixed-case request_Diamonds,
                                    // must match what the confirm screen reads; the values come
                                    // from the fields set when the tap began.
                                    intent.putExtra("request_items", selectedItems);
                                    intent.putExtra("request_Diamonds", selectedDiamonds);
                                    intent.putExtra("type", "screenshot");
                                    startActivity(intent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;

                            Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Confirm_Request.class);
                            intent.putExtra("request_items", selectedItems);
                            intent.putExtra("request_Diamonds", selectedDiamonds);
                            intent.putExtra("type", "screenshot");
                            startActivity(intent);
                        }
                    }
                } else {
                    // A null entry is the watch-video slot
                    Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Watch_Video.class);
                    // The 3 is the same type value loadRequests filters on.
                    intent.putExtra("Screens", "request");
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onResume() {
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        // Parsed again on every resume so a balance changed on another screen is used by the next
        // tap check.
        coinBalance = Integer.parseInt(PrefsStore.getCoins());

        // When offline, finishAffinity closes this activity and those below it in the task instead
        // of loading.
        AppUtils.setListenerAndCheck(this, isConnected -> {
            if (isConnected) {
                loadRequests();
            } else {
                finishAffinity();
            }
        });

        super.onResume();
    }

    private void loadRequests() {
        // Reset because loadRequests runs on every resume and the slot position depends on a fresh
        // count.
        itemCount = 0;

        Date Date2 = Calendar.getInstance().getTime();
        // The date string is compared by plain equality with the stored one, so any new day yields
        // a different string and triggers the reset below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String Str = dateFormat.format(Date2);

        // Reset the daily watch flags when the day changes
        if (!PrefsStore.getWatchDate().equals(Str)) {
            PrefsStore.setWatchDate(Str);

            // Both daily flags are re-enabled, not just the screenshot one used by this screen.
            PrefsStore.setWatchViewRequest(true);
            PrefsStore.setWatchScreenshotRequest(true);
        }

        // The wait dialog is dismissed first in both onResponse and onFailure.
        AppUtils.showWaitDialog(Snap_get_screenshot_request.this);

        // The endpoint path is the fixed prefix plus the stored user name.
        Call<SelectionResponse> call2 = RetrofitClient.getApiService().fetchHistoryByUrl("selection/" + PrefsStore.getUserName());
        call2.enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                AppUtils.dismissDialog();
                if (response.isSuccessful()) {
                    // This list supplies only the loop bound; each entry's fields are read again
                    // from the response body.
                    List<SelectionResponse.SelectionItem> outcomes = response.body().getSelection();
                    // A new list is made rather than reusing the old one, so the adapter from the
                    // previous load keeps its own list.
                    items = new ArrayList<>();
                    items.clear();

                    for (int i = 0; i < outcomes.size(); i++) {
                        SelectionResponse.SelectionItem dataSet = new SelectionResponse.SelectionItem();

                        String item = response.body().getSelection().get(i).getRequest();
                        String diamond = response.body().getSelection().get(i).getCoin();
                        int type = response.body().getSelection().get(i).getType();

                        // Entries of other types are skipped and do not raise itemCount.
                        if (type == 3) {
                            // With the flag on and type-3 entries A, B, C, the null is added just
                            // before C, giving A, B, null, C; with two or fewer entries or the
                            // flag off, no slot is added.
                            if (PrefsStore.isWatchScreenshotRequest() && itemCount == 2) {
                                items.add(null);
                            }

                            itemCount = itemCount + 1;

                            dataSet.setRequest(item);
                            dataSet.setCoin(diamond);
                            dataSet.setType(type);
                            items.add(dataSet);
                        }
                    }

                    // Empty when the response had no type-3 entries.
                    if (!items.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        requestList.setVisibility(View.VISIBLE);
                        // The 3 tells the adapter which layout or type to render for these items.
                        MetricAdapter adp = new MetricAdapter(Snap_get_screenshot_request.this, items, 3);

                        requestList.setAdapter(adp);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        requestList.setVisibility(View.GONE);
                    }
                } else {
                    // Non-2xx responses show the empty view and a toast; the built message is not
                    // displayed.
                    emptyView.setVisibility(View.VISIBLE);
                    requestList.setVisibility(View.GONE);
                    Toast.makeText(Snap_get_screenshot_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    String Status = "response Failed = " + response.message();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable throwable) {
                AppUtils.dismissDialog();
                // Transport failures leave the list hidden exactly as an HTTP error does.
                emptyView.setVisibility(View.VISIBLE);
                requestList.setVisibility(View.GONE);
                String Status = "Failed = " + throwable.getMessage();
                Toast.makeText(Snap_get_screenshot_request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showRequestDialog(String text, String type) {
        // A new dialog is created on every call and replaces whatever the static field held.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = dialog.getLayoutInflater().inflate(R.layout.J2, null);

        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;

        // Neither back nor outside taps close it, so the OK button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView codeOk = dialog.findViewById(R.id.Ja);
        TextView mesText = dialog.findViewById(R.id.cb);
        TextView mesTitle = dialog.findViewById(R.id.Ya);
        ImageView dialogLogo = dialog.findViewById(R.id.g4);

        mesText.setText(text);
        mesTitle.setText("Screenshot Request");
        dialogLogo.setImageDrawable(getResources().getDrawable(R.drawable.c5));

        LinearLayout bottomAdContainer = dialog.findViewById(R.id.b5);
        LinearLayout bottomNativeAdContainer = dialog.findViewById(R.id.d5);
        // Loads an inline ad into containers inside the dialog's own layout.
        NativeAdManager.showInlineAd(this, bottomNativeAdContainer, bottomAdContainer);

        codeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before navigating so the static field holds no dismissed dialog.
                dialog.dismiss();
                dialog = null;

                // Uses the same counter and interval as item taps, so dialog confirmations and
                // taps advance one shared count.
                if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(Snap_get_screenshot_request.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean shown) {
                            // The preference picks the purchase screen or the earn screen, and
                            // finish removes this screen from the back stack either way.
                            if (AppPreferences.getPurchaseButton()) {
                                Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Purchase_Screen.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Earn_Activity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } else {
                    InterstitialAds.unusedCountA++;

                    if (AppPreferences.getPurchaseButton()) {
                        Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Purchase_Screen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Snap_get_screenshot_request.this, Snap_Earn_Activity.class);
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
        // Back presses use a separate counter and interval from taps, so the two ad rhythms do not
        // interfere.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Snap_get_screenshot_request.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // Qualified super is needed inside the callback; a plain onBackPressed() call
                    // would run this override again and loop through the ad check.
                    Snap_get_screenshot_request.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }
}
