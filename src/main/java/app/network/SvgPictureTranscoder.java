package app.network;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import e.d.a.u.i.l_2;

public class SvgPictureTranscoder implements e.d.a.u.k.l.f_2<SVG, PictureDrawable> {

    @Override
    public l_2<PictureDrawable> a(l_2<SVG> toTranscode) {

        SVG svg = toTranscode.get();
        // The picture is rendered at the document's own size; the requested target size is not
        // applied.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);


        return new e.d.a.u.k.d_2<PictureDrawable>(drawable);
    }

    @Override
    public String getId() {
        return "";
    }
}
