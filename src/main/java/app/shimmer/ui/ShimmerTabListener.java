package app.shimmer.ui;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.view.TabHost;

/**
 * Keeps the activity for tab callbacks and declares no methods of its own.
 */
public class ShimmerTabListener implements TabHost.OnTabSelectedListener {
    public final ShimmerEffectActivity activity;

    public ShimmerTabListener(ShimmerEffectActivity report) {
        this.activity = report;
    }
}
