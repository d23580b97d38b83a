/*
 * Click handler that sets the eraser activity's request code to 101 and then tells it to save the
 * image.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.EraserActivity;

public class RequestCodeClickListener implements View.OnClickListener {
	public final EraserActivity activity;

  public RequestCodeClickListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onClick(View v) {
		activity.requestCode = 101;
		activity.saveImage();
	}
}
