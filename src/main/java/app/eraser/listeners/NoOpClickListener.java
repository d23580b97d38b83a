/*
 * Click handler that does nothing; the eraser activity argument is accepted but not kept.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.EraserActivity;

public class NoOpClickListener implements View.OnClickListener {

  public NoOpClickListener(EraserActivity activity) {
  }

  @Override
  public void onClick(View v) {
  }
}
