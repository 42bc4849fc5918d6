/*
 * Screen that walks the user through a server-supplied list of video cards, lets them open each
 * card's link in another app, and claims a coin reward when they come back. loadViews fills
 * allViews once the connectivity check passes. The tab handlers derive maleViews or femaleViews
 * from it and reset currentIndex, and showNextView, openCurrentView and removeAndShowNext all read
 * whichever list currentFilter selects. openCurrentView sets pendingVerify before leaving the app,
 * so the next onResume calls addCoins with the captured currentUsername and currentLink, and the
 * OK button of the result dialog removes that card. A separate rate prompt, shown from the next
 * button while PrefsStore.isRateUs() holds, opens the store page and requests a rate reward after
 * a ten-second countdown, and every balance the server returns is written to PrefsStore and echoed
 * in coinText.
 */
package com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens;

import android.annotation.SuppressLint;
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
import app.api.model.ViewVideoResponse;
import app.api.model.ViewVideoResponse.VideoViewer;
import app.network.AppUtils;
import app.network.PrefsStore;
import app.network.RetrofitClient;
import app.config2.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Snap_Do_View_Screen extends AppCompatActivity implements View.OnClickListener {

    // UI
  public  ImageView backButton;
  public   TextView coinText;
  public   ImageView profileImage;
  public   TextView usernameText;
  public   TextView nextButton;
   public  TextView addCoinText;
  public   LinearLayout viewButton;
   public  LinearLayout contentLayout;
   public  TextView emptyText;
public      TextView maleTab,  femaleTab,  allTab;
    // ✅ Countdown
    private long timeLeft;
    private CountDownTimer countDownTimer;
    public static Dialog doViewDialog;
    public static Dialog rateDialog;
    // Data
    public List<VideoViewer> allViews    = new ArrayList<>();
    /**
     * allViews holds the server list, while maleViews and femaleViews are filtered copies rebuilt
     * by the tab methods; whichever one currentFilter names is the list that currentIndex points
     * into.
     */
    public List<VideoViewer> maleViews   = new ArrayList<>();
    public List<VideoViewer> femaleViews = new ArrayList<>();
   /**
    * True only between launching a card's link in openCurrentView and the next onResume, which
    * clears it.
    */
   public  Boolean pendingVerify = false;
  /**
   * Holds "All", "Male" or "Female", set by the three filter methods; the branching methods treat
   * any value other than All or Male as Female.
   */
  public   String  currentFilter  = "All";
   /**
    * Once a gendered tab is active this indexes maleViews or femaleViews, not allViews.
    */
   public  int     currentIndex   = 0;  // current card position
   public LinearLayout topAdLayout,bottomAdLayout;
    // ─────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the full-screen helper before setContentView, then binds views. The list is not
        // requested until AppUtils.setListenerAndCheck reports a connection, and with no
        // connection the whole task is closed with finishAffinity.
        super.onCreate(savedInstanceState);
        AppUtils.applyFullScreen(this);

        setContentView(R.layout.s2);
topAdLayout = findViewById(R.id.b5);
bottomAdLayout = findViewById(R.id.d5);
        backButton     = findViewById(R.id.J3);
        coinText       = findViewById(R.id.Ea);
        // Shows the balance cached in PrefsStore right away; addCoins and fetchRateCoins overwrite
        // it when they store a new balance.
        coinText.setText(PrefsStore.getCoins());
        // This lambda is replaced further down, since a view holds a single click listener and
        // backButton is later given this activity's onClick, which also routes to onBackPressed.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        profileImage   = findViewById(R.id.L7);
        usernameText   = findViewById(R.id.Db);
        nextButton     = findViewById(R.id.vb);
        addCoinText    = findViewById(R.id.Fb);
        viewButton     = findViewById(R.id.l5);
        contentLayout  = findViewById(R.id.v5);
        emptyText      = findViewById(R.id.fb);
// Label shows the per-view reward read from PrefsStore.getViewCoin() between a fixed prefix and a
// trailing plus sign.
addCoinText.setText(" + Add  "+PrefsStore.getViewCoin() +"+");
        maleTab        = findViewById(R.id.bb);
        femaleTab      = findViewById(R.id.Ma);
        allTab         = findViewById(R.id.ya);



        AppUtils.setListenerAndCheck(this, isConnected -> {
            if (isConnected) {
                loadViews();
            } else {
                finishAffinity();

            }
        });

        // All six controls share onClick, which tells them apart by comparing references against
        // these fields, so the fields must be bound before any click can arrive.
        maleTab.setOnClickListener(this);
        femaleTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
    /**
     * pendingVerify is set just before openCurrentView leaves for the video link, so the first
     * resume after the user returns claims the reward. Clearing it before the network check means
     * a later resume does not claim the same card again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingVerify) {
            pendingVerify = false;
            AppUtils.setListenerAndCheck(this, isConnected -> {
                if (isConnected) {
                    addCoins();
                } else {
                    finishAffinity();
                }
            });
        }

    }

    /**
     * Both dialogs are built on this activity but kept in static fields, so they are dismissed and
     * the static references dropped before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (doViewDialog != null && doViewDialog.isShowing()) doViewDialog.dismiss();
        if (rateDialog != null && rateDialog.isShowing()) rateDialog.dismiss();
        doViewDialog = null;
        rateDialog = null;
        super.onDestroy();
    }

    // ─────────────────────────────────────────────
    // LOAD VIEWS FROM API
    // ─────────────────────────────────────────────
    private void   loadViews() {


        // Requests the list at the path doViewList/<user name>, and both callbacks dismiss the
        // wait dialog first. Only an HTTP success whose body has success equal to the string
        // "true" fills allViews; every other outcome shows the inline ad and the empty state. The
        // server's list replaces allViews and may be null, hence the null check that follows.
        // Entry 0 is shown without touching currentIndex or currentFilter.
        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().fetchVideoListByUrl("doViewList/"+ PrefsStore.getUserName())
                .enqueue(new Callback<ViewVideoResponse>() {
                    @Override
                    public void onResponse(Call<ViewVideoResponse> call,
                                           Response<ViewVideoResponse> response) {
                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            // success is compared as text; any other string takes the else branch,
                            // and the body's message is toasted.
                            if (response.body().success.equals("true")){
                                NativeAdManager.showTopAd(Snap_Do_View_Screen.this, bottomAdLayout, topAdLayout);
                                allViews   = response.body().viewVideo;
                                if (allViews == null || allViews.size() == 0){
                                    NativeAdManager.showInlineAd(Snap_Do_View_Screen.this, bottomAdLayout, topAdLayout);
                                    Toast.makeText(Snap_Do_View_Screen.this, "No More Views", Toast.LENGTH_SHORT).show();
                                    emptyText.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.GONE);
                                }else {
                                    emptyText.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    // Show first video in All tab by default
                                    usernameText.setText(allViews.get(0).username);


                                    AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,allViews.get(0).profile );

                                    // The same animation resource is replayed on the picture and
                                    // the name whenever the card changes, here and in every filter
                                    // and navigation method.
                                    Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
                                    profileImage.startAnimation(animation);
                                    usernameText.startAnimation(animation);
                                }
                            }else {
                                NativeAdManager.showInlineAd(Snap_Do_View_Screen.this, bottomAdLayout, topAdLayout);

                                Toast.makeText(Snap_Do_View_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                                emptyText.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);

                            }

                        } else {
                            NativeAdManager.showInlineAd(Snap_Do_View_Screen.this, bottomAdLayout, topAdLayout);

                            String errorBody = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            emptyText.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);

                        }
                    }
                    @Override
                    public void onFailure(Call<ViewVideoResponse> call, Throwable t) {

                        AppUtils.dismissDialog();
                        NativeAdManager.showInlineAd(Snap_Do_View_Screen.this, bottomAdLayout, topAdLayout);

                        String msg = "Failed = " +  t.getMessage();
                        emptyText.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);

                        Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // ─────────────────────────────────────────────
    // FILTER TAB LOGIC
    // ─────────────────────────────────────────────
    private void   filterAll() {
        // Selects the All tab: it resets to the first card and repaints the three tabs, giving w4
        // and z3 to the chosen one and L4 and A3 to the others. Unlike the other two tabs it
        // rebuilds no list; it reads allViews as loaded, or as shortened by removeAndShowNext
        // while All was active.
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        currentIndex = 0;
        currentFilter = "All";

        allTab.setBackground(getResources().getDrawable(R.drawable.w4));
        allTab.setTextColor(getResources().getColor(R.color.z3));
        maleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        maleTab.setTextColor(getResources().getColor(R.color.A3));
        femaleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleTab.setTextColor(getResources().getColor(R.color.A3));

        if (allViews == null || allViews.size() == 0) {
            Toast.makeText(this, "No More Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else {
            usernameText.setText(allViews.get(currentIndex).username);


            AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,allViews.get(currentIndex).profile );

        }

        // Runs after either branch, so the animation also plays when the empty state is shown.
        Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
        profileImage.startAnimation(animation);
        usernameText.startAnimation(animation);
    }

    /**
     * Rebuilds maleViews on every tab press by copying, in order, the allViews entries whose
     * gender is exactly "Male". For example, allViews with genders Male, Female, Male gives a
     * two-entry maleViews holding the first and third cards, and the first is shown because
     * currentIndex is reset to 0. Entries that removeAndShowNext dropped only from maleViews are
     * copied in again here.
     */
    private void   filterMale() {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        currentIndex = 0;
        currentFilter = "Male";

        maleTab.setBackground(getResources().getDrawable(R.drawable.w4));
        maleTab.setTextColor(getResources().getColor(R.color.z3));
        femaleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        femaleTab.setTextColor(getResources().getColor(R.color.A3));
        allTab.setBackground(getResources().getDrawable(R.drawable.L4));
        allTab.setTextColor(getResources().getColor(R.color.A3));

        // Clearing first keeps repeated presses from appending duplicates.
        maleViews.clear();
        if (allViews != null && allViews.size() != 0) {
            for (int i = 0; i < allViews.size(); i++) {
                // The match is case-sensitive string equality, so a gender spelled any other way
                // is left out of both gendered lists but still appears under All.
                if (allViews.get(i).gender.equals("Male")) {
                    maleViews.add(allViews.get(i));
                }
            }

            if (maleViews == null || maleViews.size() == 0){
                Toast.makeText(this, "No More Male Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                usernameText.setText(maleViews.get(currentIndex).username);
                AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,maleViews.get(currentIndex).profile );

            }
        }else {
            Toast.makeText(this, "No More Male Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
        profileImage.startAnimation(animation);
        usernameText.startAnimation(animation);
    }

    /**
     * Same steps as filterMale, using the exact value "Female" and femaleViews; the toast and
     * empty state appear both when allViews is empty and when no entry matches.
     */
    private void   filterFemale() {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        currentIndex = 0;
        currentFilter = "Female";

        femaleTab.setBackground(getResources().getDrawable(R.drawable.w4));
        femaleTab.setTextColor(getResources().getColor(R.color.z3));
        maleTab.setBackground(getResources().getDrawable(R.drawable.L4));
        maleTab.setTextColor(getResources().getColor(R.color.A3));
        allTab.setBackground(getResources().getDrawable(R.drawable.L4));
        allTab.setTextColor(getResources().getColor(R.color.A3));

        femaleViews.clear();
        if (allViews != null && allViews.size() != 0) {
            for (int i = 0; i < allViews.size(); i++) {
                if (allViews.get(i).gender.equals("Female")) {
                    femaleViews.add(allViews.get(i));
                }
            }

            if (femaleViews == null || femaleViews.size() == 0){
                Toast.makeText(this, "No More Female Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                usernameText.setText(femaleViews.get(currentIndex).username);
                AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,femaleViews.get(currentIndex).profile );

            }
        }else {
            Toast.makeText(this, "No More Female Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
        profileImage.startAnimation(animation);
        usernameText.startAnimation(animation);
    }

    // ─────────────────────────────────────────────
    // NEXT BUTTON — show next card
    // ─────────────────────────────────────────────
    private void   showNextView() {
        // Advances currentIndex within the list chosen by currentFilter. The index is bumped
        // unless it already equals the list size, and if it then equals the size it is stepped
        // back, so it keeps pointing at the last card while the empty state shows. For example,
        // with three cards and currentIndex 1, one press shows index 2. The next press raises it
        // to 3, finds it equal to the size, drops it back to 2 and shows "No More Views", and each
        // further press repeats that same cycle.
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (currentFilter.equals("All")) {


            if (allViews!=null && allViews.size() != currentIndex){
                currentIndex++; // move to next card
            }
            if (allViews == null || allViews.size() == 0 || allViews.size() == currentIndex) {
                currentIndex--; // step back to the last card

                Toast.makeText(this, "No More Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                usernameText.setText(allViews.get(currentIndex).username);
                AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,allViews.get(currentIndex).profile );

            }

        } else if (currentFilter.equals("Male")) {


            // Same bounds handling as the All branch, applied to maleViews as last built by
            // filterMale.
            if (maleViews!=null && maleViews.size() != currentIndex){
                currentIndex++; // move to next card
            }
            if (maleViews == null || maleViews.size() == 0 || maleViews.size() == currentIndex) {
                currentIndex--; // step back to the last card

                Toast.makeText(this, "No More Male Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                usernameText.setText(maleViews.get(currentIndex).username);
                AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,maleViews.get(currentIndex).profile );

            }
        } else {

            // Any filter other than "All" and "Male" lands here and works on femaleViews.
            if (femaleViews!=null && femaleViews.size() != currentIndex){
                currentIndex++; // move to next card
            }

            if (femaleViews == null || femaleViews.size() == 0 || femaleViews.size() == currentIndex) {
                currentIndex--; // step back to the last card

                Toast.makeText(this, "No More Female Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                usernameText.setText(femaleViews.get(currentIndex).username);
                AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,femaleViews.get(currentIndex).profile );

            }
        }
        // Plays both when a card is shown and when the empty state is shown.
        Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
        profileImage.startAnimation(animation);
        usernameText.startAnimation(animation);



    }

    // ─────────────────────────────────────────────
    // VIEW BUTTON — open current video
    // ─────────────────────────────────────────────
    public String currentUsername = "";
    /**
     * currentUsername and currentLink are captured from the card being opened and sent by addCoins
     * after the user returns, so the claim names the card that was opened.
     */
    public String currentLink = "";

    /**
     * Opens the current card's videoLink with an ACTION_VIEW intent, letting the system pick an
     * app for the link. Only emptiness is checked before reading currentIndex, so this relies on
     * the tab, next and remove methods keeping the index inside the active list.
     */
    private void  openCurrentView() {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (currentFilter.equals("All")) {

            if (allViews == null || allViews.size() == 0) {

                Toast.makeText(this, "No More Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {

                currentUsername = allViews.get(currentIndex).username;
                currentLink     = allViews.get(currentIndex).videoLink;
                try {
                    // Set before startActivity because onResume claims only if the flag is already
                    // true when the user comes back. If launching throws, the flag is cleared so
                    // no claim is sent, and removeAndShowNext drops the card and shows the next
                    // one.
                    pendingVerify = true;
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(allViews.get(currentIndex).videoLink))
                    );
                }catch (Exception e){
                    pendingVerify = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }

            }

        } else if (currentFilter.equals("Male")) {

            if (maleViews == null || maleViews.size() == 0) {
                Toast.makeText(this, "No More Male Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {

                currentUsername = maleViews.get(currentIndex).username;
                currentLink     = maleViews.get(currentIndex).videoLink;
                try {
                    // Same launch and failure handling as the All branch, reading maleViews.
                    pendingVerify = true;
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(maleViews.get(currentIndex).videoLink))
                    );
                }catch (Exception e){
                    pendingVerify = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }

            }

        } else {

            if (femaleViews == null || femaleViews.size() == 0) {
                Toast.makeText(this, "No More Female Views", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {

                currentUsername = femaleViews.get(currentIndex).username;
                currentLink     = femaleViews.get(currentIndex).videoLink;
                try {
                    // Same launch and failure handling as the All branch, reading femaleViews.
                    pendingVerify = true;
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(femaleViews.get(currentIndex).videoLink))
                    );
                }catch (Exception e){
                    pendingVerify = false;
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    removeAndShowNext();
                    e.printStackTrace();
                }

            }

        }

    }
    /**
     * Drops the card at currentIndex from the active filter's list only; allViews is left
     * untouched while a gendered tab is active. The following card shifts into the same index, so
     * no increment is needed: removing index 0 from cards a, b, c leaves b, c and shows b. When
     * the removed card was the last one, the index now equals the size and is stepped back; for
     * example, three cards at index 2 become two with index 1, and the empty state is shown.
     */
    private void removeAndShowNext() {
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Remove current view from the list of the active filter

        if (currentFilter.equals("All")) {
            allViews.remove(currentIndex);

            if (allViews != null && allViews.size() != 0) {
                if(allViews.size() != currentIndex) {
                    usernameText.setText(allViews.get(currentIndex).username);


                    AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,allViews.get(currentIndex).profile );

                    Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
                    profileImage.startAnimation(animation);
                    usernameText.startAnimation(animation);
                    // Returning here skips the empty-state steps and the trailing animation below.
                    return;
                }
            }
            // Reached when the list is now empty or the removed card was its last. A single card
            // at index 0 leaves an empty list and an index of -1, which the tab methods set back
            // to 0.
            currentIndex--;
            Toast.makeText(this, "No More Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else if (currentFilter.equals("Male")) {
            maleViews.remove(currentIndex);
            if (maleViews != null && maleViews.size() != 0) {
                if(maleViews.size() != currentIndex) {

                    usernameText.setText(maleViews.get(currentIndex).username);
                    AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,maleViews.get(currentIndex).profile );


                    Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
                    profileImage.startAnimation(animation);
                    usernameText.startAnimation(animation);
                    return;
                }
            }
            currentIndex--;

            Toast.makeText(this, "No More Male Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            femaleViews.remove(currentIndex);
            if (femaleViews != null && femaleViews.size() != 0) {
                if(femaleViews.size() != currentIndex) {

                    usernameText.setText(femaleViews.get(currentIndex).username);
                    AppUtils.loadSvgImage(Snap_Do_View_Screen.this,profileImage,femaleViews.get(currentIndex).profile );

                    Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
                    profileImage.startAnimation(animation);
                    usernameText.startAnimation(animation);
                    return;
                }
            }
            currentIndex--;

            Toast.makeText(this, "No More Female Views", Toast.LENGTH_SHORT).show();
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        // Only the empty-state paths reach this, since showing a card returns early.
        Animation animation = AnimationUtils.loadAnimation(Snap_Do_View_Screen.this.getApplicationContext(), R.anim.o);
        profileImage.startAnimation(animation);
        usernameText.startAnimation(animation);


    }
    /**
     * Counts down ten seconds in one-second ticks, keeping the remaining milliseconds in timeLeft.
     * When it finishes, it requests the rate reward once a connection is confirmed. Each call
     * builds and starts a new timer and overwrites countDownTimer.
     */
    private void startTimer() {
        timeLeft = 10000;
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                timeLeft = millisUntilFinished;
            }
            @Override
            public void onFinish() {
            // A lost connection at this point closes the task instead of sending the reward
            // request.
            AppUtils.setListenerAndCheck(Snap_Do_View_Screen.this, isConnected -> {
                            if (isConnected) {
                                fetchRateCoins();
                            } else {
                                finishAffinity();
                            }
                        });
            }
        }.start();
    }

    /**
     * Asks the server for the rate reward at rate-coin/<user name>. Any successful HTTP response
     * is taken as the new balance without checking a success field, and setRateUs(false) stops
     * onClick from showing the rate prompt again. Failures only toast, so isRateUs keeps its value
     * and the prompt can reappear.
     */
    private void   fetchRateCoins() {


        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().fetchProfileByUrl("rate-coin/"+ PrefsStore.getUserName())
                .enqueue(new Callback<CoinValue>() {
                    @Override
                    public void onResponse(Call<CoinValue> call, Response<CoinValue> response) {

                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {


                            PrefsStore.setCoins(response.body().getCoin());
                            PrefsStore.setRateUs(false);
                            coinText.setText(PrefsStore.getCoins());


                        } else {
                            String errorBody = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinValue> call, Throwable t) {

                        AppUtils.dismissDialog();
                        String msg = "Failed = " +  t.getMessage();
                        Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Claims the reward for the card captured in currentUsername and currentLink, storing the
     * returned coin value as the balance on success. Every outcome ends in showMessageDialog,
     * whose OK button removes the card, so a failed claim still moves the user past that card.
     */
    private void   addCoins() {


        AppUtils.showWaitDialog(this);
        RetrofitClient.getApiService().doView(PrefsStore.getUserName(),currentUsername,currentLink)
                .enqueue(new Callback<CoinBalanceResponse>() {
                    @Override
                    public void onResponse(Call<CoinBalanceResponse> call, Response<CoinBalanceResponse> response) {

                        AppUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            if (response.body().success.equals("true")){
                                PrefsStore.setCoins(response.body().coin);
                                coinText.setText(PrefsStore.getCoins());

                                showMessageDialog("Congratulations your coin add successfully.");
                            }else {
                                showMessageDialog("Something went wrong!");
                                Toast.makeText(Snap_Do_View_Screen.this, ""+response.body().message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            showMessageDialog("Something went wrong!");
                            String errorBody = "Failed = " + response.message();
                            Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinBalanceResponse> call, Throwable t) {

                        AppUtils.dismissDialog();
                        showMessageDialog("Something went wrong!");
                        String msg = "Failed = " +  t.getMessage();
                        Toast.makeText(Snap_Do_View_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Builds the non-cancelable rate prompt anew on each call and stores it in the static
     * rateDialog, so onDestroy can dismiss it. The rate argument becomes the count text. The
     * message view is what opens the store page: tapping it closes the prompt, launches the
     * listing and starts the countdown whose end requests the reward, so the timer runs while the
     * user is in the store app.
     */
    @SuppressLint("SetTextI18n")
    private void showRateDialog(String rate) {
        rateDialog = new Dialog(this);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = rateDialog.getLayoutInflater().inflate(R.layout.I2, null);
        rateDialog.setContentView(view);
        rateDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
        TextView btnOk = rateDialog.findViewById(R.id.Ya);
        TextView btnCancel = rateDialog.findViewById(R.id.eb);




        TextView message = rateDialog.findViewById(R.id.Ib);
        TextView count = rateDialog.findViewById(R.id.cb);
        ImageView logo = rateDialog.findViewById(R.id.g4);
        logo.setImageDrawable(getResources().getDrawable(R.drawable.r4));

        count.setText(rate);
        btnOk.setText("Rate Us");


        // The dialog layout has its own b5 and d5 containers, looked up in the dialog rather than
        // the activity, to hold the inline ad.
        LinearLayout adPlaceholderTop = rateDialog.findViewById(R.id.b5);
        // Native ad inside the dialog
        NativeAdManager.showInlineAd(this, rateDialog.findViewById(R.id.d5),adPlaceholderTop);

        // Opens the store page; the rate reward is requested after the countdown
        message.setOnClickListener(v -> {
            rateDialog.cancel();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
            startActivity(intent);
            startTimer();
        });

        btnCancel.setOnClickListener(v -> rateDialog.cancel());

        rateDialog.show();

    }
    /**
     * Result dialog for addCoins, in which the rate argument becomes the info text. It can only be
     * closed with btnOk, which also calls removeAndShowNext, so the move to the next card waits
     * until the user acknowledges the result.
     */
    @SuppressLint("SetTextI18n")
    private void showMessageDialog(String rate) {
        doViewDialog = new Dialog(this);
        doViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = doViewDialog.getLayoutInflater().inflate(R.layout.J2, null);
        doViewDialog.setContentView(view);
        doViewDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        doViewDialog.setCancelable(false);
        doViewDialog.setCanceledOnTouchOutside(false);
        TextView btnOk = doViewDialog.findViewById(R.id.Ja);
        TextView info = doViewDialog.findViewById(R.id.cb);
        TextView title = doViewDialog.findViewById(R.id.Ya);
        ImageView logo = doViewDialog.findViewById(R.id.g4);
        logo.setImageDrawable(getResources().getDrawable(R.drawable.i5));
        info.setText(rate);
          title.setText("Do View");


        LinearLayout adPlaceholderTop = doViewDialog.findViewById(R.id.b5);
        // Native ad inside the dialog
        NativeAdManager.showInlineAd(this, doViewDialog.findViewById(R.id.d5),adPlaceholderTop);

        btnOk.setOnClickListener(v -> {
            doViewDialog.dismiss();
            removeAndShowNext();
        });

        doViewDialog.show();

    }
    // ─────────────────────────────────────────────
    // CLICK HANDLER
    // ─────────────────────────────────────────────
    @Override
    public void onClick(View v) {

        // Routes clicks by comparing the view against the bound fields.
        if (v == maleTab) {
            filterMale();

        } else if (v == femaleTab) {
            filterFemale();

        } else if (v == allTab) {
            filterAll();

        } else if (v == backButton) {
            onBackPressed();

        } else if (v == nextButton) {
            // While PrefsStore.isRateUs() is true, rateClickCount rises by one per press, and the
            // prompt opens when the count is above 2 on entry, after which it is reset and then
            // raised to 1. Starting from 0, the prompt appears on the fourth press and then on
            // every third press after it (seventh, tenth). The card still advances in the same
            // press, and the count is not reset when isRateUs turns false.
            if (PrefsStore.isRateUs()){
                if (rateClickCount > 2){
                    rateClickCount = 0;
                    showRateDialog(PrefsStore.getRateStatus());
                }
                rateClickCount++;
            }
            showNextView();

        } else if (v == viewButton) {
            openCurrentView();

        }
    }
    /**
     * Kept per activity instance, so it starts again from 0 each time the screen is created.
     */
    public int rateClickCount=0;
    /**
     * Shows an interstitial on the back press when the counter on InterstitialAds equals
     * AppPreferences.getBackAdsClick(), and leaves the screen in the ad callback; other presses
     * increment the counter and leave at once. With a threshold of 2 and the counter at 0, the
     * first two presses go back directly and the third shows the ad and resets the counter. The
     * counter lives on InterstitialAds, not on this activity, so recreating this screen does not
     * reset it.
     */
    @Override
    public void onBackPressed() {

        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, completed -> super.onBackPressed());
        }else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }

    }
}
