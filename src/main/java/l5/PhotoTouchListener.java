/*
 * Behaves exactly as FlipTouchListener, as a separate type for the photo view's own listener.
 */
package l5;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Pressing the photo shows the original too, as the compare button does. */
public class PhotoTouchListener extends FlipTouchListener {

    public PhotoTouchListener(Main3Activity activity) {
        super(activity);
    }
}
