/*
 * Converts a decoded SVG into a PictureDrawable by recording its drawing commands, the last step
 * of the AppUtils.loadSvgImage pipeline.
 */
package app.network;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.load.engine.Resource;

public class SvgPictureTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {

        SVG svg = toTranscode.get();
        // Records the drawing at the document's own size, not at the target view's size.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);


        return new com.bumptech.glide.load.resource.SimpleResource<PictureDrawable>(drawable);
    }

    @Override
    public String getId() {
        return "";
    }
}
