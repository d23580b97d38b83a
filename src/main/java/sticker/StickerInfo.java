/*
 * Plain data for placing one image sticker: its picture Uri, pixel position, size and rotation.
 */
package sticker;

import android.net.Uri;

/** An image sticker: its picture and its box on the layer. */
public class StickerInfo {
    public float x, y;
    public int width, height;
    public float rotation;
    public Uri uri;
    public String type;
}
