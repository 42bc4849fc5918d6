/*
 * Shows accounts with an "Unfollow" action, lets the user open a profile or add or remove the
 * account in the saved favourites list, and sends an unfollow request after confirmation. Clicking
 * the label stores the row in selectedIndex and opens a dialog, and OK passes the row's getValue5
 * id to requestUnfollow. That method fills the cookie, token and URL fields and then starts an
 * UnfollowTask, which posts on a background thread and reports through requestSucceeded. On
 * success onPostExecute removes the row at selectedIndex in every case and refreshes the list.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;

import app.ads.NativeAdManager;
import app.api.response.AccountFields;
import app.api.response.MediaLinks;
import app.config2.ApiError;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UnfollowAdapter extends RecyclerView.Adapter<UnfollowAdapter.UnfollowHolder> {

    public Context context;
    /**
     * The constructor replaces this default with the caller's list by reference, so successful
     * unfollows remove rows from the caller's list too.
     */
    public ArrayList<AccountFields> items = new ArrayList<>();
    public int count;
    /**
     * Set when the Unfollow label is clicked and read both by the dialog and by onPostExecute, so
     * the row removed is the one at this index when the task finishes.
     */
    public int selectedIndex = 0;

    public UnfollowAdapter(Context context, ArrayList<AccountFields> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public UnfollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as the follow list; the holder below looks up the
        // same four views.
        View currentRow = LayoutInflater.from(context).inflate(R.layout.Z1, parent, false);
        UnfollowHolder viewHolder = new UnfollowHolder(currentRow);
        return viewHolder;
    }



    public class UnfollowHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView username;
        public LinearLayout container;
        public TextView actionText;

        public UnfollowHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.g4);
            username = itemView.findViewById(R.id.Cb);
            actionText = itemView.findViewById(R.id.Na);
            container = itemView.findViewById(R.id.v5);
        }
    }

    /**
     * csrfToken, cookie and unfollowUrl are set by requestUnfollow before execute and read by
     * doInBackground from these fields, not from task arguments.
     */
    public String csrfToken;

    public String cookie;

    public String userId;

    private String unfollowUrl;

    /**
     * Written by the call's callback on the task's thread, read in onPostExecute on the UI thread.
     */
    public Boolean requestSucceeded = true;

    /**
     * Same three-step flow as the follow task: show the indicator, post and set requestSucceeded
     * in the background, then hide the indicator and update the list on the UI thread.
     */
    private class UnfollowTask extends AsyncTask<String, Void, ApiError> {

        public String message;

        @Override
        protected void onPreExecute() {
            // The indicator is shown before the super call; the base AsyncTask method does
            // nothing, so this order has no effect on it.
            NetworkUtils.showLoading(context);
            super.onPreExecute();
        }

        @Override
        protected ApiError doInBackground(String... strings) {
            try {
                OkHttpClient client = new OkHttpClient();

                // The body is empty, and the request is identified by the id in the URL path and
                // the cookie and token headers.
                Request request = new Request.Builder()
                        .url(unfollowUrl)
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .header(NetworkUtils.COOKIE_HEADER, cookie)
                        .header("X-CSRFToken", csrfToken)
                        .header("User-Agent", NetworkUtils.USER_AGENT)
                        .header("Host", "www.instagram.com")
                        .header("Accept", "*/*")
                        .header("Cache-Control", "no-cache")
                        .header("Accept-Encoding", "gzip, deflate, br")
                        .build();

                // The call runs here, on the task's background thread. The callbacks alone decide
                // requestSucceeded, before onPostExecute reads it.
                okhttp3.Call call = client.newCall(request);
                okhttp3.Callback callback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {

                        requestSucceeded = false;
                    }

                    @Override
                    public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                        // Only final status codes from 200 to 299 count as success.
                        if (!response.isSuccessful()) {
                            requestSucceeded = false;
                            String msg = "" + response.message();
                        } else {
                            requestSucceeded = true;
                            String msg = "" + response.message();
                        }
                    }
                };
                // execute blocks this background thread. try-with-resources closes the response
                // after onResponse, and an IOException goes to onFailure.
                try (Response response = call.execute()) { callback.onResponse(call, response); } catch (IOException e) { callback.onFailure(call, e); }
            } catch (Exception e) {
                requestSucceeded = false;
                e.printStackTrace();
            }

            // The outcome is passed through requestSucceeded, not through this null result.
            return null;
        }

        @Override
        protected void onPostExecute(ApiError result) {
            super.onPostExecute(result);

            // Hidden before the try block so the indicator closes even if the code below throws.
            NetworkUtils.hideLoading();

            try {
                if (requestSucceeded) {
                    requestSucceeded = false;
                    // There is no pending state as in the follow list, so success removes the row
                    // at selectedIndex straight away, and the full refresh rebinds the remaining
                    // rows with new positions.
                    items.remove(selectedIndex);
                    notifyDataSetChanged();

                    Toast.makeText(context, "User Unfollowed", Toast.LENGTH_SHORT).show();
                } else {
                    // Both toasts are queued and appear one after the other.
                    Toast.makeText(context, "User Unfollowed Fail", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Please wait some time and than try again", Toast.LENGTH_SHORT).show();
                }
                String msg = "" + result.getMessage();
                Log.e("TAG_MEDIA", "Media Like Details = " + msg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cookie and token saved at call time. The id goes between friendships/ and
     * /unfollow/; for example, id 12345 gives a path ending in friendships/12345/unfollow/.
     */
    private void requestUnfollow(String userId) {

        cookie = AppPreferences.getCookie();
        csrfToken = AppPreferences.getCsrfToken();
        this.userId = userId;

        unfollowUrl = String.format("https://www.instagram.com/web/friendships/%s/unfollow/", userId);

        UnfollowTask requestTask = new UnfollowTask();
        requestTask.execute();

    }

    public Dialog dialog;

    /**
     * Confirmation dialog for the row at selectedIndex. Only the buttons close it. Each call
     * replaces the reference.
     */
    private void showConfirmDialog() {

        dialog = new Dialog(context);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.B0,null);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().windowAnimations = R.style.w3;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //init the widget
        TextView title = dialog.findViewById(R.id.Ya);
        TextView cancel = dialog.findViewById(R.id.eb);
        TextView ok = dialog.findViewById(R.id.Ib);
        TextView message = dialog.findViewById(R.id.cb);
        ImageView iconImage = dialog.findViewById(R.id.g4);

        //init the data
        title.setText("User Unfollow");

        Glide.with(context).load(items.get(selectedIndex).getValue4().replace("\\u0026","&")).placeholder(R.drawable.A2).error(R.drawable.A2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iconImage);
        message.setText("Are you sure want to Unfollow '" + items.get(selectedIndex).getValue1() + "' ?");

        // --- Ads ----
        LinearLayout ads_view = dialog.findViewById(R.id.b5);
        LinearLayout card = dialog.findViewById(R.id.d5);
        NativeAdManager.showInlineAd(context,card,ads_view);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedIndex is read when OK is pressed, after the dialog has closed.
                dialog.dismiss();
                unfollow(items.get(selectedIndex).getValue5());
            }
        });

        dialog.show();

    }

    private void animateView(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        viewToAnimate.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(@NonNull UnfollowHolder holder, int position) {

        // The label is the same for every row, because this adapter has no list type.
        holder.actionText.setText("Unfollow");
        String url = items.get(position).getValue4().replace("\\u0026","&");
        Glide.with(context).load(url).error(R.drawable.A2).into(holder.avatar);
        holder.username.setText(items.get(position).getValue1());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With setPackage the intent goes only to the named app. If no activity there
                // handles it, the catch sends the same _u address without the package restriction,
                // so any app that accepts the address may open it.
                Uri uri = Uri.parse("http://instagram.com/_u/" + items.get(position).getValue1());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                likeIng.setPackage("com.instagram.android");

                try {
                    context.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });

        // Long press toggles the user in the favourites list
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArrayList<MediaLinks> arrayList = new ArrayList<>();

                if (AppPreferences.getWhiteList()!= null && AppPreferences.getWhiteList().size() != 0){
                    ArrayList<MediaLinks> array = AppPreferences.getWhiteList();

                    // The same toggle as in the follow list: a name match removes the entry, saves
                    // the list and stops the loop, while a non-match sets the flag so the account
                    // is added after the loop.
                    for (int i = 0; i < array.size(); i++) {
                        if (items.get(position).getValue1().equals(array.get(i).getFirst())){
                            setFavourite(false);
                            array.remove(i);
                            Toast.makeText(context, "User removed from Favourite", Toast.LENGTH_SHORT).show();
                            AppPreferences.setWhiteList(array);
                            break;
                        }else{
                            setFavourite(true);
                        }
                    }
                    // True only when no entry matched, because the list is non-empty and each
                    // non-match set the flag.
                    if (isFavourite()){
                        MediaLinks model = new MediaLinks();
                        model.setSecond(items.get(position).getValue2());
                        model.setFirst(items.get(position).getValue1());
                        model.setFourth(items.get(position).getValue4());

                        array.add(model);
                        AppPreferences.setWhiteList(array);
                        Toast.makeText(context, "User added to Favourite", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else{
                    // A null or empty saved list becomes a list with one entry, so the first long
                    // press always adds the account.
                    MediaLinks model = new MediaLinks();
                    model.setSecond(items.get(position).getValue2());
                    model.setFirst(items.get(position).getValue1());
                    model.setFourth(items.get(position).getValue4());

                    arrayList.add(model);
                    AppPreferences.setWhiteList(arrayList);
                    Toast.makeText(context, "User added to Favourite", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        });

        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored before the dialog opens, because showConfirmDialog fills in the avatar
                // and the name from this row.
                selectedIndex = position;
                openConfirmDialog();

            }
        });
        // Runs on every bind, including the full rebind after a successful unfollow.
        animateView(holder.itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A working flag for the long-press handler, written by the loop and read just after it.
     */
    private boolean isFavourite = false;
    private boolean isFavourite(){
        return isFavourite;
    }
    /**
     * The returned value is the argument itself and is never used.
     */
    private boolean setFavourite(boolean f){
        isFavourite = f;
        return f;
    }

    private void openConfirmDialog(){
        showConfirmDialog();
    }

    private void unfollow(String id){
        requestUnfollow(id);
    }

}
