/*
 * Sets the header title to the pattern label, then opens patternLayout through the activity's
 * static openOptionPanel, which takes the activity and the panel to show.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Opens the pattern panel with its title. */
public class PatternClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public PatternClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText(R.string.square_pattern);
        SqurepicActivity.openOptionPanel(activity, activity.patternLayout);
    }
}
