// Stand-in for the AdMob SDK: banner size in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Pixel size of this banner on the given context's screen. */
    int widthPx(android.content.Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    int heightPx(android.content.Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
