/* Part of the GPU filter stand-in (see BaseFilter): a filter that blends a second picture in. */
package w4;

import android.graphics.Bitmap;

import x4.RotationMode;

public class TwoInputFilter extends BaseFilter {
    public Bitmap bitmap;
    public RotationMode rotation = RotationMode.NORMAL;
    public boolean flipHorizontal, flipVertical;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(RotationMode rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }
}
