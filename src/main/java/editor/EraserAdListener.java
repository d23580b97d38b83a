/*
 * Ad callback for EraserActivity: on close, AdHelper loads a new ad into the activity's
 * interstitialAd, so one is ready next time.
 */
package editor;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.MiviVan.EraserActivity;

/** Loads the next ad once the shown one is closed. */
public class EraserAdListener extends AdListener {
    public final EraserActivity activity;

    public EraserAdListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
