/*
 * Gets and sets a view's alpha, preferring the transition alpha and falling back to the ordinary
 * alpha. The static sTransitionAlphaSupported flag is shared by every instance, so the first
 * NoSuchMethodError from either method switches all later calls to the ordinary alpha for the rest
 * of the process.
 */
package viewhelpers;

import android.annotation.SuppressLint;
import android.view.View;

public class AlphaViewHelper extends ViewHelperRoot {

    public static boolean sTransitionAlphaSupported = true;

    @Override
    public void clearTransition(View view) {
    }

    @Override
    @SuppressLint({"NewApi"})
    public float getAlpha(View view) {
        if (sTransitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void resetTransition(View view) {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setAlpha(View view, float alpha) {
        if (sTransitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                // Returning here keeps the ordinary alpha from also being set.
                return;
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }
}
