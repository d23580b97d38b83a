/*
 * Fills the overlay panel's three horizontal lists on the first tap, then shows the panel. Frames,
 * leaks and gradients each get their own adapter over the activity's asset lists.
 */
package l5;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import effects.OneListAAdapter;
import effects.OneListBAdapter;
import effects.OneListCAdapter;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Opens the overlay panel, its three lists filled the first time. */
public class OverlayTabListener implements View.OnClickListener {
    public final Main3Activity activity;

    public OverlayTabListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the overlay list is checked because all three are set together; later taps just
        // show the panel, keeping the adapters and their scroll positions.
        if (activity.overlayRecyclerView.getAdapter() == null) {
            activity.overlayRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.overlayRecyclerView.setAdapter(new OneListCAdapter(activity, activity.frameAssets));
            activity.leaksRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.leaksRecyclerView.setAdapter(new OneListBAdapter(activity, activity.leakAssets));
            activity.gradientRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.gradientRecyclerView.setAdapter(new OneListAAdapter(activity, activity.gradientAssets));
        }
        activity.showPanel(activity.overlayLayout);
    }
}
