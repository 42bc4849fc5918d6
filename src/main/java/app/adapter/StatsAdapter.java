/*
 * Lists support tickets from the ticket response. Each row shows the message and its reply, plus
 * an extra block shown only for replied tickets. The holder looks up its views once, and every
 * bind replays an entrance animation loaded from resources.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.api.model.TicketListResponse;

import java.util.List;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

    /**
     * Read by position on each bind, and its size is the row count.
     */
    public List<TicketListResponse.Ticket> items;
    public Context context;

    public StatsAdapter(Context context, List<TicketListResponse.Ticket> items) {
        this.context = context;
        this.items = items;
    }

    public class StatsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;
        public LinearLayout extraLayout;

        public StatsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Jb);
            valueView = itemView.findViewById(R.id.qb);
            extraLayout = itemView.findViewById(R.id.Z4);
        }
    }

    /**
     * Loads a new Animation per call, so rows animate again whenever they are rebound.
     */
    private void animateView(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        view.startAnimation(animation);
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.K2, parent, false);
        return new StatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getMessage());
        // The reply text is set for every row, whether or not the ticket is marked replied.
        holder.valueView.setText(items.get(position).getMessageReplied());
        
        // The replied flag is a string. Only the exact value "false" hides the block; any other
        // value, including an empty string, shows it. Both branches set visibility, so recycled
        // rows are reset.
        if (items.get(position).getIsReplied().equals("false")) {
            holder.extraLayout.setVisibility(View.GONE);
        } else {
            holder.extraLayout.setVisibility(View.VISIBLE);
        }

        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
