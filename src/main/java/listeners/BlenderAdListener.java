/*
 * Requests a new interstitial ad into BlenderActivity's interstitialAd each time the shown one
 * closes, so a later show finds one loaded.
 */
package listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.Velvavo.BlenderActivity;

/** Loads the next ad once the shown one is closed. */
public class BlenderAdListener extends AdListener {
    public final BlenderActivity activity;

    public BlenderAdListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
