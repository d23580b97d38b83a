/*
 * Ad callback for ShimmerEffectActivity: after the user closes a shown interstitial, the
 * activity's same interstitialAd object is passed back to AdHelper.loadAd.
 */
package shimmer;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

/** Loads the next ad once the shown one is closed. */
public class InterstitialListener extends AdListener {
    public final ShimmerEffectActivity activity;

    public InterstitialListener(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
