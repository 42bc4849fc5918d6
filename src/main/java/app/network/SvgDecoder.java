/*
 * Glide decoder that parses an InputStream into an AndroidSVG document and wraps it in a
 * SimpleResource. The requested width and height are ignored. A parse failure becomes an
 * IOException, so Glide treats it as a failed load.
 */
package app.network;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new com.bumptech.glide.load.resource.SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public String getId() {
        // Glide uses this id in cache keys, so it must stay fixed for cached results to match.
        return "SvgDecoder.com.bumptech.svgsample.app";
    }
}
