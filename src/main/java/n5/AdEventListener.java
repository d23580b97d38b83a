/*
 * Ad callback for SqurepicActivity: after the user closes a shown interstitial, the activity's
 * same interstitialAd object is passed back to AdHelper.loadAd.
 */
package n5;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Loads the next ad once the shown one is closed. */
public class AdEventListener extends AdListener {
    public final SqurepicActivity activity;

    public AdEventListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
