/*
 * Requests a new interstitial ad into CropImageActivityBlender's interstitialAd each time the
 * shown one closes, so a later show finds one loaded.
 */
package listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.Velvavo.CropImageActivityBlender;

/** Loads the next ad once the shown one is closed. */
public class CropAdListener extends AdListener {
    public final CropImageActivityBlender activity;

    public CropAdListener(CropImageActivityBlender activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
