/*
 * Binds a list of user coin entries to rows. Each row shows the username, the coin text and one of
 * two status views, chosen by whether the coin was used, and plays an entrance animation whenever
 * it is bound.
 */
package app.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.UserListResponse;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    public Context context;
    public List<UserListResponse.UserCoinEntry> items = new ArrayList<>();
    public int lastPosition = 0;

    /**
     * Keeps the caller's list by reference, so later changes to it appear once the adapter is
     * notified.
     */
    public ResultAdapter(Context context, List<UserListResponse.UserCoinEntry> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.g2, viewGroup, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder viewHolder, int position) {

        // Only the exact string "true" shows statusLayout; any other value, such as "false" or
        // "True", shows statusView, and a null value throws. Both views are set in each branch
        // because recycled holders keep the previous row's visibility.
        if (items.get(position).isCoinUsed.equals("true")) {
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.statusLayout.setVisibility(View.VISIBLE);

        } else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusLayout.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(items.get(position).username);
        viewHolder.subtitleText.setText(items.get(position).coin);

        // Runs on every bind, including rows rebound while scrolling.
        startItemAnimation(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void startItemAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        v.startAnimation(animation);

    }

    /**
     * Looks up the row's views once so later binds reuse them.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView, nameText, subtitleText;
        public LinearLayout statusLayout;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);

            statusView = itemView.findViewById(R.id.Ba);
            nameText = itemView.findViewById(R.id.Cb);
            subtitleText = itemView.findViewById(R.id.Ca);
            statusLayout = itemView.findViewById(R.id.h5);
        }
    }
}
