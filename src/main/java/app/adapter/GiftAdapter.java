/*
 * Shows scratch cards in a RecyclerView as a single image per row, picking the drawable from the
 * card's gift type string. Rows are inflated from one layout, the holder keeps only the image
 * view, and each bind replays an entrance animation loaded from resources.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.api.model.ScratchResponse;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {

    /**
     * Read by position on each bind, and its size is the row count.
     */
    public List<ScratchResponse.ScratchCard> items;
    public Context context;

    public GiftAdapter(Context context, List<ScratchResponse.ScratchCard> items) {
        this.context = context;
        this.items = items;
    }

    public class GiftHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.L3);
        }
    }

    /**
     * Builds a new Animation on every call, so each rebind animates the row again.
     */
    private void animateView(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        view.startAnimation(animation);
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.P2, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        // The gift type is matched case-sensitively against four exact strings, including
        // "gift_purpal" as it is spelled. A type matching none of them leaves the image untouched,
        // so a recycled row keeps the drawable it last showed.
        if (items.get(position).getGiftType().equals("gift_pink")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.h4));
        } else if (items.get(position).getGiftType().equals("gift_blue")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.j4));
        } else if (items.get(position).getGiftType().equals("gift_yellow")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.i4));
        } else if (items.get(position).getGiftType().equals("gift_purpal")) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.g4));
        }
        // Runs after the image step whether or not any type matched.
        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
