/*
 * A Snapchat-side home screen that shows the user's name, coins and profile image and offers the
 * main features as pages in a ViewPager2. Once a connectivity check passes, it loads the user's
 * settings from the server and writes coin prices, keys, offer data and the ad-click thresholds
 * into PrefsStore, where the drawer and other screens read them. Without a connection, every
 * activity in the task is closed. The menu button opens Snap_DrawerScreen, and back presses share
 * the static back-ad counter with that drawer. Ad slots in the pager are null list entries that
 * are dropped when reached if no native ad was shown.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtelio.tikanalyz.Choose_Screen;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.config2.AppPreferences;
import app.adapter.SnapRequestAdapter;
import app.api.model.AppConfig;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Home_Page extends AppCompatActivity {

    public ImageView menuButton, profileImage;
    public TextView balanceText, nameText;
    public ViewPager2 featurePager;


    /**
     * Shows a non-cancelable message dialog whose title and buttons depend on type; only the OK
     * button uses url, opening it in another app and finishing this screen.
     */
    private void showAlertDialog(String msg, final String url, String type) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = dialog.getLayoutInflater().inflate(R.layout.I2, null);
        dialog.setContentView(layout);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        TextView title = dialog.findViewById(R.id.Ya);
        TextView okButton = dialog.findViewById(R.id.Ib);
        TextView message = dialog.findViewById(R.id.cb);
        TextView cancelButton = dialog.findViewById(R.id.eb);


        message.setText(msg);

        LinearLayout _adContainerBig = dialog.findViewById(R.id.b5);
        LinearLayout _viewGroupBig = dialog.findViewById(R.id.d5);

        NativeAdManager.showInlineAd(this, _viewGroupBig, _adContainerBig);

        // Because the dialog is not cancelable, this runs only if cancel() is called directly;
        // dismissing the dialog does not trigger it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishAffinity();

            }
        });


        // Worked example: "block_msg" gives title Blocked with only the cancel button, "alert_msg"
        // gives Alert with only a Download button, and any other type gives Update with both
        // buttons.
        if (type.equals("block_msg")) {
            title.setText("Blocked");
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);


        } else if (type.equals("alert_msg")) {
            title.setText("Alert");
            okButton.setText("Download");
            cancelButton.setVisibility(View.GONE);
        } else {
            title.setText("Update");
            okButton.setText("Update");
            cancelButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();

            }
        });


        dialog.show();


    }

    /**
     * Sends the stored user name to the settings endpoint asynchronously, with a wait dialog that
     * both callbacks dismiss first, so it closes whether the call succeeds or fails.
     */
    private void fetchUserData() {

        AppUtils.showWaitDialog(this);

        // Retrofit's enqueue delivers callbacks on the Android main thread, so the text view can
        // be updated directly inside onResponse.
        RetrofitClient.getApiService().getSetting(PrefsStore.getUserName()).enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {

                AppUtils.dismissDialog();

                if (response.isSuccessful()) {


                    // Success is a string field compared with "true"; any other value shows the
                    // server's message as a toast and stores nothing.
                    if (response.body().setting.success.equals("true")) {

                        // The coin count is turned into a string before storing, then shown at
                        // once, so the balance updates without waiting for onResume.
                        PrefsStore.setCoins("" + response.body().setting.coin);
                        balanceText.setText(PrefsStore.getCoins());
                        PrefsStore.setViewCoin(response.body().setting.viewCoin);
                        PrefsStore.setScreenshotCoin(response.body().setting.screenshotCoin);
                        PrefsStore.setFollowerCoin(response.body().setting.followerCoin);
                        PrefsStore.setRateStatus(response.body().setting.rateMsg);
                        PrefsStore.setQaCoin(response.body().setting.qnaCoin);
                        PrefsStore.setQaKey(response.body().setting.qnaKey);
                        PrefsStore.setPublicKey(response.body().setting.publicKey);
                        PrefsStore.setOfferTotalTime(response.body().setting.snapchatOfferTotalTime);
                        PrefsStore.setOfferActive(response.body().setting.offerActive);
                        // These two values are parsed as integers; adsClick becomes the threshold
                        // the drawer compares with unusedCountA.
                        PrefsStore.setAdsClick(Integer.parseInt(response.body().setting.adsClick));
                        PrefsStore.setAdsClickTime(Integer.parseInt(response.body().setting.adsClickTime));


                    } else {

                        Toast.makeText(Snap_Home_Page.this, "" + response.body().setting.message, Toast.LENGTH_SHORT).show();


                    }

                } else {


                    // A non-2xx response shows only a generic toast to the user.
                    String error = "Failed = " + response.message();


                    Toast.makeText(Snap_Home_Page.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {

                AppUtils.dismissDialog();
                String error = "Failed = " + t.getMessage();
                Toast.makeText(Snap_Home_Page.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Back starts Choose_Screen instead of calling super, so this activity stays in the back stack
     * below it.
     */
    @Override
    public void onBackPressed() {

        // An interstitial is shown each time the back counter reaches the configured value
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;

            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean adShown) {
                    Intent intent = new Intent(Snap_Home_Page.this, Choose_Screen.class);
                    startActivity(intent);
                }
            });


        } else {
            InterstitialAds.unusedCountB++;


            startActivity(new Intent(this, Choose_Screen.class));
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen setup is applied before the layout is set, as in the drawer.
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.z2);
        LinearLayout _adContainerBig = findViewById(R.id.b5);


        LinearLayout _viewGroupBig = findViewById(R.id.d5);

        NativeAdManager.showBottomAd(this, _viewGroupBig, _adContainerBig);

        menuButton = findViewById(R.id.a4);
        balanceText = findViewById(R.id.Ea);
        profileImage = findViewById(R.id.k4);
        nameText = findViewById(R.id.Db);
        featurePager = findViewById(R.id.Pb);


        // null entries are ad slots in the pager
        List<IdTextPair> items = new ArrayList<>();
        items.add(new IdTextPair(R.drawable.o4, "snap_earn"));
        items.add(new IdTextPair(R.drawable.s4, "snap_get_follower"));

        // Worked example: with ads enabled and the purchase flag on, the list is earn, follower,
        // ad, views, screenshot, ad, purchase (seven pages); ads-free with no purchase leaves
        // four.
        if (!AppPreferences.getAdsFree()) {
            items.add(null);
        }

        items.add(new IdTextPair(R.drawable.u4, "snap_get_views"));
        items.add(new IdTextPair(R.drawable.t4, "snap_get_screenshot"));

        if (!AppPreferences.getAdsFree()) {
            items.add(null);
        }

        if (AppPreferences.getPurchaseButton()) {

            items.add(new IdTextPair(R.drawable.B4, "snap_home_purchase"));

        }


        SnapRequestAdapter adapter = new SnapRequestAdapter(this, items);
        featurePager.setAdapter(adapter);
        // Turning off clipping lets the neighbouring pages show at the sides of the current one.
        featurePager.setClipToPadding(false);
        featurePager.setClipChildren(false);
        // Keeps up to three pages on each side of the current page created and attached.
        featurePager.setOffscreenPageLimit(3);

        // ViewPager2's first child is its internal RecyclerView, which is where the overscroll
        // glow effect is turned off.
        View child = featurePager.getChildAt(0);

        child.setOverScrollMode(View.OVER_SCROLL_NEVER);

        androidx.viewpager2.widget.CompositePageTransformer transformer = new androidx.viewpager2.widget.CompositePageTransformer();

        // Adds 20 pixels of margin between pages, then a scale step for the current and
        // neighbouring pages.
        transformer.addTransformer(new androidx.viewpager2.widget.MarginPageTransformer(20));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Worked example: the centred page (position 0) scales to 0.85 + 0.2 = 1.05, a
                // page half off (0.5) to 0.95, a neighbour at 1 to 0.85, and a page at 2 to 0.65.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85f + r * 0.2f);
            }
        });

        featurePager.setPageTransformer(transformer);


        featurePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);


                // Drop an ad slot when it is reached and no native ad was shown
                if (items.get(position) == null && !NativeAdManager.adShown) {

                    // Removing the entry shifts later pages down by one; notifyDataSetChanged
                    // makes the adapter rebuild from the changed list.
                    items.remove(position);
                    adapter.notifyDataSetChanged();

                }

            }
        });


        // These values come from PrefsStore as stored earlier, before any fresh settings arrive.
        AppUtils.loadSvgImage(Snap_Home_Page.this, profileImage, PrefsStore.getProfileImage());
        nameText.setText(PrefsStore.getUserName());
        balanceText.setText(PrefsStore.getCoins());

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Snap_Home_Page.this, Snap_DrawerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.o, R.anim.q);
            }
        });

        // The settings request is sent only after the connection check reports a result, and a
        // failed check closes the whole task with finishAffinity.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {

                if (isConnected) {
                    reloadUserData(Snap_Home_Page.this);
                } else {
                    finishAffinity();
                }

            }
        });


    }

    /**
     * A static entry point that runs the settings fetch on the given home page instance.
     */
    public static void reloadUserData(Snap_Home_Page instance) {
        instance.fetchUserData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The balance is re-read from PrefsStore on every resume, so coin changes saved by other
        // screens show here when the user returns.
        balanceText = findViewById(R.id.Ea);

        balanceText.setText(PrefsStore.getCoins());
    }
}
