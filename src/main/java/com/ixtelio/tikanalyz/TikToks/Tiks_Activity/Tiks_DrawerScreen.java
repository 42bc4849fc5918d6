/*
 * Builds the TikTok menu from values stored in Prefs and sends most row taps through openScreen.
 * openScreen counts taps in the static InterstitialAds.unusedCountA and shows an interstitial on
 * the configured tap before startScreen runs. startScreen sends rows flagged as needing an account
 * to Tiks_Login_Screen with "Types" set to "skip" while the TikTok guest flag is on. The rate and
 * privacy rows open links directly without the counter, and logout goes through a confirmation
 * dialog that clears Prefs. Back presses use the shared unusedCountB counter.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity;

import android.app.Dialog;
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

import com.ixtelio.tikanalyz.Instas.Activity.Version_Screen;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Orders_Screen.Tiks_Follow_Order;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Orders_Screen.Tiks_Like_Order;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Orders_Screen.Tiks_Share_Order;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Orders_Screen.Tiks_Views_Order;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.remote.Prefs;
import app.remote.VpnUtils;

/**
 * TikTok menu, opened from the home screen: the stored name, coin balance and avatar, and one row
 * per screen. Rows share the click ad counter, back presses the back counter.
 */
public class Tiks_DrawerScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * The dialog is static, so it outlives the activity instance. The owner set in
     * showLogoutDialog lets onDestroy dismiss only a dialog that belongs to this instance, not one
     * opened by a newer drawer.
     */
    public static Dialog logoutDialog;

    public ImageView backButton;
    public CircleImageView avatarView;
    public TextView nameView, coinView;
    public LinearLayout purchaseItem, followOrdersItem, likeOrdersItem, viewOrdersItem, shareOrdersItem;
    public LinearLayout contactItem, rateItem, shareItem, privacyItem, versionItem, logoutItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.activity_tiks_drawer);

        LinearLayout nativeAdTopLayout = findViewById(R.id.tiks_drawer_ad_top);
        LinearLayout nativeAdContainerTop = findViewById(R.id.tiks_drawer_ad_frame);
        NativeAdManager.showTopAd(this, nativeAdContainerTop, nativeAdTopLayout);

        backButton = findViewById(R.id.tiks_drawer_back);
        avatarView = findViewById(R.id.tiks_drawer_avatar);
        nameView = findViewById(R.id.tiks_drawer_name);
        coinView = findViewById(R.id.tiks_drawer_coin);
        purchaseItem = findViewById(R.id.tiks_drawer_purchase);
        followOrdersItem = findViewById(R.id.tiks_drawer_follow_orders);
        likeOrdersItem = findViewById(R.id.tiks_drawer_like_orders);
        viewOrdersItem = findViewById(R.id.tiks_drawer_view_orders);
        shareOrdersItem = findViewById(R.id.tiks_drawer_share_orders);
        contactItem = findViewById(R.id.tiks_drawer_contact);
        rateItem = findViewById(R.id.tiks_drawer_rate);
        shareItem = findViewById(R.id.tiks_drawer_share);
        privacyItem = findViewById(R.id.tiks_drawer_privacy);
        versionItem = findViewById(R.id.tiks_drawer_version);
        logoutItem = findViewById(R.id.tiks_drawer_logout);

        // The same drawable is used while loading and when the URL fails or is empty, so the
        // avatar always shows something.
        Glide.with(this)
                .load(Prefs.getProfileUrl())
                .placeholder(R.drawable.a6)
                .error(R.drawable.a6)
                .into(avatarView);
        nameView.setText(Prefs.getUserName());
        coinView.setText(Prefs.getCoin());

        // The purchase row appears only while the AppPreferences flag is on.
        if (AppPreferences.getPurchaseButton()) {
            purchaseItem.setVisibility(View.VISIBLE);
        } else {
            purchaseItem.setVisibility(View.GONE);
        }

        // The back arrow goes through onBackPressed, so it counts toward the back-ad counter like
        // the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every row listed here is routed through onClick below.
        purchaseItem.setOnClickListener(this);
        followOrdersItem.setOnClickListener(this);
        likeOrdersItem.setOnClickListener(this);
        viewOrdersItem.setOnClickListener(this);
        shareOrdersItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        rateItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == logoutItem) {
            showLogoutDialog();
        } else if (v == purchaseItem) {
            // The second argument marks screens that need a signed-in TikTok account: purchase,
            // the four order lists and contact. Share-app and version stay open to guests.
            openScreen(Tiks_Purchase_Screen.class, true);
        } else if (v == followOrdersItem) {
            openScreen(Tiks_Follow_Order.class, true);
        } else if (v == likeOrdersItem) {
            openScreen(Tiks_Like_Order.class, true);
        } else if (v == viewOrdersItem) {
            openScreen(Tiks_Views_Order.class, true);
        } else if (v == shareOrdersItem) {
            openScreen(Tiks_Share_Order.class, true);
        } else if (v == contactItem) {
            openScreen(Tiks_Contact_Us_List_Screen.class, true);
        } else if (v == shareItem) {
            openScreen(Tiks_Share_app_screen.class, false);
        } else if (v == versionItem) {
            openScreen(Version_Screen.class, false);
        } else if (v == rateItem) {
            // Rate and privacy skip the ad counter and open their links straight away.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
            startActivity(intent);
        } else if (v == privacyItem) {
            // An empty privacy URL shows a toast. The try catches an exception from startActivity,
            // such as no app being able to open the link, and only logs it.
            try {
                if (!AppPreferences.getPrivacy().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppPreferences.getPrivacy()));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Every Prefs.getAdsClick()-th row tap shows an interstitial first. A guest (skip login) is
    // sent to the login screen instead of a screen that needs the account.
    private void openScreen(final Class<?> target, final boolean needsAccount) {
        // Example: with getAdsClick() returning 3 and the counter at 0, the first three taps raise
        // it to 3 and open directly; the fourth shows the ad, resets the counter to 0 and opens
        // the screen from onFinished. Taps on other screens that use unusedCountA move the same
        // counter.
        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
            InterstitialAds.unusedCountA = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    // The screen opens after the ad closes or fails, since onFinished runs in both
                    // cases.
                    startScreen(target, needsAccount);
                }
            });
        } else {
            InterstitialAds.unusedCountA++;
            startScreen(target, needsAccount);
        }
    }

    private void startScreen(Class<?> target, boolean needsAccount) {
        // A guest gets "skip". The drawer is not finished, so backing out of the login screen
        // returns here.
        if (needsAccount && Prefs.getTiksSkipLogin()) {
            Intent intent = new Intent(Tiks_DrawerScreen.this, Tiks_Login_Screen.class);
            intent.putExtra("Types", "skip");
            startActivity(intent);
        } else {
            startActivity(new Intent(Tiks_DrawerScreen.this, target));
        }
    }

    private void showLogoutDialog() {
        // Each call builds a new dialog and replaces the static reference.
        logoutDialog = new Dialog(this);
        logoutDialog.setOwnerActivity(this);
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = logoutDialog.getLayoutInflater().inflate(R.layout.z3, null);
        logoutDialog.setContentView(view);
        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // Only the two buttons close the dialog; neither the back key nor a tap outside it does.
        logoutDialog.setCancelable(false);
        logoutDialog.setCanceledOnTouchOutside(false);

        TextView titleView = logoutDialog.findViewById(R.id.Ya);
        TextView closeButton = logoutDialog.findViewById(R.id.eb);
        TextView logoutButton = logoutDialog.findViewById(R.id.Ib);
        TextView descriptionView = logoutDialog.findViewById(R.id.cb);
        ImageView iconImage = logoutDialog.findViewById(R.id.g4);

        titleView.setText("Logout");
        iconImage.setImageDrawable(getResources().getDrawable(R.drawable.a2));
        descriptionView.setText("Are you sure want to logout?");

        LinearLayout nativeAdTopLayout = logoutDialog.findViewById(R.id.b5);
        LinearLayout nativeAdContainerTop = logoutDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, nativeAdContainerTop, nativeAdTopLayout);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                // Prefs.clearAll drops the stored TikTok account. The drawer then finishes, so
                // back from the login screen cannot return to a menu that still shows the old
                // account.
                Prefs.clearAll();
                Intent intent = new Intent(Tiks_DrawerScreen.this, Tiks_Login_Screen.class);
                intent.putExtra("Types", "simple");
                startActivity(intent);
                finish();
            }
        });
        logoutDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The ownership check keeps an older drawer's destruction from dismissing a dialog shown
        // by a newer one.
        if (logoutDialog != null && logoutDialog.getOwnerActivity() == this) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The same counter scheme as the other back handlers, with one animation resource used for
        // both directions of the transition.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Tiks_DrawerScreen.super.onBackPressed();
                    overridePendingTransition(R.anim.p, R.anim.p);
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
            overridePendingTransition(R.anim.p, R.anim.p);
        }
    }
}
