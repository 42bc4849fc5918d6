/*
 * Shows a list of likers as RecyclerView rows, each with the person's full name and a circular
 * avatar fetched by Glide. It uses the same row layout and view ids as the followed-user list. The
 * holder caches the two views when a row is inflated. onBindViewHolder overwrites them each time a
 * recycled row is given a new position.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model.LikerResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.FollowerViewHolder> {

    /**
     * Finds the avatar and name views once per row; binding only writes into these cached
     * references.
     */
    public class FollowerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;

        public FollowerViewHolder(@NonNull View view) {
            super(view);
            this.avatarView = view.findViewById(R.id.g4);
            this.nameView = view.findViewById(R.id.Cb);
        }
    }

    public Context context;
    public List<LikerResponse.Liker> items;

    public FollowerAdapter(Context context, List<LikerResponse.Liker> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public FollowerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FollowerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.C3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FollowerViewHolder followerViewHolder, int i) {
        followerViewHolder.nameView.setText(this.items.get(i).getFullname());
        // The placeholder is shown until the profile image arrives, and a rebind starts a new load
        // into the same view.
        Glide.with(this.context).load(this.items.get(i).getProfile()).placeholder(R.drawable.o5).into(followerViewHolder.avatarView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
