/*
 * Runnable that shows or hides the eraser activity's content layout according to a code fixed at
 * construction; any value other than 0 or 1 changes nothing.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.EraserActivity.Helper;

public class SetVisibilityRunnable implements Runnable {
	public final Helper owner;
	// 0 hides the content layout, 1 shows it
	public final int visibility;

  public SetVisibilityRunnable(Helper owner, int visibility) {
    this.owner = owner;
    this.visibility = visibility;
  }

	@Override
	public void run() {
		if (visibility == 0) {
			owner.activity.contentLayout.setVisibility(View.GONE);
		}
		if (visibility == 1) {
			owner.activity.contentLayout.setVisibility(View.VISIBLE);
		}
	}
}
