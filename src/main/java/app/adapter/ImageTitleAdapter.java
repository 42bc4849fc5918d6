/*
 * Lists users from the screenshot-request response as rows of username plus profile picture, with
 * the picture loaded through AppUtils.loadSvgImage. It shares its row layout and view ids with the
 * viewer and following adapters. Holders look up their two views once, and binding plays no
 * animation.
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

import app.api.model.ScreenshotRequestResponse;
import app.network.AppUtils;

import java.util.List;

public class ImageTitleAdapter extends RecyclerView.Adapter<ImageTitleAdapter.ImageTitleHolder> {

    /**
     * Read by position on each bind, and its size is the row count.
     */
    public List<ScreenshotRequestResponse.ScreenshotUser> items;
    public Context context;

    public ImageTitleAdapter(Context context, List<ScreenshotRequestResponse.ScreenshotUser> items) {
        this.context = context;
        this.items = items;
    }

    public class ImageTitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;

        public ImageTitleHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.g4);
            titleView = itemView.findViewById(R.id.Cb);
        }
    }

    @NonNull
    @Override
    public ImageTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.L2, parent, false);
        return new ImageTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTitleHolder holder, int position) {
        holder.titleView.setText(items.get(position).getUsername());
        // Runs on every bind, so a recycled row is pointed at the current user's picture.
        AppUtils.loadSvgImage(context, holder.imageView, items.get(position).getProfile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
