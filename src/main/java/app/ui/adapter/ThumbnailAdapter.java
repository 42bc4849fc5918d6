/*
 * Shows thumbnails for StringQuad entries. Only the fourth value is used, both as the Glide image
 * URL and as the test for the video badge: entries whose fourth value contains ".mp4" show the
 * badge.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.StringQuad;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ThumbnailAdapter extends  RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    private Activity activity;
    /**
     * The caller's list, stored by reference.
     */
    private ArrayList<StringQuad> items;

    public ThumbnailAdapter(Activity activity, ArrayList<StringQuad> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.f2, parent, false);
        return new ThumbnailViewHolder(view);
    }

    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.o);
        v.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {




        // A plain substring test anywhere in the value, so "a/clip.mp4?x=1" shows the badge. It is
        // case-sensitive, so ".MP4" does not, and a null value throws.
        if (items.get(position).getFourthValue().contains(".mp4"))
        {
            holder.videoBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.videoBadge.setVisibility(View.GONE);
        }



        // Caching is off in both memory and disk, so each bind reloads. The same drawable shows
        // while loading and on error.
        Glide.with(activity).load(items.get(position).getFourthValue()).placeholder(R.drawable.y2).error(R.drawable.y2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);

        // Replays on every bind, including rebinding of recycled rows.
        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once in the holder constructor and reused on every bind.
         */
        public ImageView  videoBadge,thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            videoBadge = view.findViewById(R.id.H3);

            thumbnail = view.findViewById(R.id.I3);
        }
    }
}
