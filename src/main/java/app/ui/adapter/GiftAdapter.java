/*
 * Shows a list of scratch-result items as icons in a RecyclerView, choosing each row's picture
 * from the item's gift-type string. The constructor keeps the context and the list reference.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder picks the drawable
 * for the item at that position and replays an animation on the row. The list is read on every
 * bind and every count, so the caller must notify the adapter after changing it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.api.response.ScratchResponse;

import androidx.annotation.NonNull;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder>{

    public List<ScratchResponse.ScratchItem> gifts;
    public  Context context;

    public GiftAdapter(Context context, List<ScratchResponse.ScratchItem> gifts)
    {
        this.context = context;
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.h2,viewGroup,false);
        return new GiftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }


    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, final int position) {

        // Only four exact, case-sensitive type strings are matched, with each one selecting its
        // own drawable. Any other value sets no drawable here, and a null type throws on equals.
        if(gifts.get(position).getGiftType().equals("gift_pink"))
        {
            holder.giftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.h4));
        } else if ((gifts.get(position).getGiftType().equals("gift_blue")))
        {
            holder.giftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.j4));
        } else if ((gifts.get(position).getGiftType().equals("gift_yellow")))
        {
            holder.giftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i4));
        } else if ((gifts.get(position).getGiftType().equals("gift_purpal")))
        {
            holder.giftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.g4));
        }
        // The animation starts on every bind, so rows rebound while scrolling animate again, not
        // only on first appearance.
        applyAnimation(holder.itemView);
    }

    private void applyAnimation(View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.o);
        view.startAnimation(fadeInAnimation);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so binds reuse the reference instead of searching the view
         * tree.
         */
        public ImageView giftIcon;

        public GiftViewHolder(View itemView) {
            super(itemView);

            giftIcon = itemView.findViewById(R.id.L3);
        }
    }
}
