/*
 * Supplies home-menu tiles to a RecyclerView. Each non-null IdTextPair gives an image resource id
 * and a text key, and each null entry becomes a native ad slot. Tapping a tile matches its text
 * key against a fixed set of strings and starts the matching screen. Before navigating, the tap
 * checks the static counter InterstitialAds.unusedCountA against AppPreferences.getAdsClick().
 * When they are equal, the counter resets and navigation waits for the interstitial callback;
 * otherwise the counter goes up and navigation happens at once. Follower, post-like, reels-like
 * and purchase tiles open the login screen in guest mode instead when
 * AppPreferences.getSkipLogin() is true.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAds;
import app.ads.InterstitialAds.InterstitialCallback;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.config2.AppPreferences;

import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Earn_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.Analysis_Activity;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.ReelsDownloader.Reels_downloader_screen;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.Get_Follower_Request;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.PostRequest.Post_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest.Reels_List_Screen;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuViewHolder> {

    /**
     * Holds the caller's list by reference, so changes the caller makes show after a notify call.
     * A null element marks an ad slot rather than a menu tile, and getItemCount counts those slots
     * too.
     */
    private List<IdTextPair> items;
       /**
        * Used both to start every destination screen and as the host passed to the native and
        * interstitial ad calls, so it must still be alive when a tile is tapped or an ad finishes.
        */
       public Activity activity;
    private Runnable refreshTask = new Runnable() { // Appends the current items to the list again
        @Override
        public void run() {
            items.addAll(items);
            // The whole list changed rather than a known range, so every visible row is rebound.
            notifyDataSetChanged(); // Notify adapter of data changes
        }
    };

    public HomeMenuAdapter(Activity activity, List<IdTextPair> items) {
        this.items = items;
        this.activity=activity;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; inflating
        // with true would attach it twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.b2, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {

        // Null entries are ad slots. The loading container is shown and the icon hidden before the
        // ad manager receives the ad, button and loading containers to work with.
        if (items.get(position) == null)
        {
          holder.loadingLayout.setVisibility(View.VISIBLE);
          holder.icon.setVisibility(View.GONE);
            NativeAdManager.showMediumAd(activity,holder.adLayout,holder.buttonLayout,holder.loadingLayout);

        }
        else
        {
            // Holders are recycled, so one that last showed an ad may come here. Its ad and button
            // containers are emptied and the loading view hidden before the tile icon is shown
            // again.
            holder.loadingLayout.setVisibility(View.GONE);
            holder.adLayout.removeAllViews();
            holder.buttonLayout.removeAllViews();
            holder.icon.setVisibility(View.VISIBLE);
            holder.bind(items.get(position));
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position. It reads items.get(position) at tap time using the position captured when
            // the row was bound.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch calls equals on getText(), so a non-null entry whose text is
                    // null throws on tap. Earn, analysis and downloader tiles open their screen
                    // with no login check.
                    if (items.get(position).getText().equals("img_earn"))
                    {

                        // The counter counts taps without an ad. For example, if getAdsClick()
                        // returns 2, taps one and two raise the counter from 0 to 1 and then to 2,
                        // and tap three finds it equal, resets it to 0 and shows the interstitial.
                        // An ad therefore appears on every third tap. The counter is static, so
                        // all tile branches share it.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            // The screen opens inside onFinished whatever isShown says, so the
                            // user reaches the destination whether or not the ad was displayed.
                            // Navigation is delayed until the ad flow ends.
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {
                                    Intent intent = new Intent(activity, Earn_Screen.class);
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            // No ad on this tap: the counter goes up first, and then the screen
                            // opens straight away.
                            InterstitialAds.unusedCountA++;
                            Intent intent = new Intent(activity, Earn_Screen.class);
                            activity.startActivity(intent);
                        }





                    }
                    else if (items.get(position).getText().equals("img_follower"))
                    {
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {
                                    // getSkipLogin() true means the user entered as a guest. The
                                    // tap is then redirected to LoginScreen instead of the
                                    // follower request screen.
                                    if (!AppPreferences.getSkipLogin())
                                    {
                                        Intent intent = new Intent(activity, Get_Follower_Request.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(activity, LoginScreen.class);
                                        // The login screen receives login_type set to guest, the
                                        // same extra used by every guest redirect in this adapter.
                                        intent.putExtra("login_type","guest");
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            // Same guest check as in the ad path, so both paths pick the same
                            // destination.
                            if (!AppPreferences.getSkipLogin())
                            {
                                Intent intent = new Intent(activity, Get_Follower_Request.class);
                                activity.startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(activity, LoginScreen.class);
                                intent.putExtra("login_type","guest");
                                activity.startActivity(intent);
                            }
                        }








                    }
                    else if (items.get(position).getText().equals("img_post_like"))
                    {

                        // Post-like follows the follower pattern: an ad check, then a guest
                        // redirect or Post_Screen.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {
                                    if (!AppPreferences.getSkipLogin())
                                    {
                                        Intent intent = new Intent(activity, Post_Screen.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(activity, LoginScreen.class);
                                        intent.putExtra("login_type","guest");
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            if (!AppPreferences.getSkipLogin())
                            {
                                Intent intent = new Intent(activity, Post_Screen.class);
                                activity.startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(activity, LoginScreen.class);
                                intent.putExtra("login_type","guest");
                                activity.startActivity(intent);
                            }
                        }





                    }
                    else if (items.get(position).getText().equals("img_reels_like"))
                    {
                        // Reels-like follows the same pattern, leading to Reels_List_Screen for
                        // logged-in users.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {

                                    if (!AppPreferences.getSkipLogin())
                                    {
                                        Intent intent = new Intent(activity, Reels_List_Screen.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(activity, LoginScreen.class);
                                        intent.putExtra("login_type","guest");
                                        activity.startActivity(intent);
                                    }

                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;

                            if (!AppPreferences.getSkipLogin())
                            {
                                Intent intent = new Intent(activity, Reels_List_Screen.class);
                                activity.startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(activity, LoginScreen.class);
                                intent.putExtra("login_type","guest");
                                activity.startActivity(intent);
                            }
                        }








                    }
                    else if (items.get(position).getText().equals("img_analysis"))
                    {
                        // Analysis, like earn, opens for guests and logged-in users alike.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {


                                    Intent intent = new Intent(activity, Analysis_Activity.class);
                                    activity.startActivity(intent);




                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;


                            Intent intent = new Intent(activity, Analysis_Activity.class);
                            activity.startActivity(intent);






                        }



                    }
                    else if (items.get(position).getText().equals("img_post_down"))
                    {

                        // The img_post_down key opens the reels downloader screen with no login
                        // check.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {

                                    Intent intent = new Intent(activity, Reels_downloader_screen.class);
                                    activity.startActivity(intent);

                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;

                            Intent intent = new Intent(activity, Reels_downloader_screen.class);
                            activity.startActivity(intent);

                        }
                    }
                    else  if (items.get(position).getText().equals("insta_home_purchase"))
                    {


                        // Purchase needs a logged-in user, so guests are sent to the login screen
                        // as with the request tiles.
                        if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialCallback() {
                                @Override
                                public void onFinished(boolean isShown) {
                                    if (!AppPreferences.getSkipLogin())
                                    {
                                        Intent intent = new Intent(activity, Purchase_Screen.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(activity, LoginScreen.class);
                                        intent.putExtra("login_type","guest");
                                        activity.startActivity(intent);
                                    }

                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;

                            if (!AppPreferences.getSkipLogin())
                            {
                                Intent intent = new Intent(activity, Purchase_Screen.class);
                                activity.startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(activity, LoginScreen.class);
                                intent.putExtra("login_type","guest");
                                activity.startActivity(intent);
                            }
                        }






                    }



                }
            });
        }








    }

    @Override
    public int getItemCount() {
        // Counts ad slots as well as tiles, because nulls are real list entries.
        return items.size();
    }

    /**
     * Inner rather than static, so each holder keeps a reference to the enclosing adapter.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon; // Image for the menu item
        public LinearLayout buttonLayout;
        public LinearLayout adLayout;
        public LinearLayout loadingLayout;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder, not on every bind, so binding does not
            // search the view tree again.
            icon = itemView.findViewById(R.id.w4);
            buttonLayout = itemView.findViewById(R.id.b5);
            adLayout = itemView.findViewById(R.id.d5);
            loadingLayout = itemView.findViewById(R.id.f5);
        }

        public void bind(IdTextPair item) {
            // getId() is used directly as a drawable resource id, so the list must carry resource
            // ids, not server ids.
            icon.setImageResource(item.getId()); // Set image resource from data model

        }
    }
}
