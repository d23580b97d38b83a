/*
 * Sets originalPreview's visibility from the touch: visible on the first finger down, invisible on
 * the last finger up or on a cancel.
 */
package l5;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Shows the original picture while the finger is down, to compare with the edited one. */
public class FlipTouchListener implements View.OnTouchListener {
    public final Main3Activity activity;

    public FlipTouchListener(Main3Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.originalPreview.setVisibility(View.VISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.originalPreview.setVisibility(View.INVISIBLE);
        }
        // Consuming every event keeps the gesture's later events, including the up that hides the
        // preview, coming to this listener.
        return true;
    }
}
