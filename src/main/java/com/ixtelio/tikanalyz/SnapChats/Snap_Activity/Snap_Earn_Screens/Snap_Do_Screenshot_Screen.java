/*
 * Shows a server-supplied list of profiles one at a time, opens a chosen profile's link in another
 * app, and credits coins when a new screenshot is detected on return. loadScreenshotList fills
 * allScreenshots, the tab methods build male and female lists from it, and showNextScreenshot and
 * removeAndShowNext walk the active list with currentIndex. openCurrentScreenshot records the
 * screenshot folder's file count, sets awaitingScreenshot and starts polling running services;
 * onResume then calls checkScreenshotTaken, which compares counts and calls claimCoins, whose
 * result dialog removes the item when closed. A separate rate-us path, reached from the next
 * button, opens a store page and claims a reward after a ten-second countdown.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.model.CoinBalanceResponse;
import app.api.model.CoinValue;
import app.api.model.ScreenshotResponse;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.config2.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own tabs and buttons through onClick; the two dialogs live in static fields, so they
 * can outlive one instance and onDestroy clears them only when this instance owns them.
 */
@SuppressWarnings({"ConstantConditions", "unchecked", "ResultOfMethodCallIgnored", "deprecation"})
public class Snap_Do_Screenshot_Screen extends AppCompatActivity implements View.OnClickListener
{
    public TextView femaleTab, maleTab, allTab, addCoinsText, emptyText, nextButton, coinsText, nameText;
    public LinearLayout viewButton,contentLayout,loaderLayout,loaderOverlay;
    public ImageView backButton,screenshotImage;
    // Countdown started after the rate-us store page opens; onDestroy cancels it so its onFinish
    // does not run for a screen that is gone.
    private CountDownTimer countDownTimer;
    // Static, so a dialog built by one instance stays reachable from another; getOwnerActivity is
    // what tells onDestroy which instance made it.
    public static Dialog screenshotDialog, rateUsDialog;
    // File count read by checkScreenshotTaken after the user returns; it keeps its previous value
    // when neither screenshot folder can be listed.
    public int newScreenshotCount=0;
    // Two independent signals of a screenshot: a grown folder count, and a sighting of the system
    // UI screenshot process by the polling runnable; checkScreenshotTaken resets both once either
    // leads to a claim.
    public boolean screenshotTaken = false,screenshotServiceDetected = false;
    // Set just before a link opens and cleared in onResume, so checkScreenshotTaken runs once per
    // opened link rather than on every resume.
    public Boolean awaitingScreenshot=false;
    public File[] screenshotFiles;
    // allScreenshots holds the server list; the male and female lists are rebuilt from it each
    // time their tab is chosen, and removal only touches the list of the active filter.
    public List<ScreenshotResponse.ScreenshotItem> allScreenshots = new ArrayList<>(),maleScreenshots = new ArrayList<>(),femaleScreenshots = new ArrayList<>();
    private static final int STORAGE_PERMISSION_REQUEST = 1;
    // Milliseconds left on the rate-us countdown, refreshed on each tick.
    private long timeRemaining;
    // currentIndex points into the list picked by screenshotFilter and is reset to 0 on every tab
    // switch; rateUsClickCount counts next-button presses between rate-us prompts.
    public int currentIndex=0,rateUsClickCount=0;
    // "All" and "Male" are matched exactly and any other filter value falls to the female list.
    // currentName and currentUrl hold the item opened last, which claimCoins sends to the server.
    public String screenshotFilter ="All",currentName ="", currentUrl ="";
    // Runs the service polling; built with no looper argument, so it posts to the thread that
    // created the activity.
    public final Handler handler = new Handler();
    // Both storage permissions are requested together, though only the write permission is checked
    // before asking.
    private static String[] storagePermissions =
            {
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
            };

