/*
 * Redo button handler that starts a thread whose only work is to post back to the UI thread, where
 * a REDO toast is shown and redo is called on the editor view.
 */
package app.eraser.listeners;

import android.view.View;
import android.widget.Toast;

import jp.MiviVan.EraserActivity;

public class RedoClickListener implements View.OnClickListener {
	public final EraserActivity activity;

  public RedoClickListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onClick(View v) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// Both the toast and the view change must run on the UI thread, so the worker
					// posts them there.
					activity.runOnUiThread(new ShowRedoMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public class ShowRedoMessage implements Runnable {
				@Override
				public void run() {
					Toast.makeText(activity, "REDO", Toast.LENGTH_SHORT).show();
					activity.editorView.redo();
				}
			}
		});

		thread.start();

	}
}
