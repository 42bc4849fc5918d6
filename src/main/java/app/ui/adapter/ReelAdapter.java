/*
 * Shows media nodes from a graph response as rows, giving reel items a thumbnail loaded with Glide
 * and a play icon, while every row shows a heart icon and a formatted view count. Tapping a
 * visible thumbnail opens Reels_Like_View_Request with the item's fields passed as intent extras.
 * The list is read on every bind, count and click, so the caller must notify the adapter after
 * changing it.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest.Reels_Like_View_Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import app.api.response.GraphResponse;
import app.config2.NetworkUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class ReelAdapter extends RecyclerView.Adapter<ReelAdapter.ReelViewHolder>{

    public List<GraphResponse.MediaNode> items;
    public Activity activity;
    private int lastPosition = 0;
    public  String postType = "Post";

    public ReelAdapter(List<GraphResponse.MediaNode> items, Activity activity, String post_type)
    {
        this.items = items;
        this.activity = activity;
        this.postType = post_type;
    }

    @NonNull
    @Override
    public ReelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d2,viewGroup,false);
        return new ReelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ReelViewHolder holder, final int position) {

        // Only reels (video clips) show a thumbnail and play icon
        if (items.get(position).getIsVideo() && items.get(position).getProductType() != null && items.get(position).getProductType().equals("clips")) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);


            // Both caches are disabled, so each bind fetches the URL again. The same drawable is
            // shown while loading and when the load fails.
            Glide.with(activity)
                    .load(items.get(position).getDisplayUrl())
                    .placeholder(R.drawable.y2)
                    .error(R.drawable.y2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.thumbnail);
        } else
        {
            // A GONE thumbnail receives no touches, so only rows that pass the reel check can open
            // the detail screen.
            holder.thumbnail.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        }





            // These run for every row whatever its type, so non-video rows also show the video
            // view count.
            holder.heartIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.Z2));
            holder.countText.setText(NetworkUtils.formatCount(items.get(position).getVideoViewCount()));

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLikeView(position);
            }
        });

        applyAnimation(holder.itemView);
    }

    /**
     * Packs the row's fields into extras for the next screen. "media_id" carries getId() and
     * "code" carries getCode(). Counts are sent already formatted as strings.
     */
    private void openLikeView(int position) {
        Intent intent = new Intent(activity, Reels_Like_View_Request.class);
        intent.putExtra("media_id", items.get(position).getId());
        intent.putExtra("image_url",items.get(position).getDisplayUrl());
        intent.putExtra("video_url",items.get(position).getVideoUrl());
        intent.putExtra("video_view",NetworkUtils.formatCount(items.get(position).getVideoViewCount()));
        intent.putExtra("code",items.get(position).getCode());


        // getEdgeMediaPreviewLike() must be non-null here, or the tap throws before the screen
        // opens.
        intent.putExtra("like_count",NetworkUtils.formatCount(items.get(position).getEdgeMediaPreviewLike().getCount()));
        // The "post_type" extra is the boolean from getIsVideo(), not the postType string given to
        // the constructor.
        intent.putExtra("post_type",items.get(position).getIsVideo());

        activity.startActivity(intent);
    }

    private void applyAnimation(View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.o);
        view.startAnimation(fadeInAnimation);
    }

     /**
      * Declared static, so holders keep no reference to the adapter or its activity.
      */
     public static class ReelViewHolder extends RecyclerView.ViewHolder {
          public ImageView heartIcon;
          public ImageView thumbnail;
          public AppCompatImageView playIcon;
          public TextView countText;
        public ReelViewHolder( View itemView) {
            super(itemView);

            heartIcon = itemView.findViewById(R.id.g4);
            thumbnail = itemView.findViewById(R.id.I3);
            playIcon = itemView.findViewById(R.id.H3);
            countText = itemView.findViewById(R.id.Ha);

        }
    }
}
