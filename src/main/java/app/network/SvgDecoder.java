package app.network;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import e.d.a.u.i.l_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * SVG parse errors are rethrown as IOException so callers see one failure type. The width and
 * height arguments are ignored.
 */
public class SvgDecoder implements e.d.a.u.e_2<InputStream, SVG> {

    @Override
    public l_2<SVG> a(InputStream source, int width, int height) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new e.d.a.u.k.d_2<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public String getId() {
        return "SvgDecoder.com.bumptech.svgsample.app";
    }
}
