/*
 * Binds a list of followed users into RecyclerView rows. Each row shows the user's full name and a
 * circular avatar that Glide loads from the profile value. onCreateViewHolder inflates one row
 * layout per holder, and the holder finds its two views once. onBindViewHolder then refills those
 * views for each position as rows are recycled. The adapter reads the stored list directly at bind
 * time, so edits to that list are drawn only after the caller notifies the adapter.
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

import app.model.FollowingResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    /**
     * Looks up the avatar and name views once per inflated row, so binding never searches the view
     * tree again.
     */
    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;

        public AvatarViewHolder(@NonNull View view) {
            super(view);
            this.avatarView = view.findViewById(R.id.g4);
            this.nameView = view.findViewById(R.id.Cb);
        }
    }

    public Context context;
    public List<FollowingResponse.FollowingUser> items;

    public AvatarAdapter(Context context, List<FollowingResponse.FollowingUser> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(this.context).inflate(R.layout.C3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(this.items.get(position).getFullname());
        // The placeholder drawable shows while the image loads. Loading into a recycled view
        // replaces any earlier Glide request for that same view.
        Glide.with(this.context).load(this.items.get(position).getProfile()).placeholder(R.drawable.o5).into(viewHolder.avatarView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
