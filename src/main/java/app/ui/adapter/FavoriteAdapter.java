/*
 * Lists saved favorite users with avatar and username; tapping either one opens the user's
 * Instagram profile. The remove label deletes the entry, saves the shortened list through
 * AppPreferences and redraws every row. The adapter works on the caller's list directly, so
 * removals change that list too.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.MediaLinks;
import app.config2.AppPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    public Context context;
    public ArrayList<MediaLinks> favorites = new ArrayList<>();
    public int lastPosition = 0;

    public FavoriteAdapter(Context context, ArrayList<MediaLinks> items) {
        this.context = context;
        this.favorites = items;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.Z1, viewGroup, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder viewHolder, final int position) {
        viewHolder.removeText.setVisibility(View.VISIBLE);
        viewHolder.removeText.setText("UnFavorite");

        // The same drawable serves as placeholder and error image; disk and memory caching are
        // off, so the picture is fetched again on every bind.
        Glide.with(context).load(favorites.get(position).getProfilePicUrl()).placeholder(R.drawable.A2).error(R.drawable.A2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.avatarView);

        viewHolder.usernameText.setText(favorites.get(position).getUsername());
        viewHolder.usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The _u link, restricted to the Instagram app package, is tried first; if no
                // activity handles it, the plain web profile link opens in any viewer.
                Uri uri = Uri.parse("http://instagram.com/_u/" + favorites.get(position).getUsername());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    context.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + favorites.get(position).getUsername())));
                }

            }
        });

        // Same profile-opening behaviour as the username tap.
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/" + favorites.get(position).getUsername());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    context.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + favorites.get(position).getUsername())));
                }
            }
        });
        viewHolder.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then saves the whole remaining
                // list, so the persisted favorites match what is shown.
                favorites.remove(position);
                Toast.makeText(context, "User removed from Favourite", Toast.LENGTH_SHORT).show();
                AppPreferences.setWhiteList(favorites);
                // A full refresh rather than a single-item notification, so every row's listeners
                // are rebuilt with fresh positions.
                notifyDataSetChanged();
            }
        });

        startItemAnimation(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    private void startItemAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        v.startAnimation(animation);

    }

    /**
     * Caches the avatar, username, remove label and container views found in the row layout.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView usernameText;
        public TextView removeText;
        public LinearLayout container;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.g4);
            usernameText = itemView.findViewById(R.id.Cb);
            removeText = itemView.findViewById(R.id.Na);
            container = itemView.findViewById(R.id.v5);
        }
    }
}
