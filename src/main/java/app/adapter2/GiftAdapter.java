/*
 * Renders a list of scratch gifts as RecyclerView rows, each holding a single icon chosen from the
 * gift's type string. Every row plays an animation as it is bound. The holder caches the icon view
 * once per inflated layout. onBindViewHolder maps the type string to a drawable and then starts
 * the animation.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.model.ScratchResponse;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public GiftViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.L3);
        }
    }

    public Context context;
    public List<ScratchResponse.ScratchGift> items;

    public GiftAdapter(Context context, List<ScratchResponse.ScratchGift> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(this.context).inflate(R.layout.P2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder viewHolder, int position) {
        // The type is matched against four fixed strings in order. A type outside them leaves the
        // icon as it was, which on a recycled row is the previous item's drawable. A null type
        // throws at equals.
        if (this.items.get(position).getGiftType().equals("gift_pink")) {
            viewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.h4));
        } else if (this.items.get(position).getGiftType().equals("gift_blue")) {
            viewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.j4));
        } else if (this.items.get(position).getGiftType().equals("gift_yellow")) {
            viewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.i4));
        } else if (this.items.get(position).getGiftType().equals("gift_purpal")) {
            viewHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.g4));
        }
        // The animation runs on every bind, including when a recycled row scrolls back into view,
        // so fast scrolling restarts it on each reused row.
        animateView(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private void animateView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.o));
    }
}
