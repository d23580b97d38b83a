/*
 * Routes the one shared adjust slider to whichever adjustment is active. adjustMode picks the
 * value field on the editing activity that receives the raw progress; then the label is refreshed
 * and the current effect path is re-applied.
 */
package listeners;

import android.widget.SeekBar;

import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** The value of the chosen adjust tool. */
public class SliderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainEditingActivity activity;

    public SliderSeekBarListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with adjustMode 3 and progress 40, sharpenValue becomes 40, updateSliderValue
        // gets 40, and applyFilters runs. fromUser is not checked, so setting the bar from code
        // does the same.
        switch (activity.adjustMode) {
            case 1:
                activity.exposureValue = progress;
                break;
            case 2:
                activity.contrastValue = progress;
                break;
            case 3:
                activity.sharpenValue = progress;
                break;
            case 4:
                activity.highlightValue = progress;
                break;
            case 5:
                activity.shadowValue = progress;
                break;
            case 6:
                activity.temperatureValue = progress;
                break;
            case 7:
                activity.vignetteValue = progress;
                break;
            default:
                // Any other mode changes nothing, not even the label.
                return;
        }
        activity.updateSliderValue(progress);
        activity.applyFilters(activity.currentEffectPath);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
