/*
 * Runs a share-for-coins screen: it loads videos from the backend, shows the head item's
 * thumbnail, and the task button records the video's share count, scraped with Jsoup, then opens
 * the link. When the screen resumes with a task in progress, it scrapes again and asks the backend
 * for coins if the count changed, has five or more characters, or the page gave 404.
 * ShareCheckTask scrapes off the main thread and branches on the flags fetchShareCount leaves
 * (checkFailed, notFound, largeCount). Those flags, videoUrl, itemId and the list are state shared
 * by the buttons, the task and the Retrofit callbacks.
 */
package com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.remote.ApiClient;
import app.remote.Prefs;
import app.remote.VpnUtils;
import app.model.ShareVideoResponse;
import app.model.TiktokShareResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TIks_Do_Share_Screen extends androidx.appcompat.app.AppCompatActivity {
    public TextView skipButton;
    public ImageView backButton;
    public ImageView itemImage;
    public LinearLayout taskButton, emptyLayout;
    public TextView rewardLabel, coinsText;
    public String videoUrl, itemId;
    public LinearLayout loadingLayout, loadingIndicator;
    public LinearLayout contentLayout;
    public List<ShareVideoResponse.ShareVideo> shareItems;
    /**
     * Set only by onResume before rerunning the check; tells ShareCheckTask and fetchShareCount
     * that this run is the after-share comparison, not the baseline.
     */
    public boolean fromResume = false;
    /**
     * True from the task button until the comparison run finishes; onResume uses it to choose
     * between rechecking and reloading the whole list.
     */
    public boolean taskStarted = false;
    /**
     * Nothing in this class changes it, so the current item is the head of shareItems and each
     * removal moves on to the next one.
     */
    public int currentIndex = 0;
    public Document currentPage = null;
    /**
     * shareCount holds the raw text scraped from the page and is compared as a string, not as a
     * number.
     */
    public String shareCount = "", lastCount = "";
    /**
     * largeCount is set only when a page was fetched; notFound is set on each fetched page or
     * IOException and means the server answered 404.
     */
    public boolean largeCount = false, notFound = false;
    /**
     * Reset at the start of each fetch and set by any failure in fetching or parsing, which makes
     * onPostExecute abandon the task.
     */
    private boolean checkFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnUtils.applyFullscreen(this);
        setContentView(R.layout.l3);
        loadingLayout = findViewById(R.id.b5);
        loadingIndicator = findViewById(R.id.d5);
        backButton = findViewById(R.id.J3);
        coinsText = findViewById(R.id.Ea);
        coinsText.setText(Prefs.getCoin());
        // Routed through onBackPressed so the arrow and the system back share the interstitial
        // counter.
        backButton.setOnClickListener(v -> onBackPressed());
        itemImage = findViewById(R.id.I3);
        skipButton = findViewById(R.id.vb);
        rewardLabel = findViewById(R.id.Fb);
        taskButton = findViewById(R.id.l5);
        emptyLayout = findViewById(R.id.p5);
        contentLayout = findViewById(R.id.v5);
        rewardLabel.setText(" Share +" + Prefs.getShareCoin());
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Removing the head drops the current item; showCurrentItem then shows the next one or
        // switches to the empty layout when none are left.
        skipButton.setOnClickListener(v -> {
            if (shareItems != null && shareItems.size() != 0) {
                shareItems.remove(currentIndex);
                showCurrentItem();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        });
        // videoUrl and itemId are kept in fields because the rerun on resume and claimReward read
        // them long after this click; clearing fromResume makes this first run the baseline one.
        taskButton.setOnClickListener(v -> {
            if (shareItems == null || shareItems.size() <= currentIndex) return;
            taskStarted = true;
            fromResume = false;
            videoUrl = shareItems.get(currentIndex).getVideoLink();
            itemId = shareItems.get(currentIndex).getUserId();
            new ShareCheckTask().execute();
        });
    }

    @Override
    public void onResume() {
        // Everything waits for the VPN check callback, and a false result closes this activity and
        // those below it in the task. Otherwise a task in progress is rechecked, and any other
        // resume fetches the list again.
        VpnUtils.startVpnCheck(this, (isVpnOn) -> {
            if (isVpnOn) {
                if (taskStarted) {
                    fromResume = true;
                    new ShareCheckTask().execute();
                } else {
                    loadShareList();
                }
            } else
                finishAffinity();
        });
        super.onResume();
    }


    /**
     * Runs fetchShareCount in the background between a wait dialog shown in onPreExecute and
     * dismissed in onPostExecute, which then decides from the flags what happens next.
     */
    public class ShareCheckTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            // Parsing errors, such as a missing __NEXT_DATA__ element or data without shareCount,
            // land here and count as a failed check.
            try {
                fetchShareCount(videoUrl);
            } catch (Exception e) {
                checkFailed = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            VpnUtils.dismissWaitDialog();
            // A failed check drops the task state, so the next resume reloads the list instead of
            // comparing against a stale baseline.
            if (checkFailed) {
                taskStarted = false;
                fromResume = false;
                Toast.makeText(TIks_Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!notFound) {
                if (taskStarted) {
                    // The second run, after coming back from the link, clears the task flags
                    // before deciding, so a further resume reloads the list.
                    if (fromResume) {
                        taskStarted = false;
                        fromResume = false;
                        // Counts of five or more characters skip the comparison and are credited
                        // directly; for example "9999" must differ from the baseline, while
                        // "12345" need not.
                        if (!largeCount) {
                            // An unchanged count after returning means the share was not made
                            if (!shareCount.equals(VpnUtils.previousShareCount)) {
                                taskStarted = false;
                                VpnUtils.previousShareCount = shareCount;
                                claimReward(currentIndex, notFound);
                            } else {
                                Toast.makeText(TIks_Do_Share_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                shareItems.remove(currentIndex);
                                showCurrentItem();
                            }
                        } else {
                            claimReward(currentIndex, notFound);
                        }
                    } else {
                        // First run: the baseline is already stored, so the link is opened in
                        // whatever app handles it, and the recheck happens in onResume on return.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                    }
                } else {
                    Toast.makeText(TIks_Do_Share_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A 404 sends the claim with notFound true at once, on the first run as well as on
                // the recheck, and leaves taskStarted as it was.
                claimReward(currentIndex, notFound);
            }
        }

        @Override
        public void onPreExecute() {
            VpnUtils.showWaitDialog(TIks_Do_Share_Screen.this);
        }
    }

    /**
     * Posts the user id, videoUrl, itemId and the 404 flag; position is the index of the item to
     * drop once the backend answers.
     */
    private void claimReward(int position, boolean notfound) {
        VpnUtils.showWaitDialog(TIks_Do_Share_Screen.this);
        ApiClient.getService().doShare(Prefs.getUserId(), videoUrl, itemId, notfound).enqueue(new retrofit2.Callback<TiktokShareResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TiktokShareResponse> call, retrofit2.Response<TiktokShareResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // Success is the string "true"; the new coin total comes from the server's
                    // reply rather than being added locally.
                    if (response.body().getSuccess().equals("true")) {
                        shareItems.remove(position);
                        Prefs.setCoin(response.body().getCoin());
                        coinsText.setText(Prefs.getCoin());
                        showCurrentItem();
                        showMessageDialog("Your coins added successfully");
                    } else {
                        shareItems.remove(position);
                        showCurrentItem();
                        Toast.makeText(TIks_Do_Share_Screen.this, "" + response.body().getTiktokShare(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TIks_Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TiktokShareResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                Toast.makeText(TIks_Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the list through a path built from the user id and replaces shareItems wholesale, so
     * items removed earlier reappear if the server still lists them.
     */
    private void loadShareList() {
        VpnUtils.showWaitDialog(TIks_Do_Share_Screen.this);
        ApiClient.getService().fetchShareVideo("tiktok/doShareList/" + Prefs.getUserId()).enqueue(new retrofit2.Callback<ShareVideoResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ShareVideoResponse> call, retrofit2.Response<ShareVideoResponse> response) {
                VpnUtils.dismissWaitDialog();
                if (response.isSuccessful()) {
                    // Only a "true" success shows the content layout and the top ad; a refusal, an
                    // HTTP error or a failure shows the empty layout and an inline ad.
                    if (response.body().getSuccess().equals("true")) {
                        NativeAdManager.showTopAd(TIks_Do_Share_Screen.this,loadingIndicator,loadingLayout);
                        emptyLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        shareItems = new ArrayList<>();
                        shareItems = response.body().getShareVideo();
                        showCurrentItem();
                        String count = "" + shareItems.size();
                    } else {
                        NativeAdManager.showInlineAd(TIks_Do_Share_Screen.this,loadingIndicator,loadingLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                        Toast.makeText(TIks_Do_Share_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NativeAdManager.showInlineAd(TIks_Do_Share_Screen.this,loadingIndicator,loadingLayout);
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    Toast.makeText(TIks_Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ShareVideoResponse> call, Throwable t) {
                VpnUtils.dismissWaitDialog();
                NativeAdManager.showInlineAd(TIks_Do_Share_Screen.this,loadingIndicator,loadingLayout);
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Toast.makeText(TIks_Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCurrentItem() {
        // The list is null before the first load finishes; an index past the end also switches to
        // the empty layout.
        if (shareItems != null && shareItems.size() != 0 && shareItems.size() - 1 >= currentIndex) {
            // With a null thumbnail the previous image stays on screen and no animation runs.
            if (shareItems.get(currentIndex).getVideoThumb() != null) {
                com.bumptech.glide.Glide.with(this).load(shareItems.get(currentIndex).getVideoThumb())
                        .placeholder(getResources().getDrawable(R.drawable.y2)).override(150, 200).into(itemImage);
                Animation fromTop = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.o);
                itemImage.startAnimation(fromTop);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A blocking network call, so it runs only from doInBackground; clearing checkFailed and
     * currentPage first keeps an earlier run's result out of this one.
     */
    private void fetchShareCount(String url) {
        checkFailed = false;
        currentPage = null;
        try {
            currentPage = Jsoup.connect(url).ignoreContentType(true).get();

        } catch (IOException e) {

            // A 404 is taken as a gone video and still leads to a claim; any other IO error marks
            // the check as failed.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404) {
                notFound = true;
            } else {
                notFound = false;
                checkFailed = true;
            }
            e.printStackTrace();

        }
        if (currentPage != null) {
            notFound = false;
            // Share count taken from the page's __NEXT_DATA__ content
            shareCount = currentPage.getElementById("__NEXT_DATA__").data().split("shareCount")[1].split(",")[0].split(":")[1];
            // The test is on text length, so 10000 has five characters and sets largeCount, while
            // 9999 does not.
            if (shareCount.length() >= 5) {
                largeCount = true;
            } else {
                largeCount = false;
            }
            // Only the first run stores the baseline in the shared VpnUtils field; the recheck
            // leaves it alone so onPostExecute can compare against it.
            if (!fromResume) {
                VpnUtils.previousShareCount = shareCount;
            }
        }


    }

    /**
     * Static so onDestroy can reach it; a single dialog slot is shared by every instance of this
     * screen.
     */
    public static Dialog shareDialog;

    private void showMessageDialog(String message) {
        shareDialog = new Dialog(this);
        shareDialog.setOwnerActivity(this);
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogLayout = shareDialog.getLayoutInflater().inflate(R.layout.A3, null);
        shareDialog.setContentView(dialogLayout);
        shareDialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(false);
        TextView confirmButton = shareDialog.findViewById(R.id.Ja);
        TextView messageView = shareDialog.findViewById(R.id.cb);
        TextView titleView = shareDialog.findViewById(R.id.Ya);
        ImageView icon = shareDialog.findViewById(R.id.g4);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.O5));
        messageView.setText(message);
        titleView.setText("Do Shares");
        LinearLayout topLayout = shareDialog.findViewById(R.id.b5);
        LinearLayout loadingLayout = shareDialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(this, loadingLayout, topLayout);
        confirmButton.setOnClickListener(view -> {
            shareDialog.dismiss();
        });
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The owner check stops one instance's destruction from dismissing a dialog shown by
        // another instance.
        if (shareDialog != null && shareDialog.getOwnerActivity() == this) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each back press increments the shared counter until it equals the configured value; that
        // press resets it and goes back only in the interstitial's callback. With a value of 2,
        // the third, sixth and later presses show the ad.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()){
            InterstitialAds.unusedCountB=0;
            InterstitialAds.showInterstitialWithCallback(this,finish -> TIks_Do_Share_Screen.super.onBackPressed());
        }else {
            InterstitialAds.unusedCountB+=1;
            super.onBackPressed();
        }
    }
}
