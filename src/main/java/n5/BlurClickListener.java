/*
 * Sets the header title to the blur label, then opens blurBgLayout through the activity's static
 * openOptionPanel, which takes the activity and the panel to show.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Opens the blur panel with its title. */
public class BlurClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public BlurClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText(R.string.square_blur);
        SqurepicActivity.openOptionPanel(activity, activity.blurBgLayout);
    }
}
