/*
 * Stand-in for the image cropper library's crop view, which is not served. It shows the picture
 * of a Uri fitted inside the view and a crop window over it, free or held to an aspect ratio, that
 * is dragged to move and by a corner to resize. Rotations turn the picture and the window with it;
 * getCroppedImage() returns the pixels under the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class CropImageView extends View {
    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    private static final int MAX_SIDE = 2048;
    private static final float TOUCH_SLOP = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    // The crop window, in the picture's pixels.
    private final RectF window = new RectF();
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private boolean showCropOverlay = true;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    // Which part of the window a touch holds: -1 none, 0 the inside, 1..4 a corner.
    private int held = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This loads on the calling thread and returns with the picture already in place. The library
     * decodes in the background and reports the outcome, failures included, through its completion
     * listener; here a failed decode only prints its stack trace and leaves no picture.
     */
    public void setImageUriAsync(Uri uri) {
        bitmap = null;
        if (uri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fitWindowToRatio();
        }
        invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** A fixed ratio holds the window to aspectRatioX:aspectRatioY; free leaves it as it is. */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        fitWindowToRatio();
    }

    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        setFixedAspectRatio(true);
    }

    /** Back to a free window, keeping the window where it is. */
    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        setFixedAspectRatio(false);
    }

    /** Turns the picture by degrees (a multiple of 90; positive is clockwise), window and all. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Where the turned picture's corner lands, so the window follows the same pixels.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.mapRect(window);
        bitmap = rotated;
        fitWindowToRatio();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect crop = new Rect();
        window.round(crop);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, Math.max(1, crop.width()), Math.max(1, crop.height()));
    }

    /** The largest window of the ratio, centred on the current one, inside the picture. */
    private void fitWindowToRatio() {
        if (bitmap == null || !fixedAspectRatio) {
            return;
        }
        float ratio = (float) aspectRatioX / aspectRatioY;
        float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio);
        float height = width / ratio;
        float centerX = Math.max(width / 2, Math.min(bitmap.getWidth() - width / 2, window.centerX()));
        float centerY = Math.max(height / 2, Math.min(bitmap.getHeight() - height / 2, window.centerY()));
        window.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    /** Picture pixels to view pixels: the picture fitted inside the view (or at its size for CENTER). */
    private Matrix toView() {
        Matrix matrix = new Matrix();
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        if (scaleType == ScaleType.CENTER_CROP) {
            float scale = Math.max(view.width() / source.width(), view.height() / source.height());
            matrix.setScale(scale, scale);
            matrix.postTranslate((view.width() - source.width() * scale) / 2, (view.height() - source.height() * scale) / 2);
        } else if (scaleType == ScaleType.CENTER || (scaleType == ScaleType.CENTER_INSIDE
                && source.width() <= view.width() && source.height() <= view.height())) {
            matrix.setTranslate((view.width() - source.width()) / 2, (view.height() - source.height()) / 2);
        } else {
            matrix.setRectToRect(source, view, Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = toView();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!showCropOverlay) {
            return;
        }
        RectF shown = new RectF(window);
        matrix.mapRect(shown);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(shown, paint);
        } else {
            canvas.drawRect(shown, paint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && held >= 0)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        toView().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        float slop = toPicture.mapRadius(TOUCH_SLOP);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners and the inside can be held here; the library's crop window
                // can also be resized by dragging its edges.
                held = corner(point[0], point[1], slop);
                if (held < 0 && window.contains(point[0], point[1])) {
                    held = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = point[0] - lastX, dy = point[1] - lastY;
                if (held == 0) {
                    dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
                    dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
                    window.offset(dx, dy);
                } else if (held > 0) {
                    resize(point[0], point[1], slop);
                }
                break;
            default:
                held = -1;
                break;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }

    /** The corner near the point: 1 top left, 2 top right, 3 bottom right, 4 bottom left; -1 none. */
    private int corner(float x, float y, float slop) {
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Moves the held corner to the point, inside the picture, keeping a fixed ratio by the width. */
    private void resize(float x, float y, float slop) {
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        boolean left = held == 1 || held == 4, top = held == 1 || held == 2;
        float width = Math.max(slop, left ? window.right - x : x - window.left);
        float height = Math.max(slop, top ? window.bottom - y : y - window.top);
        if (fixedAspectRatio) {
            height = width * aspectRatioY / aspectRatioX;
            if (top ? window.bottom - height < 0 : window.top + height > bitmap.getHeight()) {
                height = top ? window.bottom : bitmap.getHeight() - window.top;
                width = height * aspectRatioX / aspectRatioY;
            }
        }
        if (left) {
            window.left = window.right - width;
        } else {
            window.right = window.left + width;
        }
        if (top) {
            window.top = window.bottom - height;
        } else {
            window.bottom = window.top + height;
        }
    }
}
