package app.core.base.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtelio.tikanalyz.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.model.ViewListResponse.ViewerUser;

import java.util.List;

/**
 * Lists the users who viewed an order, by name and avatar, using the shared item_user row.
 */
public class ViewOrderAdapter extends RecyclerView.Adapter<ViewOrderAdapter.ViewerViewHolder> {
    public List<ViewerUser> items;
    public Context context;

    public ViewOrderAdapter(Context context, List<ViewerUser> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new ViewerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewerViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getUsername());
        Glide.with(context).load(items.get(position).getProfile()).placeholder(R.drawable.user_placeholder).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;

        public ViewerViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            nameText = itemView.findViewById(R.id.title);
        }
    }
}
