/*
 * Sets the header title to the border label, then opens borderColorLayout through the activity's
 * static openOptionPanel, which takes the activity and the panel to show.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Opens the border panel with its title. */
public class EnhanceClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public EnhanceClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText(R.string.square_border);
        SqurepicActivity.openOptionPanel(activity, activity.borderColorLayout);
    }
}
