/*
 * Lists liker users from RequestStats. Each row shows the profile image loaded by Glide and the
 * username, read from the user's public profile and username fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.RequestStats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailTextAdapter extends RecyclerView.Adapter<ThumbnailTextAdapter.ThumbnailTextViewHolder> {

    public Context context;
    /**
     * The constructor always replaces this empty-list initializer with its argument, so the list
     * the caller passes is the one used.
     */
    public List<RequestStats.LikerUser> items = new ArrayList<>();



    public ThumbnailTextAdapter(Context context, List<RequestStats.LikerUser> items) {
        this.context = context;
        this.items = items;
    }

    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        v.startAnimation(animation);
    }

    @NonNull
    @Override
    public ThumbnailTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c2, parent, false);
        return new ThumbnailTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailTextViewHolder holder, int position) {




            // Fields are read directly. Caching is disabled, so the profile image is fetched on
            // each bind, with the same drawable shown while loading and on failure.
            Glide.with(context).load(items.get(position).profile).placeholder(R.drawable.A2).error(R.drawable.A2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbView);
            holder.titleView.setText(items.get(position).username);


        // Rows animate each time they are bound, including when recycled rows are rebound.
        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailTextViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;
        public TextView subtitleView;

        public ThumbnailTextViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Cb);
            subtitleView = itemView.findViewById(R.id.Na);
            thumbView = itemView.findViewById(R.id.g4);
        }
    }
}
