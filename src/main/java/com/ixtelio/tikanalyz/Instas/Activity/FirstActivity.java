/*
 * Shows the home screen with a carousel of menu cards (some slots reserved for native ads), the
 * stored coin balance, and profile follower and following counts. Unless login was skipped,
 * onCreate runs a connectivity check that leads to loadAppSettings. That method stores server
 * settings in AppPreferences, and each of its response and failure branches starts
 * ProfileLoadTask. The task calls fetchProfileData on a background thread, which fills the shared
 * profileDocument, profileResponse and isLoadSucceeded fields. onPostExecute then shows the fresh
 * counts, or falls back to the stored ones. Back presses open Choose_Screen, and only some of them
 * show an interstitial ad first.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.api.response.ProfileResponse;
import app.api.response.SettingResponse;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RetrofitClient;
import app.ui.adapter.HomeMenuAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

/**
 * Its fields are written by the background task and read on the UI thread in onPostExecute, so
 * they must be filled before the task completes.
 */
public class FirstActivity extends AppCompatActivity {
    private String username;
    public ProfileResponse profileResponse;
    public Document profileDocument;
    /**
     * Reset to true at the start of each background run, then cleared by a fetch error or by any
     * exception thrown while loading the profile.
     */
    public boolean isLoadSucceeded = true;
    public ImageView menuIcon;
    public CircleImageView profileImage;
    public TextView followerCountText, usernameText, followingCountText, balanceText;
    public ViewPager2 bannerPager;
    public HomeMenuAdapter pagerAdapter;
    /**
     * The order of entries is the page order of the carousel, and a null entry stands for an ad
     * page rather than a menu card.
     */
    public List<IdTextPair> cards = new ArrayList<>();
    /**
     * Set to false as soon as a null ad page becomes the selected page.
     */
    public boolean isCardAvailable = true;
    private Handler handler = new Handler();

    /**
     * Forwards the page address to fetchProfileData on the given activity, so the static caller
     * can reach the instance method.
     */
    private static void loadProfilePage(FirstActivity activity, String output) {
        activity.fetchProfileData(output);
    }

    private String fetchUserName(FirstActivity activity) {
        return activity.username;
    }

    /**
     * Stores the name on the given activity and returns that same value, so it can be used inline.
     */
    private String setUserName(FirstActivity activity, String output) {
        activity.username = output;
        return output;
    }

