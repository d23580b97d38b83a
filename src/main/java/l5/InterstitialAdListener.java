/*
 * Requests a fresh ad into Main3Activity's interstitialAd each time a shown one closes, so a later
 * show has one loading or ready.
 */
package l5;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Loads the next ad once the shown one is closed. */
public class InterstitialAdListener extends AdListener {
    public final Main3Activity activity;

    public InterstitialAdListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
