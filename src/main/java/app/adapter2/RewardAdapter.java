/*
 * Lists reward packages in a RecyclerView. The adapter-wide rewardType, fixed at construction,
 * picks the icon and unit word for every row. onBindViewHolder builds a "+count unit" title for
 * the type, then shows the content layout. It fills the value text with the coin price or "Free"
 * and animates the row. For types 1, 3 and 4, a null list entry switches the row to its empty
 * layout and returns before the price and animation steps.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.model.SelectionResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {

    /**
     * Caches the title, value and icon views, plus the two layouts that swap between an empty row
     * and a filled one.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public ImageView iconView;
        public LinearLayout emptyLayout;
        public TextView titleView;
        public TextView valueView;


        public RewardViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.ab);
            this.valueView = view.findViewById(R.id.Ea);
            this.iconView = view.findViewById(R.id.g4);
            this.emptyLayout = view.findViewById(R.id.T5);
            this.contentLayout = view.findViewById(R.id.v5);
        }
    }

    public Context context;
    public List<SelectionResponse.SelectionItem> items;
    // 1 = likes, 2 = followers, 3 = views, 4 = shares
    public int rewardType;

    public RewardAdapter(Context context, List<SelectionResponse.SelectionItem> selectionItems, int rewardType) {
        this.context = context;
        this.items = selectionItems;
        this.rewardType = rewardType;
    }

    @Override
    @NonNull
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new RewardViewHolder(LayoutInflater.from(this.context).inflate(R.layout.D3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder rewardViewHolder, int i) {

        // str is used only by the type 1 branch, as its unit suffix.
        int i2 = this.rewardType;
        String str = " Likes";
        if (i2 == 1) {

            // A null entry is shown as an empty placeholder row
            if (this.items.get(i) == null) {
                rewardViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                rewardViewHolder.contentLayout.setVisibility(View.GONE);
                return;
            }
            rewardViewHolder.emptyLayout.setVisibility(View.GONE);
            rewardViewHolder.contentLayout.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(R.drawable.L5).into(rewardViewHolder.iconView);
            // The title joins a plus sign, the request count and the unit, so a request of 100
            // with type 1 reads "+100 Likes".
            rewardViewHolder.titleView.setText("+"+this.items.get(i).getRequest() + str);

        } else if (i2 == 2) {
            // Type 2 uses its own icon and the unit " Followers", so a request of 50 reads "+50
            // Followers".
            Glide.with(this.context).load(R.drawable.o5).into(rewardViewHolder.iconView);
            rewardViewHolder.titleView.setText("+"+this.items.get(i).getRequest() + " Followers");

        } else if (i2 == 3) {
            if (this.items.get(i) == null) {
                rewardViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                rewardViewHolder.contentLayout.setVisibility(View.GONE);
                return;
            }
            rewardViewHolder.emptyLayout.setVisibility(View.GONE);
            rewardViewHolder.contentLayout.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(R.drawable.P5).into(rewardViewHolder.iconView);

            rewardViewHolder.titleView.setText("+"+this.items.get(i).getRequest() + " Views");
        } else if (i2 == 4) {
            if (this.items.get(i) == null) {
                rewardViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                rewardViewHolder.contentLayout.setVisibility(View.GONE);
                return;
            }
            rewardViewHolder.emptyLayout.setVisibility(View.GONE);
            rewardViewHolder.contentLayout.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(R.drawable.O5).into(rewardViewHolder.iconView);
            rewardViewHolder.titleView.setText("+"+this.items.get(i).getRequest() + " Share");
        }

        // Reached by every type that did not return early. This includes a rewardType outside 1 to
        // 4, which leaves the icon and title untouched but still fills the price.
        rewardViewHolder.emptyLayout.setVisibility(View.GONE);
        rewardViewHolder.contentLayout.setVisibility(View.VISIBLE);
        // A null coin value is shown as the word "Free"; any non-null string, even an empty one,
        // is shown as it is.
        if (this.items.get(i).getCoin() != null) {
            rewardViewHolder.valueView.setText(this.items.get(i).getCoin());

        } else {
            rewardViewHolder.valueView.setText("Free");

        }
        // Only rows that reach this point animate; empty placeholder rows returned earlier and
        // appear without it.
        animateView(rewardViewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void animateView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.o));
    }
}
