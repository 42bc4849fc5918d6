/*
 * Feeds a ViewPager with one page per drawable resource id in the array. For each page it inflates
 * a layout, loads the id into the page's image view with Glide, and adds the page to the
 * container. The inflated page itself is returned as the key object, which is why isViewFromObject
 * is a plain identity check and destroyItem can cast the key back to a View to remove it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtelio.tikanalyz.R;

import com.bumptech.glide.Glide;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * Drawable resource ids, and the array length is the page count.
     */
    public int[] images;

    public ImagePagerAdapter(Context context, @NonNull int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemChild = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.N2, container, false);
        // The image view is found by the id S of the app's R class.
        ImageView imageView = itemChild.findViewById(R.id.S);

        Glide.with(context)
                .load(images[position])
                .into(imageView);

        // The page has to be attached here; PagerAdapter leaves adding it to the container to this
        // method.
        container.addView(itemChild);
        return itemChild;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
