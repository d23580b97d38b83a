/*
 * Shows Main3Activity's adjustLayout through showPanel on each tap; the field is read at click
 * time, not stored.
 */
package l5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Opens the panel of adjust tools. */
public class AdjustTabListener implements View.OnClickListener {
    public final Main3Activity activity;

    public AdjustTabListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPanel(activity.adjustLayout);
    }
}
