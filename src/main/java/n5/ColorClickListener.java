/*
 * Sets the header title to the colour label, then opens colorLayout through the activity's static
 * openOptionPanel, which takes the activity and the panel to show.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Opens the colour panel with its title. */
public class ColorClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public ColorClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText(R.string.square_colour);
        SqurepicActivity.openOptionPanel(activity, activity.colorLayout);
    }
}
