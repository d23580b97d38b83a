/*
 * Maps each touch into the parent's frame, then drags the view with one finger, or scales and
 * rotates it from the change in the vector between the first two fingers. lastX, lastY and
 * lastSpan carry state between events, so one instance follows one gesture stream at a time. A
 * second finger down sets the span; lifting any finger clears the span and the drag anchor.
 */
package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import blender.listeners.ItemCallback;
import jp.dalrolix.apps.photolabeffecteditor.MyTouch.Vector2D;

/**
 * Moves the touched view with one finger, and scales and rotates it with two. An activity that is
 * an ItemCallback is told which view was touched.
 */
public class TouchListener implements View.OnTouchListener {
    private static final float MAX_SCALE = 10.0f;

    public boolean moveEnabled = true;
    // The smallest scale a pinch may reach.
    public float minimumScale = 0.5f;
    public Activity activity;
    private boolean enabled = true;
    /**
     * NaN means no anchor: the next move only records a point instead of translating.
     */
    private float lastX = Float.NaN, lastY = Float.NaN;
    private Vector2D lastSpan;

    public TouchListener() {
    }

    public TouchListener(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static Vector2D span(MotionEvent event) {
        return new Vector2D(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    @Override
    public boolean onTouch(View view, MotionEvent touch) {
        if (!enabled) {
            return false;
        }
        // In the parent's coordinates, which do not move with the view as it is moved.
        MotionEvent event = MotionEvent.obtain(touch);
        // The copy is recycled on every return path below.
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (activity instanceof ItemCallback) {
                    ((ItemCallback) activity).callback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may have been the one that moved the view: start again.
                lastSpan = null;
                lastX = Float.NaN;
                event.recycle();
                // Returns early so lastX stays NaN and the next move re-anchors instead of
                // jumping.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (lastSpan != null && event.getPointerCount() > 1) {
                    Vector2D span = span(event);
                    // Scale follows the span's length ratio: fingers going from 100 to 150 px
                    // apart at scale 1 give 1.5, then clamped to minimumScale..MAX_SCALE.
                    float scale = view.getScaleX() * span.length() / lastSpan.length();
                    scale = Math.max(minimumScale, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Adds the angle the finger vector turned since the last move.
                    view.setRotation(view.getRotation() + Vector2D.angleBetween(lastSpan, span));
                    lastSpan = span(event);
                } else if (moveEnabled && !Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getY() - lastY);
                }
                break;
        }
        // Anchor for the next one-finger move, taken from the first pointer.
        lastX = event.getX();
        lastY = event.getY();
        event.recycle();
        return true;
    }
}
