/*
 * Stores the bar's value in the Main3Activity field chosen by adjustMode, updates the shown value
 * and re-applies filters with the current asset. fromUser is not checked, so setting the bar in
 * code also re-applies.
 */
package l5;

import android.widget.SeekBar;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** The value of the chosen adjust tool. */
public class SliderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Main3Activity activity;

    public SliderSeekBarListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (activity.adjustMode) {
            case 1:
                // the exposure tool keeps its value in contrastValue, and contrast in exposureValue
                activity.contrastValue = progress;
                break;
            case 2:
                activity.exposureValue = progress;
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
            // Modes outside 1 to 7 change nothing: no value is stored, the display is not updated
            // and nothing is re-applied.
            default:
                return;
        }
        activity.updateAdjustValue(progress);
        activity.applyFilters(activity.currentAssetPath);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
