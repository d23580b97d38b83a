/*
 * Paints onto an offscreen ARGB bitmap that onDraw copies to the screen, drawing a cursor circle
 * while erasing. In PAINT mode, touches scatter randomly sized and rotated brush bitmaps around
 * the finger. In ERASE mode, a path is stroked with a CLEAR paint to cut transparent holes. touchX
 * and touchY hold the last stamp or finger point, and cellSize is derived from the view width.
 * setBitmap must supply brushes before any paint touch, since drawBrush reads that list. Erase
 * touches read their stroke width from the hosting ShimmerEffectActivity.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import utils.BitmapUtils;

import java.util.ArrayList;
import java.util.Random;

import jp.dalrolix.apps.photolabeffecteditor.R;

public class DrawView extends View {
    public Bitmap cacheBitmap;
    public ArrayList<Bitmap> brushes = new ArrayList<>();
    public double baseSize;
    public Paint bitmapPaint = new Paint();
    public Bitmap brushBitmap;
    public Canvas canvas = new Canvas();
    public Paint cursorPaint;
    public BrushMode mode;
    public Paint erasePaint = new Paint();
    /**
     * Erase stroke width in dp, converted with dpToPx wherever the paint width or cursor radius is
     * set, and re-read from the activity's erase seek bar on each erase touch-down.
     */
    public int brushSize = 25;
    /**
     * Zero until the first scatterBrushes call, so the PAINT move threshold of cellSize * 2 starts
     * at 0 and the first move always scatters.
     */
    public int cellSize = 0;
    public Path path;
    public boolean showCursor = false;
    public Random random = new Random();
    /**
     * Divides the view width into cells in scatterBrushes, so a larger value gives smaller stamps
     * and tighter rings.
     */
    public int penBrushSize = 5;
    public float touchX;
    public float touchY;

    public enum BrushMode {
        PAINT, ERASE, FALSE
    }

    public DrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.baseSize = 50.0d;
        this.mode = BrushMode.PAINT;
        this.path = new Path();
        this.bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bitmapPaint.setColor(Color.WHITE);
        this.bitmapPaint.setAntiAlias(true);
        this.erasePaint.setAlpha(0);
        this.erasePaint.setColor(Color.TRANSPARENT);
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes every pixel the stroke covers in the cache bitmap fully transparent instead
        // of painting a colour.
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.erasePaint.setAntiAlias(true);
        this.erasePaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), this.brushSize));
        this.cursorPaint = new Paint();
        this.cursorPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        this.cursorPaint.setStyle(Paint.Style.STROKE);
        this.cursorPaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.cacheBitmap != null) {
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.bitmapPaint);
            if (this.showCursor) {
                // The radius is half the erase stroke width in pixels, so the circle outlines the
                // area a stroke clears.
                canvas.drawCircle(this.touchX, this.touchY, (float) (BitmapUtils.dpToPx(getContext(), this.brushSize) / 2), this.cursorPaint);
            }
        }
    }

    /**
     * Replaces the cache with a blank bitmap the size of the view, dropping earlier strokes. The
     * view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    public void createCacheBitmap() {
        this.cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.cacheBitmap);
        postInvalidate();
    }

    // Stamps one brush at the touch point, then a ring of 3 and a wider ring of 6 around it.
    public void scatterBrushes(float x, float y) {
        int rectHeight = (getHeight()) / 1;
        int rectWidth = (getWidth()) / 1;
        // Integer division: a 1000 px wide view with penBrushSize 5 gives cellSize 200, an inner
        // ring radius of 100, an outer ring radius of 200 and stamp sizes in [0, 200). A
        // penBrushSize of 0 throws ArithmeticException.
        this.cellSize = rectWidth / penBrushSize;
        this.baseSize = (double) this.cellSize;
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
        }
        // Rebinds the canvas on every call, because the cache may have just been created here if
        // createCacheBitmap was never called.
        this.canvas.setBitmap(this.cacheBitmap);
        // nextFloat is in [0, 1), so a stamp can be 0 px; subtracting half its size centres it on
        // its point.
        int size = (int) (this.baseSize * this.random.nextFloat());
        int halfSize = size / 2;
        drawBrush(size, size, ((int) x) - halfSize, ((int) y) - halfSize, this.canvas);
        Random random = new Random();
        // Each ring starts at a fresh random angle and steps evenly. For example, starting at 30°
        // puts the three inner stamps at 30°, 150° and 270°.
        int angle = random.nextInt(360);
        for (int i = 0; i < 3; i++) {
            size = (int) (this.baseSize * this.random.nextFloat());
            drawBrush(size, size, ((int) (x + ((this.cellSize / 2) * ((float) Math.cos(Math.toRadians(angle)))))) - (size / 2), ((int) (((this.cellSize / 2) * ((float) Math.sin(Math.toRadians(angle)))) + y)) - (size / 2), this.canvas);
            angle += 120;
        }
        angle = random.nextInt(360);
        for (int i = 0; i < 6; i++) {
            size = (int) (this.baseSize * this.random.nextFloat());
            drawBrush(size, size, ((int) (x + (this.cellSize * ((float) Math.cos(Math.toRadians(angle)))))) - (size / 2), ((int) ((this.cellSize * ((float) Math.sin(Math.toRadians(angle)))) + y)) - (size / 2), this.canvas);
            angle += 60;
        }
        postInvalidate();
    }

    /**
     * (left, top) is the box's top-left corner. The brushes list must not be empty.
     */
    public void drawBrush(int height, int width, int left, int top, Canvas canvas) {
        // With several brushes, each stamp picks one at random, so a single scatter mixes shapes.
        if (this.brushes.size() == 1) {
            this.brushBitmap = this.brushes.get(0);
        } else {
            this.brushBitmap = this.brushes.get(new Random().nextInt(this.brushes.size()));
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        // CENTER scales the brush uniformly to fit the width-by-height box and centres it, keeping
        // its aspect ratio; for example, a 100×50 brush in a 40×40 box becomes 40×20, shifted 10
        // px down.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) this.brushBitmap.getWidth(), (float) this.brushBitmap.getHeight()), new RectF(0.0f, 0.0f, width, height), Matrix.ScaleToFit.CENTER);
        // The order matters: scaling happens at the origin, the translate moves the box to (left,
        // top), and the rotate then spins it by 0–359° about the box's centre in view coordinates.
        matrix.postTranslate(left, top);
        matrix.postRotate(new Random().nextInt(360), (width / 2) + left, (height / 2) + top);
        canvas.drawBitmap(this.brushBitmap, matrix, this.bitmapPaint);
    }

    public void setBitmap(ArrayList<Bitmap> arrayList) {
        this.brushes = arrayList;
    }

    public void setPenBrushSize(int size) {
        this.penBrushSize = size;
    }

    public final void drawPath(Path path, Paint paint) {
        this.canvas.drawPath(path, paint);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Other actions, including multi-pointer ones, are ignored.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = x;
                this.touchY = y;
                // PAINT breaks out of the switch, so the touch-down point gets a scatter
                // immediately.
                if (this.mode == BrushMode.PAINT) {
                    break;
                } else if (this.mode == BrushMode.ERASE) {
                    // The context must be ShimmerEffectActivity; the seek bar value becomes the dp
                    // stroke width for the whole stroke.
                    this.brushSize = ((ShimmerEffectActivity) getContext()).eraseSizeSeek.getProgress();
                    this.erasePaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), this.brushSize));
                    this.path = new Path();
                    this.path.moveTo(x, y);
                    // A 1 px diagonal segment gives the path length, so a tap without movement
                    // still clears a round dot.
                    this.path.lineTo(x + 1.0f, y + 1.0f);
                    drawPath(this.path, this.erasePaint);
                    this.showCursor = true;
                    return true;
                } else {
                    if (this.mode == BrushMode.FALSE) {
                        return true;
                    }
                    break;
                }
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(x - this.touchX);
                float dy = Math.abs(y - this.touchY);
                if (this.mode == BrushMode.PAINT) {
                    // PAINT scatters again only once the finger is at least two cells from the
                    // last stamp on either axis; with cellSize 200 that is 400 px.
                    if (!(dx >= this.cellSize * 2 || dy >= this.cellSize * 2)) {
                        return true;
                    }
                    this.touchX = x;
                    this.touchY = y;
                } else if (this.mode == BrushMode.ERASE) {
                    this.touchX = x;
                    this.touchY = y;
                    this.showCursor = false;
                    // The path is reset before drawing, so drawing the empty path changes no
                    // pixels and only triggers a redraw without the cursor.
                    this.path.lineTo(this.touchX, this.touchY);
                    this.path.reset();
                    drawPath(this.path, this.erasePaint);
                    return true;
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(x - this.touchX);
                float moveY = Math.abs(y - this.touchY);
                if (this.mode == BrushMode.PAINT) {
                    if (!(moveX >= this.cellSize * 2 || moveY >= this.cellSize * 2)) {
                        return true;
                    }
                    this.touchX = x;
                    this.touchY = y;
                } else if (this.mode == BrushMode.ERASE) {
                    this.touchX = x;
                    this.touchY = y;
                    this.showCursor = true;
                    // The whole path is redrawn on each move; clearing already cleared pixels
                    // changes nothing, so the repeated segments leave no trace.
                    this.path.lineTo(this.touchX, this.touchY);
                    drawPath(this.path, this.erasePaint);
                    return true;
                } else {
                    return true;
                }
                break;
            default:
                return true;
        }
        // Reached from PAINT on touch-down and on up or move past the threshold, and from any mode
        // that breaks out of the switch.
        scatterBrushes(x, y);
        return true;
    }
}
