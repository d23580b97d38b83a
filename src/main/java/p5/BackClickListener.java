/*
 * Back button for StickerGridActivity; a click runs the activity's onBackPressed, the same path as
 * the system back key.
 */
package p5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;

public class BackClickListener implements View.OnClickListener {
    public final StickerGridActivity activity;

    public BackClickListener(StickerGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
