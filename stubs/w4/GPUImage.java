/*
 * Part of the GPU filter stand-in (see BaseFilter): the renderer. Without OpenGL it renders
 * nothing: a picture comes back as it went in.
 */
package w4;

import android.graphics.Bitmap;

public class GPUImage {
    private BaseFilter filter = new BaseFilter();

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public BaseFilter getFilter() {
        return filter;
    }

    /**
     * Unlike the library, this returns an unfiltered ARGB_8888 copy and never reads the set
     * filter.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }
}
