/*
 * Ad callback for CropImageActivity: once a shown interstitial is closed, the activity's
 * interstitialAd object is passed back to AdHelper.loadAd.
 */
package listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivity;

/** Loads the next ad once the shown one is closed. */
public class InterstitialListener extends AdListener {
    public final CropImageActivity activity;

    public InterstitialListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
