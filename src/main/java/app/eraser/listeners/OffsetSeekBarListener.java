/*
 * Sends the offset seek bar position to the eraser's editor view as the bar moves, and redraws the
 * view each time.
 */
package app.eraser.listeners;

import android.widget.SeekBar;

import editor.EditorView;
import jp.MiviVan.EraserActivity;

public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final EraserActivity activity;

  public OffsetSeekBarListener(EraserActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		EditorView editorView = activity.editorView;
		if (editorView != null) {
			// Centres the range on 150; for example, progress 150 gives offset 0 and progress 100
			// gives -50.
			int offsetValue = progress - 150;
			editorView.setOffset(offsetValue);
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
