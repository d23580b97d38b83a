/*
 * Static fields carry the eraser's picture and cut-out to the next screen; localize returns its
 * text unchanged.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Dialog texts, and the eraser's hand-over to the feather screen. */
public class Localizer {
    // The picture the eraser opened.
    public static Uri imageUri;
    // The eraser's cut-out.
    public static Bitmap resultBitmap;

    /** The text to show in a dialog; the app ships its texts in one language. */
    public static String localize(Context context, String text) {
        return text;
    }
}
