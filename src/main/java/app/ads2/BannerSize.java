/*
 * Wraps a Google Mobile Ads AdSize and hands width, height, pixel conversion, full-width and
 * auto-height checks, equality, hashing and text to it, and adds preset sizes plus a nearest-size
 * search. findClosestSize first filters candidates through isSizeCompatible, which lets each
 * dimension be from 80% to 125% of this size. It then picks the remaining candidate whose area is
 * closest to this size's area. The wrapped AdSize field is final and is never reassigned.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {

    /**
     * AdSize uses -1 for full width and -2 for auto height, and FLUID_BANNER below is built from
     * these same two values.
     */
    public static final int MATCH_PARENT_SIZE = -1;
    public static final int WRAP_CONTENT_SIZE = -2;

    private final AdSize adSize;

    public BannerSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public BannerSize(int width, int height) {
        this(new AdSize(width, height));
    }

    private BannerSize(int width, int height, String name) {
        this(new AdSize(width, height));
    }

    public final int getHeight() {
        return adSize.getHeight();
    }

    public final int getHeightInPixels(Context context) {
        return adSize.getHeightInPixels(context);
    }

    public final int getWidth() {
        return adSize.getWidth();
    }

    public final int getWidthInPixels(Context context) {
        return adSize.getWidthInPixels(context);
    }

    public static final int SMALL_HEIGHT = 32;
    public static final int BANNER_HEIGHT = 50;
    public static final int LEADERBOARD_HEIGHT = 90;

    public static final BannerSize FLUID_BANNER = new BannerSize(-1, -2, "mb");
    public static final BannerSize BANNER_320_50 = new BannerSize(320, 50, "mb");
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250, "as");
    public static final BannerSize FULL_BANNER = new BannerSize(468, 60, "as");
    public static final BannerSize LEADERBOARD = new BannerSize(728, 90, "as");
    public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof BannerSize)) {
            return false;
        }
        final BannerSize other = (BannerSize) object;
        return this.adSize.equals(other.adSize);
    }

    /**
     * Returns null when candidates is null or none passes isSizeCompatible. Each area ratio is
     * inverted when above 1, so larger and smaller sizes both score at most 1. For this 320x50
     * (area 16000), 300x50 scores 15000/16000 = 0.9375 and 350x50 scores 16000/17500 ≈ 0.914, so
     * 300x50 wins. Ties keep the earlier candidate because the comparison is strict.
     */
    public final BannerSize findClosestSize(BannerSize... candidates) {
        if (candidates == null) {
            return null;
        }

        BannerSize optimalSize = null;
        float ratio = 0.0f;
        int otherWidth;
        int otherHeight;
        int thisAreaSize = getWidth() * getHeight();
        for (BannerSize candidate : candidates) {
            otherWidth = candidate.getWidth();
            otherHeight = candidate.getHeight();
            if (isSizeCompatible(otherWidth, otherHeight)) {
                float candidateRatio = ((float) (otherWidth * otherHeight)) / thisAreaSize;
                candidateRatio = (candidateRatio > 1.0f) ? 1.0f / candidateRatio : candidateRatio;
                if (candidateRatio > ratio) {
                    ratio = candidateRatio;
                    optimalSize = candidate;
                }
            }
        }
        return optimalSize;
    }

    @Override
    public final int hashCode() {
        return this.adSize.hashCode();
    }

    public final boolean isAutoHeight() {
        return this.adSize.isAutoHeight();
    }

    public final boolean isFluid() {
        return false;
    }

    public final boolean isFullWidth() {
        return this.adSize.isFullWidth();
    }

    /**
     * Bounds are inclusive: for 320x50, widths 256 to 400 and heights 40 to 62.5 pass.
     */
    public final boolean isSizeCompatible(int width, int height) {
        int thisWidth = getWidth();
        int thisHeight = getHeight();
        if (width > thisWidth * 1.25f
                || width < thisWidth * 0.8f
                || height > thisHeight * 1.25f
                || height < thisHeight * 0.8f) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return adSize.toString();
    }
}
