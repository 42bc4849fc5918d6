/*
 * Shows follower-count options as read-only rows: each row shows the item's request amount as "+N
 * Followers" and its coin value, or "Free" when getCoin returns null, and then plays the row
 * animation. It has no click handling and keeps no state besides the list passed to the
 * constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import app.api.response.SelectionResponse;

import java.util.List;

public class FollowerCountAdapter extends RecyclerView.Adapter<FollowerCountAdapter.CountHolder> {

    public Context context;
    public List<SelectionResponse.SelectionItem> items;

    public FollowerCountAdapter(Context context, List<SelectionResponse.SelectionItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View currentRow = LayoutInflater.from(context).inflate(R.layout.a2, parent, false);
        CountHolder viewHolder = new CountHolder(currentRow);
        return viewHolder;
    }

    public class CountHolder extends RecyclerView.ViewHolder {

        public TextView countText;
        public TextView priceText;

        public CountHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.ab);
            priceText = itemView.findViewById(R.id.Ea);
        }
    }

    private void animateView(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        viewToAnimate.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(@NonNull CountHolder holder, int position) {

        // The request value is joined into the text by string concatenation, so a request of 500
        // is shown as "+500 Followers".
        holder.countText.setText("+"+items.get(position).getRequest()+" Followers");

        // Only null counts as free; any non-null coin string, even an empty one, is shown as the
        // price.
        if (items.get(position).getCoin() != null){
            holder.priceText.setText(items.get(position).getCoin());
        }else {
            holder.priceText.setText("Free");
        }

        // Runs on every bind, so a row scrolled back into view animates again.
        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
