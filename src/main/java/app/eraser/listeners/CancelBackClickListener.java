/*
 * Handles the cancel button of FeatherActivity's back-press panel. It plays the activity's hide
 * animation on that panel and sets it GONE, leaving the edit untouched.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.FeatherActivity;

public class CancelBackClickListener implements View.OnClickListener {
  public final FeatherActivity activity;

  public CancelBackClickListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Keeps the changes: the discard panel hides as it does on a second back press.
    activity.backPressLayout.startAnimation(activity.hideAnimation);
    activity.backPressLayout.setVisibility(View.GONE);
  }
}
