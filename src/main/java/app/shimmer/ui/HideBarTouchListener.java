/*
 * On the first touch of a gesture, clears the activity's sticker borders. If its seek bar panel is
 * showing, it hides the panel with hideAnimation and resets the fourth tool button's background to
 * the trans color.
 */
package app.shimmer.ui;

import android.view.MotionEvent;
import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

public class HideBarTouchListener implements
        View.OnTouchListener {
    public final ShimmerEffectActivity activity;


    public HideBarTouchListener(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.clearStickerBorders();
            if (activity.seekbarContainer.getVisibility() == View.VISIBLE) {
                activity.seekbarContainer.startAnimation(activity.hideAnimation);
                activity.seekbarContainer.setVisibility(View.GONE);
                activity.toolButtons[3].setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

}
