package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.StringQuad;

import com.ixtelio.tikanalyz.R;

import d.b.m0;

import java.util.ArrayList;

/**
 * Grid of thumbnails where getFourthValue() is both the image source and the video test.
 */
public class ThumbnailAdapter extends  RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    private Activity activity;
    private ArrayList<StringQuad> items;

    public ThumbnailAdapter(Activity activity, ArrayList<StringQuad> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.f2, parent, false);
        return new ThumbnailViewHolder(view);
    }

    private void runEntryAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.o);
        v.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(@m0 ThumbnailViewHolder holder, int position) {




        // This is a substring match, so ".mp4" anywhere in the value shows the badge; "a.mp4?x=1"
        // matches. The check is case-sensitive, so ".MP4" does not match.
        if (items.get(position).getFourthValue().contains(".mp4"))
        {
            holder.videoBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.videoBadge.setVisibility(View.GONE);
        }



        // The image loads from the same value whether or not it is a video.
        e.d.a.l_2.I(activity).C(items.get(position).getFourthValue()).K(R.drawable.y2).y(R.drawable.y2).u(e.d.a.u.i.c_2.NONE).R(true).E(holder.thumbnail);

        runEntryAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView  videoBadge,thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            videoBadge = view.findViewById(R.id.H3);

            thumbnail = view.findViewById(R.id.I3);
        }
    }
}
