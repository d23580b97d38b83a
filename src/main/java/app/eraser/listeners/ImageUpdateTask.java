/*
 * Runnable that refreshes the feather screen: the background view gets the default background
 * resource, decoded at screen width by available height, and the main view shows processedBitmap.
 */
package app.eraser.listeners;

import utils.BitmapUtils;

import jp.MiviVan.FeatherActivity;

public class ImageUpdateTask implements Runnable {
  public final FeatherActivity activity;

  public ImageUpdateTask(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.backgroundImageView.setImageBitmap(
        BitmapUtils.decodeScaled(
            activity, activity.defaultBackgroundRes,
            activity.screenWidth, activity.availableHeight));
    activity.mainImageView.setImageBitmap(activity.processedBitmap);
  }
}
