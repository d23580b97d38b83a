/*
 * Stand-in for the ad service's banner view, which can't be had here: an empty view that shows
 * no ad and takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    /** No ad is ever loaded, so there is nothing to release. */
    public void destroy() {
    }

    /** No ad ever loads here, and a banner with no ad takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
