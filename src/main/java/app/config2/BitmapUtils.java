/*
 * Compares two bitmaps, or measures one, by counting equal or zero bytes in raw copies of their
 * pixels.
 */
package app.config2;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {
    /**
     * Counts equal bytes, not pixels. Two 2x2 ARGB_8888 bitmaps give 16-byte buffers, and 12 equal
     * bytes give 0.75. Null or differently sized inputs give 0.
     */
    public static float similarity(Bitmap bmp1, Bitmap bmp2) {
        if (bmp1 == null || bmp2 == null || bmp1.getWidth() != bmp2.getWidth() || bmp1.getHeight() != bmp2.getHeight()) {
            return 0f;
        }
        int pxHitCount = 0;
        ByteBuffer bf1 = ByteBuffer.allocate(bmp1.getHeight() * bmp1.getRowBytes());
        bmp1.copyPixelsToBuffer(bf1);
        ByteBuffer bf2 = ByteBuffer.allocate(bmp2.getHeight() * bmp2.getRowBytes());
        bmp2.copyPixelsToBuffer(bf2);
        byte[] ba1 = bf1.array();
        byte[] ba2 = bf2.array();
        if (ba1.length != ba2.length) {
            return 0f;
        }
        for (int i = 0, size = ba1.length; i < size; i++) {
            if (ba1[i] == ba2[i]) {
                pxHitCount += 1;
            }
        }
        return (float) pxHitCount / ba1.length;
    }

    /**
     * Returns the fraction of zero bytes; an all-transparent black ARGB_8888 bitmap gives 1.0, and
     * null gives 0.
     */
    public static float zeroByteRatio(Bitmap bmp) {
        if (bmp == null) {
            return 0f;
        }
        int pxHitCount = 0;
        ByteBuffer bf1 = ByteBuffer.allocate(bmp.getHeight() * bmp.getRowBytes());
        bmp.copyPixelsToBuffer(bf1);
        byte[] ba1 = bf1.array();
        for (int i = 0, size = ba1.length; i < size; i++) {
            if (ba1[i] == 0) {
                pxHitCount += 1;
            }
        }
        return (float) pxHitCount / ba1.length;
    }
}
