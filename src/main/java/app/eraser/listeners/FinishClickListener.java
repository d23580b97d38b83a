/*
 * Click handler that closes the feather activity and then asks FeatherActivity to show an
 * interstitial ad.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.FeatherActivity;

public class FinishClickListener implements View.OnClickListener {
  public final FeatherActivity activity;

  public FinishClickListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
    FeatherActivity.showInterstitialAd(activity);
  }
}
