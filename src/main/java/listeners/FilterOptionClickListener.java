/*
 * Click handler that asks the MainEditingActivity it was built with to show its filter panel,
 * filterLayout, through showPanel; it holds no other state.
 */
package listeners;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Opens the panel of filters. */
public class FilterOptionClickListener implements View.OnClickListener {
    public final MainEditingActivity activity;

    public FilterOptionClickListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPanel(activity.filterLayout);
    }
}
