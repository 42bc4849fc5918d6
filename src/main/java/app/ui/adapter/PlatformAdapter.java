/*
 * Lists platform entries as tappable icons and, on a tap, routes the user into that platform's
 * screens, sometimes after an interstitial ad. Each entry's id is used as an image resource, and
 * its text decides the route: "tiktok", "insta" or "snap". All three routes share the static
 * counter InterstitialAds.unusedCountA against the threshold AppPreferences.getAdsClick(). A tap
 * below the threshold increments the counter and navigates at once, and the tap that finds them
 * equal resets the counter and navigates from the ad callback. Entries can be removed by value or
 * by index, and the adapter leaves notifying the view to the caller.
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

import com.ixtelio.tikanalyz.Instas.Activity.FirstActivity;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Home_Page;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Learn_Activty;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Home_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Learn_Activty;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.config2.AppPreferences;
import app.network.PrefsStore;
import app.remote.Prefs;

import androidx.annotation.NonNull;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    private List<IdTextPair> platforms;
    public Activity activity;


    /**
     * Index read by removeRunnable; removeAt sets it right before running it, so it only means
     * something for that call.
     */
    public int selectedPosition = 0;
    private Runnable removeRunnable = new Runnable() {
        public void run() {
            // List.remove throws IndexOutOfBoundsException if selectedPosition is outside the
            // list.
            platforms.remove(selectedPosition);
        }
    };

    public void removePlatform(IdTextPair platform)
    {
        // indexOf finds the first element that is equal by equals(), so with duplicates only that
        // one is removed; -1 means absent and the call does nothing.
        int index = platforms.indexOf(platform);
        if (index != -1 && index < platforms.size())
        {
            platforms.remove(index);
        }
    }
    /**
     * Neither removal method calls notifyItemRemoved, so after either one the caller must notify
     * the adapter or the view and list disagree.
     */
    public void removeAt(int index)
    {
        this.selectedPosition = index;
        removeRunnable.run();
    }

    public PlatformAdapter(Activity activity,List<IdTextPair> platforms)
    {
        this.platforms = platforms;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.b2,viewGroup,false);
        return new PlatformViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder platformViewHolder, final int position) {

        // The snap layout is hidden and the icon shown on every bind, so a recycled holder always
        // starts from the same visibility.
        platformViewHolder.snapLayout.setVisibility(View.GONE);
        platformViewHolder.getIcon(platformViewHolder).setVisibility(View.VISIBLE);
        platformViewHolder.bindIcon(platforms.get(position));

        // The handler looks up the entry at the bound position when tapped. Text matching none of
        // the three strings does nothing.
        platformViewHolder.getIcon(platformViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(platforms.get(position).getText().equals("tiktok"))
                    {
                        NativeAdManager.theme = "tiktok";
                        // The tiktok route copies the current threshold into Prefs, and the snap
                        // route copies it into PrefsStore. The insta route copies it nowhere.
                        Prefs.setAdsClick(AppPreferences.getAdsClick());

                        // Every getAdsClick() clicks an interstitial is shown before opening the platform
                        if(InterstitialAds.unusedCountA ==  AppPreferences.getAdsClick()){
                            // Example with getAdsClick() = 2 and the counter at 0: taps one and
                            // two raise it to 1 and 2 and navigate directly, and tap three finds 2
                            // == 2, resets it to 0 and shows the ad, giving one ad per three taps.
                            // With a threshold of 0 every tap shows the ad.
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean b) {
                                    // The flag b is not read, so navigation follows whether or not
                                    // the ad was shown. An empty user id with skip-login off leads
                                    // to the learn screen; skip-login on or any stored id leads to
                                    // the home screen.
                                    if(Prefs.getUserId().isEmpty())
                                    {
                                        if(Prefs.getTiksSkipLogin())
                                        {
                                            Intent intentInfo = new Intent(activity, Tiks_Home_Screen.class);
                                            activity.startActivity(intentInfo);

                                        }  else {
                                            Intent intentInfo = new Intent(activity, Tiks_Learn_Activty.class);
                                            activity.startActivity(intentInfo);
                                        }
                                    } else
                                    {
                                        Intent intentInfo = new Intent(activity, Tiks_Home_Screen.class);
                                        activity.startActivity(intentInfo);
                                    }





                                }
                            });
                        } else {

                            // Navigation here repeats the callback's decision, without the ad.
                            InterstitialAds.unusedCountA = InterstitialAds.unusedCountA + 1;

                            if(Prefs.getUserId().isEmpty())
                            {
                                if(Prefs.getTiksSkipLogin())
                                {
                                    Intent intentInfo = new Intent(activity, Tiks_Home_Screen.class);
                                    activity.startActivity(intentInfo);
                                }  else {
                                    Intent intentInfo = new Intent(activity, Tiks_Learn_Activty.class);
                                    activity.startActivity(intentInfo);
                                }
                            } else
                            {
                                Intent intentInfo = new Intent(activity, Tiks_Home_Screen.class);
                                activity.startActivity(intentInfo);
                            }


                        }


                    } else if (platforms.get(position).getText().equals("insta"))
                    {
                        NativeAdManager.theme = "insta";

                        // The counter is shared across platforms, so taps on one platform count
                        // toward the next ad on another.
                        if(InterstitialAds.unusedCountA ==  AppPreferences.getAdsClick()){
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean b) {
                                    // The user id is compared as text, so a stored 0 of any type
                                    // matches "0". That case with skip-login false opens
                                    // LoginScreen with login_type "simple"; every other case opens
                                    // FirstActivity.
                                    if (String.valueOf(AppPreferences.getUserId()).equals("0") && AppPreferences.getSkipLogin() == false)
                                    {
                                        Intent intentInfo = new Intent(activity, LoginScreen.class);
                                        intentInfo.putExtra("login_type", "simple");
                                        activity.startActivity(intentInfo);
                                    } else {
                                        Intent intentInfo = new Intent(activity, FirstActivity.class);
                                        activity.startActivity(intentInfo);
                                    }

                                }
                            });
                        } else {

                            InterstitialAds.unusedCountA = InterstitialAds.unusedCountA+1;


                            if (String.valueOf(AppPreferences.getUserId()).equals("0") && AppPreferences.getSkipLogin() == false)
                            {
                                Intent intentInfo = new Intent(activity, LoginScreen.class);
                                intentInfo.putExtra("login_type", "simple");
                                activity.startActivity(intentInfo);
                            } else {
                                Intent intentInfo = new Intent(activity, FirstActivity.class);
                                activity.startActivity(intentInfo);
                            }


                        }

                    } else if(platforms.get(position).getText().equals("snap"))
                    {
                        // The theme string here is "snapchat" while the matched entry text is
                        // "snap".
                        NativeAdManager.theme = "snapchat";
                        PrefsStore.setAdsClick(AppPreferences.getAdsClick());

                        if(InterstitialAds.unusedCountA ==  AppPreferences.getAdsClick()){
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean b) {
                                    // Without a successful login in PrefsStore the learn activity
                                    // opens with Pass_key 0; otherwise the home page opens
                                    // directly.
                                    if(!PrefsStore.isLoginSuccess())
                                    {
                                        Intent intentInfo = new Intent(activity, Snap_Learn_Activty.class);
                                        intentInfo.putExtra("Pass_key", 0);
                                        activity.startActivity(intentInfo);
                                    } else {
                                        Intent intentInfo = new Intent(activity, Snap_Home_Page.class);
                                        activity.startActivity(intentInfo);
                                    }

                                }
                            });
                        } else {

                            InterstitialAds.unusedCountA = InterstitialAds.unusedCountA + 1;

                            if(!PrefsStore.isLoginSuccess())
                            {
                                Intent intentInfo = new Intent(activity, Snap_Learn_Activty.class);
                                intentInfo.putExtra("Pass_key", 0);
                                activity.startActivity(intentInfo);
                            } else {
                                Intent intentInfo = new Intent(activity, Snap_Home_Page.class);
                                activity.startActivity(intentInfo);
                            }


                        }

                    }

            }
        });

    }

    /**
     * Caches the icon and four layouts from the row. Within this adapter only the icon and
     * snapLayout are touched.
     */
    public class PlatformViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public LinearLayout tiktokLayout;
        public LinearLayout instaLayout;
        public LinearLayout snapLayout;
        public LinearLayout moreLayout;




        public PlatformViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.w4);
            tiktokLayout = itemView.findViewById(R.id.b5);
            instaLayout = itemView.findViewById(R.id.d5);
            snapLayout = itemView.findViewById(R.id.f5);
            moreLayout = itemView.findViewById(R.id.v5);


        }

        /**
         * Returns the icon of the holder passed in, not necessarily of this one; onBindViewHolder
         * passes the same holder.
         */
        private ImageView getIcon(@NonNull PlatformViewHolder view) {
            return view.icon;
        }

        /**
         * The entry's getId() is handed straight to setImageResource, so it must hold a drawable
         * resource id.
         */
        public void bindIcon(IdTextPair iconResId) {
            icon.setImageResource(iconResId.getId());
        }
    }
}
