/*
 * Renders selection items as request-size rows for one of three kinds fixed at construction:
 * followers (type 1), views (type 2) or screenshots (type 3). Each row gets a kind-specific icon
 * and a "+N" title, then either the coin cost or "Free". For views and screenshots a null list
 * entry turns the row into an empty placeholder instead. The holder caches its views once, and
 * bind fills them and replays the entrance animation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.api.model.SelectionResponse;

import java.util.List;

public class MetricAdapter extends RecyclerView.Adapter<MetricAdapter.MetricHolder> {

    public List<SelectionResponse.SelectionItem> items;
    public Context context;
    /**
     * Fixed for the adapter's life. Any value other than 1, 2 or 3 skips the icon and title and
     * only sets the layouts and the cost.
     */
    public int type;

    public MetricAdapter(Context context, List<SelectionResponse.SelectionItem> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public class MetricHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;
        public ImageView iconView;
        public LinearLayout emptyLayout;
        public LinearLayout contentLayout;

        public MetricHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ab);
            valueView = itemView.findViewById(R.id.Ea);
            iconView = itemView.findViewById(R.id.g4);
            emptyLayout = itemView.findViewById(R.id.T5);
            contentLayout = itemView.findViewById(R.id.v5);
        }
    }
    private void animateView(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        view.startAnimation(animation);
    }
    @NonNull
    @Override
    public MetricHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.M2, parent, false);
        return new MetricHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MetricHolder holder, int position) {
        // For a request of 100, type 1 produces the title "+100 Followers".
        if (type == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.r4));
            holder.titleView.setText("+" + items.get(position).getRequest() + " Followers");
        } else if (type == 2) {
            // A null entry shows the empty layout and returns before the coin step below, which
            // reads the entry. Such rows also skip the animation.
            if (items.get(position) == null) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                return;
            }
            holder.emptyLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.i5));
            holder.titleView.setText("+" + items.get(position).getRequest() + " Views");
        } else if (type == 3) {
            if (items.get(position) == null) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                return;
            }
            holder.emptyLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.c5));
            holder.titleView.setText("+" + items.get(position).getRequest() + " Screenshot");
        }
        // Set again here because the type 1 branch touches neither layout, so a recycled row that
        // last showed the placeholder is switched back to content.
        holder.emptyLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        // A null coin value is shown as "Free"; otherwise the coin string is shown unchanged.
        if (items.get(position).getCoin() != null) {
            holder.valueView.setText(items.get(position).getCoin());
        } else {
            holder.valueView.setText("Free");
        }
        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
