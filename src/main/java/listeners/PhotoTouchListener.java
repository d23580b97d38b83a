/*
 * Hold-to-compare on the editing photo: finger down swaps in NoFilterEffect, and lifting or a
 * cancelled gesture puts the activity's filterGroup back. Every event, moves included, asks for a
 * re-render.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import callbacks.NoFilterEffect;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Shows the photo without its effects while the finger is down, to compare. */
public class PhotoTouchListener implements View.OnTouchListener {
    public final MainEditingActivity activity;

    public PhotoTouchListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.photoView.setFilter(new NoFilterEffect());
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && activity.filterGroup != null) {
            activity.photoView.setFilter(activity.filterGroup);
        }
        activity.photoView.requestRender();
        // Consuming the down event is what makes this view receive the later up or cancel.
        return true;
    }
}
