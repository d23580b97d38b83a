/*
 * Background job that crops the processed bitmap to its content, publishes it as
 * EditorState.sourceBitmap and dismisses the progress dialog. isSaved becomes false on success and
 * true on any failure, so a dismiss handler can read it as an error flag.
 */
package app.eraser.listeners;

import android.widget.Toast;

import state.EditorState;

import jp.MiviVan.FeatherActivity;

public class ImageLoadTask implements Runnable {
  public final FeatherActivity activity;

  public ImageLoadTask(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Crops the processed bitmap and shares it through the editor state
    try {
      try {
        EditorState.sourceBitmap = activity.cropToContent(activity.processedBitmap);
        activity.isSaved = false;
      } catch (OutOfMemoryError e) {
        activity.isSaved = true;
        // Toasts have to be shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(activity, "Low Memory Detected In Your SmartPhone !!", Toast.LENGTH_LONG)
                .show();
          }
        });

      }

      Thread.sleep(1000);
      activity.progressDialog.dismiss();
    } catch (Throwable e) {
      e.printStackTrace();
      activity.isSaved = true;
      activity.progressDialog.dismiss();
    }
  }


}
