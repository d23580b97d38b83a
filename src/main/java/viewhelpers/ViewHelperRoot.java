/*
 * Alpha is read and written straight on the view; the reset and clear hooks do nothing at this
 * level.
 */
package viewhelpers;

import android.view.View;

/** Sets a view's alpha for a transition; subclasses use what the platform offers. */
public class ViewHelperRoot {

    public void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public float getAlpha(View view) {
        return view.getAlpha();
    }

    public void resetTransition(View view) {
    }

    public void clearTransition(View view) {
    }
}
