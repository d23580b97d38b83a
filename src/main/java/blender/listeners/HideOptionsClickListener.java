/*
 * Slides the options area down and hides it along with both of its sub-panels.
 */
package blender.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class HideOptionsClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public HideOptionsClickListener(BlenderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The slide-down starts before the views are hidden, and the call is made on the options
        // layout itself.
        activity.mainOptionLayout.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_down));
        activity.mainOptionLayout.setVisibility(View.GONE);
        activity.imageAlphaLayout.setVisibility(View.GONE);
        activity.backgroundLayout.setVisibility(View.GONE);
    }
}
