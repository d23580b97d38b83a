/*
 * An ImageView that sizes itself to a width-over-height ratio and carries a GPUImage whose filter
 * is set through this view. requestRender only invalidates, so a redraw goes through the normal
 * draw pass.
 */
package jp.custome.MJA.OMG;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import w4.BaseFilter;
import w4.GPUImage;

/**
 * The editors' photo view: shows the picture at the ratio it is given, and holds the filter that
 * the renderer applies to it.
 */
public class MJCustomImageView extends ImageView {
    /**
     * Made with the view and kept for its life; getGPUImage hands out this same instance.
     */
    private final GPUImage gpuImage = new GPUImage();
    /**
     * Zero until setRatio runs; while it is not positive, onMeasure keeps the size the superclass
     * chose.
     */
    private float ratio;

    public MJCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Width over height; the view keeps its width and takes the height that gives this ratio. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // If the ratio needs more height than the spec allows, the height is capped and the
            // width derived back: ratio 1.5 at width 900 wants 600, but with a 400 limit the view
            // measures 600 by 400.
            int height = Math.round(width / ratio);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > MeasureSpec.getSize(heightMeasureSpec)) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = Math.round(height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setFilter(BaseFilter filter) {
        gpuImage.setFilter(filter);
    }

    public void requestRender() {
        invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
