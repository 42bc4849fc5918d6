/*
 * Shows a fixed version label and a check-update button that compares the server version saved by
 * the splash screen with 20, opening an update dialog with a link to the store listing or showing
 * an "Already updated" toast. Back navigation, from the logo or the back key, counts presses in
 * the shared InterstitialAds.unusedCountB and shows an interstitial before leaving when that count
 * reaches the configured back-ads value.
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

import androidx.appcompat.app.AppCompatActivity;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;

public class Version_Screen extends AppCompatActivity {
  public static Dialog updateDialog;
  public TextView versionText;
  public TextView checkUpdateButton;
  public TextView titleView;
  public ImageView logoImage;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NetworkUtils.makeFullscreen(this);
    setContentView(R.layout.k0);

    logoImage = findViewById(R.id.J3);
    checkUpdateButton = findViewById(R.id.Bb);

    // The logo works as a back arrow and goes through the same press counting in onBackPressed.
    logoImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    versionText = findViewById(R.id.Eb);
    versionText.setText("Version: 2.9");

    // onView button click
    checkUpdateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view2) {
        // Same rule as the splash screen: a stored "21" opens the dialog, "20" shows the toast.
        int myAppVersion = Integer.parseInt(AppPreferences.getAppVersion());
        if (myAppVersion > 20) {
          showUpdateDialog(" New Version is available, please update to our app! ");
        } else {
          Toast.makeText(Version_Screen.this, "Already updated", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void showUpdateDialog(String message) {
    updateDialog = new Dialog(this);
    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = updateDialog.getLayoutInflater().inflate(R.layout.H0, null);
    updateDialog.setContentView(view);
    updateDialog.getWindow().getAttributes().windowAnimations = R.style.w3; //style id
    updateDialog.setCancelable(true);
    // Unlike the splash dialog, a touch outside closes it, and no cancel listener is set, so
    // closing just returns to this screen.
    updateDialog.setCanceledOnTouchOutside(true);
    final TextView updateOk = updateDialog.findViewById(R.id.Ja);
    final TextView updateMessage = updateDialog.findViewById(R.id.cb);
    final ImageView imageView = updateDialog.findViewById(R.id.g4);

    updateMessage.setText(message);
    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.a));
    LinearLayout adShimmer = updateDialog.findViewById(R.id.d5);
    LinearLayout adFacebookView = updateDialog.findViewById(R.id.b5);
    NativeAdManager.showInlineAd(this, adShimmer, adFacebookView);
    updateOk.setText("Update");
    updateOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view5) {
        // Dismiss window
        updateDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
        startActivity(intent);

      }
    });
    updateDialog.show();
  }

  @Override
  public void onBackPressed() {
    // The counter goes up on each plain back press and the ad shows on the press after it reaches
    // the target: with a back-ads value of 2, presses one and two leave normally, and press three
    // resets it to 0 and shows the ad. Leaving waits for onFinished whether or not an ad showed.
    if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
      InterstitialAds.unusedCountB = 0;
      InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
        @Override
        public void onFinished(boolean didShow) {
          Version_Screen.super.onBackPressed();
        }
      });
    } else {
      // normal back arrow
      InterstitialAds.unusedCountB++;
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    if (updateDialog != null) {
      updateDialog.dismiss();
      updateDialog = null;
    }
    super.onDestroy();
  }
}
