/*
 * Shows Main3Activity's filterLayout through showPanel on each tap; the field is read at click
 * time, not stored.
 */
package l5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Opens the panel of filters. */
public class FilterTabListener implements View.OnClickListener {
    public final Main3Activity activity;

    public FilterTabListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPanel(activity.filterLayout);
    }
}
