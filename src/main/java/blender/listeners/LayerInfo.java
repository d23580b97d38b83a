/*
 * A plain holder whose public fields are all set in one constructor call; the blender can change a
 * layer's pictures or bar values in place on the same object.
 */
package blender.listeners;

import android.graphics.Bitmap;

/** A blender layer's tag: its id, its picture before and after edge blur, and its bar values. */
public class LayerInfo {
    public int id;
    public Bitmap bitmap;
    public Bitmap originalBitmap;
    public int blurProgress;
    public int alphaProgress;

    public LayerInfo(int id, Bitmap bitmap, Bitmap originalBitmap, int blurProgress, int alphaProgress) {
        this.id = id;
        this.bitmap = bitmap;
        this.originalBitmap = originalBitmap;
        this.blurProgress = blurProgress;
        this.alphaProgress = alphaProgress;
    }
}
