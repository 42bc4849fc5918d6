/*
 * Shows a list of accounts, each row with an avatar, a name and an action label, and lets the user
 * open a profile, add or remove the account in a saved favourites list, or send a follow request.
 * The action depends on listType: for "Follower" the label opens the profile, and for any other
 * value it stores the row in selectedIndex and opens a confirmation dialog. Confirming passes the
 * row's getValue5 id to requestFollow, which fills the session fields and the URL and then starts
 * a FollowTask. The task reads those fields on its background thread, reports through
 * requestSucceeded, and on success may remove the row at selectedIndex.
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

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowHolder> {

    public Context context;
    /**
     * The constructor replaces this default with the list it receives, by reference and not as a
     * copy, so rows removed after a successful follow also leave the caller's list.
     */
    public ArrayList<AccountFields> items = new ArrayList<>();
    public int count;
    /**
     * Names the row that the dialog and the task act on. It is set only when the Followback label
     * is clicked and stays the same through the dialog and the network call, so onPostExecute
     * removes whatever row is at this index when the task ends.
     */
    public int selectedIndex = 0;
    /**
     * Compared with "Follower" using equals in onBindViewHolder, so the match is case-sensitive.
     * Any other string, including "follower", gives the Followback label and the confirmation
     * flow.
     */
    public String listType = "Follower";
    /**
     * Working flag for the long-press handler: the whitelist loop sets it and the handler reads it
     * right away, so its value between presses carries no meaning.
     */
    private boolean favourite = false;

    public FollowAdapter(Context context, ArrayList<AccountFields> items,String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
    }

    @NonNull
    @Override
    public FollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params be resolved against it.
        View currentRow = LayoutInflater.from(context).inflate(R.layout.Z1, parent, false);
        FollowHolder viewHolder = new FollowHolder(currentRow);
        return viewHolder;
    }

    /**
     * Looks up the four row views once per inflated row, so each bind only sets their content and
     * listeners.
     */
    public class FollowHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView username;
        public LinearLayout container;
        public TextView actionText;

        public FollowHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.g4);
            username = itemView.findViewById(R.id.Cb);
            actionText = itemView.findViewById(R.id.Na);
            container = itemView.findViewById(R.id.v5);
        }
    }

    /**
     * csrfToken, cookie and followUrl are written by requestFollow just before each task starts,
     * and doInBackground reads them from these fields rather than from its arguments, so they must
     * be set before execute is called.
     */
    public String csrfToken;

    public String cookie;

    /**
     * Kept for reference only, because the request uses the URL already built from this id.
     */
    public String userId;

    private String followUrl;

    /**
     * Set by the call's callback on the task's thread and read in onPostExecute on the UI thread.
     */
    public Boolean requestSucceeded = true;

    /**
     * Runs one POST in three steps: onPreExecute shows the loading indicator on the UI thread,
     * doInBackground sends the request and sets requestSucceeded, and onPostExecute hides the
     * indicator and updates the list. Its type parameters carry no data: execute passes no
     * arguments and doInBackground returns null.
     */
    private class FollowTask extends AsyncTask<String, Void, ApiError> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.showLoading(context);
        }

        @Override
        protected ApiError doInBackground(String... strings) {
            try {
                // A new client is built for each request, so no connection or setting is shared
                // between tasks.
                OkHttpClient client = new OkHttpClient();

                // The body is empty and only labelled as JSON. What identifies the action is the
                // id in the URL path and the session cookie and token sent as headers.
                Request request = new Request.Builder()
                        .url(followUrl)
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .header(NetworkUtils.COOKIE_HEADER, cookie)
                        .header("X-CSRFToken", csrfToken)
                        .header("User-Agent", NetworkUtils.USER_AGENT)
                        .header("Host", "www.instagram.com")
                        .header("Accept", "*/*")
                        .header("Cache-Control", "no-cache")
                        .header("Accept-Encoding", "gzip, deflate, br")
                        .build();

                // The call runs here, on the task's background thread. Only these callbacks write
                // the outcome to requestSucceeded, before onPostExecute reads it.
                okhttp3.Call call = client.newCall(request);
                okhttp3.Callback callback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {

                        requestSucceeded = false;
                    }

                    @Override
                    public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                        // isSuccessful accepts only final status codes from 200 to 299, so any
                        // other status sets the flag false. The message strings are built but not
                        // used.
                        if (!response.isSuccessful()) {
                            requestSucceeded = false;
                            String msg = "" + response.message();
                        } else {
                            requestSucceeded = true;
                            String msg = "" + response.message();
                        }
                    }
                };
                // execute blocks this background thread until the response arrives.
                // try-with-resources closes the response after onResponse, and an IOException from
                // the call is passed to onFailure, so both outcomes go through the same callback
                // code.
                try (Response response = call.execute()) { callback.onResponse(call, response); } catch (IOException e) { callback.onFailure(call, e); }
            } catch (Exception e) {
                requestSucceeded = false;
                e.printStackTrace();
            }

            // The outcome reaches the UI thread through requestSucceeded, not through this return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(ApiError result) {
            super.onPostExecute(result);

            // The indicator is hidden before the try block so it closes even if the list update
            // below throws.
            NetworkUtils.hideLoading();

            try {
                // The Boolean field is read and then reset to false, so a later task shows success
                // only if its own callback sets the flag to true again.
                if (requestSucceeded) {
                    requestSucceeded = false;
                    // A getValue6 equal to "true" keeps the row and only shows "Requested". Any
                    // other value, including "false", removes the row at selectedIndex.
                    if (items.get(selectedIndex).getValue6().equals("true")) {
                        Toast.makeText(context, "Requested", Toast.LENGTH_SHORT).show();
                    } else {
                        items.remove(selectedIndex);
                        // A full refresh rebinds every row, which also replaces the listeners and
                        // the positions they captured, so those positions match the shortened
                        // list.
                        notifyDataSetChanged();
                        Toast.makeText(context, "User Followed", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Please wait some time and than try again", Toast.LENGTH_SHORT).show();
                }
                String msg = "" + result.getMessage();
                Log.e("TAG_MEDIA", "Media Like Details = " + msg);

            } catch (Exception e) {
                // Errors here are only printed, because the indicator has already been hidden
                // above.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the saved cookie and token each time it is called, so the next request picks up a
     * login change. The id is placed between friendships/ and /follow/; for example, id 12345
     * gives a path ending in friendships/12345/follow/.
     */
    private void requestFollow(String userId) {

        cookie = AppPreferences.getCookie();
        csrfToken = AppPreferences.getCsrfToken();
        this.userId = userId;

        followUrl = String.format("https://www.instagram.com/web/friendships/%s/follow/", userId);

        FollowTask requestTask = new FollowTask();
        // execute returns at once, and the result is handled later in onPostExecute on the UI
        // thread.
        requestTask.execute();

    }

    public Dialog dialog;

    /**
     * Builds a confirmation dialog for the row at selectedIndex. It cannot be cancelled by back or
     * an outside touch, so only the two buttons close it. Each call replaces the reference.
     */
    private void showConfirmDialog() {

        dialog = new Dialog(context);
        // A transparent window background means only the inflated layout draws a background, not
        // the default dialog frame.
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
        title.setText("User FollowBack");

        Glide.with(context).load(items.get(selectedIndex).getValue4().replace("\\u0026","&")).placeholder(R.drawable.A2).error(R.drawable.A2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iconImage);
        message.setText("Are you sure want to followback '" + items.get(selectedIndex).getValue1() + "' ?");

        // --- Ads ----
        LinearLayout ads_view = dialog.findViewById(R.id.b5);
        LinearLayout card = dialog.findViewById(R.id.d5);
        // Both layouts are passed to NativeAdManager, and that class decides what goes into them.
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
                // Closes the dialog first, then reads selectedIndex at click time, so the id comes
                // from the row that selectedIndex names when OK is pressed.
                dialog.dismiss();
                follow(items.get(selectedIndex).getValue5());
            }
        });

        dialog.show();

    }

    private void animateView(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.o);
        viewToAnimate.startAnimation(animation);
    }

    /**
     * Sets the label, avatar and name, then attaches three listeners that each capture this bind's
     * position. They index items with that position when clicked, so they depend on the list
     * staying the same until the next rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull FollowHolder holder, int position) {

        if (listType.equals("Follower")){
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText("Open");
        }else{
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText("Followback");
        }
        String url = items.get(position).getValue4().replace("\\u0026","&");

        // Uses Glide's default caching with only an error image, unlike the uncached dialog load
        // of the same URL.
        Glide.with(context).load(url).error(R.drawable.A2).into(holder.avatar);
        holder.username.setText(items.get(position).getValue1());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The _u path combined with setPackage sends the intent only to the named app. If
                // no activity in that package handles it, startActivity throws
                // ActivityNotFoundException, and the catch opens the plain profile address with
                // any app that accepts it.
                Uri uri = Uri.parse("http://instagram.com/_u/" + items.get(position).getValue1());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                likeIng.setPackage("com.instagram.android");

                try {
                    context.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + items.get(position).getValue1())));
                }
            }
        });

        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listType.equals("Follower")){
                    Uri uri = Uri.parse("http://instagram.com/_u/" + items.get(position).getValue1());
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    likeIng.setPackage("com.instagram.android");

                    try {
                        context.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/" + items.get(position).getValue1())));
                    }
                }else {
                    // The row must be stored before the dialog opens, because showConfirmDialog
                    // reads selectedIndex to fill in the avatar and the name.
                    selectedIndex = position;
                    openConfirmDialog();
                }
            }
        });

        // Long press toggles the user in the favourites list
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Used only when the saved list is null or empty.
                ArrayList<MediaLinks> arrayList = new ArrayList<>();

                if (AppPreferences.getWhiteList()!= null && AppPreferences.getWhiteList().size() != 0){
                    ArrayList<MediaLinks> array = AppPreferences.getWhiteList();

                    // Removes the account on a name match, otherwise marks it for adding. Example:
                    // saved list [a, b], long press on b. At i=0 there is no match, so the flag
                    // becomes true. At i=1 b matches, so the flag becomes false, b is removed, the
                    // list is saved and the loop stops, and nothing is added.
                    for (int i = 0; i < array.size(); i++) {
                        if (items.get(position).getValue1().equals(array.get(i).getFirst())){
                            setFavourite(false);
                            // The break right after remove means the shift in indexes never
                            // reaches a later iteration.
                            array.remove(i);
                            Toast.makeText(context, "User removed from Favourite", Toast.LENGTH_SHORT).show();
                            AppPreferences.setWhiteList(array);
                            break;
                        }else{
                            setFavourite(true);
                        }
                    }
                    // True only when the loop ended without a match: every non-match set the flag
                    // to true, and the list is non-empty, so at least one iteration ran.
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
                    // A null or empty saved list is replaced by a list with one entry, so the
                    // first long press always adds the account.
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
        // Runs on every bind, including rebinds from notifyDataSetChanged and rows scrolled back
        // into view.
        animateView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isFavourite(){
        return favourite;
    }
    /**
     * Its return value equals the argument and is never used by the callers.
     */
    private boolean setFavourite(boolean f){
        favourite = f;
        return f;
    }

    /**
     * Only forwards to requestFollow, the same pattern as openConfirmDialog below.
     */
    private void follow(String id){
        requestFollow(id);
    }

    private void openConfirmDialog(){
        showConfirmDialog();
    }

}
