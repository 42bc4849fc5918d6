/*
 * Binds a list of coin packs from the payment response into RecyclerView rows inflated from one
 * layout. Each row shows the coin count, a dollar label, an optional offer price and discount
 * block, and an icon chosen by the ads-blocker flag. The holder looks up its child views once when
 * it is created, onBindViewHolder fills them per position, and every bind replays the same
 * entrance animation on the row.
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

import com.bumptech.glide.Glide;
import app.api.model.PaymentCoinResponse;

import java.util.List;

public class CoinPackAdapter extends RecyclerView.Adapter<CoinPackAdapter.CoinPackHolder> {

    /**
     * Held by reference and read by position on every bind, so the adapter must be notified after
     * the list changes for the rows to update.
     */
    public List<PaymentCoinResponse.PaymentCoin> items;
    public Context context;

    public CoinPackAdapter(Context context, List<PaymentCoinResponse.PaymentCoin> items) {
        this.items = items;
        this.context = context;
    }

    public class CoinPackHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView coinsView;
        public TextView discountView;
        public TextView priceView;
        public LinearLayout discountLayout;
        public LinearLayout priceLayout;
        public ImageView iconView;
        public TextView badgeView;

        public CoinPackHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rb);
            coinsView = itemView.findViewById(R.id.Ea);
            discountView = itemView.findViewById(R.id.jb);
            priceView = itemView.findViewById(R.id.mb);
            discountLayout = itemView.findViewById(R.id.x5);
            priceLayout = itemView.findViewById(R.id.y5);
            iconView = itemView.findViewById(R.id.N3);
            badgeView = itemView.findViewById(R.id.wa);
        }
    }

    /**
     * Loads a fresh Animation from resources on each call and starts it on the row, so a row
     * animates again every time it is rebound while scrolling.
     */
    private void animateView(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        view.startAnimation(animation);
    }

    @NonNull
    @Override
    public CoinPackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.O2, parent, false);
        return new CoinPackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinPackHolder holder, int position) {
        // The literal suffix is appended to the coin value, so a value of 500 shows as "500
        // Coins".
        holder.coinsView.setText(items.get(position).getCoin() + " Coins");
        holder.titleView.setText(items.get(position).getDollar());

        // An empty offer price hides the price block. Because holders are recycled, the other
        // branch has to set VISIBLE again as well as set the text.
        if (items.get(position).getOfferWrongPrice().equals("")) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceView.setText(items.get(position).getOfferWrongPrice());
        }

        // The discount block is keyed on the same offer price as the price block, so both show or
        // hide together. An offer of 20 reads "20 OFF".
        if (items.get(position).getOfferWrongPrice().equals("")) {
            holder.discountLayout.setVisibility(View.GONE);
        } else {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountView.setText(items.get(position).getOfferOff() + " OFF");
        }

        // Ads-blocker packs get one drawable and a visible badge, and all others get the other
        // drawable with the badge hidden, so a recycled row never keeps a badge from its previous
        // pack.
        if (items.get(position).isAdsBlocker()) {
            Glide.with(context)
                    .load(R.drawable.M2)
                    .into(holder.iconView);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context)
                    .load(R.drawable.p2)
                    .into(holder.iconView);
            holder.badgeView.setVisibility(View.GONE);
        }

        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
