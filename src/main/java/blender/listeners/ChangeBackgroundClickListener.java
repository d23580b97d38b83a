/*
 * Opens the change-background panel inside the sliding options area, unless the image blending
 * panel is already showing there.
 */
package blender.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class ChangeBackgroundClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public ChangeBackgroundClickListener(BlenderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // While the blending panel is visible, a tap leaves it in place rather than swapping in
        // the background panel.
        if (activity.imageAlphaLayout.getVisibility() == View.VISIBLE){
            return;
        }

        activity.imageAlphaLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.VISIBLE);
        activity.mainOptionLayout.setVisibility(View.VISIBLE);
        activity.optionTextView.setText("Change Background");
        // The options area slides up each time it is shown.
        activity.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_up));
    }
}
