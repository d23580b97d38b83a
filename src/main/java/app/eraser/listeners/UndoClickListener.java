/*
 * Undo button handler that starts a thread whose only work is to post back to the UI thread, where
 * an UNDO toast is shown and undo is called on the editor view.
 */
package app.eraser.listeners;

import android.view.View;
import android.widget.Toast;

import jp.MiviVan.EraserActivity;

public class UndoClickListener implements View.OnClickListener {
  public final EraserActivity activity;

  public UndoClickListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Thread thread = new Thread(new Runnable() {

      @Override
      public void run() {
        try {
          // Both the toast and the view change must run on the UI thread, so the worker posts them
          // there.
          activity.runOnUiThread(new ShowUndoMessage());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      public class ShowUndoMessage implements Runnable {
        @Override
        public void run() {
          Toast.makeText(activity, "UNDO", Toast.LENGTH_SHORT).show();
          activity.editorView.undo();
        }
      }
    });

    thread.start();
  }
}