    /**
     * Loads the profile without blocking the UI; the loading indicator shown before the run is
     * hidden again at the start of onPostExecute.
     */
    public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            NetworkUtils.showLoading(FirstActivity.this);
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The field keeps its value from an earlier run, so it has to be reset here before
                // the new attempt.
                isLoadSucceeded = true;
                setUserName(FirstActivity.this, AppPreferences.getUsername());
                // Builds the profile address from the stored username. An exception from the
                // counts check in fetchProfileData reaches the catch below and marks the load as
                // failed.
                loadProfilePage(FirstActivity.this, "https://www.instagram.com/" + fetchUserName(FirstActivity.this) + "/?__a=1");

            } catch (Exception e) {
                isLoadSucceeded = false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            NetworkUtils.hideLoading();
            // A failed download leaves profileDocument null, while a parse or counts failure
            // leaves the document set but clears the flag, so both checks are needed.
            if (isLoadSucceeded && profileDocument != null) {
                if (profileResponse.getData().getUser() != null) {
                    String followingCount = profileResponse.getData().getUser().getFollowing().getCount().toString();
                    String followerCount = profileResponse.getData().getUser().getFollowers().getCount().toString();
                    String post = profileResponse.getData().getUser().getPosts().getCount().toString();
                    String FullName = profileResponse.getData().getUser().getFullName();
                    Boolean isPrivate = profileResponse.getData().getUser().isPrivate();

                    // These values are cached so that the fallback branch below can show them when
                    // a later load fails.
                    AppPreferences.setPrivate(isPrivate);
                    AppPreferences.setFullname(FullName);
                    AppPreferences.setInstaFollowers(followerCount);
                    AppPreferences.setInstaFollowing(followingCount);
                    AppPreferences.setInstaPost(post);

                    usernameText.setText(fetchUserName(FirstActivity.this));
                    followerCountText.setText(followerCount);
                    followingCountText.setText(followingCount);

                    // Mirrors the profile's private flag into a shared static that other code can
                    // read.
                    NetworkUtils.enabled = isPrivate;

                } else {
                    Toast.makeText(FirstActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }


            } else {
                // The load failed, so the counts come from the values saved by the last successful
                // load, as strings.
                Log.e("Profileactivity12", "profile data not found ");
                usernameText.setText(fetchUserName(FirstActivity.this));
                followerCountText.setText(String.valueOf(AppPreferences.getInstaFollowers()));
                followingCountText.setText(String.valueOf(AppPreferences.getInstaFollowing()));
                NetworkUtils.enabled = AppPreferences.getPrivate();
            }
        }
    }

    /**
     * Downloads the page and parses it into profileResponse; any exception not caught here
     * propagates to doInBackground.
     */
    private void fetchProfileData(String urls) {
        // Cleared first so that a document from an earlier call can never be parsed after this
        // download fails.
        profileDocument = null;
        try {
            // ignoreContentType lets Jsoup accept a non-HTML (JSON) response. Jsoup wraps that
            // text in a body, which is why the first child node of body is parsed below.
            profileDocument = Jsoup.connect(urls).ignoreContentType(true).get();

        } catch (NullPointerException e) {
            isLoadSucceeded = false;
            e.printStackTrace();
        } catch (IOException e) {
            isLoadSucceeded = false;
            e.printStackTrace();
        }

        if (profileDocument != null) {
            profileResponse = new com.google.gson.Gson().fromJson(((Node) profileDocument.body().childNodes().get(0)).toString(), ProfileResponse.class);
            // Throws when the counts are missing, which marks the load as failed
            profileResponse.getData().getUser().getFollowing().getCount();
        }
    }

    /**
     * Fetches server settings for the stored user id. Each path through both callbacks then starts
     * the profile load, so the counts refresh even when settings fail.
     */
    private void loadAppSettings() {
        NetworkUtils.showLoading(FirstActivity.this);
        RetrofitClient.getApiService().getSetting(String.valueOf(AppPreferences.getUserId())).enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call2, Response<SettingResponse> response2) {
                NetworkUtils.hideLoading();
                // If this first check fails, the loading indicator is already hidden and the
                // profile load still starts with a message shown.
                if (response2.isSuccessful()) {
                    if (response2.body().getSetting().getSuccess().equals("true")) {
                        AppPreferences.setGuestLoginShow(response2.body().getSetting().getGuestLoginShow());
                        AppPreferences.setTotalCoin(response2.body().getSetting().getCoin());
                        AppPreferences.setCurrantTime(response2.body().getSetting().getCurrentTime());
                        AppPreferences.setPublicKey(response2.body().getSetting().getPublicKey());
                        AppPreferences.setQaCoin(response2.body().getSetting().getQnaCoin());
                        AppPreferences.setQaKey(response2.body().getSetting().getQnaKey());
                        AppPreferences.setTapQaKey(response2.body().getSetting().getTapQaKey());
                        AppPreferences.setTapQsCoins(response2.body().getSetting().getTapQsCoins());
                        AppPreferences.setTapQsKey(response2.body().getSetting().getTapQsKey());
                        // The ads click time must be an integer string, because parseInt throws
                        // otherwise.
                        AppPreferences.setAdsClickTime(Integer.parseInt(response2.body().getSetting().getAdsClickTime()));
                        AppPreferences.setTimeString(response2.body().getSetting().getUserVideo());
                        AppPreferences.setLikeCoin(
                                response2.body().getSetting().getInstaLikeCoin());
                        AppPreferences.setFollowerCoin(
                                response2.body().getSetting().getInstaFollowerCoin());
                        AppPreferences.setReelsLikeCoin(
                                response2.body().getSetting().getInstaReelsLikeCoin());
                        AppPreferences.setReelsViewCoin(
                                response2.body().getSetting().getInstaReelsViewCoin());
                        AppPreferences.setOfferActive(
                                response2.body().getSetting().getOfferActive());
                        AppPreferences.setOfferTotalTime(
                                response2.body().getSetting().getOfferTotalTime());

                        // The balance text is updated only when the server reports success;
                        // otherwise it keeps the value set in onCreate.
                        balanceText.setText(AppPreferences.getTotalCoin());
                        new ProfileLoadTask().execute();


                    } else {
                        new ProfileLoadTask().execute();
                        Toast.makeText(FirstActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    new ProfileLoadTask().execute();
                    Toast.makeText(FirstActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call2, Throwable th) {
                NetworkUtils.hideLoading();
                new ProfileLoadTask().execute();
                Toast.makeText(FirstActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts back presses in a static counter shared across screens. For example, with a back-ads
     * value of 2 the presses go 0→1, 1→2, and the third press finds them equal, resets to 0 and
     * shows the ad.
     */
    @Override
    public void onBackPressed() {
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean shown) {
                    Intent intent = new Intent(FirstActivity.this, Choose_Screen.class);
                    startActivity(intent);
                }
            });

        } else {
            InterstitialAds.unusedCountB++;
            startActivity(new Intent(FirstActivity.this, Choose_Screen.class));
        }
    }

    /**
     * Builds the carousel from preferences, styles it, loads the avatar, and starts the settings
     * and profile chain only when login was not skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.O);
        LinearLayout child_google_banner_container = findViewById(R.id.b5);
        NativeAdManager.showBottomAd(
                FirstActivity.this, findViewById(R.id.d5), child_google_banner_container);

        menuIcon = findViewById(R.id.a4);
        followingCountText = findViewById(R.id.Qa);
        followerCountText = findViewById(R.id.Pa);
        balanceText = findViewById(R.id.Ea);
        usernameText = findViewById(R.id.Db);
        profileImage = findViewById(R.id.k4);
        balanceText.setText(AppPreferences.getTotalCoin());

        bannerPager = findViewById(R.id.Pb);
        if (cards != null) {
            cards.clear();
        }
        // null entries are native ad pages, left out for ad-free users
        cards.add(new IdTextPair(R.drawable.c3, "img_earn"));
        cards.add(new IdTextPair(R.drawable.d3, "img_follower"));
        // Without ads-free, the list is [earn, follower, ad, post like, reels like, ad, analysis,
        // post down], plus purchase when enabled: 8 or 9 pages. Ads-free users get 6 or 7.
        if (!AppPreferences.getAdsFree()) {
            cards.add(null);
        }
        cards.add(new IdTextPair(R.drawable.i3, "img_post_like"));
        cards.add(new IdTextPair(R.drawable.k3, "img_reels_like"));
        if (!AppPreferences.getAdsFree()) {
            cards.add(null);
        }
        cards.add(new IdTextPair(R.drawable.b3, "img_analysis"));
        cards.add(new IdTextPair(R.drawable.h3, "img_post_down"));
        if (AppPreferences.getPurchaseButton()) {
            cards.add(new IdTextPair(R.drawable.o3, "insta_home_purchase"));
        }

        pagerAdapter = new HomeMenuAdapter(this, cards);

        bannerPager.setAdapter(pagerAdapter);
        bannerPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        // Selecting an ad page before NativeAdManager reports an ad as shown
                        // removes that page. The adapter is then refreshed so the following cards
                        // shift into its position.
                        if (cards.get(position) == null) {
                            isCardAvailable = false;
                            if (!NativeAdManager.adShown) {
                                cards.remove(position);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

        bannerPager.setClipToPadding(false);
        bannerPager.setClipChildren(false);
        // Keeping three pages on each side laid out, with clipping turned off, lets the
        // neighbouring cards show in the padding beside the current one.
        bannerPager.setOffscreenPageLimit(3);
        // The first child of a ViewPager2 is its internal RecyclerView, and turning off its
        // overscroll removes the edge glow.
        View child = bannerPager.getChildAt(0);
        child.setOverScrollMode(View.OVER_SCROLL_NEVER);

        androidx.viewpager2.widget.CompositePageTransformer compositePageTransformer = new androidx.viewpager2.widget.CompositePageTransformer();
        compositePageTransformer.addTransformer(new androidx.viewpager2.widget.MarginPageTransformer(20));
        final float nextItemVisibleOffset = 0.2f;
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // A centred page (position 0) gets scale 1.05, a page half off-centre (±0.5) gets
                // 0.95, and a neighbour at ±1 gets 0.85.
                page.setScaleY(0.85f + (1 - Math.abs(position)) * nextItemVisibleOffset);
            }
        });
        bannerPager.setPageTransformer(compositePageTransformer);

        Glide.with(this).load(AppPreferences.getProfilePicture()).error(R.drawable.q3).into(profileImage);
        // When login was skipped, neither settings nor profile are loaded, so the screen shows
        // only stored values.
        if (!AppPreferences.getSkipLogin()) {
            NetworkUtils.setCallbackAndCheck(FirstActivity.this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean isConnected) {
                    if (isConnected) {
                        loadAppSettings();
                    } else {
                        // finishAffinity closes this activity and the activities below it in the
                        // same task when there is no connection.
                        finishAffinity();
                    }
                }
            });
        }

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, DrawerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.o, R.anim.q);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the balance from preferences again each time the screen returns, so a value stored
        // while another screen was open is shown.
        balanceText = findViewById(R.id.Ea);
        balanceText.setText(AppPreferences.getTotalCoin());
    }

}
