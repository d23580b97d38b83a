/*
 * Opens the editing activity's overlay panel. On the first click it also wires up three horizontal
 * lists: overlay paths, light-leak paths and gradient paths, each with its own adapter. Later
 * clicks only show the panel again, so the adapters and the path lists they were given stay the
 * same.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import effects.OneListAAdapter;
import effects.OneListBAdapter;
import effects.OneListCAdapter;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Opens the overlay panel, its three lists filled the first time. */
public class OverlayOptionClickListener implements View.OnClickListener {
    public final MainEditingActivity activity;

    public OverlayOptionClickListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An unset overlay adapter marks the first click. All three lists are set together inside
        // this block, so this one check covers them all.
        if (activity.overlayRecyclerView.getAdapter() == null) {
            activity.overlayRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.overlayRecyclerView.setAdapter(new OneListCAdapter(activity, activity.overlayPaths));
            activity.leaksRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.leaksRecyclerView.setAdapter(new OneListBAdapter(activity, activity.leakPaths));
            activity.gradientRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            activity.gradientRecyclerView.setAdapter(new OneListAAdapter(activity, activity.gradientPaths));
        }
        activity.showPanel(activity.overlayLayout);
    }
}
