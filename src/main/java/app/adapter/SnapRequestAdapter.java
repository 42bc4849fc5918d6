/*
 * Shows tappable icons for the snap screens and mixes ad slots into the same list. A null entry
 * becomes a medium native ad placed by NativeAdManager, and a non-null entry shows its drawable id
 * as an icon. Tapping an icon reads the entry's text key and opens the matching activity: earn,
 * follower, views, screenshot or purchase. Every tap first goes through the static counter
 * InterstitialAds.unusedCountA compared with PrefsStore.getAdsClick(). When the two are equal, the
 * counter resets and an interstitial is shown with the navigation in its callback. Otherwise the
 * counter is incremented and navigation happens at once.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Earn_Activity;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Purchase_Screen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen.Snap_get_follower_request;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen.Snap_get_screenshot_request;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Request_Screen.Snap_get_views_request;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.api.response.IdTextPair;
import app.network.PrefsStore;

import java.util.List;

public class SnapRequestAdapter extends RecyclerView.Adapter<SnapRequestAdapter.SnapRequestHolder> {

    /**
     * Each entry is either null, marking an ad slot, or a pair whose id is a drawable resource and
     * whose text is a navigation key.
     */
    private List<IdTextPair> requests;
    /**
     * Serves as the context for the ads and as the caller of startActivity, so it has to be an
     * Activity rather than a plain Context.
     */
    public Activity activity;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requests.addAll(requests);
            notifyDataSetChanged();
        }
    };

    public SnapRequestAdapter(Activity activity, List<IdTextPair> requests) {
        this.requests = requests;
        this.activity = activity;
    }

    public class SnapRequestHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        public LinearLayout earnLayout;
        public LinearLayout followerLayout;
        public LinearLayout emptyLayout;

        public SnapRequestHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.w4);
            earnLayout = itemView.findViewById(R.id.b5);
            followerLayout = itemView.findViewById(R.id.d5);
            emptyLayout = itemView.findViewById(R.id.f5);
        }

        /**
         * The pair's id is passed straight to setImageResource, so it must be a drawable resource
         * id.
         */
        public void bind(IdTextPair pair) {
            iconView.setImageResource(pair.getId());
        }
    }

    @NonNull
    @Override
    public SnapRequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored activity.
        return new SnapRequestHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.b2, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull SnapRequestHolder holder, int position) {
        // Null marks an ad slot: the placeholder shows, the icon hides, and NativeAdManager
        // receives both container layouts plus the placeholder.
        if (requests.get(position) == null) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            NativeAdManager.showMediumAd(activity, holder.followerLayout, holder.earnLayout, holder.emptyLayout);
        } else {
            holder.emptyLayout.setVisibility(View.GONE);
            // A recycled holder may still hold ad views from an earlier ad slot, so both
            // containers are emptied before the icon is shown.
            holder.followerLayout.removeAllViews();
            holder.earnLayout.removeAllViews();
            holder.iconView.setVisibility(View.VISIBLE);
            holder.bind(requests.get(position));

            // A new listener replaces the old one on each bind. It captures the bound position and
            // reads that entry's key from the list at tap time.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys are compared exactly, and a text matching none of the five keys makes
                    // the tap do nothing.
                    if (requests.get(position).getText().equals("snap_earn")) {
                        // Example with getAdsClick() returning 2: taps that find the counter at 0
                        // and then 1 navigate directly and raise it to 1 and then 2. The next tap
                        // finds 2, resets it to 0 and shows the interstitial. Because the counter
                        // is static, all five keys and all adapter instances share one count.
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean loadSuccess) {
                                    Intent earnIntent = new Intent(activity, Snap_Earn_Activity.class);
                                    activity.startActivity(earnIntent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            Intent earnIntent = new Intent(activity, Snap_Earn_Activity.class);
                            activity.startActivity(earnIntent);
                        }
                    } else if (requests.get(position).getText().equals("snap_get_follower")) {
                        // Same ad-gating pattern as the earn branch, leading to the follower
                        // request screen.
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean loadSuccess) {
                                    Intent followerIntent = new Intent(activity, Snap_get_follower_request.class);
                                    activity.startActivity(followerIntent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            Intent followerIntent = new Intent(activity, Snap_get_follower_request.class);
                            activity.startActivity(followerIntent);
                        }
                    } else if (requests.get(position).getText().equals("snap_get_views")) {
                        // Same ad gating, leading to the views request screen.
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean loadSuccess) {
                                    Intent viewsIntent = new Intent(activity, Snap_get_views_request.class);
                                    activity.startActivity(viewsIntent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            Intent viewsIntent = new Intent(activity, Snap_get_views_request.class);
                            activity.startActivity(viewsIntent);
                        }
                    } else if (requests.get(position).getText().equals("snap_get_screenshot")) {
                        // Same ad gating, leading to the screenshot request screen.
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean loadSuccess) {
                                    Intent screenshotIntent = new Intent(activity, Snap_get_screenshot_request.class);
                                    activity.startActivity(screenshotIntent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            Intent screenshotIntent = new Intent(activity, Snap_get_screenshot_request.class);
                            activity.startActivity(screenshotIntent);
                        }
                    } else if (requests.get(position).getText().equals("snap_home_purchase")) {
                        // Same ad gating, leading to the purchase screen.
                        if (InterstitialAds.unusedCountA == PrefsStore.getAdsClick()) {
                            InterstitialAds.unusedCountA = 0;
                            InterstitialAds.showInterstitialWithCallback(activity, new InterstitialAds.InterstitialCallback() {
                                @Override
                                public void onFinished(boolean loadSuccess) {
                                    Intent purchaseIntent = new Intent(activity, Snap_Purchase_Screen.class);
                                    activity.startActivity(purchaseIntent);
                                }
                            });
                        } else {
                            InterstitialAds.unusedCountA++;
                            Intent purchaseIntent = new Intent(activity, Snap_Purchase_Screen.class);
                            activity.startActivity(purchaseIntent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted too, since null entries take up positions.
        return requests.size();
    }
}
