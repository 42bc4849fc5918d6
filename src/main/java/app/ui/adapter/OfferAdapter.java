/*
 * Binds coin packages from PaymentCoinResponse into offer cards. Each card shows the coin amount
 * with a " Coins" suffix, the dollar value as the title, an optional old-price row and discount
 * row, and one of two icons chosen by getAdsBlocker(). The adapter only displays the cards; it
 * sets no click handling.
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

import app.api.response.PaymentCoinResponse;

import com.bumptech.glide.Glide;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    /**
     * The caller's list, indexed directly by position.
     */
    public List<PaymentCoinResponse.PaymentCoinData> items;
    public Context context;


    public OfferAdapter(Context context, List<PaymentCoinResponse.PaymentCoinData> items) {
        this.items = items;
        this.context=context;
    }

    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        v.startAnimation(animation);
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.e2, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {


        // String concatenation, so a coin value of 500 is shown as "500 Coins".
        holder.priceText.setText(items.get(position).getCoin()+" Coins");
        holder.titleText.setText(items.get(position).getDollar());

        // An empty offer-wrong-price hides the old-price row. equals is called on the value, so a
        // null value throws.
        if (items.get(position).getOfferWrongPrice().equals(""))
        {
            holder.subtitleLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.subtitleLayout.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(items.get(position).getOfferWrongPrice());
        }

        // The discount row is keyed on the same offer-wrong-price value, so the two rows always
        // show or hide together. An offer-off value v is shown as "v OFF".
        if (items.get(position).getOfferWrongPrice().equals(""))
        {
            holder.discountLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(items.get(position).getOfferOff()+" OFF");
        }

        // When true, the card gets the first icon and the badge; otherwise it gets the second icon
        // and the badge is hidden. Both branches set the badge so that recycled cards do not keep
        // the wrong state.
        if (items.get(position).getAdsBlocker())
        {
            Glide.with(context).load(R.drawable.M2).into(holder.iconView);
            holder.badgeText.setVisibility(View.VISIBLE);
        }
        else
        {
            Glide.with(context).load(R.drawable.p2).into(holder.iconView);
            holder.badgeText.setVisibility(View.GONE);
        }


        // Runs on each bind, so recycled cards animate again.
        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, priceText;
        public TextView discountText, subtitleText,badgeText;
        public LinearLayout subtitleLayout, discountLayout;
        public ImageView iconView;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.rb);
            priceText = itemView.findViewById(R.id.Ea);
            discountText = itemView.findViewById(R.id.jb);
            subtitleText = itemView.findViewById(R.id.mb);
            discountLayout = itemView.findViewById(R.id.x5);
            subtitleLayout = itemView.findViewById(R.id.y5);
            iconView = itemView.findViewById(R.id.N3);
            badgeText = itemView.findViewById(R.id.wa);
        }
    }
}
