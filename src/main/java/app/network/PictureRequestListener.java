package app.network;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import e.d.a.y.j.m;

/**
 * A PictureDrawable cannot be drawn on hardware-accelerated canvases on older releases. So a
 * loaded picture switches the view to a software layer, and a failure resets it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PictureRequestListener<T> implements e.d.a.y.f_2<T, PictureDrawable> {


    @Override
    public boolean a(Exception e, T model, m<PictureDrawable> target, boolean isFirstResource) {
        // The cast assumes the target exposes an ImageView. Any other target throws
        // ClassCastException here.
        ImageView view = (ImageView) ((e.d.a.y.j.f_2) target).getView();

        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;

    }

    @Override
    public boolean b(PictureDrawable resource, T model, m<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

        ImageView view = (ImageView) ((e.d.a.y.j.f_2) target).getView();


        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
