/* Stand-in for the ad service's ad listener (see InterstitialAd): the app overrides what it needs. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only this callback exists here; the library's listener has more.
     */
    public void onAdClosed() {
    }
}
