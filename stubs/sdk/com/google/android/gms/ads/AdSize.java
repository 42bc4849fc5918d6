// Stand-in for the Google Mobile Ads SDK 19.x (not served by any registry here): a banner size in dp (-1 width: full width, -2 height: auto height).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return toPixels(context, height);
    }

    public int getWidth() {
        return width;
    }

    public int getWidthInPixels(Context context) {
        return toPixels(context, width);
    }

    public boolean isAutoHeight() {
        return height == -2;
    }

    public boolean isFullWidth() {
        return width == -1;
    }

    private static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return (width == -1 ? "FULL_WIDTH" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO_HEIGHT" : String.valueOf(height));
    }
}
