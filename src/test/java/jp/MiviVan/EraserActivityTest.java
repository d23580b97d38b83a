/*
 * Drives EraserActivity under Robolectric with native graphics on small test pictures, and judges
 * each tool by the pixels of the editor's final bitmap. The helpers open the activity on a
 * picture, tap controls, and feed strokes whose points are given where the brush should land.
 * touch moves each point down by OFFSET, so the finger sits below the brush. Other tests cover
 * opening from Home, unreadable pictures, undo and redo, saving to the feather screen, the
 * backdrop cycle and the discard prompt.
 */
package jp.MiviVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import editor.EditorView;
import jp.dalrolix.apps.photolabeffecteditor.Activities.Home;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;
import touch.TouchListener;
import utils.Localizer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    // the brush point sits this far above the finger, as the offset bar starts
    private static final int OFFSET = 75;
    private static final int CLEAR = Color.TRANSPARENT;
    private EraserActivity eraser;
    private EditorView editor;

    private void open(Bitmap picture) throws Exception {
        // The picture goes through the shared EditorState before the activity starts; the helper
        // then waits for the editor view, which appears later.
        EditorState.imageUri = TestPictures.file(picture);
        eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        TestPictures.waitFor(() -> eraser.editorView != null);
        editor = eraser.editorView;
    }

    private void tap(int id) {
        eraser.findViewById(id).performClick();
    }

    /** A finger stroke through the brush points given as x, y pairs. */
    private boolean stroke(float... points) {
        // Only the down event's result is returned; it tells whether the editor took the stroke.
        boolean taken = touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        // Up repeats the last point, so the stroke ends where it last moved.
        touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
        return taken;
    }

    private boolean touch(int action, float x, float y) {
        // The event's y is the brush y plus OFFSET: brush point (40, 40) is touched at (40, 115).
        return editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y + OFFSET, 0));
    }

    private int pixel(int x, int y) {
        // Reads the editor's current result, so each check sees the latest edit.
        return editor.getFinalBitmap().getPixel(x, y);
    }

    @Test
    public void homeOpensTheEraserWithThePictureFittedAndZoomLeavesItToTheCanvas() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.eraser).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri picked = TestPictures.file(TestPictures.halves(200, 100));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        // Starts the eraser with the intent Home sent, so the eraser gets the picked Uri.
        eraser = Robolectric.buildActivity(EraserActivity.class, next).setup().get();
        TestPictures.waitFor(() -> eraser.editorView != null);
        editor = eraser.editorView;

        // 200 x 100 grows to the screen's width, 320 px
        Bitmap shown = editor.getFinalBitmap();
        // The height keeps the ratio: 100 * 320 / 200 = 160, with red on the left half and blue on
        // the right.
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(10, 80));
        assertEquals(Color.BLUE, shown.getPixel(310, 80));
        assertEquals(picked, Localizer.imageUri);

        tap(R.id.zoom_btn);
        assertTrue(shadowOf(eraser.mainLayout).getOnTouchListener() instanceof TouchListener);
        // In zoom mode the layout's listener handles touches, so the editor refuses the stroke and
        // the red survives.
        assertFalse(stroke(40, 40, 100, 40));
        assertEquals(Color.RED, pixel(70, 40));
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheEraser() throws Exception {
        // Points at a file that does not exist, so the picture cannot be read.
        EditorState.imageUri = Uri.fromFile(new File("/missing/picture.png"));
        eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        TestPictures.waitFor(eraser::isFinishing);
        assertTrue(eraser.isFinishing());
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBrushErasesAtTheOffsetPointAndUndoRedoFollowIt() throws Exception {
        open(TestPictures.halves(200, 100));
        tap(R.id.erase_btn);
        assertTrue(stroke(40, 40, 100, 40));
        // Points on and just below the stroke are cleared, (70, 40) and (100, 58); (70, 65),
        // further from the line, stays red.
        assertEquals(CLEAR, pixel(70, 40));
        assertEquals(CLEAR, pixel(100, 58));
        assertEquals(Color.RED, pixel(70, 65));

        tap(R.id.undo_eraser);
        // Undo and redo finish later, so the test waits for the pixel before each check.
        TestPictures.waitFor(() -> pixel(70, 40) == Color.RED);
        assertEquals(Color.RED, pixel(70, 40));
        tap(R.id.redo_eraser);
        TestPictures.waitFor(() -> pixel(70, 40) == CLEAR);
        assertEquals(CLEAR, pixel(70, 40));
    }

    @Test
    public void autoErasesTheTouchedColourAndTheThresholdRedoesIt() throws Exception {
        Bitmap picture = TestPictures.halves(200, 100);
        // a dark red band, 55 away from the red, with blue beside it
        for (int y = 0; y < 100; y++) {
            // Columns 50..99 of the 200-wide picture map to about 80..159 in the 320-wide view, so
            // (120, 80) falls in the band.
            for (int x = 50; x < 100; x++) {
                picture.setPixel(x, y, Color.rgb(200, 0, 0));
            }
        }
        open(picture);
        tap(R.id.auto_btn);
        // A single touch on pure red at (20, 80).
        stroke(20, 80);
        assertEquals(CLEAR, pixel(20, 80));
        // At the starting threshold the band 55 away survives, and so does the blue.
        assertEquals(Color.rgb(200, 0, 0), pixel(120, 80));
        assertEquals(Color.BLUE, pixel(300, 80));

        SeekBar threshold = eraser.thresholdSeekBar;
        // Raising the threshold to 60, above the band's distance of 55, and ending the drag reruns
        // the erase, which now takes the band but not the blue.
        threshold.setProgress(60);
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        assertEquals(CLEAR, pixel(120, 80));
        assertEquals(Color.BLUE, pixel(300, 80));

        // the threshold change is part of the one auto erase
        editor.undo();
        assertEquals(Color.RED, pixel(20, 80));
    }

    @Test
    public void theLassoCutsInsideOrOutsideItsPath() throws Exception {
        open(TestPictures.halves(200, 100));
        tap(R.id.lasso_btn);
        tap(R.id.inside_cut_lay);
        // A rectangle from (100, 40) to (200, 120) in brush points, straddling the red and blue
        // boundary at x 160.
        stroke(100, 40, 200, 40, 200, 120, 100, 120);
        assertEquals(CLEAR, pixel(150, 80));
        assertEquals(Color.RED, pixel(20, 20));
        assertEquals(Color.BLUE, pixel(300, 150));

        // Undo first, so the outside cut starts from the whole picture.
        editor.undo();
        tap(R.id.outside_cut_lay);
        stroke(100, 40, 200, 40, 200, 120, 100, 120);
        // The outside cut keeps only the rectangle, so corners of both halves clear.
        assertEquals(Color.RED, pixel(150, 80));
        assertEquals(CLEAR, pixel(20, 20));
        assertEquals(CLEAR, pixel(300, 150));
    }

    @Test
    public void restorePaintsTheOriginalBackOverTheTint() throws Exception {
        open(TestPictures.halves(200, 100));
        tap(R.id.erase_btn);
        // Clears a line across both halves.
        stroke(20, 80, 300, 80);
        assertEquals(CLEAR, pixel(280, 80));

        tap(R.id.restore_btn);
        // Restore mode makes the overlay image visible.
        assertEquals(View.VISIBLE, eraser.overlayImage.getVisibility());
        // Restoring 250..300 brings blue back at 280, while the erased red at 100 stays clear.
        stroke(250, 80, 300, 80);
        assertEquals(Color.BLUE, pixel(280, 80));
        assertEquals(CLEAR, pixel(100, 80));
    }

    @Test
    public void saveHandsTheCutOutToTheFeatherScreen() throws Exception {
        open(TestPictures.halves(200, 100));
        tap(R.id.erase_btn);
        stroke(40, 40, 100, 40);
        tap(R.id.main_save);
        // Saving runs behind the progress dialog; the test waits until it is dismissed.
        TestPictures.waitFor(() -> !eraser.progressDialog.isShowing());

        Intent next = shadowOf(eraser).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        // The feather screen gets the same picture Uri as its data, and the cut-out through
        // Localizer.resultBitmap.
        assertEquals(EditorState.imageUri, next.getData());
        assertEquals(CLEAR, Localizer.resultBitmap.getPixel(70, 40));
        assertEquals(Color.BLUE, Localizer.resultBitmap.getPixel(300, 150));
    }

    @Test
    public void theBackdropCyclesAndBackAsksBeforeDiscarding() throws Exception {
        open(TestPictures.halves(200, 100));
        tap(R.id.btn_bg);
        // The first tap shows a black backdrop; four more taps reach the red one, and one more the
        // light grey.
        assertEquals(Color.BLACK, backdrop());
        for (int i = 0; i < 4; i++) {
            tap(R.id.btn_bg);
        }
        assertEquals(Color.parseColor("#F44336"), backdrop());
        tap(R.id.btn_bg);
        assertEquals(Color.parseColor("#CCCCCC"), backdrop());

        // Cancel shows the confirmation layout instead of finishing.
        tap(R.id.main_cancel);
        assertEquals(View.VISIBLE, eraser.backPressLayout.getVisibility());
        tap(R.id.cancelback);
        assertEquals(View.GONE, eraser.backPressLayout.getVisibility());
        assertFalse(eraser.isFinishing());
        // Back also opens the prompt, and discarding then finishes the activity.
        eraser.onBackPressed();
        tap(R.id.discardcanges);
        assertTrue(eraser.isFinishing());
    }

    private int backdrop() {
        // The backdrop's colour is read from its bitmap at pixel (5, 5).
        return ((BitmapDrawable) eraser.backgroundImage.getDrawable()).getBitmap().getPixel(5, 5);
    }
}
