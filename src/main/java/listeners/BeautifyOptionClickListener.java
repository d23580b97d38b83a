/*
 * Shows MainEditingActivity's beautifyLayout through its showPanel on each tap, reading the field
 * at click time, so it must be set by then.
 */
package listeners;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Opens the panel of frames. */
public class BeautifyOptionClickListener implements View.OnClickListener {
    public final MainEditingActivity activity;

    public BeautifyOptionClickListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPanel(activity.beautifyLayout);
    }
}
