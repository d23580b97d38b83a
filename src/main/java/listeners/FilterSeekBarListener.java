/*
 * Re-applies the current effect when the user drags the filter strength bar. Progress is not
 * passed on: applyFilters gets only the activity's current effect path.
 */
package listeners;

import android.widget.SeekBar;

import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** The strength of the picked filter. */
public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainEditingActivity activity;

    public FilterSeekBarListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A pick sets the bar itself before it loads its filter; only the user's moves re-apply.
        if (fromUser && !activity.currentEffectPath.equals("0")) {
            activity.applyFilters(activity.currentEffectPath);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
