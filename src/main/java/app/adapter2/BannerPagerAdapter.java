/*
 * Feeds a ViewPager with one page per drawable resource id in imageIds. Each page is a layout that
 * Glide fills with the image. instantiateItem adds the page to the container itself and returns
 * that same view as the page key. This is why isViewFromObject can compare by identity and
 * destroyItem can remove the key directly.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtelio.tikanalyz.R;

import com.bumptech.glide.Glide;

public class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    public int[] imageIds;

    public BannerPagerAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count is the array length: an empty array gives no pages, and a null array
        // throws here.
        return this.imageIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(R.layout.E3, viewGroup, false);

        // The image view id is S of the app's R class. The E3 layout must carry that
        // id or findViewById returns null.
        Glide.with(this.context).load(this.imageIds[position]).into((ImageView) viewGroup2.findViewById(R.id.S));
        viewGroup.addView(viewGroup2);
        return viewGroup2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        viewGroup.removeView((View) object);
    }
}
