/*
 * Holds the blur editor's shape state in public fields set from outside: size, angle, view
 * position, bitmaps and mask. onImageLoaded must follow the loading of originalBitmap and
 * blurredBitmap, and maskBitmap and maskCanvas must be set before a shape can draw. Touch only
 * changes fields and invalidates; onDraw turns them into the mask each frame, with shapeMatrix
 * placing the shape from view pixels into picture pixels.
 */
package jp.lanradex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import jp.dalrolix.apps.photolabeffecteditor.MyTouch.Vector2D;

/**
 * The blur editor's picture. It shows one layer (sharp or blurred) fitted in the view and, through
 * the chosen shape, the other layer: the shape's alpha is drawn into a mask in the picture's pixels
 * and the mask is painted with the other layer's shader. One finger moves the shape, two scale and
 * turn it.
 */
public class TouchImageView extends ImageView {
    /**
     * Far outside the view until onShapeChanged centres it.
     */
    public PointF shapePosition = new PointF(-5000, -5000);
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BitmapShader imageShader;
    public BitmapShader blurShader;
    public boolean shapeVisible;
    public boolean shapeMode;
    /**
     * -1 means no shape is chosen; onDraw then draws only the picture and onTouchEvent ignores
     * touches.
     */
    public int selectedShape = -1;
    public int selectedCategory;
    public Bitmap shapeBitmap;
    public Bitmap shapeAlphaBitmap;
    public Bitmap borderBitmap;
    public int shapeRawId;
    /**
     * The shape's side in view pixels; shapeMatrix divides it by the picture's scale to get
     * picture pixels.
     */
    public int shapeSize;
    public float shapeAngle;
    public int blurRadius = 25;
    // The picture's matrix in the view: [0] scale x, [2] move x, [4] scale y, [5] move y.
    public float[] matrixValues = new float[9];
    /**
     * NaN marks that there is no earlier single-finger point, so after a lift the first move is
     * only recorded and does not move the shape.
     */
    private float lastX = Float.NaN, lastY;
    private Vector2D lastSpan;
    private int borderRawId;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** A new picture: the layers' shaders are made again and the picture is fitted. */
    public void onImageLoaded() {
        imageShader = new BitmapShader(LanraDexActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShader = new BitmapShader(LanraDexActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // In shape mode the sharp picture shows through the shape; otherwise the blurred one does.
        maskPaint.setShader(shapeMode ? imageShader : blurShader);
        fitImage();
    }

    /** A new shape starts in the middle of the view, upright. */
    public void onShapeChanged() {
        shapePosition = new PointF(getWidth() / 2f, getHeight() / 2f);
        shapeAngle = 0;
    }

    /** The shape's outline (a raw picture) at size x size. */
    public Bitmap loadBorder(Resources resources, int rawId, int size) {
        Bitmap border = BitmapFactory.decodeStream(resources.openRawResource(rawId));
        return Bitmap.createScaledBitmap(border, Math.max(1, size), Math.max(1, size), true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // ImageView's constructor can call setImageDrawable before this class's fields are
        // initialised, leaving matrixValues null; with no drawable or no width yet there is
        // nothing to fit, and onSizeChanged fits again after layout.
        if (matrixValues == null || drawable == null || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
        // Cached so that shapeMatrix can map view points to picture pixels without reading the
        // image matrix again.
        matrix.getValues(matrixValues);
    }

    /** Where the shape lies in the picture's pixels: the same placing the saved result uses. */
    private Matrix shapeMatrix() {
        // Example: a picture shown at half size (scale 0.5), shapeSize 200 and a 200-pixel
        // shapeBitmap give size 400 and scale 2. The rotation turns about the box's centre, then
        // the view point (300, 250) with move (50, 0) maps to picture point (500, 500), so the
        // box's corner lands at (300, 300).
        float scale = 1 / matrixValues[0];
        float size = scale * shapeSize;
        Matrix matrix = new Matrix();
        matrix.setScale(size / shapeBitmap.getWidth(), size / shapeBitmap.getHeight());
        matrix.postRotate(shapeAngle, size / 2, size / 2);
        matrix.postTranslate((shapePosition.x - matrixValues[2]) / matrixValues[0] - size / 2,
                (shapePosition.y - matrixValues[5]) / matrixValues[4] - size / 2);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a shape, its alpha copy or a mask canvas, only the fitted picture is drawn.
        if (selectedShape < 0 || shapeAlphaBitmap == null || maskCanvas == null) {
            return;
        }
        // the saved result makes a new mask: draw the preview into the one in use
        maskCanvas.setBitmap(maskBitmap);
        // Clearing first removes the last frame's shape, which would otherwise stay in the mask.
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(shapeAlphaBitmap, shapeMatrix(), null);
        canvas.save();
        // The mask is in picture pixels, so drawing it under the image matrix lines it up with the
        // shown picture, and the shader samples the other layer in that same pixel space.
        canvas.concat(getImageMatrix());
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restore();
        if (LanraDexActivity.borderEnabled) {
            // Decoded again only when the shape or its size changes, so redraws with the same
            // shape reuse the scaled outline.
            if (borderBitmap == null || borderRawId != shapeRawId || borderBitmap.getWidth() != shapeSize) {
                borderRawId = shapeRawId;
                borderBitmap = loadBorder(getResources(), shapeRawId, shapeSize);
            }
            // The outline is placed in view pixels, centred on shapePosition, outside the
            // picture's matrix.
            canvas.drawBitmap(borderBitmap, shapePosition.x - shapeSize / 2f, shapePosition.y - shapeSize / 2f, null);
        }
    }

    private static Vector2D span(MotionEvent event) {
        return new Vector2D(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to other handlers while there is no shape to move.
        if (selectedShape < 0 || shapeBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastSpan != null && event.getPointerCount() > 1) {
                    Vector2D span = span(event);
                    // The size follows the ratio of the finger spreads, with a floor of 16: 200
                    // pixels with the spread growing from 100 to 150 becomes 300.
                    shapeSize = Math.max(16, Math.round(shapeSize * span.length() / lastSpan.length()));
                    shapeAngle += Vector2D.angleBetween(lastSpan, span);
                    lastSpan = span(event);
                } else if (lastSpan == null && !Float.isNaN(lastX)) {
                    // One finger moves the shape by the step since the previous event; this branch
                    // is skipped while a pinch is in progress.
                    shapePosition.offset(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (lastSpan != null) {
                    // the saved result draws the shape at its own size: scale it to the new one
                    shapeBitmap = Bitmap.createScaledBitmap(shapeBitmap, shapeSize, shapeSize, true);
                    // onDraw draws this ALPHA_8 copy into the mask, so it must be remade after
                    // every resize of shapeBitmap.
                    shapeAlphaBitmap = shapeBitmap.copy(Bitmap.Config.ALPHA_8, true);
                }
                lastSpan = null;
                // the finger left may have been the one that moved the shape: start again
                lastX = Float.NaN;
                invalidate();
                return true;
        }
        // ACTION_DOWN has no case and falls through to here, so the first finger's point is stored
        // for the next drag step.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}
