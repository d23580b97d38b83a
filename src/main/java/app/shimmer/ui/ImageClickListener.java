/*
 * Passes each tapped item's asset path, unchanged, to the activity's static addSticker, together
 * with the activity given at construction.
 */
package app.shimmer.ui;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

public class ImageClickListener implements ImageListAdapter.OnItemClickListener {
    public final ShimmerEffectActivity activity;

    public ImageClickListener(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String assetPath) {
        ShimmerEffectActivity.addSticker(activity, assetPath);
    }
}
