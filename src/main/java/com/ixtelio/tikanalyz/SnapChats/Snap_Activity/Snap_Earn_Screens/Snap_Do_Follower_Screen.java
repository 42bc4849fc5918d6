/*
 * Runs a screen that pages through a server-supplied list of accounts to visit, optionally
 * narrowed by gender, and credits coins after the user opens one and comes back. loadFollowers
 * fills allFollowers, a filter tap rebuilds the male or female list from it, and currentIndex
 * points into whichever list genderFilter selects. The visit button records selectedName and sets
 * awaitingReturn before leaving the app; onResume sees the flag and calls addCoins, whose result
 * dialog drops the visited entry through showNextFollower. Skipping only moves the index, and
 * every few skips a rate prompt can start a timed reward claim.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.model.CoinBalanceResponse;
import app.api.model.CoinValue;
import app.api.model.LikesResponse;
import app.config2.AppPreferences;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: onClick tells the filter tabs, skip and visit apart by comparing the
 * clicked view with the bound fields.
 */
public class Snap_Do_Follower_Screen extends AppCompatActivity implements View.OnClickListener {
    public TextView coinsText, addCoinsText, nameText, allFilter, maleFilter, femaleFilter, emptyText;
    public ImageView profileImage, backButton;
    public TextView skipButton;
    public LinearLayout visitButton, followerLayout, loadingLayout, contentLayout;
    /**
     * Position of the shown entry in the list chosen by genderFilter; each filter tap resets it to
     * 0, and it can step back to -1 when the last remaining entry is removed.
     */
    public int currentIndex = 0;
    /**
     * Full list from the server, replaced wholesale by loadFollowers and possibly set to null
     * there. The gender lists hold references to these same objects, which lets showNextFollower
     * remove a visited entry from both.
     */
    public List<LikesResponse.Liker> allFollowers = new ArrayList<>();
    public List<LikesResponse.Liker> maleFollowers = new ArrayList<>();
    public List<LikesResponse.Liker> femaleFollowers = new ArrayList<>();
    /**
     * Set just before a profile link is launched and read in onResume, so a coin claim follows
     * only a visit started from this screen.
     */
    public Boolean awaitingReturn = false;
    /**
     * Static, so they outlive a single instance; onDestroy dismisses them only when this instance
     * is their owner.
     */
    public static Dialog rateUsDialog, doFollowerDialog;
    /**
     * Updated on each countdown tick; the claim itself is started from onFinish, not from this
     * value.
     */
    private long remainingTime;
    /**
     * Kept so onDestroy can cancel a pending rate-reward countdown; a cancelled timer never
     * reaches onFinish.
     */
    private CountDownTimer countDownTimer;
    /**
     * One of All, Male or Female; the branch methods treat any value other than All or Male as
     * Female.
     */
    public String genderFilter = "All";
    /**
     * Counts skips while the rate prompt is enabled; onClick decides from it when the prompt
     * appears.
     */
    public int rateCounter = 0;
    /**
     * Username of the entry last opened, sent to doFollow by addCoins when the user comes back.
     */
    public String selectedName = "";

