/*
 * Keeps two copies of the picture. original is never drawn on and feeds the restore brush through
 * a BitmapShader; current is the mutable copy that every edit draws on through a Canvas. Each edit
 * first snapshots current into the undo list, and undo and redo move bitmaps between the two
 * lists. The view measures to the bitmap and draws it unscaled at 0,0, so touch coordinates are
 * bitmap pixels; touches do nothing until setImageBitmap has run.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser's canvas. It shows an editable copy of the picture at its own size and edits it by
 * mode: 0 none (the parent zooms), 1 erase brush, 2 erase the touched colour and the pixels joined
 * to it within the threshold, 3 lasso (erase inside or outside the drawn path), 4 restore brush
 * (paints the original pixels back). The brush point sits offset pixels above the finger.
 */
public class EditorView extends View {

    /** Told after each finished edit, with the mode that made it. */
    public interface ActionListener {
        /**
         * Also called on ACTION_CANCEL, and after a lasso cut has been applied.
         */
        void onAction(int mode);
    }

    // Each snapshot is a full copy of the picture, so only the latest ones are kept.
    private static final int MAX_HISTORY = 10;

    private Bitmap original;
    private Bitmap current;
    private final Canvas canvas = new Canvas();
    /**
     * Snapshots taken before each edit, oldest first; redoList holds undone states, newest last.
     */
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    /**
     * Both are round strokes; the constructor makes erase CLEAR, which turns pixels transparent,
     * and restore SRC, which copies the shader's pixels over.
     */
    private final Paint erasePaint = brushPaint();
    private final Paint restorePaint = brushPaint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path lassoPath = new Path();
    private ActionListener actionListener;
    private boolean drawingEnabled = true;
    private boolean cutInside = true;
    private boolean touching;
    private int mode;
    /**
     * Defaults: the brush sits 75 px above the finger, has radius 20 px and a colour tolerance of
     * 30 per channel.
     */
    private int offset = 75;
    private int radius = 20;
    private int threshold = 30;
    private float lastX;
    private float lastY;
    // The picture before the last auto erase and where it was touched, kept for applyThreshold.
    private Bitmap autoBase;
    private int autoX;
    private int autoY;

