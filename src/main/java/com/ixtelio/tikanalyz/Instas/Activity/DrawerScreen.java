/*
 * Menu screen that shows the stored avatar, username and coin total, and sends each menu row to
 * its destination. Five rows (purchase, like/follow orders, reel orders, contact, version) share
 * the static InterstitialAds.unusedCountA counter, checked against getAdsClick. When the counter
 * equals that value it is reset and an interstitial runs before navigation; otherwise the counter
 * is incremented and navigation happens at once. For those rows a guest session (getSkipLogin
 * true) opens LoginScreen with login_type "guest" instead of the target. Logout goes through a
 * confirmation dialog that clears preferences, and back presses use the separate unusedCountB
 * counter.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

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

import com.ixtelio.tikanalyz.Instas.Activity.OrderActivity.Like_Follow_Order_List;
import com.ixtelio.tikanalyz.Instas.Activity.OrderActivity.Reel_Like_Views_Order_List;
import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;

public class DrawerScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static field, so it holds the last dialog built until showLogoutDialog replaces it or logout clears it.
     */
    public static Dialog logoutDialog;

    /**
     * Header views, filled from AppPreferences in onCreate.
     */
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView emailView;

    /**
     * Menu rows; each gets this activity as its click listener, and onClick tells them apart by
     * reference.
     */
    public LinearLayout logoutItem;
    public LinearLayout purchaseItem;
    public LinearLayout shareItem;
    public ImageView backButton;
    public LinearLayout rateItem;
    public LinearLayout policyItem;
    public LinearLayout likeFollowItem;
    public LinearLayout reelLikeItem;
    public LinearLayout contactItem;
    public LinearLayout versionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.L);

        // Native Ad Setup
        LinearLayout nativeAdTopLayout = findViewById(R.id.b5);
        LinearLayout nativeAdContainerTop = findViewById(R.id.d5);
        NativeAdManager.showTopAd(this, nativeAdContainerTop, nativeAdTopLayout);

        backButton = findViewById(R.id.K3);
        nameView = findViewById(R.id.Db);
        emailView = findViewById(R.id.za);
        avatarView = findViewById(R.id.k4);
        logoutItem = findViewById(R.id.u5);
        rateItem = findViewById(R.id.E5);
        policyItem = findViewById(R.id.M5);
        shareItem = findViewById(R.id.G5);
        contactItem = findViewById(R.id.i5);
        versionItem = findViewById(R.id.Q5);
        likeFollowItem = findViewById(R.id.q5);
        reelLikeItem = findViewById(R.id.C5);
        purchaseItem = findViewById(R.id.B5);

        // set profile info
        Glide.with(this)
                .load(AppPreferences.getProfilePicture())
                .error(R.drawable.q3)
                .into(avatarView);

        nameView.setText(AppPreferences.getUsername());
        // The second header line is filled with the coin total, not an email address, despite the
        // field name.
        emailView.setText(AppPreferences.getTotalCoin());

        // on back press
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Purchase button
        if (AppPreferences.getPurchaseButton()) {
            // GONE removes the row's layout space as well, and a gone view receives no clicks, so
            // the purchase branch in onClick cannot fire while the row is hidden.
            purchaseItem.setVisibility(View.VISIBLE);
        } else {
            purchaseItem.setVisibility(View.GONE);
        }

        // Every row routes to the single onClick below instead of having its own listener.
        logoutItem.setOnClickListener(this);

        rateItem.setOnClickListener(this); // rate on play store
        shareItem.setOnClickListener(this); // share with friends
        policyItem.setOnClickListener(this); // privacy policy

        likeFollowItem.setOnClickListener(this); // like and follow order list
        reelLikeItem.setOnClickListener(this); // reel like views order list
        contactItem.setOnClickListener(this); // contact us list
        versionItem.setOnClickListener(this); // app version
        purchaseItem.setOnClickListener(this); // purchase screen
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the stored row fields; a view that matches
        // none of them does nothing.
        if (v == logoutItem) {
            showLogoutDialog(); // logout dialog
        } else if (v == purchaseItem) {
            // Example: with getAdsClick returning 3, the first three gated clicks on any of the
            // five rows raise the counter from 0 to 3 and navigate at once. The fourth click
            // resets it and shows the ad. The five rows share this one counter.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {

                        // Navigation waits for onFinished and runs whether or not the ad was
                        // shown, so the ad never blocks the destination.
                        if (!AppPreferences.getSkipLogin()) {
                            // purchase screen start
                            Intent intent = new Intent(DrawerScreen.this, Purchase_Screen.class);
                            startActivity(intent);
                        } else {
                            // login screen start
                            Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }


                    }
                });
            } else {
                // No ad this time: the counter advances, and the same guest check as in the
                // callback chooses between Purchase_Screen and LoginScreen.
                InterstitialAds.unusedCountA++;

                if (!AppPreferences.getSkipLogin()) {
                    // purchase screen start
                    Intent intent = new Intent(DrawerScreen.this, Purchase_Screen.class);
                    startActivity(intent);
                } else {
                    // login screen start
                    Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }

        } else if (v == rateItem) {
            // Opens the app's store listing with ACTION_VIEW. The rate, share and privacy rows
            // bypass both the ad counter and the guest check.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
            startActivity(intent);
        } else if (v == policyItem) {
            try {
                // The privacy URL comes from preferences. An empty value shows a generic toast,
                // while a null value throws NullPointerException at equals; that exception is
                // caught below and only logged, so nothing opens.
                if (!AppPreferences.getPrivacy().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppPreferences.getPrivacy()));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == shareItem) {
            try {
                // Plain-text share whose subject comes from a string resource and whose body is a
                // recommendation line followed by the store link. Any exception in this block is
                // swallowed without feedback.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareSubText = getString(R.string.E);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
                String shareBodyText = "\nLet me recommend you this creative application\n\n";
                shareBodyText = shareBodyText + "https://play.google.com/store/apps/details?id=" + "com.ixtelio.tikanalyz" + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                // Wrapping the intent in a chooser shows the app picker every time instead of
                // letting a default app take the share.
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
            }
        } else if (v == likeFollowItem) {
            // Same gate as the purchase row, on the same unusedCountA counter; only the
            // destination, Like_Follow_Order_List, differs.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {

                        if (!AppPreferences.getSkipLogin()) {
                            // like and follow order screen start
                            Intent intent = new Intent(DrawerScreen.this, Like_Follow_Order_List.class);
                            startActivity(intent);
                        } else {
                            // login screen start
                            Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }

                    }
                });
            } else {
                InterstitialAds.unusedCountA++;
                if (!AppPreferences.getSkipLogin()) {
                    // like and follow order screen start
                    Intent intent = new Intent(DrawerScreen.this, Like_Follow_Order_List.class);
                    startActivity(intent);
                } else {
                    // login screen start
                    Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }
        } else if (v == reelLikeItem) {
            // Same gate again, leading to Reel_Like_Views_Order_List.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        if (!AppPreferences.getSkipLogin()) {
                            // reel order screen start
                            Intent intent = new Intent(DrawerScreen.this, Reel_Like_Views_Order_List.class);
                            startActivity(intent);
                        } else {
                            // login screen start
                            Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }

                    }
                });
            } else {
                InterstitialAds.unusedCountA++;

                if (!AppPreferences.getSkipLogin()) {
                    // reel order screen start
                    Intent intent = new Intent(DrawerScreen.this, Reel_Like_Views_Order_List.class);
                    startActivity(intent);
                } else {
                    // login screen start
                    Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }
        } else if (v == contactItem) {
            // Same gate, leading to Contact_Us_List_Screen for non-guest sessions.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        if (!AppPreferences.getSkipLogin()) {
                            // contact screen start
                            Intent intent = new Intent(DrawerScreen.this, Contact_Us_List_Screen.class);
                            startActivity(intent);
                        } else {
                            // login screen start
                            Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }

                    }
                });
            } else {
                InterstitialAds.unusedCountA++;

                if (!AppPreferences.getSkipLogin()) {
                    // contact screen start
                    Intent intent = new Intent(DrawerScreen.this, Contact_Us_List_Screen.class);
                    startActivity(intent);
                } else {
                    // login screen start
                    Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }
            }
        } else if (v == versionItem) {
            // Same gate, leading to Version_Screen; guests are sent to login even for this row.
            if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                InterstitialAds.unusedCountA = 0;
                InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                    @Override
                    public void onFinished(boolean shown) {
                        if (!AppPreferences.getSkipLogin()) {
                            // version screen start
                            Intent intent = new Intent(DrawerScreen.this, Version_Screen.class);
                            startActivity(intent);
                        } else {
                            // login screen start
                            Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                            intent.putExtra("login_type", "guest");
                            startActivity(intent);
                        }

                    }
                });
            } else {
                InterstitialAds.unusedCountA++;

                if (!AppPreferences.getSkipLogin()) {
                    // version screen start
                    Intent intent = new Intent(DrawerScreen.this, Version_Screen.class);
                    startActivity(intent);
                } else {
                    // login screen start
                    Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                    intent.putExtra("login_type", "guest");
                    startActivity(intent);
                }

            }
        }
    }

    // show logout dialog
    private void showLogoutDialog() {

        // Logout Dialog
        logoutDialog = new Dialog(this);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null parent, so layout parameters are applied when setContentView
        // attaches the view.
        View view = logoutDialog.getLayoutInflater().inflate(R.layout.B0, null);

        logoutDialog.setContentView(view);
        // The window animation style is set before show(), so the opening animation uses it.
        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.w3; // set animation

        // Neither a back press nor an outside touch dismisses the dialog, so the close and logout
        // buttons are the only ways out.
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

        // Native Ad Setup
        LinearLayout nativeAdTopLayout = logoutDialog.findViewById(R.id.b5);
        LinearLayout nativeAdContainerTop = logoutDialog.findViewById(R.id.d5);
        // The dialog carries its own inline native ad, found inside the dialog's view tree rather
        // than the activity's.
        NativeAdManager.showInlineAd(this, nativeAdContainerTop, nativeAdTopLayout);

        // Close only dismisses; the dialog object stays referenced by the static field.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are cleared before LoginScreen is started.
                AppPreferences.clearAll();

                // login screen start
                Intent intent = new Intent(DrawerScreen.this, LoginScreen.class);
                // Uses login_type "simple" here, whereas the guest redirects from the menu rows
                // pass "guest".
                intent.putExtra("login_type", "simple");
                startActivity(intent);

                // Dismissing before finish keeps the dialog window from outliving its activity.
                // The static field is then cleared so it no longer holds this activity's dialog.
                logoutDialog.dismiss();
                logoutDialog = null;
                finish(); // finish the screen
            }
        });

        logoutDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same back-ad rule as the contact screens on the shared unusedCountB counter, except that
        // this screen also applies the same animation for entering and exiting after going back.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    DrawerScreen.super.onBackPressed();
                    // Inside the callback the transition is applied after the delayed back
                    // navigation, matching the direct branch below.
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
