/*
 * Background job that loads the chosen image into the eraser activity's source bitmap, fits it to
 * the screen width and canvas height, and sets importFailed when loading fails. It ends by
 * dismissing the progress dialog, so a dismiss handler can act on that flag.
 */
package app.eraser.listeners;

import utils.BitmapUtils;
import utils.Localizer;

import jp.MiviVan.EraserActivity;

public class EraserLoadTask implements Runnable {
  public final EraserActivity activity;

  public EraserLoadTask(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Loads the source bitmap and scales it to the screen size
    try {
      // Decodes at the larger of the two limits; for example, width 1080 and canvas height 1600
      // request 1600.
      int size = activity.screenWidth > activity.canvasHeight ?
          activity.screenWidth : activity.canvasHeight;
      activity.sourceBitmap = BitmapUtils.loadBitmap(Localizer.imageUri, activity, size);

      // Resizes when either side is too large, or when both sides are too small; a bitmap that
      // exactly fits one side is kept.
      if (activity.sourceBitmap.getWidth() > activity.screenWidth ||
          activity.sourceBitmap.getHeight() > activity.canvasHeight ||
          (activity.sourceBitmap.getWidth() < activity.screenWidth &&
              activity.sourceBitmap.getHeight() < activity.canvasHeight)) {
        activity.sourceBitmap = BitmapUtils.resizeBitmap(
            activity.sourceBitmap,
            activity.screenWidth,
            activity.canvasHeight);
      }

      if (activity.sourceBitmap == null) {
        activity.importFailed = true;
      }

      Thread.sleep(1000);
    } catch (Throwable e) {
      e.printStackTrace();
      activity.importFailed = true;
      activity.progressDialog.dismiss();
    }

    activity.progressDialog.dismiss();
  }
}
