/*
 * Lists support tickets in a RecyclerView, each row showing the ticket message and the reply text
 * and animating in on bind. The holder caches the message, reply and reply-container views.
 * onBindViewHolder fills both texts, then shows or hides the container from the ticket's replied
 * flag. Setting visibility explicitly in both cases means a recycled row never keeps the previous
 * ticket's visibility.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import app.model.DataResponse;

import java.util.List;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ItemViewHolder> {
    public Context context;
    public List<DataResponse.SupportTicket> items;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView subtitleView;
        public TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.Jb);
            this.subtitleView = itemView.findViewById(R.id.qb);
            this.container = itemView.findViewById(R.id.Z4);
        }
    }

    public ListItemAdapter(Context context, List<DataResponse.SupportTicket> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.B3, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(this.items.get(position).getMessage());
        // The reply text is set even when its container will be hidden, so a hidden container
        // still holds this ticket's text and not an older one.
        viewHolder.subtitleView.setText(this.items.get(position).getMessageReplied());
        // The reply section is only shown once the ticket has been answered
        if (this.items.get(position).getIsReplied().equals("false")) {
            // The flag is compared as a string: only exactly "false" hides the container. Any
            // other value, such as "0" or "FALSE", shows it, and a null flag throws at equals.
            viewHolder.container.setVisibility(View.GONE);
        } else {
            viewHolder.container.setVisibility(View.VISIBLE);
        }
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