    // Stores the file count of the screenshot folder before a link opens, as the baseline
    // checkScreenshotTaken compares against.
    private void recordOldScreenshotCount()
    {
        try
        {
            // DCIM/Screenshots is tried first; listFiles returns null when the folder is missing
            // or unreadable, which sends the code on to the Pictures folder.
            File[] files =new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots/").listFiles();
            if (files != null)
            {
                // The baseline is kept in the shared AppUtils.loadCount, not in a field of this
                // activity.
                AppUtils.loadCount = files.length;
            }
            else
            {
                // If this folder cannot be listed either, loadCount keeps whatever value it
                // already had.
                files =new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots/").listFiles();
                if (files != null)
                {
                    AppUtils.loadCount = files.length;
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // Runs a ten-second countdown after the rate-us store page opens and claims the rate reward
    // when it ends.
    private void startCountdown()
    {
        // 10000 ms in total with 1000 ms ticks gives about ten onTick calls before onFinish.
        timeRemaining = 10000;
        countDownTimer = new CountDownTimer(timeRemaining, 1000)
        {
            public void onFinish()
            {
                // The claim goes out only if the connection check passes; without a connection
                // finishAffinity closes the whole task stack.
                AppUtils.setListenerAndCheck(Snap_Do_Screenshot_Screen.this, new AppUtils.ConnectionListener()
                {
                    @Override
                    public void onConnectionChecked(boolean isConnected)
                    {
                        if (isConnected)
                        {
                            claimRateCoins();
                        }
                        else
                        {
                            finishAffinity();
                        }
                    }
                });
            }

            public void onTick(long millisUntilFinished)
            {
                timeRemaining = millisUntilFinished;
            }
        };
        countDownTimer.start();
    }

    // Builds a fresh non-cancelable result dialog on each call and stores it in the static
    // screenshotDialog, replacing any earlier reference.
    private void showScreenshotDialog(String message)
    {
        screenshotDialog = new Dialog(this);
        screenshotDialog.setOwnerActivity(this);
        screenshotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = screenshotDialog.getLayoutInflater().inflate(R.layout.J2, null);
        screenshotDialog.setContentView(dialogView);
        screenshotDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        // With back presses and outside touches disabled, the header view is the only way to close
        // the dialog.
        screenshotDialog.setCancelable(false);
        screenshotDialog.setCanceledOnTouchOutside(false);
        final TextView dialogHead = screenshotDialog.findViewById(R.id.Ja);
        TextView msg = screenshotDialog.findViewById(R.id.cb);
        TextView title = screenshotDialog.findViewById(R.id.Ya);
        final ImageView iconImg = screenshotDialog.findViewById(R.id.g4);
        iconImg.setImageDrawable(getResources().getDrawable(R.drawable.i5));
        msg.setText(message);
        title.setText("Do Screenshot");
        LinearLayout loaderLayout = screenshotDialog.findViewById(R.id.b5);
        // Passes the dialog's own ad and loader containers to NativeAdManager, not the screen's.
        NativeAdManager.showInlineAd(this, screenshotDialog.findViewById(R.id.d5),loaderLayout);
        dialogHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closing always drops the current item through removeAndShowNext, whether the
                // claim succeeded or failed, so the same profile is not offered again from this
                // list.
                screenshotDialog.dismiss();
                removeAndShowNext();
            }
        });
        screenshotDialog.show();
    }

    // Asks for both storage permissions only when write access is not yet granted; the answer
    // arrives in onRequestPermissionsResult.
    private void requestStoragePermission()
    {
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            androidx.core.app.ActivityCompat.requestPermissions(this, storagePermissions, STORAGE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, which belongs to the first requested permission; a
        // denial shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if (requestCode == STORAGE_PERMISSION_REQUEST)
            {
                Toast.makeText(this, "Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onBackPressed()
    {
        // Shows an interstitial when the shared counter equals the configured click count.
        // Example: with the counter at 0 and a setting of 2, presses one and two only raise it to
        // 1 and 2, and press three shows the ad and resets it to 0.
        if(InterstitialAds.unusedCountB ==AppPreferences.getBackAdsClick())
        {
            InterstitialAds.unusedCountB =0;
            // Back navigation waits for the ad callback, and runs whether or not an ad was
            // actually shown.
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback()
            {
                @Override
                public void onFinished(boolean shown)
                {
                    Snap_Do_Screenshot_Screen.super.onBackPressed();
                }
            });
        }
        else
        {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }


    // Sets up the views, shows the stored balance and reward, and loads the list after a
    // connection check.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.r2);
        loaderLayout=findViewById(R.id.b5);
        loaderOverlay=findViewById(R.id.d5);
        backButton=findViewById(R.id.J3);
        coinsText=findViewById(R.id.Ea);
        // The header starts from the locally stored balance; the claim methods later overwrite it
        // from server replies.
        coinsText.setText(PrefsStore.getCoins());
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sends the on-screen back icon through the same ad-counting path as the hardware
                // back key.
                onBackPressed();
            }
        });
        // Requested early because the folder counts used for screenshot detection read external
        // storage.
        requestStoragePermission();
        screenshotImage=findViewById(R.id.L7);
        nameText=findViewById(R.id.Db);
        nextButton=findViewById(R.id.vb);
        addCoinsText=findViewById(R.id.Fb);
        viewButton=findViewById(R.id.l5);
        // Shows the per-screenshot reward value kept in PrefsStore.
        addCoinsText.setText(" + Add  "+ PrefsStore.getScreenshotCoin()+"+ ");
        maleTab=findViewById(R.id.bb);
        femaleTab=findViewById(R.id.Ma);
        allTab=findViewById(R.id.ya);
        contentLayout=findViewById(R.id.v5);
        emptyText=findViewById(R.id.fb);
        // The list is fetched only after the connection check passes; offline, finishAffinity
        // closes the task instead.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener()
        {
            @Override
            public void onConnectionChecked(boolean isConnected)
            {
                if (isConnected)
                {
                    loadScreenshotList();
                }
                else
                {
                    finishAffinity();
                }
            }
        });

        // All five clickable views share this activity's onClick, which tells them apart by object
        // identity.
        maleTab.setOnClickListener(this);
        femaleTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    // Fetches the profiles to screenshot for the stored user name and shows the first one; every
    // failure path ends in the empty state with an inline ad.
    private void loadScreenshotList()
    {
        // The wait dialog is dismissed first in both callbacks, so neither outcome leaves it open.
        AppUtils.showWaitDialog(this);
        // The request path is a fixed prefix followed by the stored user name.
        RetrofitClient.getApiService().fetchLogByUrl("doScreenShotList/"+ PrefsStore.getUserName()).enqueue(new Callback<ScreenshotResponse>()
        {
            @Override
            public void onResponse(Call<ScreenshotResponse> call, Response<ScreenshotResponse> response)
            {
                AppUtils.dismissDialog();
                if (response.isSuccessful())
                {
                    // success is compared as the string "true", so any other text, including a
                    // differently cased one, takes the error branch.
                    if(response.body().success.equals("true"))
                    {
                        NativeAdManager.showTopAd(Snap_Do_Screenshot_Screen.this,loaderOverlay,loaderLayout);
                        // Replaces the whole list; the item shown first is index 0, matching
                        // currentIndex's initial value.
                        allScreenshots=response.body().screenshotImage;
                        if(allScreenshots != null && allScreenshots.size() != 0)
                        {
                            emptyText.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            // Shows the first entry's username and profile image, then plays one
                            // animation on both views.
                            nameText.setText(allScreenshots.get(0).username);
                            AppUtils.loadSvgImage(Snap_Do_Screenshot_Screen.this, screenshotImage, allScreenshots.get(0).profile);
                            Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                            screenshotImage.startAnimation(animationSet);
                            nameText.startAnimation(animationSet);
                        }
                        else
                        {
                            NativeAdManager.showInlineAd(Snap_Do_Screenshot_Screen.this,loaderOverlay,loaderLayout);
                            emptyText.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Screenshot", Toast.LENGTH_SHORT).show();

                        }
                    }

                    else
                    {
                        NativeAdManager.showInlineAd(Snap_Do_Screenshot_Screen.this,loaderOverlay,loaderLayout);
                        emptyText.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                        // Shows the server's own message text when it reports failure.
                        Toast.makeText(Snap_Do_Screenshot_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    // A non-2xx HTTP status lands here with a generic message.
                    NativeAdManager.showInlineAd(Snap_Do_Screenshot_Screen.this,loaderOverlay,loaderLayout);
                    emptyText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ScreenshotResponse> call, Throwable throwable)
            {
                AppUtils.dismissDialog();
                NativeAdManager.showInlineAd(Snap_Do_Screenshot_Screen.this,loaderOverlay,loaderLayout);
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Sends the user name together with the name and link saved by openCurrentScreenshot to claim
    // the screenshot reward; every outcome ends in showScreenshotDialog.
    private void claimCoins()
    {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().doScreenshot(PrefsStore.getUserName(),currentName,currentUrl).enqueue(new Callback<CoinBalanceResponse>()
        {
            @Override
            public void onResponse(Call<CoinBalanceResponse> call, Response<CoinBalanceResponse> response)
            {
                AppUtils.dismissDialog();
                if (response.isSuccessful())
                {
                    if(response.body().success.equals("true"))
                    {
                        // The server's returned balance replaces the stored one rather than being
                        // added to it.
                        PrefsStore.setCoins(response.body().coin);
                        coinsText.setText(PrefsStore.getCoins());
                        showScreenshotDialog("Congratulations your coin add successfully.");

                    }

                    else
                    {
                        showScreenshotDialog("Something went wrong!");
                        Toast.makeText(Snap_Do_Screenshot_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    showScreenshotDialog("Something went wrong!");
                    Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<CoinBalanceResponse> call, Throwable throwable)
            {
                AppUtils.dismissDialog();
                showScreenshotDialog("Something went wrong!");
                Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Compares the current screenshot count with the one recorded before the link was opened.
    private void checkScreenshotTaken()
    {
        // Stops any pending service poll first, so the runnable cannot set
        // screenshotServiceDetected after this decision is made.
        handler.removeCallbacksAndMessages(null);
        try
        {
            // Same folder order as recordOldScreenshotCount, so both counts come from the same
            // folder when it exists.
            screenshotFiles = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots/").listFiles();
            if (screenshotFiles != null)
            {
                newScreenshotCount = screenshotFiles.length;
            } else
            {
                File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots/").listFiles();
                if (files != null)
                {
                    newScreenshotCount = files.length;
                }
            }
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only a strictly larger count means a new screenshot. Example: 10 files before and 11
        // after sets the flag; deleting one and adding one leaves 10 and does not.
        if (AppUtils.loadCount < newScreenshotCount)
            screenshotTaken = true;
        else
            screenshotTaken = false;

        // Either signal is enough; both flags are cleared before the claim so the next opened link
        // starts from false.
        if (screenshotServiceDetected || screenshotTaken)
        {
            screenshotServiceDetected = false;
            screenshotTaken = false;

            AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener()
            {
                @Override
                public void onConnectionChecked(boolean isConnected)
                {
                    if (isConnected)
                    {
                        claimCoins();
                    }
                    else
                    {
                        finishAffinity();
                    }
                }
            });
        }
        else
        {
            // Nothing is claimed and the item stays at currentIndex, so the user can open it
            // again.
            Toast.makeText(this, "Task not completed", Toast.LENGTH_SHORT).show();
        }
    }

    // Removes the item at currentIndex from the active filter's list and shows the item that moves
    // into that slot, or the empty state when none is left.
    private void removeAndShowNext()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (screenshotFilter.equals("All"))
        {
            // After removal the following item shifts into currentIndex, so the index is not
            // advanced. Example: items A, B, C at index 1; removing B shows C at index 1.
            allScreenshots.remove(currentIndex);

            // A size equal to currentIndex means the removed item was the last one in the list.
            if(allScreenshots != null && allScreenshots.size() != 0 &&(allScreenshots.size() != currentIndex))
            {
                nameText.setText(allScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, allScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            }
            else
            {
                // Steps back from index == size to the last valid index, so a later
                // openCurrentScreenshot stays in range.
                currentIndex--;
                Toast.makeText(this, "No More Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        }
        else if (screenshotFilter.equals("Male"))
        {
            // Only maleScreenshots shrinks here; allScreenshots still holds the item, and the next
            // switch to the male tab rebuilds the list from it.
            maleScreenshots.remove(currentIndex);

            if(maleScreenshots != null && maleScreenshots.size() != 0 &&(maleScreenshots.size() != currentIndex))
            {
                nameText.setText(maleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, maleScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            }
            else
            {
                currentIndex--;
                Toast.makeText(this, "No More Male Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        }
        else
        {
            // Reached for any filter value other than All or Male.
            femaleScreenshots.remove(currentIndex);

            if(femaleScreenshots != null && femaleScreenshots.size() != 0 &&(femaleScreenshots.size() != currentIndex))
            {
                nameText.setText(femaleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, femaleScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            }
            else
            {
                currentIndex--;
                Toast.makeText(this, "No More Female Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
        // Plays the entrance animation on the empty-state path as well; the branches that showed
        // an item already animated and returned.
        Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        screenshotImage.startAnimation(animationSet);
        nameText.startAnimation(animationSet);
    }


    // Builds the rate-us prompt with the given text; the OK path starts the reward countdown,
    // while the close path only dismisses.
    private void showRateUsDialog(String msgText)
    {
        rateUsDialog = new Dialog(this);
        rateUsDialog.setOwnerActivity(this);
        rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = rateUsDialog.getLayoutInflater().inflate(R.layout.I2, null);
        rateUsDialog.setContentView(dialogView);
        rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        rateUsDialog.setCancelable(false);
        rateUsDialog.setCanceledOnTouchOutside(false);
        final TextView title = rateUsDialog.findViewById(R.id.Ya);
        final TextView dialogHead = rateUsDialog.findViewById(R.id.eb);
        TextView okBtn = rateUsDialog.findViewById(R.id.Ib);
        TextView msg = rateUsDialog.findViewById(R.id.cb);
        ImageView iconImg = rateUsDialog.findViewById(R.id.g4);
        iconImg.setImageDrawable(getResources().getDrawable(R.drawable.r4));
        msg.setText(msgText);
        title.setText("Rate Us");
        LinearLayout loaderLayout = rateUsDialog.findViewById(R.id.b5);
        NativeAdManager.showInlineAd(this, rateUsDialog.findViewById(R.id.d5),loaderLayout);
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is cancelled before the store page opens and the countdown starts, so
                // returning to this screen finds no prompt.
                rateUsDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
                startActivity(intent);
                // The reward claim depends only on this timer finishing, not on any action taken
                // in the store.
                startCountdown();

            }
        });
        dialogHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closing here starts no timer, so no rate reward is claimed.
                rateUsDialog.cancel();
            }
        });

        rateUsDialog.show();
    }
    // Claims the rate reward for the stored user; any 2xx response counts as success, with no
    // success field checked.
    private void claimRateCoins()
    {
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().fetchProfileByUrl("rate-coin/"+PrefsStore.getUserName()).enqueue(new Callback<CoinValue>()
        {
            @Override
            public void onResponse(Call<CoinValue> call, Response<CoinValue> response)
            {
                AppUtils.dismissDialog();
                if (response.isSuccessful())
                {
                    // The returned coin value replaces the stored balance.
                    PrefsStore.setCoins(response.body().getCoin());
                    // Clearing the rate-us flag stops onClick from prompting again.
                    PrefsStore.setRateUs(false);
                    coinsText.setText(PrefsStore.getCoins());

                }
                else
                {
                    Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CoinValue> call, Throwable throwable)
            {
                AppUtils.dismissDialog();
                Toast.makeText(Snap_Do_Screenshot_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Switches to the unfiltered list and shows its first item; the tab backgrounds and colours
    // mark All as selected.
    private void showAllScreenshots()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The index resets to 0 on every tab switch, so each filter starts at its first item.
        currentIndex=0;
        screenshotFilter="All";
        allTab.setBackground(getResources().getDrawable(R.drawable.w4));
        allTab.setTextColor(getResources().getColor(R.color.z3));
        maleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        maleTab.setTextColor(getResources().getColor(R.color.A3));
        femaleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleTab.setTextColor(getResources().getColor(R.color.A3));

        if(allScreenshots != null && allScreenshots.size() != 0)
        {
            nameText.setText(allScreenshots.get(currentIndex).username);
            AppUtils.loadSvgImage(this, screenshotImage, allScreenshots.get(currentIndex).profile);

        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Screenshot", Toast.LENGTH_SHORT).show();
        }
        Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        screenshotImage.startAnimation(animationSet);
        nameText.startAnimation(animationSet);
    }

    // Rebuilds femaleScreenshots from allScreenshots on each call, then shows its first item.
    private void showFemaleScreenshots()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        currentIndex=0;
        screenshotFilter="Female";
        femaleTab.setBackground(getResources().getDrawable(R.drawable.w4));
        femaleTab.setTextColor(getResources().getColor(R.color.z3));
        maleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        maleTab.setTextColor(getResources().getColor(R.color.A3));
        allTab.setBackground(getResources().getDrawable(R.drawable.L4));
        allTab.setTextColor(getResources().getColor(R.color.A3));

        if(allScreenshots != null && allScreenshots.size() != 0)
        {
            // Clearing first keeps repeated presses of the tab from duplicating items.
            femaleScreenshots.clear();
            for (int i=0;i < allScreenshots.size(); i++)
            {
                // Gender must equal "Female" exactly; other spellings or cases are left out.
                if(allScreenshots.get(i).gender.equals("Female"))
                {
                    femaleScreenshots.add(allScreenshots.get(i));
                }
            }
            if(femaleScreenshots != null && femaleScreenshots.size() != 0)
            {
                nameText.setText(femaleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, femaleScreenshots.get(currentIndex).profile);
            }
            else
            {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Female Screenshot", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Female Screenshot", Toast.LENGTH_SHORT).show();
        }
        Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        screenshotImage.startAnimation(animationSet);
        nameText.startAnimation(animationSet);
    }

    // Rebuilds maleScreenshots from allScreenshots on each call, then shows its first item.
    private void showMaleScreenshots()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        currentIndex=0;
        screenshotFilter="Male";
        maleTab.setBackground(getResources().getDrawable(R.drawable.w4));
        maleTab.setTextColor(getResources().getColor(R.color.z3));
        femaleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleTab.setTextColor(getResources().getColor(R.color.A3));
        allTab.setBackground(getResources().getDrawable(R.drawable.L4));
        allTab.setTextColor(getResources().getColor(R.color.A3));

        if(allScreenshots != null && allScreenshots.size() != 0)
        {
            maleScreenshots.clear();
            for (int i=0;i < allScreenshots.size(); i++)
            {
                // Exact, case-sensitive match on "Male".
                if(allScreenshots.get(i).gender.equals("Male"))
                {
                    maleScreenshots.add(allScreenshots.get(i));
                }
            }
            if(maleScreenshots != null && maleScreenshots.size() != 0)
            {
                nameText.setText(maleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, maleScreenshots.get(currentIndex).profile);
            }
            else
            {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Male Screenshot", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            Toast.makeText(Snap_Do_Screenshot_Screen.this, "No More Male Screenshot", Toast.LENGTH_SHORT).show();

        }
        Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        screenshotImage.startAnimation(animationSet);
        nameText.startAnimation(animationSet);
    }

    // Advances currentIndex within the active filter's list and shows that item, or the empty
    // state once past the end.
    private void showNextScreenshot()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (screenshotFilter.equals("All"))
        {
            if (allScreenshots != null)
            {
                // Worked case: size 3 at index 2 moves to 3; the check below then fails, the else
                // branch steps back to 2 and the empty state shows. Already at 3, no increment
                // happens and the same path repeats.
                if (allScreenshots.size() != currentIndex)
                    currentIndex++;
            }
            if (allScreenshots != null && allScreenshots.size() != 0 && (allScreenshots.size() != currentIndex))
            {
                nameText.setText(allScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, allScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            } else
            {
                // Leaves currentIndex on the last item, so the view button still opens an existing
                // entry.
                currentIndex--;
                Toast.makeText(this, "No More Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        } else if (screenshotFilter.equals("Male"))
        {
            if (maleScreenshots != null)
            {
                if (maleScreenshots.size() != currentIndex)
                    currentIndex++;
            }
            if (maleScreenshots != null && maleScreenshots.size() != 0 && (maleScreenshots.size() != currentIndex))
            {
                nameText.setText(maleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, maleScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            }
            else
            {
                currentIndex--;
                Toast.makeText(this, "No More Male Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        }
        else
        {
            if (femaleScreenshots != null)
            {
                if (femaleScreenshots.size() != currentIndex)
                    currentIndex++;
            }

            if (femaleScreenshots != null && femaleScreenshots.size() != 0 && (femaleScreenshots.size() != currentIndex))
            {
                nameText.setText(femaleScreenshots.get(currentIndex).username);
                AppUtils.loadSvgImage(this, screenshotImage, femaleScreenshots.get(currentIndex).profile);
                Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                screenshotImage.startAnimation(animationSet);
                nameText.startAnimation(animationSet);
                return;
            }
            else
            {
                currentIndex--;
                Toast.makeText(this, "No More Female Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
        Animation animationSet = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        screenshotImage.startAnimation(animationSet);
        nameText.startAnimation(animationSet);

    }

    // Opens the current item's link in another app and arms the screenshot check that runs when
    // this screen resumes.
    private void openCurrentScreenshot()
    {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (screenshotFilter.equals("All"))
        {
            if (allScreenshots != null && allScreenshots.size() != 0)
            {
                // Saved before launching, so claimCoins reports this item even if the index
                // changes before the user returns.
                currentName=allScreenshots.get(currentIndex).username;
                currentUrl=allScreenshots.get(currentIndex).videoLink;
                try
                {
                    // Order matters: the baseline count is taken before the link opens, and
                    // awaitingScreenshot is set before startActivity so the following onResume
                    // runs checkScreenshotTaken.
                    recordOldScreenshotCount();
                    awaitingScreenshot =true;
                    Intent openOtherApp = new Intent(Intent.ACTION_VIEW, Uri.parse(allScreenshots.get(currentIndex).videoLink));
                    startActivity(openOtherApp);
                    // Polling starts after the launch, with its first check three seconds later.
                    watchForScreenshotService(this);
                }
                catch (Exception e)
                {
                    // A failed launch, such as no app able to handle the link, disarms the check
                    // and drops the item so the list moves on.
                    awaitingScreenshot =false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(this, "No More Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        } else if (screenshotFilter.equals("Male"))
        {
            if (maleScreenshots != null && maleScreenshots.size() != 0)
            {
                currentName=maleScreenshots.get(currentIndex).username;
                currentUrl=maleScreenshots.get(currentIndex).videoLink;
                try
                {
                    recordOldScreenshotCount();
                    awaitingScreenshot =true;
                    Intent openOtherApp = new Intent(Intent.ACTION_VIEW, Uri.parse(maleScreenshots.get(currentIndex).videoLink));
                    startActivity(openOtherApp);
                    watchForScreenshotService(this);
                }
                catch (Exception e)
                {
                    awaitingScreenshot =false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(this, "No More Male Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

        } else
        {
            if (femaleScreenshots != null && femaleScreenshots.size() != 0)
            {
                currentName=femaleScreenshots.get(currentIndex).username;
                currentUrl=femaleScreenshots.get(currentIndex).videoLink;
                try
                {

                    recordOldScreenshotCount();
                    awaitingScreenshot =true;
                    Intent openOtherApp = new Intent(Intent.ACTION_VIEW, Uri.parse(femaleScreenshots.get(currentIndex).videoLink));
                    startActivity(openOtherApp);
                    watchForScreenshotService(this);
                }
                catch (Exception e)
                {
                    awaitingScreenshot =false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }
            } else
            {
                Toast.makeText(this, "No More Female Screenshot", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // awaitingScreenshot is cleared before the check, so a later resume without a new link
        // does not repeat the claim.
        if (awaitingScreenshot)
        {
            awaitingScreenshot =false;
            checkScreenshotTaken();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Removes pending polls and the countdown so no callback reaches this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The dialogs are static; the owner check leaves a dialog made by another instance of this
        // screen untouched.
        if (screenshotDialog != null && screenshotDialog.getOwnerActivity() == this)
        {
            screenshotDialog.dismiss();
            screenshotDialog = null;
        }
        if (rateUsDialog != null && rateUsDialog.getOwnerActivity() == this)
        {
            rateUsDialog.dismiss();
            rateUsDialog = null;
        }
        super.onDestroy();
    }

    // Dispatches by view identity to the tab, next and view actions.
    public void onClick(View v)
    {
        if(v==maleTab)
        {
            showMaleScreenshots();
        }
        else if(v==femaleTab)
        {
            showFemaleScreenshots();
        }
        else if(v==allTab)
        {
            showAllScreenshots();
        }
        else if(v==nextButton)
        {
            // Next presses are counted only while rate-us is enabled. Example: from 0, presses 1
            // to 3 raise the count to 3; press 4 sees 3 > 2, shows the dialog, resets to 0 and
            // increments to 1, so later prompts come on presses 7, 10 and so on.
            if(PrefsStore.isRateUs())
            {
                if(rateUsClickCount >2)
                {
                    rateUsClickCount =0;
                    showRateUsDialog(PrefsStore.getRateStatus());
                }
                ++rateUsClickCount;
            }
            // The next item is shown even when the prompt appears.
            showNextScreenshot();
        }
        else if(v==viewButton)
        {
            openCurrentScreenshot();
        }
    }

    // Polls the running services every 3 seconds until the system screenshot service shows up.
    public void watchForScreenshotService(Activity activity)
    {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // The first poll runs 3000 ms after the link opens, and each miss schedules another 3000
        // ms later. Polling stops once the flag is set or checkScreenshotTaken runs, and only
        // checkScreenshotTaken clears the flag again.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {

                // Reads at most 200 running services on each poll.
                List< ActivityManager.RunningServiceInfo > services = am.getRunningServices(200);

                for ( ActivityManager.RunningServiceInfo info: services )
                {
                    // Exact string match on the process name; a single match is enough to stop
                    // rescheduling.
                    if ( info.process.equals( "com.android.systemui:screenshot" ) )
                        screenshotServiceDetected = true;
                }
                if ( !screenshotServiceDetected )
                    handler.postDelayed( this, 3000 );
            }

        },3000);
    }
}
