/*
 * Robolectric tests of the blur-with-shape screen, run with native graphics so that bitmap pixels
 * are really drawn and can be read. They cover the shape categories, the sharp-inside shape and
 * its inverse, the blur bar, the border option, dragging and previewing shapes, saving into
 * Main3Activity, a failed save, and leaving. EditorState.sourceBitmap carries the picture into the
 * screen and the saved result out. Static fields on LanraDexActivity outlive any one instance, so
 * open() resets them before every test.
 */
package jp.lanradex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanraDexActivityTest {
    private LanraDexActivity blur;
    /**
     * The intent started for a result by the latest save(), or null when that save started
     * nothing.
     */
    private ShadowActivity.IntentForResult next;

    @Before
    public void open() throws Exception {
        // Without these resets, the loaded picture, chosen category and border setting from an
        // earlier test would carry over, because they are static.
        LanraDexActivity.originalBitmap = null;
        LanraDexActivity.selectedCategory = 0;
        LanraDexActivity.borderEnabled = true;
        // A 400 × 300 picture whose columns 0 to 199 are red and 200 to 399 are blue, which the
        // pixel checks below rely on.
        EditorState.sourceBitmap = TestPictures.halves(400, 300);
        blur = Robolectric.buildActivity(LanraDexActivity.class).setup().get();
        // The screen loads the picture off the main thread; originalBitmap is set once that load
        // is done.
        TestPictures.waitFor(() -> LanraDexActivity.originalBitmap != null);
        // RenderScript hands the pixels back unblurred here: a green layer stands for the blurred one
        Bitmap blurred = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(Color.GREEN);
        LanraDexActivity.blurredBitmap = blurred;
        // This runs again after the swap so the view is set up with the green layer instead of the
        // one the screen made itself.
        blur.touchImage.onImageLoaded();
    }

    /** Saves; the result handed on, with the screen it is handed to in next. */
    private Bitmap save() throws Exception {
        // Clearing the field first means the return value can only be what this save wrote, and it
        // stays null when the save wrote nothing.
        EditorState.sourceBitmap = null;
        blur.saveButton.performClick();
        TestPictures.waitFor(() -> !blur.progressDialog.isShowing());
        // Reading the next started intent also consumes it, so each save sees only the screen it
        // opened itself.
        next = shadowOf(blur).getNextStartedActivityForResult();
        return EditorState.sourceBitmap;
    }

    private void tapShape(int position) {
        TestPictures.tapItem(blur.shapeRecycler, position, 0);
    }

    @Test
    public void aShapeIsSharpInsideAndTurnsInsideOut() throws Exception {
        assertEquals(400, LanraDexActivity.originalBitmap.getWidth());
        tapShape(0);
        assertTrue(blur.touchImage.shapeMode);
        assertSame(blur.touchImage.imageShader, blur.touchImage.maskPaint.getShader());
        Bitmap result = save();
        // (190, 150) lies inside the shape and in the red half (x below 200), so it keeps the
        // original colour; the corner (5, 5) is outside and shows the green layer.
        assertEquals(Color.RED, result.getPixel(190, 150));
        assertEquals(Color.GREEN, result.getPixel(5, 5));
        assertEquals(Main3Activity.class.getName(), next.intent.getComponent().getClassName());
        // 555 is the request code that onActivityResult answers in the last test.
        assertEquals(555, next.requestCode);

        // Tapping the same shape again turns shapeMode off, and the colours swap: the shape's
        // inside now shows the blur and the outside the original.
        tapShape(0);
        assertFalse(blur.touchImage.shapeMode);
        result = save();
        assertEquals(Color.GREEN, result.getPixel(190, 150));
        assertEquals(Color.RED, result.getPixel(5, 5));
    }

    @Test
    public void releasingTheBlurBarShowsTheNewBlur() throws Exception {
        tapShape(0);
        Bitmap before = shown();
        blur.blurSeekBar.setProgress(5);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself, as
        // releasing the bar would. A progress of 5 ends up as a radius of 6.
        shadowOf(blur.blurSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(blur.blurSeekBar);
        // The wait compares identities, so it ends when the view shows a new bitmap object, which
        // must be the blurred layer.
        TestPictures.waitFor(() -> shown() != before);
        assertSame(LanraDexActivity.blurredBitmap, shown());
        assertEquals(6, blur.touchImage.blurRadius);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) blur.touchImage.getDrawable()).getBitmap();
    }

    @Test
    public void theBorderIsSavedOnlyWhenOn() throws Exception {
        tapShape(0);
        // the outline's left side, 60 picture pixels from the centre
        assertEquals(Color.WHITE, save().getPixel(140, 150));
        // Tapping the box clears the static borderEnabled. The pixel on the outline then shows the
        // blur, and a new instance reads the static to start with its box unchecked, so the
        // setting outlives the screen.
        blur.borderCheckBox.performClick();
        assertFalse(LanraDexActivity.borderEnabled);
        assertEquals(Color.GREEN, save().getPixel(140, 150));

        LanraDexActivity again = Robolectric.buildActivity(LanraDexActivity.class).setup().get();
        assertFalse(again.borderCheckBox.isChecked());
    }

    @Test
    public void aDragMovesTheShapeAndALongPressPreviewsOne() {
        tapShape(0);
        PointF start = new PointF(blur.touchImage.shapePosition.x, blur.touchImage.shapePosition.y);
        // A drag from (100, 100) to (130, 90) moves the shape by (+30, −10), the same as the touch
        // moved, in shapePosition's units.
        blur.touchImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        blur.touchImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 90, 0));
        assertEquals(start.x + 30, blur.touchImage.shapePosition.x, 0.01f);
        assertEquals(start.y - 10, blur.touchImage.shapePosition.y, 0.01f);

        // This repeats the layout from tapItem because the item needs a long click, not a tap.
        blur.shapeRecycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        blur.shapeRecycler.layout(0, 0, 2000, 300);
        // A long press on shape 1 makes the shape visible as a preview; its drawable is 96 pixels
        // wide.
        blur.shapeRecycler.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertTrue(blur.touchImage.shapeVisible);
        assertEquals(96, blur.touchImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void categoriesSwitchTheShapes() {
        // Category 0 has 9 shapes and category 1 has 16, so tapping position 15 picks the last
        // shape of category 1, whose raw id is taken from shapeRawIds[1][15].
        assertEquals(9, blur.shapeAdapter.getItemCount());
        TestPictures.tapItem(blur.categoryRecycler, 1, 0);
        assertEquals(1, LanraDexActivity.selectedCategory);
        assertEquals(16, blur.shapeAdapter.getItemCount());
        tapShape(15);
        assertEquals(blur.shapeRawIds[1][15], blur.touchImage.shapeRawId);
        assertEquals(R.raw.b_11, blur.touchImage.shapeRawId);
    }

    @Test
    public void aFailedSaveStaysOutOfThePROEditor() throws Exception {
        // Without a shape tapped first, the save writes no picture, shows the import_error toast,
        // finishes the screen and starts nothing.
        assertNull(save());
        assertEquals(blur.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(blur.isFinishing());
        assertNull(next);
    }

    @Test
    public void thePROEditorsResultClosesThisScreenAndBackOffersDiscard() {
        // The PRO editor's OK answer to request 555 is passed on as this screen's result, and the
        // screen finishes.
        blur.onActivityResult(555, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
        assertTrue(blur.isFinishing());

        LanraDexActivity other = Robolectric.buildActivity(LanraDexActivity.class).setup().get();
        other.closeButton.performClick();
        // The close button does not leave at once; it shows the confirm panel, and cancel hides it
        // again (INVISIBLE, not GONE).
        assertEquals(View.VISIBLE, other.backpressLayout.getVisibility());
        other.cancelButton.performClick();
        assertEquals(View.INVISIBLE, other.backpressLayout.getVisibility());
        other.onBackPressed();
        // After a system back, the discard button finishes the screen.
        other.discardButton.performClick();
        assertTrue(other.isFinishing());
    }
}
