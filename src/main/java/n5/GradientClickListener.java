/*
 * Sets the header title to the gradient label, then opens gradientLayout through the activity's
 * static openOptionPanel, which takes the activity and the panel to show.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Opens the gradient panel with its title. */
public class GradientClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public GradientClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText(R.string.square_gradient);
        SqurepicActivity.openOptionPanel(activity, activity.gradientLayout);
    }
}
