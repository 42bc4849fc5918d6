/*
 * Fills a RecyclerView of home-screen tasks in which each entry is either an icon tile or, when
 * the entry is null, a slot filled by a medium native ad. Binding a tile sets its image from the
 * entry's id and attaches a click handler that picks the target screen by the entry's text key.
 * Every click goes through one click counter held in InterstitialAds. The counter rises until it
 * equals the threshold from Prefs, then resets, and an interstitial runs before the screen opens.
 * All target screens except the earn screen are swapped for the login screen, with a skip extra,
 * while Prefs reports that login was skipped.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Earn_Activitys;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Purchase_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Follower_Request;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Like_Request;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Share_Request;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Views_Request;

import androidx.annotation.NonNull;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.remote.Prefs;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Each pair holds a drawable resource id and a text key. The list may mix these pairs with
     * null ad entries, and its full size is the item count.
     */
    private List<IdTextPair> items;
    public Activity activity;

    /**
     * The activity serves as the context for loading ads and as the starting point for every
     * screen a tile opens.
     */
    public TaskAdapter(
            Activity activity,
            List<IdTextPair> items) {

        this.items = items;
        this.activity = activity;
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            items.addAll(items);
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout that holds both the icon and the ad containers. Either kind of
        // entry can therefore be bound to any recycled holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, final int position) {
        // A null item marks an ad slot
        if(items.get(position) == null){
            // For an ad slot, the loading layout is shown and handed to the ad manager together
            // with both ad containers. The icon is hidden, so the row shows only the ad area.
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.getIcon().setVisibility(View.GONE);
            NativeAdManager.showMediumAd(activity, holder.nativeLayout, holder.bannerLayout, holder.loadingLayout);
        }else{
            holder.loadingLayout.setVisibility(View.GONE);
            // A recycled holder may still contain views from an earlier ad slot. Emptying both
            // containers keeps that ad from showing inside an icon tile.
            holder.nativeLayout.removeAllViews();
            holder.bannerLayout.removeAllViews();
            holder.getIcon().setVisibility(View.VISIBLE);
            // The pair's id is used directly as the tile's image resource.
            holder.bindIcon(items.get(position));
            // The listener reads the entry at the position captured when the row was bound. A text
            // key that matches none of the branches below makes the click do nothing.
            holder.getIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every configured number of clicks an interstitial is shown before the screen opens
                    if(items.get(position).getText().equals("tiks_earn_coin")){
                        // The same counter rule applies in every branch. With a threshold of 3 and
                        // a counter starting at 0, clicks one to three raise the counter to 1, 2
                        // and 3 and open the screen at once. Click four finds 3 equal to 3, resets
                        // the counter to 0 and shows the interstitial, so one click in four gets
                        // an ad.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            // The counter is reset before the ad starts, so the next cycle counts
                            // from this click and not from when the ad closes.
                            InterstitialAds.unusedCountA = 0;
                            // The screen is started inside onFinished whatever its finished flag
                            // holds. Navigation waits for the callback but does not depend on
                            // whether an ad was actually shown.
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    // The earn screen opens directly in both paths. It is the only
                                    // key not routed through the skipped-login check.
                                    Intent mIntent = new Intent(activity, Tiks_Earn_Activitys.class);
                                    activity.startActivity(mIntent);
                                }
                            });
                        } else {
                            // Below the threshold, the click only raises the counter and the
                            // screen opens at once with no ad.
                            InterstitialAds.unusedCountA += 1;
                            Intent mIntent = new Intent(activity, Tiks_Earn_Activitys.class);
                            activity.startActivity(mIntent);
                        }
                    }else if(items.get(position).getText().equals("tiks_get_followers")){
                        // This is the same threshold test as the earn branch. The counter is
                        // shared, so clicks on any tile move it toward the next ad.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    // While Prefs reports a skipped login, the follower request
                                    // screen is not opened. The login screen opens instead, with
                                    // the Types extra set to skip.
                                    if (Prefs.getTiksSkipLogin()){
                                        Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                        mIntent.putExtra("Types","skip");
                                        activity.startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(activity, Tiks_Get_Follower_Request.class);
                                        activity.startActivity(mIntent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA += 1;
                            // The no-ad path repeats the login check from the callback. Both paths
                            // therefore end on the same screen for a given Prefs state.
                            if (Prefs.getTiksSkipLogin()){
                                Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                mIntent.putExtra("Types","skip");
                                activity.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(activity, Tiks_Get_Follower_Request.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }else if(items.get(position).getText().equals("tiks_get_likes")){
                        // The likes branch matches the followers branch step for step. Only the
                        // request screen opened when login was not skipped differs.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    // The skipped-login check runs after the ad finishes, so it
                                    // reads the Prefs value at that moment, not at the time of the
                                    // click.
                                    if (Prefs.getTiksSkipLogin()){
                                        Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                        mIntent.putExtra("Types","skip");
                                        activity.startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(activity, Tiks_Get_Like_Request.class);
                                        activity.startActivity(mIntent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA += 1;
                            if (Prefs.getTiksSkipLogin()){
                                Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                mIntent.putExtra("Types","skip");
                                activity.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(activity, Tiks_Get_Like_Request.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }else if(items.get(position).getText().equals("tiks_get_views")){
                        // The views key follows the same pattern, opening the views request screen
                        // when login was not skipped.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    if (Prefs.getTiksSkipLogin()){
                                        Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                        mIntent.putExtra("Types","skip");
                                        activity.startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(activity, Tiks_Get_Views_Request.class);
                                        activity.startActivity(mIntent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA += 1;
                            if (Prefs.getTiksSkipLogin()){
                                Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                mIntent.putExtra("Types","skip");
                                activity.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(activity, Tiks_Get_Views_Request.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }else if(items.get(position).getText().equals("tiks_get_share")){
                        // The share key uses the same counter rule and login check, ending on the
                        // share request screen.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    if (Prefs.getTiksSkipLogin()){
                                        Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                        mIntent.putExtra("Types","skip");
                                        activity.startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(activity, Tiks_Get_Share_Request.class);
                                        activity.startActivity(mIntent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA += 1;
                            if (Prefs.getTiksSkipLogin()){
                                Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                mIntent.putExtra("Types","skip");
                                activity.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(activity, Tiks_Get_Share_Request.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }else if(items.get(position).getText().equals("tiks_home_purchase")){
                        // Unlike the earn screen, the purchase screen is also held behind the
                        // skipped-login check in both the ad and no-ad paths.
                        if (InterstitialAds.unusedCountA == Prefs.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean finished) {
                                    if (Prefs.getTiksSkipLogin()){
                                        Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                        mIntent.putExtra("Types","skip");
                                        activity.startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(activity, Tiks_Purchase_Screen.class);
                                        activity.startActivity(mIntent);
                                    }
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA += 1;
                            if (Prefs.getTiksSkipLogin()){
                                Intent mIntent = new Intent(activity, Tiks_Login_Screen.class);
                                mIntent.putExtra("Types","skip");
                                activity.startActivity(mIntent);
                            }else{
                                Intent mIntent = new Intent(activity, Tiks_Purchase_Screen.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null ad entries, since each one takes a full row.
        return items.size();
    }

    /**
     * The holder serves both kinds of entry. It keeps the icon and the three containers an ad slot
     * uses, all looked up once per inflated row.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        public LinearLayout bannerLayout;
        public LinearLayout nativeLayout;
        public LinearLayout loadingLayout;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.task_icon);
            bannerLayout = itemView.findViewById(R.id.banner_layout);
            nativeLayout = itemView.findViewById(R.id.native_layout);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }

        /**
         * The icon field is private, so onBindViewHolder reaches it through this getter to switch
         * its visibility and set the click listener.
         */
        public ImageView getIcon() {
            return icon;
        }

        /**
         * The pair's id is taken as a drawable resource id, so ad entries must never reach this
         * method, since they are null.
         */
        public void bindIcon(IdTextPair idTextPair) {
            icon.setImageResource(idTextPair.getId());
        }
    }
}
