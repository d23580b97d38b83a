/*
 * Applies the feather strength from the seek bar when the user releases the thumb, stores the
 * result in processedBitmap and shows it in the main image view. Each pass starts from
 * originalBitmap, so repeated changes do not stack.
 */
package app.eraser.listeners;

import android.widget.ImageView;
import android.widget.SeekBar;

import jp.MiviVan.FeatherActivity;

public class FeatherSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final FeatherActivity activity;

  public FeatherSeekBarListener(FeatherActivity activity) {
    this.activity = activity;
  }

  /**
   * Moves during a drag are ignored; the bitmap is rebuilt only on release.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // set the default source image of main image view
    if (seekBar.getProgress() == 0) {
      // Progress 0 shows the original bitmap, and saves use it too.
      activity.processedBitmap = activity.originalBitmap;
      activity.mainImageView.setImageBitmap(activity.originalBitmap);
    } else {
      ImageView mainImageView = activity.mainImageView;
      activity.processedBitmap = activity.applyMask(
          activity.originalBitmap,
          seekBar.getProgress());
      mainImageView.setImageBitmap(activity.processedBitmap);
    }
  }

}
