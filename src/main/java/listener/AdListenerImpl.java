/*
 * Requests a new interstitial ad into LanraDexActivity's interstitialAd each time the shown one
 * closes, so a later show finds one loaded.
 */
package listener;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.lanradex.activity.LanraDexActivity;

/** Loads the next ad once the shown one is closed. */
public class AdListenerImpl extends AdListener {
    public final LanraDexActivity activity;

    public AdListenerImpl(LanraDexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
