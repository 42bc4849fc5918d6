/*
 * Glide request listener used by AppUtils.loadSvgImage. It puts the target ImageView on a software
 * layer when an SVG picture is ready and removes the layer on failure. Both callbacks return
 * false, so Glide still sets the drawable or the error image itself.
 */
package app.network;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PictureRequestListener<T> implements com.bumptech.glide.request.RequestListener<T, PictureDrawable> {


    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The cast assumes the target wraps an ImageView; any other target type throws
        // ClassCastException here.
        ImageView view = (ImageView) ((com.bumptech.glide.request.target.ImageViewTarget<?>) target).getView();

        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;

    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

        ImageView view = (ImageView) ((com.bumptech.glide.request.target.ImageViewTarget<?>) target).getView();


        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