    public EditorView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.RED);
    }

    private static Paint brushPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /** Edits a copy, so the caller may recycle the given bitmap. */
    public void setImageBitmap(Bitmap bitmap) {
        // ARGB_8888 stores transparency; original is immutable, while current is mutable so the
        // canvas can draw on it.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        current = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas.setBitmap(current);
        // CLAMP with the shader at the bitmap's origin lines each restored pixel up with the same
        // pixel of original.
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A new picture drops all history and the auto-erase base, since they belong to the old
        // picture.
        undoList.clear();
        redoList.clear();
        autoBase = null;
        // The measured size follows the bitmap, so layout must run again.
        requestLayout();
        invalidate();
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setCutInside(boolean cutInside) {
        this.cutInside = cutInside;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Redoes the last auto erase with the current threshold, if it was the last edit. */
    public void applyThreshold() {
        if (autoBase == null) {
            return;
        }
        // Starts again from the picture before the auto erase, so a lower threshold can bring
        // pixels back. The undo list still holds that base, so one undo removes the redone erase
        // too.
        current = autoBase.copy(Bitmap.Config.ARGB_8888, true);
        canvas.setBitmap(current);
        eraseSimilar(autoX, autoY);
        invalidate();
    }

    public void undo() {
        swap(undoList, redoList);
    }

    public void redo() {
        swap(redoList, undoList);
    }

    /**
     * Moves current onto the other list and shows the newest bitmap of this one; after two edits,
     * undo shows the state before the second. It clears autoBase, so applyThreshold does nothing
     * after an undo or redo.
     */
    private void swap(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (current == null || from.isEmpty()) {
            return;
        }
        to.add(current);
        current = from.remove(from.size() - 1);
        canvas.setBitmap(current);
        autoBase = null;
        invalidate();
    }

    /** The edited picture at its own size, erased pixels transparent; null before an image is set. */
    public Bitmap getFinalBitmap() {
        return current == null ? null : current.copy(Bitmap.Config.ARGB_8888, false);
    }

    // Keeps the picture as it is before an edit, and drops what could be redone.
    private void remember() {
        // The copy is mutable so that a snapshot can become current again and be drawn on.
        undoList.add(current.copy(Bitmap.Config.ARGB_8888, true));
        if (undoList.size() > MAX_HISTORY) {
            // Drops the oldest snapshot, so an eleventh one evicts the first.
            undoList.remove(0);
        }
        // A new edit makes the undone states unreachable, so redo is emptied.
        redoList.clear();
        autoBase = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view has zero size until a picture is set.
        if (current == null) {
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(current.getWidth(), current.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        if (current == null) {
            return;
        }
        viewCanvas.drawBitmap(current, 0f, 0f, null);
        // The brush circle or lasso outline is drawn only while a finger is down, and only on the
        // view, never into the picture.
        if (!touching) {
            return;
        }
        if (mode == 3) {
            viewCanvas.drawPath(lassoPath, outlinePaint);
        } else {
            viewCanvas.drawCircle(lastX, lastY, radius, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent in mode 0, before a picture is set, or
        // while drawing is off; after a refused ACTION_DOWN, the view gets no later events of that
        // gesture.
        if (!drawingEnabled || current == null || mode < 1 || mode > 4) {
            return false;
        }
        float x = event.getX();
        // With offset 75, a touch at y 300 works on row 225, so the finger does not hide the
        // brush.
        float y = event.getY() - offset;
        Paint brush = mode == 4 ? restorePaint : erasePaint;
        // The stroke width is the diameter: radius 20 gives a 40 px stroke, and with round caps a
        // single point paints a disc of radius 20.
        brush.setStrokeWidth(radius * 2f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lassoPath.reset();
                lassoPath.moveTo(x, y);
                if (mode == 2) {
                    remember();
                    // remember's snapshot is the picture before this erase, and it is kept as the
                    // base that applyThreshold restarts from.
                    autoBase = undoList.get(undoList.size() - 1);
                    autoX = (int) x;
                    autoY = (int) y;
                    eraseSimilar(autoX, autoY);
                } else if (mode != 3) {
                    // Brush modes take one snapshot per stroke, on the first touch, so one undo
                    // removes the whole stroke.
                    remember();
                    canvas.drawPoint(x, y, brush);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 3) {
                    lassoPath.lineTo(x, y);
                } else if (mode != 2) {
                    // Each move is joined to the previous point, so fast moves leave no gaps; mode
                    // 2 erases once on touch and ignores moves.
                    canvas.drawLine(lastX, lastY, x, y, brush);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // The lasso is closed and the snapshot taken only on lift, so an unfinished path
                // changes nothing.
                if (mode == 3) {
                    lassoPath.lineTo(x, y);
                    lassoPath.close();
                    remember();
                    // WINDING fills inside the path; INVERSE_WINDING fills everything outside it,
                    // which cuts the outside away.
                    lassoPath.setFillType(cutInside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
                    // This fill copy keeps CLEAR mode without changing the shared brush's stroke
                    // style.
                    Paint cut = new Paint(erasePaint);
                    cut.setStyle(Paint.Style.FILL);
                    canvas.drawPath(lassoPath, cut);
                    // Reset so that the next path starts with the default fill type.
                    lassoPath.setFillType(Path.FillType.WINDING);
                }
                if (actionListener != null) {
                    actionListener.onAction(mode);
                }
                break;
            default:
                break;
        }
        // Kept for the next move's line segment and for the circle drawn in onDraw.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Clears the pixels joined to (x, y) whose colour is within threshold of the touched one.
    private void eraseSimilar(int x, int y) {
        int width = current.getWidth();
        int height = current.getHeight();
        // A touch outside the picture, which the offset can cause near the top, erases nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        current.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        // An explicit stack avoids deep recursion on large regions; each pixel is queued at most
        // once, so the stack never exceeds pixels.length.
        boolean[] queued = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int size = 0;
        stack[size++] = y * width + x;
        queued[y * width + x] = true;
        while (size > 0) {
            int index = stack[--size];
            pixels[index] = Color.TRANSPARENT;
            // Left and right neighbours are dropped at the row edges so the fill does not wrap; up
            // and down are dropped by the range check below.
            int px = index % width;
            int[] neighbours = {
                    px > 0 ? index - 1 : -1,
                    px < width - 1 ? index + 1 : -1,
                    index - width,
                    index + width};
            for (int next : neighbours) {
                if (next >= 0 && next < pixels.length && !queued[next] && isSimilar(pixels[next], seed)) {
                    queued[next] = true;
                    stack[size++] = next;
                }
            }
        }
        current.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Each channel is compared with the seed, not the neighbour, so the region cannot drift. With
     * seed (200, 100, 50) and threshold 30, (225, 80, 60) matches but (235, 100, 50) does not.
     * Alpha only has to be non-zero.
     */
    private boolean isSimilar(int color, int seed) {
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }
}
