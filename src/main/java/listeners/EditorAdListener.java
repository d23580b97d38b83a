/*
 * Requests a new interstitial ad into MainEditingActivity's interstitialAd each time the shown one
 * closes, so the editor's next show finds one loaded.
 */
package listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Loads the next ad once the shown one is closed. */
public class EditorAdListener extends AdListener {
    public final MainEditingActivity activity;

    public EditorAdListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
