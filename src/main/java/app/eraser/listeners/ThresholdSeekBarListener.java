/*
 * Sets the editor view's threshold when the user releases the seek bar and applies it at once;
 * moves during the drag are ignored.
 */
package app.eraser.listeners;

import android.widget.SeekBar;

import editor.EditorView;
import jp.MiviVan.EraserActivity;

public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final EraserActivity activity;

  public ThresholdSeekBarListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// set the value of threshold in the editor view and apply it
		EditorView editorView = activity.editorView;
		if (editorView != null) {
			// Adds 10 so the lowest threshold is 10; for example, progress 40 gives threshold 50.
			int thresholdValue = seekBar.getProgress() + 10;
			editorView.setThreshold(thresholdValue);
			activity.editorView.applyThreshold();
		}
	}
}
