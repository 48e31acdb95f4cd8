// Stand-in for the AdMob SDK's AdSize: a width and height in dp for adaptive banners.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
