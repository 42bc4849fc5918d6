/*
 * Shows purchasable coin packs as RecyclerView rows, each with the coin amount, the price text,
 * two optional sections and an icon with a badge. Every bind sets each optional view to shown or
 * hidden, so recycled rows do not keep an earlier item's state. Both optional sections are gated
 * by the offer-price value, and the icon and badge follow the item's boolean flag. Each row
 * animates as it is bound.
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

import app.model.PaymentResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    /**
     * Holds the eight views of one offer row, found once at creation so binding only writes to
     * them.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public LinearLayout detailContainer;
        public TextView detailView;
        public LinearLayout discountContainer;
        public TextView discountView;
        public ImageView iconView;
        public TextView titleView;
        public TextView badgeView;
        public OfferViewHolder(@NonNull View view) {
            super(view);
            this.titleView = view.findViewById(R.id.rb);
            this.amountView = view.findViewById(R.id.Ea);
            this.discountView = view.findViewById(R.id.jb);
            this.detailView = view.findViewById(R.id.mb);
            this.discountContainer = view.findViewById(R.id.x5);
            this.detailContainer = view.findViewById(R.id.y5);
            this.iconView = view.findViewById(R.id.N3);
            this.badgeView = view.findViewById(R.id.wa);
        }
    }

    public Context context;
    public List<PaymentResponse.PaymentCoin> items;

    public OfferAdapter(Context context, List<PaymentResponse.PaymentCoin> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    @NonNull
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OfferViewHolder(LayoutInflater.from(this.context).inflate(R.layout.F3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder offerViewHolder, int position) {
        // Appends a fixed suffix to the coin value, so a value of 500 displays as "500 Coins" and
        // a null value as "null Coins".
        offerViewHolder.amountView.setText(this.items.get(position).getCoin() + " Coins");
        offerViewHolder.titleView.setText(this.items.get(position).getDollar());
        // An empty offer-price string hides the detail section; any non-empty value shows it with
        // that text. A null value throws at equals.
        if (this.items.get(position).getOfferWrongPrice().equals("")) {
            offerViewHolder.detailContainer.setVisibility(View.GONE);
        } else {
            offerViewHolder.detailContainer.setVisibility(View.VISIBLE);
            offerViewHolder.detailView.setText(this.items.get(position).getOfferWrongPrice());
        }
        // The discount section is shown or hidden by the same offer-price test as above. When it
        // is shown, its text is the discount value plus " OFF", so 20 becomes "20 OFF".
        if (this.items.get(position).getOfferWrongPrice().equals("")) {
            offerViewHolder.discountContainer.setVisibility(View.GONE);
        } else {
            offerViewHolder.discountContainer.setVisibility(View.VISIBLE);
            offerViewHolder.discountView.setText(this.items.get(position).getOfferOff() + " OFF");
        }
        // The flag picks one of two icons through Glide and shows the badge only when it is true.
        if (items.get(position).isAdsBlocker()){
            Glide.with(context).load(R.drawable.M2).into(offerViewHolder.iconView);
            offerViewHolder.badgeView.setVisibility(View.VISIBLE);
        }
        else {
            Glide.with(context).load(R.drawable.p2).into(offerViewHolder.iconView);
            offerViewHolder.badgeView.setVisibility(View.GONE);
        }
        
        animateView(offerViewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void animateView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.o));
    }
}
