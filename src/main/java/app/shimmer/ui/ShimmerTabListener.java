/*
 * Switches the activity's sticker RecyclerView to the adapter of the selected tab.
 */
package app.shimmer.ui;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.view.TabHost;

/**
 * Shows the sticker list of the chosen tab, in the order the tabs were added.
 */
public class ShimmerTabListener implements TabHost.OnTabSelectedListener {
    public final ShimmerEffectActivity activity;

    public ShimmerTabListener(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        // The array is rebuilt on every selection, so it picks up the current values of the
        // adapter fields; index 0 maps to amojiAdapter and 9 to yoAdapter.
        ImageListAdapter[] adapters = {activity.amojiAdapter, activity.cartoonAdapter, activity.cuteAdapter,
                activity.deerAdapter, activity.emojiAdapter, activity.freshAdapter, activity.funkyAdapter,
                activity.stickyAdapter, activity.writingAdapter, activity.yoAdapter};
        // A position outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        activity.stickerRecyclerView.setAdapter(adapters[position]);
    }
}
