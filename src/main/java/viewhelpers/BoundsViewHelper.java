/*
 * Positions a view by setting all four edges in one setLeftTopRightBottom call, guarded by a
 * static flag that the first NoSuchMethodError clears.
 */
package viewhelpers;

import android.annotation.SuppressLint;
import android.view.View;

public class BoundsViewHelper extends ViewHelperBase {
    public static boolean sLeftTopRightBottomSupported = true;

    @Override
    @SuppressLint({"NewApi"})
    public void setBounds(View view, int left, int top, int right, int bottom) {
        if (sLeftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // Once the flag is cleared, this and every later call leave the view's bounds as
                // they were.
                sLeftTopRightBottomSupported = false;
            }
        }
    }
}
