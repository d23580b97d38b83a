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
    public ArrayList<Bitmap> brushes = new ArrayList();
    public double baseSize;
    public Paint bitmapPaint = new Paint();
    public Bitmap brushBitmap;
    public Canvas canvas = new Canvas();
    public Paint cursorPaint;
    public BrushMode mode;
    public Paint erasePaint = new Paint();
    public int brushSize = 25;
    public int cellSize = 0;
    public Path path;
    public boolean showCursor = false;
    public Random random = new Random();
    public int penBrushSize = 5;
    public float touchX;
    public float touchY;

    public enum BrushMode {
        PAINT, ERASE, FALSE
    }

    public DrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Color palette, currently unused.
        int[] allColor = new int[]{Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN, Color.parseColor("#FF7F00"), Color.parseColor("#00ffff"), Color.parseColor("#8b00ff")};
        this.baseSize = 50.0d;
        this.mode = BrushMode.PAINT;
        this.path = new Path();
        this.bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bitmapPaint.setColor(-1);
        this.bitmapPaint.setAntiAlias(true);
        this.erasePaint.setAlpha(0);
        this.erasePaint.setColor(0);
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes every pixel under an erase stroke fully transparent in the cache bitmap.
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
        // Nothing is drawn until a cache bitmap exists.
        if (this.cacheBitmap != null) {
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.bitmapPaint);
            if (this.showCursor) {
                canvas.drawCircle(this.touchX, this.touchY, (float) (BitmapUtils.dpToPx(getContext(), this.brushSize) / 2), this.cursorPaint);
            }
        }
    }

    /**
     * Call only after layout, because a zero width or height makes Bitmap.createBitmap throw.
     */
    public void createCacheBitmap() {
        this.cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.cacheBitmap);
        postInvalidate();
    }

    // Stamps one brush at the touch point, then a ring of 3 and a wider ring of 6 around it.
    public void scatterBrushes(float f, float f2) {
        int rectHeight = (getHeight()) / 1;
        int rectWidth = (getWidth()) / 1;
        // penBrushSize must be nonzero. For example, a width of 1000 and a penBrushSize of 5 give
        // a 200 px cell, so each stamp is a random 0 to 199 px square.
        this.cellSize = rectWidth / penBrushSize;
        this.baseSize = (double) this.cellSize;
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
        }
        this.canvas.setBitmap(this.cacheBitmap);
        int size = (int) (this.baseSize * ((double) this.random.nextFloat()));
        // Subtracting half the size centres the stamp on the touch point.
        int i = size / 2;
        drawBrush(size, size, ((int) f) - i, ((int) f2) - i, this.canvas);
        // The inner ring sits cellSize/2 from the touch point, with stamps 120 degrees apart from
        // a random start angle.
        Random random = new Random();
        int nextInt = random.nextInt(360);
        for (int i2 = 0; i2 < 3; i2++) {
            size = (int) (this.baseSize * ((double) this.random.nextFloat()));
            drawBrush(size, size, ((int) (f + (((float) (this.cellSize / 2)) * ((float) Math.cos(Math.toRadians((double) nextInt)))))) - (size / 2), ((int) ((((float) (this.cellSize / 2)) * ((float) Math.sin(Math.toRadians((double) nextInt)))) + f2)) - (size / 2), this.canvas);
            nextInt += 120;
        }
        // The outer ring sits a full cellSize away, with stamps 60 degrees apart from a new random
        // start angle.
        nextInt = random.nextInt(360);
        for (int i3 = 0; i3 < 6; i3++) {
            size = (int) (this.baseSize * ((double) this.random.nextFloat()));
            drawBrush(size, size, ((int) (f + (((float) this.cellSize) * ((float) Math.cos(Math.toRadians((double) nextInt)))))) - (size / 2), ((int) ((((float) this.cellSize) * ((float) Math.sin(Math.toRadians((double) nextInt)))) + f2)) - (size / 2), this.canvas);
            nextInt += 60;
        }
        postInvalidate();
    }

    /**
     * Here i is the height, i2 the width, and (i3, i4) the top-left corner. The brushes list must
     * not be empty.
     */
    public void drawBrush(int i, int i2, int i3, int i4, Canvas canvas) {
        if (this.brushes.size() == 1) {
            this.brushBitmap = (Bitmap) this.brushes.get(0);
        } else {
            this.brushBitmap = (Bitmap) this.brushes.get(new Random().nextInt(this.brushes.size()));
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        // The bitmap is fitted inside the target box, keeping its aspect ratio, and centred in it.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) this.brushBitmap.getWidth(), (float) this.brushBitmap.getHeight()), new RectF(0.0f, 0.0f, (float) i2, (float) i), Matrix.ScaleToFit.CENTER);
        matrix.postTranslate((float) i3, (float) i4);
        // The rotation is applied after the translation, so the pivot is the box centre in canvas
        // coordinates.
        matrix.postRotate((float) new Random().nextInt(360), (float) ((i2 / 2) + i3), (float) ((i / 2) + i4));
        canvas.drawBitmap(this.brushBitmap, matrix, this.bitmapPaint);
    }

    public void setBitmap(ArrayList<Bitmap> arrayList) {
        this.brushes = arrayList;
        String str = "";
        new StringBuilder().append(str).append(arrayList.size()).toString();
    }

    public void setPenBrushSize(int i) {
        this.penBrushSize = i;
    }

    public final void drawPath(Path path, Paint paint) {
        this.canvas.drawPath(path, paint);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Actions 0, 1 and 2 are DOWN, UP and MOVE. Other actions, including multi-pointer ones,
        // are ignored.
        switch (motionEvent.getAction()) {
            case 0:
                this.touchX = x;
                this.touchY = y;
                if (this.mode == BrushMode.PAINT) {
                    // Leaving the switch here stamps brushes at the touch point.
                    break;
                } else if (this.mode == BrushMode.ERASE) {
                    // The erase size is reread from the seek bar on every DOWN.
                    this.brushSize = ((ShimmerEffectActivity) getContext()).eraseSizeSeek.getProgress();
                    this.erasePaint.setStrokeWidth(BitmapUtils.dpToPx(getContext(), this.brushSize));
                    this.path = new Path();
                    this.path.moveTo(x, y);
                    // A 1 px segment lets a plain tap erase a dot.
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
            case 1:
                float abs = Math.abs(x - this.touchX);
                float abs2 = Math.abs(y - this.touchY);
                if (this.mode == BrushMode.PAINT) {
                    // In PAINT mode a new stamp needs at least 2 cells of movement on either axis
                    // since the last stamp, for example 400 px when cellSize is 200.
                    if (!(abs >= ((float) (this.cellSize * 2)) || abs2 >= ((float) (this.cellSize * 2)))) {
                        return true;
                    }
                    this.touchX = x;
                    this.touchY = y;
                } else if (this.mode == BrushMode.ERASE) {
                    this.touchX = x;
                    this.touchY = y;
                    this.showCursor = false;
                    this.path.lineTo(this.touchX, this.touchY);
                    // After the reset, drawing the empty path clears nothing.
                    this.path.reset();
                    drawPath(this.path, this.erasePaint);
                    return true;
                } else {
                    return true;
                }
                break;
            case 2:
                float abs3 = Math.abs(x - this.touchX);
                float abs4 = Math.abs(y - this.touchY);
                if (this.mode == BrushMode.PAINT) {
                    if (!(abs3 >= ((float) (this.cellSize * 2)) || abs4 >= ((float) (this.cellSize * 2)))) {
                        return true;
                    }
                    this.touchX = x;
                    this.touchY = y;
                } else if (this.mode == BrushMode.ERASE) {
                    this.touchX = x;
                    this.touchY = y;
                    this.showCursor = true;
                    this.path.lineTo(this.touchX, this.touchY);
                    // The whole path is redrawn on each MOVE. CLEAR gives the same result on
                    // pixels already cleared, so repeating earlier segments leaves them unchanged.
                    drawPath(this.path, this.erasePaint);
                    return true;
                } else {
                    return true;
                }
                break;
            default:
                return true;
        }
        scatterBrushes(x, y);
        return true;
    }
}
