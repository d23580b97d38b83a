/*
 * Re-applies the current filter asset when the user drags the strength bar; the progress is not
 * passed on, only the asset path.
 */
package l5;

import android.widget.SeekBar;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** The strength of the picked filter. */
public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Main3Activity activity;

    public FilterSeekBarListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A pick sets the bar itself before it loads its filter; only the user's moves re-apply.
        if (fromUser && !activity.currentAssetPath.equals("0")) {
            // currentAssetPath must be non-null when the user drags the bar, or the equals call
            // above throws.
            activity.applyFilters(activity.currentAssetPath);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
