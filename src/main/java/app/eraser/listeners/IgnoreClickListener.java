/*
 * Click handler that does nothing; the activity argument is accepted but not kept.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.FeatherActivity;

public class IgnoreClickListener implements View.OnClickListener {

  public IgnoreClickListener(FeatherActivity activity) {
  }

  @Override
  public void onClick(View v) {
  }


}
