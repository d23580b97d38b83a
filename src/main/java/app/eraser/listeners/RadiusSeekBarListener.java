/*
 * Sends the radius seek bar position to the eraser's editor view as the bar moves, and redraws the
 * view each time.
 */
package app.eraser.listeners;

import android.widget.SeekBar;

import editor.EditorView;
import jp.MiviVan.EraserActivity;

public class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final EraserActivity activity;

  public RadiusSeekBarListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		EditorView editorView = activity.editorView;
		if (editorView != null) {
			// Adds 2 so the smallest radius is 2; for example, progress 30 gives radius 32.
			int radiusValue = progress + 2;
			editorView.setRadius(radiusValue);
			activity.editorView.invalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
