/*
 * Lists media nodes from a GraphResponse, showing a thumbnail, an optional play icon and a
 * formatted like count, in a mode chosen by the type string. In "Post" mode every node shows its
 * thumbnailSrc, with the play icon for videos. In any other mode, only video nodes whose product
 * type is "clips" show their displayUrl; the rest hide the image and icon. Tapping the image opens
 * Post_Request_Screen with extras built from the same node.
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

import app.api.response.GraphResponse;
import app.config2.NetworkUtils;

import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.PostRequest.Post_Request_Screen;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    /**
     * Held by reference from the caller; positions index straight into it.
     */
    public List<GraphResponse.MediaNode> mediaList;
    public Activity activity;
    private int selectedIndex = 0;
    /**
     * The constructor overwrites this default. Because type.equals is called on every bind, a null
     * type throws.
     */
    public String type="Post";

    public MediaListAdapter(List<GraphResponse.MediaNode> mediaList, Activity activity,String type) {
        this.mediaList = mediaList;
        this.activity = activity;
        this.type=type;
    }

    /**
     * Loads the animation and starts it on every bind, so a row replays it each time it scrolls
     * back into view.
     */
    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.o);
        v.startAnimation(animation);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.d2, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {

        if (type.equals("Post"))
        {
            if (!mediaList.get(position).getIsVideo())
            {








                holder.playIcon.setVisibility(View.GONE);




                // Disk and memory caching are both off, so each bind fetches the thumbnail again.
                // The same drawable shows while loading and on failure.
                Glide.with(activity).load(mediaList.get(position).getThumbnailSrc()).placeholder(R.drawable.y2).error(R.drawable.y2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mediaImage);







            }
            else
            {


                holder.playIcon.setVisibility(View.VISIBLE);




                Glide.with(activity).load(mediaList.get(position).getThumbnailSrc()).placeholder(R.drawable.y2).error(R.drawable.y2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mediaImage);




            }
        }
        else
        {

            // Checks productType for null before equals so that nodes without one fall to the
            // hidden branch instead of throwing.
            if (mediaList.get(position).getIsVideo() && mediaList.get(position).getProductType() != null && mediaList.get(position).getProductType().equals("clips"))
            {

                holder.mediaImage.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);

                Glide.with(activity).load(mediaList.get(position).getDisplayUrl()).placeholder(R.drawable.y2).error(R.drawable.y2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.mediaImage);



            }
            else {
                // Hiding mediaImage also removes this row's only click target, since the tap
                // listener sits on the image.
                holder.mediaImage.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
            }
        }




        // Needs getEdgeMediaPreviewLike() to be non-null for every node, because it is read in
        // both modes.
        holder.likesText.setText(NetworkUtils.formatCount(mediaList.get(position).getEdgeMediaPreviewLike().getCount()));
        // The lambda captures the bind-time position and rebuilds the extras from mediaList when
        // tapped.
        holder.mediaImage.setOnClickListener(v -> {
            openRequestScreen(position);
        });

        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView mediaImage;
        public AppCompatImageView playIcon;
        public TextView likesText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.I3);
            playIcon = itemView.findViewById(R.id.H3);
            likesText = itemView.findViewById(R.id.Ha);
        }
    }

    /**
     * Extras depend on type. "media_id" carries getId() and "code" carries getCode(). Post mode
     * adds "Request_type"; other modes add the formatted view count. like_count is sent as a
     * formatted string and post_type as the isVideo boolean.
     */
    private void openRequestScreen(int position) {
        Intent requestIntent = new Intent(activity, Post_Request_Screen.class);
        requestIntent.putExtra("media_id", mediaList.get(position).getId());
        requestIntent.putExtra("Type", type);
        if (type.equals("Post"))
        {
            requestIntent.putExtra("image_url", mediaList.get(position).getThumbnailSrc());
            requestIntent.putExtra("video_url", mediaList.get(position).getVideoUrl());
            requestIntent.putExtra("Request_type", "Request Likes");
        }
        else
        {
            // Non-Post mode sends displayUrl, the image the row showed, rather than thumbnailSrc.
            requestIntent.putExtra("image_url", mediaList.get(position).getDisplayUrl());
            requestIntent.putExtra("video_url", mediaList.get(position).getVideoUrl());
            requestIntent.putExtra("video_view", NetworkUtils.formatCount(mediaList.get(position).getVideoViewCount()));
            requestIntent.putExtra("code", mediaList.get(position).getCode());
        }


        requestIntent.putExtra("like_count", NetworkUtils.formatCount(mediaList.get(position).getEdgeMediaPreviewLike().getCount()));
        requestIntent.putExtra("post_type", mediaList.get(position).getIsVideo());
        activity.startActivity(requestIntent);
    }


}
