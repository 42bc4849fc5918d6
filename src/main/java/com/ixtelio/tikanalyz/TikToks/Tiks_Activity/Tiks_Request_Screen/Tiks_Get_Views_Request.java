/*
 * Screen that lists view-request packages the user can buy with coins. onResume refreshes the coin
 * balance and, once VpnUtils allows the connection, calls loadRequests. That method re-enables the
 * daily watch flags when the date changes, fetches the user's selection and keeps only type-3
 * items for the RewardAdapter list. A tap on the list goes to login, opens the watch-video screen
 * for the null slot, shows the insufficient-coins dialog, or passes the price and request to the
 * confirm screen. Static counters in InterstitialAds pace interstitials on the dialog button and
 * on back presses.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.adapter2.RewardAdapter;
import app.config2.AppPreferences;
import app.config2.RecyclerTouchListener;
import app.model.SelectionResponse;
import app.remote.Prefs;
import app.remote.ApiClient;
import app.remote.VpnUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiks_Get_Views_Request extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText, coinsText;
    public RecyclerView recyclerView;
    /**
     * Rebuilt on each successful fetch; it may hold one null entry, which the tap handler treats
     * as the watch-video slot rather than a package.
     */
    public List<SelectionResponse.SelectionItem>requestItems;
    /**
     * Static, so it outlives this instance; onDestroy dismisses and clears it.
     */
    public static Dialog dialog;
    /**
     * coins is the int form of Prefs.getCoin(), reread in onCreate and onResume; watchCount counts
     * type-3 items in the current fetch; requestDiamonds holds the price of the last tapped item.
     */
    public int coins, watchCount = 0, requestDiamonds;
    /**
     * Request text of the last tapped item, forwarded to the confirm screen.
     */
    public String  requestLike;

    /**
     * Called from onResume each time the connection check passes, so the list is fetched again
     * whenever the screen comes back to the front.
     */
    private void loadRequests(){
        // Reset before each fetch because the null slot is placed by counting the type-3 items of
        // this response only.
        watchCount = 0;
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);

        // On the first load of a new day, the date is stored and the like, view and share watch
        // flags are turned back on; on the same day they keep whatever value they already have.
        if(!Prefs.getWatchDate().equals(formattedDate)){
            Prefs.setWatchDate(formattedDate);
            Prefs.setWatchLikeRequest(true);
            Prefs.setWatchViewRequest(true);
            Prefs.setWatchShareRequest(true);
        }

        // Both callbacks dismiss this dialog, so every outcome of the request closes it.
        VpnUtils.showWaitDialog(this);
        String url = "tiktok/selection/" + Prefs.getUserId();

        // enqueue is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, so views and toasts are updated directly.
        ApiClient.getService().fetchSelection(url).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                VpnUtils.dismissWaitDialog();
                // An unsuccessful response ends here with a toast, and the adapter from any
                // earlier fetch stays in place.
                if (!response.isSuccessful()) {
                    String msg = "response onfail = " + response.message();
                    Toast.makeText(Tiks_Get_Views_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<SelectionResponse.SelectionItem> selectionItems = response.body().getSelection();
                requestItems = new ArrayList<>();
                requestItems.clear();

                for (int i = 0; i < selectionItems.size(); i++) {
                    // Only request, coin and type are copied into the new item.
                    SelectionResponse.SelectionItem tiksVideosModel = new SelectionResponse.SelectionItem();

                    String tiksRequest = response.body().getSelection().get(i).getRequest();
                    String tiksCoins = response.body().getSelection().get(i).getCoin();
                    int tiksType = response.body().getSelection().get(i).getType();

                    // Other types are skipped and do not advance watchCount. Example: with the
                    // view flag on and type-3 items A, B, C, D, the list becomes A, B, null, C, D.
                    // The slot lands at position 2, and with fewer than three type-3 items no slot
                    // is added.
                    if (tiksType == 3) {
                        // a null entry marks the slot that opens the watch-video screen
                        if (Prefs.getWatchViewRequest() && watchCount == 2) requestItems.add(null);
                        watchCount++;

                        tiksVideosModel.setRequest(tiksRequest);
                        tiksVideosModel.setCoin(tiksCoins);
                        tiksVideosModel.setType(tiksType);
                        requestItems.add(tiksVideosModel);
                    }
                }
                // A new adapter is set on every fetch; its third argument is 3, the same value as
                // the type filter above.
                RewardAdapter requestAdapter = new RewardAdapter(Tiks_Get_Views_Request.this, requestItems, 3);
                recyclerView.setAdapter(requestAdapter);
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();

                String msg = "onFailure = " + t.getMessage();
                Toast.makeText(Tiks_Get_Views_Request.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shown when a package costs more than the balance; its only button leads away from this
     * screen.
     */
    private void showDialog(String purchaseMessage) {
        // Kept in the static field so that onDestroy can dismiss it if the activity ends while the
        // dialog is open.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.A3, null);
        dialog.setContentView(dialogLayout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // Neither back nor a tap outside closes it, so the button handler below is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancelBtn, messageText, titleText;
        ImageView dialogIcon;
        cancelBtn = dialog.findViewById(R.id.Ja);
        messageText = dialog.findViewById(R.id.cb);
        titleText = dialog.findViewById(R.id.Ya);
        dialogIcon = dialog.findViewById(R.id.g4);
        dialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.P5));
        messageText.setText(purchaseMessage);
        titleText.setText("View Request");
        LinearLayout headerContainer =
                dialog.findViewById(R.id.b5);

        LinearLayout headerAd =
                dialog.findViewById(R.id.d5);
        // Fills the dialog's own header views with an inline ad.
        NativeAdManager.showInlineAd(this, headerAd, headerContainer);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; then navigation happens either straight away or
                // after the interstitial finishes, and both branches lead to the same destination.
                dialog.dismiss();
                // an interstitial is shown once the click counter reaches the configured value
                if(InterstitialAds.unusedCountA == Prefs.getAdsClick()){
                    // Example: with getAdsClick() returning 2 and the counter starting at 0, the
                    // first two clicks raise it to 1 and 2 and navigate at once; the third finds
                    // 2, resets it to 0 and shows the ad.
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(Tiks_Get_Views_Request.this,
                            new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean shown) {
                                    // The purchase setting picks the purchase screen when on,
                                    // otherwise the earn screen; this activity finishes either
                                    // way.
                                    if (AppPreferences.getPurchaseButton()){
                                        Intent intent2 = new Intent(Tiks_Get_Views_Request.this, Tiks_Purchase_Screen.class);
                                        startActivity(intent2);
                                        finish();
                                    }else{
                                        Intent intent2 = new Intent(Tiks_Get_Views_Request.this, Tiks_Earn_Activitys.class);
                                        startActivity(intent2);
                                        finish();
                                    }
                                }
                            }
                    );
                }else{
                    InterstitialAds.unusedCountA++;
                    if (AppPreferences.getPurchaseButton()){
                        Intent intent2 = new Intent(Tiks_Get_Views_Request.this, Tiks_Purchase_Screen.class);
                        startActivity(intent2);
                        finish();
                    }else{
                        Intent intent2 = new Intent(Tiks_Get_Views_Request.this, Tiks_Earn_Activitys.class);
                        startActivity(intent2);
                        finish();
                    }
                }
            }
        });
        dialog.show();
    }
    /**
     * Gives the callback in onBackPressed a way to run the default back behaviour after the ad.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // an interstitial is shown once the back-press counter reaches the configured value
        if(InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()){
            // This counter is separate from the dialog's. Example: with getBackAdsClick()
            // returning 3 and the counter starting at 0, presses one to three count up and leave
            // at once; the fourth resets it and shows the ad.
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this,
                    new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean shown) {
                            // The default back action runs only from this callback, so the screen
                            // stays until the ad flow ends.
                            callSuperOnBackPressed();
                        }
                    }
            );
        }else{
            InterstitialAds.unusedCountB++;
            callSuperOnBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated into the fullscreen window.
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.r3);

        LinearLayout footerContainer =
                findViewById(R.id.c5);

        LinearLayout footerAd =
                findViewById(R.id.e5);

        // Footer and header ads are loaded into their own container pairs in the layout.
        NativeAdManager.showBottomAd(this, footerAd, footerContainer);

        LinearLayout headerContainer =
                findViewById(R.id.b5);

        LinearLayout headerAd =
                findViewById(R.id.d5);

        NativeAdManager.showTopAd(this, headerAd, headerContainer);

        backButton = findViewById(R.id.J3);
        titleText = findViewById(R.id.Ua);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onBackPressed(); }
        });
        // Integer.parseInt throws NumberFormatException if the stored coin text is not a number.
        coins = Integer.parseInt(Prefs.getCoin());
        titleText.setText("Get Views");
        recyclerView = findViewById(R.id.V7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Tiks_Get_Views_Request.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Taps are caught by a touch listener; position indexes requestItems directly, including
        // the null slot.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Users who skipped login are sent to the login screen with Types=skip, whichever
                // item they tap.
                if (Prefs.getTiksSkipLogin()){
                    Intent intent2 = new Intent(Tiks_Get_Views_Request.this, Tiks_Login_Screen.class);
                    intent2.putExtra("Types", "skip");
                    startActivity(intent2);
                }else{
                    if (requestItems.get(position) != null) {
                        // Only a strictly greater price blocks: a price of 500 against a balance
                        // of 300 shows the dialog, while 300 against 300 goes on to the confirm
                        // screen.
                        requestDiamonds = Integer.parseInt(requestItems.get(position).getCoin());
                        requestLike = requestItems.get(position).getRequest();
                        if(requestDiamonds > coins) {
                            showDialog("You have not sufficient con, please collect more coin");
                        }else {
                            // The confirm screen receives the price as an int, the request text,
                            // and type "views".
                            Intent intent1 = new Intent(Tiks_Get_Views_Request.this, Tiks_Confirm_Likes.class);
                            intent1.putExtra("request_diamonds", requestDiamonds);
                            intent1.putExtra("request_like", requestLike);
                            intent1.putExtra("type", "views");
                            startActivity(intent1);
                        }
                    } else {
                        // The watch screen is told it came from a request list and that the type
                        // is 3, matching this list's filter.
                        Intent intent = new Intent(Tiks_Get_Views_Request.this, Tiks_Watch_Video.class);
                        intent.putExtra("Screens", "request");
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
    @Override
    public void onResume() {
        super.onResume();
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());
        coins = Integer.parseInt(Prefs.getCoin());
        // The list loads only when the check allows it; otherwise finishAffinity closes this
        // activity and those below it in the task that share its affinity.
        VpnUtils.startVpnCheck(this, new VpnUtils.ConnectionListener() {
            @Override
            public void onStateChanged(boolean canProceed) {
                if (canProceed) {
                    loadRequests();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static dialog is dismissed and cleared so it does not stay attached to this activity
        // after it is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
