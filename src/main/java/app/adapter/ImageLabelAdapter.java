/*
 * Lists viewer users from the view-list response, one row per user, with the username as text and
 * the profile picture loaded through AppUtils.loadSvgImage. The row layout and view ids are the
 * same ones the following and screenshot user adapters use, and no animation is applied on bind.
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

import app.api.model.ViewListResponse;
import app.network.AppUtils;

import java.util.List;

public class ImageLabelAdapter extends RecyclerView.Adapter<ImageLabelAdapter.ImageLabelHolder> {

    /**
     * Read by position on every bind, and its size drives getItemCount.
     */
    public List<ViewListResponse.ViewerUser> items;
    public Context context;

    public ImageLabelAdapter(Context context, List<ViewListResponse.ViewerUser> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ImageLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.L2, parent, false);
        return new ImageLabelHolder(view);
    }

    public class ImageLabelHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public ImageView imageView;

        public ImageLabelHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.g4);
            labelView = itemView.findViewById(R.id.Cb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageLabelHolder holder, int position) {
        holder.labelView.setText(items.get(position).getUsername());
        // The load is started on every bind, with the adapter's context, so a recycled row is
        // handed the new user's picture rather than keeping the old one.
        AppUtils.loadSvgImage(context, holder.imageView, items.get(position).getProfile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
