/*
 * Lists followed users from the following response. Each row shows the username and the profile
 * picture fetched through AppUtils.loadSvgImage. Rows reuse the same layout and view ids as the
 * viewer and screenshot lists, and binding plays no animation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.api.model.FollowingResponse;
import app.network.AppUtils;

import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextHolder> {

    /**
     * Read by position on each bind, and its size is the row count.
     */
    public List<FollowingResponse.FollowingUser> items;
    public Context context;

    public ImageTextAdapter(Context context, List<FollowingResponse.FollowingUser> items) {
        this.context = context;
        this.items = items;
    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;

        public ImageTextHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.g4);
            titleView = itemView.findViewById(R.id.Cb);
        }
    }

    @NonNull
    @Override
    public ImageTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.L2, parent, false);
        return new ImageTextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextHolder holder, int position) {
        holder.titleView.setText(items.get(position).getUsername());
        // Called on every bind, so a recycled row starts loading the current user's picture
        // instead of keeping the previous one.
        AppUtils.loadSvgImage(context, holder.imageView, items.get(position).getProfile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
