/*
 * Renders selection items as rows with a title, an icon and a price. The variant comes from the
 * constructor's viewType field, not from RecyclerView's per-item view type. Values 1 and 3 label
 * the request amount as Likes with different icons; any other value labels it as Views. Null
 * entries show a loading row and return early.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.SelectionResponse;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.List;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

    public List<SelectionResponse.SelectionItem> items;
    public Context context;
    /**
     * Fixed for the whole adapter. getItemViewType is not overridden, so the viewType parameter
     * passed to onCreateViewHolder is always 0 and is ignored.
     */
    public int viewType=0;


    public StatsAdapter(Context context, List<SelectionResponse.SelectionItem> items,int viewType) {
        this.context = context;
        this.items = items;
        this.viewType=viewType;
    }

    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        v.startAnimation(animation);
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every variant; only the icon and label differ between variants.
        View view = LayoutInflater.from(context).inflate(R.layout.a2, parent, false);
        return new StatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
        if (viewType==1)
        {

            // A null entry shows the loading row and returns before the price and animation steps,
            // so those steps only ever see non-null items.
            if (items.get(position) == null) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                return;
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.q2));
                // getRequest() is concatenated, so a request of 100 is shown as "+100 Likes".
                holder.titleText.setText("+"+items.get(position).getRequest()+" Likes");

            }
        }
        else if (viewType==3)
        {
            if (items.get(position) == null) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                return;
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.P2));
                holder.titleText.setText("+"+items.get(position).getRequest()+" Likes");

            }
        }
        else
        {

            if (items.get(position) == null) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                return;
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.Q2));
                // Any viewType other than 1 or 3, including the default 0, ends here with a Views
                // label.
                holder.titleText.setText("+"+items.get(position).getRequest()+" Views");

            }
        }




      // By this point the item is non-null, so these repeat the visibility already set in the
      // branch above.
      holder.loadingLayout.setVisibility(View.GONE);
     holder.contentLayout.setVisibility(View.VISIBLE);
     // A null coin is shown as "Free". Any non-null value is shown as given, including an empty
     // string.
     if (items.get(position).getCoin()!=null)
     {
         holder.priceText.setText(items.get(position).getCoin());
     }
     else
     {
         holder.priceText.setText("Free");

     }


        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StatsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, priceText;
        public ImageView iconView;
        public LinearLayout loadingLayout,contentLayout;

        public StatsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ab);
            priceText = itemView.findViewById(R.id.Ea);
            iconView = itemView.findViewById(R.id.g4);

            loadingLayout = itemView.findViewById(R.id.T5);
            contentLayout=itemView.findViewById(R.id.v5);
        }
    }
}
