/*
 * Lists share users in a RecyclerView, one row per list entry, each row showing the user's full
 * name and a round profile picture. onCreateViewHolder inflates an item_user row and looks up its
 * two views once, and onBindViewHolder fills them from the entry at the given position.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.model.ShareListResponse.ShareUser;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {
    /**
     * The list is stored as passed, not copied. Changes made through this reference appear on the
     * next bind, but the RecyclerView only redraws after a notify call.
     */
    public List<ShareUser> items;
    public Context context;

    public AccountAdapter(Context context, List<ShareUser> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context given to the constructor inflates the row. Passing false attaches the row
        // later, through the RecyclerView rather than here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getFullname());
        // Glide shows the placeholder drawable in the avatar until the profile image has loaded.
        Glide.with(context).load(items.get(position).getProfile()).placeholder(R.drawable.user_placeholder).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so a null list fails here on the first layout.
        return items.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            // Both views are found once per inflated row, so binding does not search the view tree
            // on every scroll.
            nameText = itemView.findViewById(R.id.title);
        }
    }
}
