/*
 * Ad callback for FeatherActivity: when the interstitial is closed, AdHelper loads a fresh ad into
 * the same activity's interstitialAd, ready for the next show.
 */
package app.eraser.listeners;

import com.google.android.gms.ads.AdListener;

import helpers.AdHelper;
import jp.MiviVan.FeatherActivity;

/** Loads the next ad once the shown one is closed. */
public class InterstitialAdListener extends AdListener {
  public final FeatherActivity activity;

  public InterstitialAdListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClosed() {
    AdHelper.loadAd(activity.interstitialAd);
  }
}
