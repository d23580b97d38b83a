/*
 * Click handler that hands a tap to the eraser activity's back-press handling, so the button acts
 * like the system back key.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.EraserActivity;

public class BackClickListener implements View.OnClickListener {
  public final EraserActivity activity;

  public BackClickListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
