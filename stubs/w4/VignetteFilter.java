/* Part of the GPU filter stand-in (see BaseFilter): a vignette of a colour from start to end. */
package w4;

import android.graphics.PointF;

public class VignetteFilter extends BaseFilter {
    public final PointF center;
    public final float[] color;
    public final float start, end;

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
