/*
 * Shows support messages as rows of message text and reply text. A badge layout is shown for
 * replied messages, and an entrance animation plays on each bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.SupportResponse;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    public Context context;
    public List<SupportResponse.SupportMessage> items;


    /**
     * Stores the caller's list by reference; no copy is made and no null check is done.
     */
    public ProfileAdapter(Context context, List<SupportResponse.SupportMessage> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.X1, viewGroup, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder viewHolder, int position) {

        viewHolder.nameText.setText(items.get(position).getMessage());
        viewHolder.subtitleText.setText(items.get(position).getMessageReplied());

        // Only the exact string "false" hides the badge; any other value, including "true", an
        // empty string or "False", shows it, and a null value throws. Visibility is set in both
        // branches because holders are recycled.
        if (items.get(position).getIsReplied().equals("false")) {
            viewHolder.badgeLayout.setVisibility(View.GONE);

        }else {
            viewHolder.badgeLayout.setVisibility(View.VISIBLE);
        }

        // Replays the entrance animation each time the row is bound, including while scrolling.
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
     * Holds the message, reply and badge views, looked up once per inflated row.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, subtitleText;
        public LinearLayout badgeLayout;

        public ProfileViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.Jb);
            subtitleText = itemView.findViewById(R.id.qb);

            badgeLayout = itemView.findViewById(R.id.Z4);
        }
    }
}
