/*
 * Sets all four edges of a view directly, outside a layout pass, on top of the inherited alpha
 * helpers.
 */
package viewhelpers;

import android.view.View;

/** Adds setting a view's bounds for a transition. */
public class ViewHelperBase extends AlphaViewHelper {

    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
