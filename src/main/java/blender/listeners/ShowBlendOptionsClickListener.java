/*
 * Opens the image blending panel inside the sliding options area and hides the background panel,
 * so only one sub-panel is visible at a time.
 */
package blender.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class ShowBlendOptionsClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public ShowBlendOptionsClickListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the change-background listener, this one has no guard, so a tap always switches
        // the area to blending even while the background panel is open.
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.imageAlphaLayout.setVisibility(View.VISIBLE);
        activity.mainOptionLayout.setVisibility(View.VISIBLE);
        activity.optionTextView.setText("Image Blending Options");
        activity.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
    }
}