    /**
     * Binds the views, shows the stored coin balance and starts in the empty state, so no entry is
     * shown until loadFollowers has data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);
        setContentView(R.layout.q2);
        loadingLayout = findViewById(R.id.b5);
        contentLayout = findViewById(R.id.d5);
        // Bind views and set up click listeners
        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(PrefsStore.getCoins());
        // The toolbar back button goes through onBackPressed, so it counts toward the interstitial
        // cadence like the system back key.
        backButton.setOnClickListener(view -> onBackPressed());

        profileImage = findViewById(R.id.L7);
        nameText = findViewById(R.id.Db);
        skipButton = findViewById(R.id.vb);
        addCoinsText = findViewById(R.id.Fb);
        visitButton = findViewById(R.id.l5);
        // The label shows the per-follow reward taken from PrefsStore.
        addCoinsText.setText(" + Add " + PrefsStore.getFollowerCoin() + "+ ");

        maleFilter = findViewById(R.id.bb);
        femaleFilter = findViewById(R.id.Ma);
        allFilter = findViewById(R.id.ya);

        followerLayout = findViewById(R.id.v5);
        emptyText = findViewById(R.id.fb);
        // Empty panel visible and entry panel hidden until a load returns at least one entry.
        emptyText.setVisibility(View.VISIBLE);
        followerLayout.setVisibility(View.GONE);

        // The list is requested only when the connection check reports success; otherwise
        // finishAffinity closes this screen along with the activities below it in the task.
        AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
            @Override
            public void onConnectionChecked(boolean isConnected) {
                if (isConnected) {
                    // Load followers from the server
                    loadFollowers();
                } else {
                    finishAffinity();
                }
            }
        });

        // All five controls share onClick, which branches on the clicked view.
        allFilter.setOnClickListener(this);
        maleFilter.setOnClickListener(this);
        femaleFilter.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        visitButton.setOnClickListener(this);
    }

    /**
     * Runs the coin claim once per visit: the flag is cleared before the connection check, so a
     * later resume without a new visit does not claim again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingReturn) {
            awaitingReturn = false;
            AppUtils.setListenerAndCheck(this, new AppUtils.ConnectionListener() {
                @Override
                public void onConnectionChecked(boolean isConnected) {
                    if (isConnected) {
                        addCoins();
                    } else {
                        finishAffinity();
                    }
                }
            });

        }

    }

    /**
     * Reports the visit of selectedName for the logged-in user and stores the balance the server
     * returns. Every outcome, failures included, opens showDoFollowerDialog, and its OK button
     * calls showNextFollower, so the visited entry leaves the lists whether or not coins were
     * credited.
     */
    private void addCoins() {
        AppUtils.showWaitDialog(Snap_Do_Follower_Screen.this);
        RetrofitClient.getApiService().doFollow(PrefsStore.getUserName(), selectedName)
                .enqueue(new Callback<CoinBalanceResponse>() {
                    @Override
                    public void onResponse(Call<CoinBalanceResponse> call, Response<CoinBalanceResponse> response) {
                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            // The body's success field is a string compared with true; any other
                            // value leads to the failure dialog plus a toast carrying the server's
                            // message.
                            if (response.body().success.equals("true")) {
                                // The returned balance replaces the stored one instead of being
                                // added to it, then the header text is refreshed from storage.
                                PrefsStore.setCoins(response.body().coin);
                                coinsText.setText(PrefsStore.getCoins());
                                showDoFollowerDialog("Congratulations your coin add successfully.");
                            } else {
                                showDoFollowerDialog("Something went wrong!");
                                Toast.makeText(Snap_Do_Follower_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showDoFollowerDialog("Something went wrong!");
                            String errorMessage = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinBalanceResponse> call, Throwable t) {
                        AppUtils.dismissDialog();
                        showDoFollowerDialog("Something went wrong!");
                        String errorMessage = "Failed = " + t.getMessage();
                        Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests the visit list for the current user by building the path from the stored username,
     * then shows the entry at currentIndex, which starts at 0. Every non-success path ends in the
     * same state: an inline ad, the empty panel and a toast.
     */
    private void loadFollowers() {
        AppUtils.showWaitDialog(Snap_Do_Follower_Screen.this);
        RetrofitClient.getApiService().fetchAdsByUrl("doFollowerList/" + PrefsStore.getUserName())
                .enqueue(new Callback<LikesResponse>() {
                    @Override
                    public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            if (response.body().success.equals("true")) {
                                // The top ad fills the same content and loading layouts that the
                                // failure branches fill with an inline ad instead.
                                NativeAdManager.showTopAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
                                // The response list replaces allFollowers outright and may be
                                // null, which is why later methods null-check the field before
                                // using it.
                                allFollowers = response.body().likes;
                                if (allFollowers != null && allFollowers.size() != 0) {
                                    emptyText.setVisibility(View.GONE);
                                    followerLayout.setVisibility(View.VISIBLE);
                                    AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, allFollowers.get(currentIndex).profile);
                                    nameText.setText(allFollowers.get(currentIndex).username);
                                    // The same slide-in animation runs on the picture and the name
                                    // each time a new entry is shown.
                                    Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                                    profileImage.startAnimation(rightInAnimation);
                                    nameText.startAnimation(rightInAnimation);
                                } else {
                                    NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
                                    emptyText.setVisibility(View.VISIBLE);
                                    followerLayout.setVisibility(View.GONE);
                                    Toast.makeText(Snap_Do_Follower_Screen.this, "No More Follower", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
                                emptyText.setVisibility(View.VISIBLE);
                                followerLayout.setVisibility(View.GONE);
                                Toast.makeText(Snap_Do_Follower_Screen.this, "" + response.body().message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
                            emptyText.setVisibility(View.VISIBLE);
                            followerLayout.setVisibility(View.GONE);
                            String errorMessage = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LikesResponse> call, Throwable t) {
                        AppUtils.dismissDialog();
                        NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
                        emptyText.setVisibility(View.VISIBLE);
                        followerLayout.setVisibility(View.GONE);
                        String errorMessage = "Failed = " + t.getMessage();
                        Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Drops the current entry after a visit and shows the one that slides into its place, so
     * currentIndex is not advanced. When nothing is left at currentIndex, the index steps back and
     * the empty panel shows; for example with three entries at index 2, removal leaves two, the
     * size equals the index, and currentIndex becomes 1.
     */
    private void showNextFollower() {
        if (genderFilter.equals("All")) {
            // In the All view the entry is removed from allFollowers only; the gender lists are
            // rebuilt from it on the next filter tap.
            allFollowers.remove(currentIndex);
            if (allFollowers != null && allFollowers.size() != 0 && allFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, allFollowers.get(currentIndex).profile);
                nameText.setText(allFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {

                // Steps the index back onto the new last position, or to -1 once the list is
                // empty; a filter tap resets it to 0.
                currentIndex--;
                // Show no follower message
                Toast.makeText(this, "No More Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else if (genderFilter.equals("Male")) {
            // remove(int) returns the removed object, and allFollowers.remove(Object) then takes
            // out its first equal element, so a later All view does not offer the visited entry
            // again.
            allFollowers.remove(maleFollowers.remove(currentIndex));
            if (maleFollowers != null && maleFollowers.size() != 0 && maleFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, maleFollowers.get(currentIndex).profile);
                nameText.setText(maleFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {
                // Show no follower message
                currentIndex--;
                Toast.makeText(this, "No More Male Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else {
            allFollowers.remove(femaleFollowers.remove(currentIndex));
            if (femaleFollowers != null && femaleFollowers.size() != 0 && femaleFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, femaleFollowers.get(currentIndex).profile);
                nameText.setText(femaleFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {
                // Show no follower message
                currentIndex--;
                Toast.makeText(this, "No More Female Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        }

        // Reached only from the empty branches, because each display branch returns before this
        // point.
        Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        profileImage.startAnimation(rightInAnimation);
        nameText.startAnimation(rightInAnimation);

    }

    /**
     * Builds a prompt that back and outside taps cannot dismiss, with its message passed in by
     * onClick from PrefsStore.getRateStatus. One button opens the app's store listing and starts
     * the ten-second countdown that leads to claimRateReward; the other only closes the dialog, so
     * no reward is claimed.
     */
    private void showRateDialog(String message) {
        rateUsDialog = new Dialog(this);
        // The owner is recorded so onDestroy can tell whether the static dialog belongs to this
        // instance.
        rateUsDialog.setOwnerActivity(this);
        rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view3 = rateUsDialog.getLayoutInflater().inflate(R.layout.I2, null);
        rateUsDialog.setContentView(view3);
        rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        rateUsDialog.setCancelable(false);
        rateUsDialog.setCanceledOnTouchOutside(false);
        TextView titleText = rateUsDialog.findViewById(R.id.Ya);
        TextView coinsTV = rateUsDialog.findViewById(R.id.eb);
        TextView getCoinsTV = rateUsDialog.findViewById(R.id.Ib);
        TextView coinsCount = rateUsDialog.findViewById(R.id.cb);
        ImageView coinsCountImg = rateUsDialog.findViewById(R.id.g4);
        coinsCountImg.setImageDrawable(getResources().getDrawable(R.drawable.r4));
        coinsCount.setText(message);
        titleText.setText("Rate Us");
        LinearLayout loadingLayout = rateUsDialog.findViewById(R.id.b5);
        LinearLayout contentLayout = rateUsDialog.findViewById(R.id.d5);
        // Show inline ad inside the dialog
        NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);

        getCoinsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
                startActivity(intent);
                // The claim is driven only by the timer running out, not by any result coming back
                // from the store page.
                startCountdown();

            }
        });
        coinsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.cancel();
            }
        });
        rateUsDialog.show();

    }

    /**
     * Requests the rate reward for the user and, on an HTTP success, stores the returned balance
     * and clears the rate flag, which stops onClick from offering the prompt again. Unlike
     * addCoins, it reads no success field from the body.
     */
    private void claimRateReward() {
        AppUtils.showWaitDialog(Snap_Do_Follower_Screen.this);
        RetrofitClient.getApiService().fetchProfileByUrl("rate-coin/" + PrefsStore.getUserName())
                .enqueue(new Callback<CoinValue>() {
                    @Override
                    public void onResponse(Call<CoinValue> call, Response<CoinValue> response) {
                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            PrefsStore.setCoins(response.body().getCoin());
                            PrefsStore.setRateUs(false);
                            coinsText.setText(PrefsStore.getCoins());
                        } else {
                            String errorMessage = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinValue> call, Throwable t) {
                        AppUtils.dismissDialog();
                        String errorMessage = "Failed = " + t.getMessage();
                        Toast.makeText(Snap_Do_Follower_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the profile link of the shown entry in the active list. selectedName and
     * awaitingReturn are set before startActivity because onResume, which runs on return, needs
     * both for addCoins. If launching throws, the flag is cleared so no claim follows, and the
     * entry is dropped through showNextFollower.
     */
    private void openFollowerProfile() {
        if (genderFilter.equals("All")) {
            if (allFollowers != null && allFollowers.size() != 0) {
                selectedName = allFollowers.get(currentIndex).username;
                try {
                    awaitingReturn = true;
                    // An implicit view intent; a link no installed app can handle makes
                    // startActivity throw ActivityNotFoundException, which lands in the catch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(allFollowers.get(currentIndex).userLink)));
                } catch (Exception e) {
                    awaitingReturn = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    showNextFollower();
                    e.printStackTrace();
                }
            } else {
                // An empty active list leads only to the empty state; no flag is set and nothing
                // is launched.
                Toast.makeText(this, "No More Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else if (genderFilter.equals("Male")) {
            if (maleFollowers != null && maleFollowers.size() != 0) {
                selectedName = maleFollowers.get(currentIndex).username;
                try {
                    awaitingReturn = true;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(maleFollowers.get(currentIndex).userLink)));
                } catch (Exception e) {
                    awaitingReturn = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    showNextFollower();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "No More Male Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else {
            if (femaleFollowers != null && femaleFollowers.size() != 0) {
                selectedName = femaleFollowers.get(currentIndex).username;
                try {
                    awaitingReturn = true;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(femaleFollowers.get(currentIndex).userLink)));
                } catch (Exception e) {
                    awaitingReturn = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    showNextFollower();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "No More Female Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches to the unfiltered list at its first entry and highlights the All tab. Entries
     * removed after visits stay gone here because visits also remove them from allFollowers.
     */
    private void showAllFollowers() {
        emptyText.setVisibility(View.GONE);
        followerLayout.setVisibility(View.VISIBLE);
        currentIndex = 0;
        genderFilter = "All";
        // The selected tab gets one background and text color and the other two another, the same
        // scheme the gender methods apply.
        allFilter.setBackground(getResources().getDrawable(R.drawable.w4));
        allFilter.setTextColor(getResources().getColor(R.color.z3));

        maleFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        maleFilter.setTextColor(getResources().getColor(R.color.A3));

        femaleFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleFilter.setTextColor(getResources().getColor(R.color.A3));

        if (allFollowers != null && allFollowers.size() != 0) {
            AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, allFollowers.get(currentIndex).profile);
            nameText.setText(allFollowers.get(currentIndex).username);
        } else {
            // Show no follower message
            Toast.makeText(this, "No More Follower", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            followerLayout.setVisibility(View.GONE);
        }

        Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        profileImage.startAnimation(rightInAnimation);
        nameText.startAnimation(rightInAnimation);
    }

    /**
     * Handles skip: moves currentIndex forward without removing anything, so skipped entries come
     * back once a filter tap resets the index. If the new index is past the end, the index steps
     * back and the empty panel shows; with three entries at index 2 it becomes 3, equals the size,
     * and returns to 2.
     */
    private void showNextFollowerInFilter() {
        // Shown first so that a successful branch displays the entry; the empty branches hide the
        // panel again.
        emptyText.setVisibility(View.GONE);
        followerLayout.setVisibility(View.VISIBLE);
        if (genderFilter.equals("All")) {
            if (allFollowers != null) {
                if (allFollowers.size() != currentIndex) {
                    // The increment is held back when the index already equals the list size.
                    currentIndex++;
                }
            }
            if (allFollowers != null && allFollowers.size() != 0 && allFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, allFollowers.get(currentIndex).profile);
                nameText.setText(allFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {
                // Show no follower message
                currentIndex--;
                Toast.makeText(this, "No More Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else if (genderFilter.equals("Male")) {
            if (maleFollowers != null) {
                if (maleFollowers.size() != currentIndex) {
                    currentIndex++;
                }
            }
            if (maleFollowers != null && maleFollowers.size() != 0 && maleFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, maleFollowers.get(currentIndex).profile);
                nameText.setText(maleFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {
                currentIndex--;
                Toast.makeText(this, "No More Male Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        } else {
            if (femaleFollowers != null) {
                if (femaleFollowers.size() != currentIndex) {
                    currentIndex++;
                }
            }
            if (femaleFollowers != null && femaleFollowers.size() != 0 && femaleFollowers.size() != currentIndex) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, femaleFollowers.get(currentIndex).profile);
                nameText.setText(femaleFollowers.get(currentIndex).username);
                Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
                profileImage.startAnimation(rightInAnimation);
                nameText.startAnimation(rightInAnimation);
                return;
            } else {
                currentIndex--;
                Toast.makeText(this, "No More Female Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        }
        Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        profileImage.startAnimation(rightInAnimation);
        nameText.startAnimation(rightInAnimation);
    }

    /**
     * Rebuilds femaleFollowers from allFollowers on every tap, so entries removed after visits are
     * left out, then shows the first match. The match is a case-sensitive comparison with the
     * string Female, so entries with any other value appear only in the All view.
     */
    private void showFemaleFollowers() {
        emptyText.setVisibility(View.GONE);
        followerLayout.setVisibility(View.VISIBLE);
        if (femaleFollowers != null) {
            femaleFollowers.clear();
        } else if (femaleFollowers.size() != 0) {
            femaleFollowers.clear();
        }
        // Reset before the list is refilled, so the first entry shown is always index 0 of the
        // fresh list.
        currentIndex = 0;
        genderFilter = "Female";
        femaleFilter.setBackground(getResources().getDrawable(R.drawable.w4));
        femaleFilter.setTextColor(getResources().getColor(R.color.z3));

        maleFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        maleFilter.setTextColor(getResources().getColor(R.color.A3));

        allFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        allFilter.setTextColor(getResources().getColor(R.color.A3));

        // With nothing to filter, the empty panel shows and the loop is skipped.
        if (allFollowers == null || allFollowers.size() == 0) {
            Toast.makeText(this, "No More Female Follower", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            followerLayout.setVisibility(View.GONE);
        } else {
            // Filter the follower list based on the selected gender
            for (int i = 0; i < allFollowers.size(); i++) {
                if (allFollowers.get(i).gender.equals("Female")){
                    // Adds the same object held by allFollowers, which showNextFollower needs in
                    // order to remove a visited entry from both lists.
                    femaleFollowers.add(allFollowers.get(i));
                }
            }
            if (femaleFollowers != null && femaleFollowers.size() != 0) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, femaleFollowers.get(currentIndex).profile);
                nameText.setText(femaleFollowers.get(currentIndex).username);
            } else {
                Toast.makeText(this, "No More Female Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        }
        Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        profileImage.startAnimation(rightInAnimation);
        nameText.startAnimation(rightInAnimation);
    }

    /**
     * Same steps as showFemaleFollowers with the Male string and tab; only the selected gender
     * list is rebuilt, and the other keeps its old contents until its own tab is tapped.
     */
    private void showMaleFollowers() {
        emptyText.setVisibility(View.GONE);
        followerLayout.setVisibility(View.VISIBLE);
        if (maleFollowers != null) {
            maleFollowers.clear();
        } else if (maleFollowers.size() != 0) {
            maleFollowers.clear();
        }
        currentIndex = 0;
        genderFilter = "Male";
        maleFilter.setBackground(getResources().getDrawable(R.drawable.w4));
        maleFilter.setTextColor(getResources().getColor(R.color.z3));
        femaleFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleFilter.setTextColor(getResources().getColor(R.color.A3));
        allFilter.setBackground(getResources().getDrawable(R.drawable.L4));
        allFilter.setTextColor(getResources().getColor(R.color.A3));
        if (allFollowers == null || allFollowers.size() == 0) {
            Toast.makeText(this, "No More Male Follower", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            followerLayout.setVisibility(View.GONE);
        } else {
            // Filter the follower list based on the selected gender
            for (int i = 0; i < allFollowers.size(); i++) {
                if (allFollowers.get(i).gender.equals("Male")){
                    maleFollowers.add(allFollowers.get(i));
                }
            }
            if (maleFollowers != null && maleFollowers.size() != 0) {
                AppUtils.loadSvgImage(Snap_Do_Follower_Screen.this, profileImage, maleFollowers.get(currentIndex).profile);
                nameText.setText(maleFollowers.get(currentIndex).username);
            } else {
                Toast.makeText(this, "No More Male Follower", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                followerLayout.setVisibility(View.GONE);
            }
        }
        Animation rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o);
        profileImage.startAnimation(rightInAnimation);
        nameText.startAnimation(rightInAnimation);
    }

    /**
     * Runs a ten-second timer with one-second ticks and claims the rate reward when it ends, after
     * a connection check; a failed check closes the task through finishAffinity. The timer is
     * stored in countDownTimer so onDestroy can cancel it before it finishes.
     */
    private void startCountdown() {
        remainingTime = 10000; // Set the initial remaining time to 10 seconds
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Check the connection, then claim the rate reward
                AppUtils.setListenerAndCheck(Snap_Do_Follower_Screen.this, new AppUtils.ConnectionListener() {
                    @Override
                    public void onConnectionChecked(boolean isConnected) {
                        if (isConnected) {
                            claimRateReward();
                        } else {
                            finishAffinity();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Shows the result of a coin claim with the given message text. Back and outside taps cannot
     * dismiss it, so OK is the only way out, and OK moves on with showNextFollower.
     */
    private void showDoFollowerDialog(String coinsName) {
        doFollowerDialog = new Dialog(this);
        doFollowerDialog.setOwnerActivity(this);
        doFollowerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view3 = doFollowerDialog.getLayoutInflater().inflate(R.layout.J2, null);
        doFollowerDialog.setContentView(view3);
        doFollowerDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        doFollowerDialog.setCancelable(false);
        doFollowerDialog.setCanceledOnTouchOutside(false);
        TextView okTV = doFollowerDialog.findViewById(R.id.Ja);
        TextView alertMsgTV = doFollowerDialog.findViewById(R.id.cb);
        TextView titleText = doFollowerDialog.findViewById(R.id.Ya);
        ImageView alertImage = doFollowerDialog.findViewById(R.id.g4);
        alertImage.setImageDrawable(getResources().getDrawable(R.drawable.i5));
        alertMsgTV.setText(coinsName);
        titleText.setText("Do Follower");
        LinearLayout loadingLayout = doFollowerDialog.findViewById(R.id.b5);
        LinearLayout contentLayout = doFollowerDialog.findViewById(R.id.d5);
        // Show inline ad inside the dialog
        NativeAdManager.showInlineAd(Snap_Do_Follower_Screen.this, contentLayout, loadingLayout);
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFollowerDialog.dismiss();
                showNextFollower();
            }
        });
        doFollowerDialog.show();
    }

    /**
     * Cleans up what can outlive the screen: the countdown and the two static dialogs.
     */
    @Override
    protected void onDestroy() {
        // Cancelling first keeps a pending countdown from starting a reward claim after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The dialog fields are static, so another instance may own them; the owner check limits
        // the dismissal to this instance's dialog, and clearing the field drops the reference to
        // this activity.
        if (rateUsDialog != null && rateUsDialog.getOwnerActivity() == this) {
            rateUsDialog.dismiss();
            rateUsDialog = null;
        }
        if (doFollowerDialog != null && doFollowerDialog.getOwnerActivity() == this) {
            doFollowerDialog.dismiss();
            doFollowerDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Each back press moves a counter held in a static field of InterstitialAds. When the counter
     * equals the configured click count, it resets and an interstitial shows, and back completes
     * only in its callback. With a count of 2, presses that see 0 and 1 go back at once, and the
     * third, seeing 2, shows the ad.
     */
    @Override
    public void onBackPressed() {
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(Snap_Do_Follower_Screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean completed) {
                    // Calls the superclass method directly so the counter logic does not run a
                    // second time.
                    Snap_Do_Follower_Screen.super.onBackPressed();
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == maleFilter) {
            showMaleFollowers();
        } else if (view == femaleFilter) {
            showFemaleFollowers();
        } else if (view == allFilter) {
            showAllFollowers();
        } else if (view == skipButton) {
            // While the rate flag is on, the prompt appears when the counter is above 2, checked
            // before the increment. The third skip raises it to 3, so the fourth skip shows the
            // prompt; after the reset and increment it shows again on every third skip, at the
            // fourth, seventh and tenth. The skip itself always proceeds.
            if (PrefsStore.isRateUs()) {
                if (rateCounter > 2) {
                    rateCounter = 0;
                    showRateDialog(PrefsStore.getRateStatus());
                }
                rateCounter++;
            }
            showNextFollowerInFilter();
        } else if (view == visitButton) {
            openFollowerProfile();
        }
    }
}
