/* Stand-in for the ad service's banner size (see AdView). */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Only the width is kept; the library also works out a height.
        return new AdSize(width);
    }
}
