/*
 * Shows a fixed array of drawable resource ids as a list of images, one per row, with Glide
 * loading each id into the row's ImageView. The row count is the array length, so the array has to
 * be non-null before the adapter is attached.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public Context context;
    public int[] imageIds;

    public ImageAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View currentRow = LayoutInflater.from(context).inflate(R.layout.b2, parent, false);
        ImageHolder viewHolder = new ImageHolder(currentRow);
        return viewHolder;
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.w4);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Glide treats an int here as a resource id, so each array entry must be a drawable
        // resource id, not a colour or an index.
        Glide.with(context).load(imageIds[position]).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
