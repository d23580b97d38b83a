/*
 * Ad callback for CropImageActivitySqurePic: when the user closes an interstitial, the activity's
 * same interstitialAd object is passed back to AdHelper.loadAd.
 */
package listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivitySqurePic;

/** Loads the next ad once the shown one is closed. */
public class InterstitialAdListener extends AdListener {
    public final CropImageActivitySqurePic activity;

    public InterstitialAdListener(CropImageActivitySqurePic activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadAd(activity.interstitialAd);
    }
}
