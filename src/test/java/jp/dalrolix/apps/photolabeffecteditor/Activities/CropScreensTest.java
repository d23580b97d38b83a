/*
 * Tests the three crop screens on a 400 x 300 picture: the ratio and rotation controls of
 * CropImageActivity, what Done and close leave in EditorState, the square crop and the blender's
 * free crop. The screens read the picture from EditorState.imageUri and write their crop to
 * EditorState.sourceBitmap, while returnResult and mode steer what Done does next. These fields
 * are static, so setup resets them before every test and each test sets what it needs before
 * opening a screen.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import jp.Velvavo.CropImageActivityBlender;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreensTest {

    @Before
    public void pick() throws Exception {
        EditorState.imageUri = TestPictures.file(TestPictures.halves(400, 300));
        EditorState.sourceBitmap = null;
        EditorState.returnResult = false;
        EditorState.mode = 0;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Create, start and resume run here, so the picture is loaded and the buttons respond.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void done(Activity screen) {
        screen.findViewById(R.id.buttonDone).performClick();
        // Two seconds of main-looper time let work posted by Done finish before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void eachRatioShapesTheCropAndIsHighlighted() {
        CropImageActivity crop = open(CropImageActivity.class);
        int[][] options = {{R.id.lll_1_1, 1, 1}, {R.id.lll_3_4, 3, 4}, {R.id.lll_2_3, 2, 3}, {R.id.lll_3_2, 3, 2},
                {R.id.lll_4_3, 4, 3}, {R.id.lll_4_6, 4, 6}, {R.id.lll_6_4, 6, 4}, {R.id.lll_9_16, 9, 16}, {R.id.lll_16_9, 16, 9}};
        for (int[] option : options) {
            crop.findViewById(option[0]).performClick();
            Bitmap cropped = crop.cropImageView.getCroppedImage();
            // Rounding to whole pixels shifts the ratio a little, hence 0.02: 9:16 on a 300-high
            // picture is about 168 x 300.
            assertEquals((float) option[1] / option[2], (float) cropped.getWidth() / cropped.getHeight(), 0.02f);
            // the largest window of the ratio
            assertTrue(cropped.getWidth() == 400 || cropped.getHeight() == 300);
        }
        // the original ratio frees the window where it is
        crop.findViewById(R.id.lll_Original).performClick();
        // The last window was 16:9, 400 x 225, and the original ratio keeps it, so the height
        // stays 225.
        assertEquals(225, crop.cropImageView.getCroppedImage().getHeight());
        // The chosen option turns the accent colour and the one chosen before goes back to white.
        assertEquals(crop.getColor(R.color.colorAccent), crop.textOriginal.getCurrentTextColor());
        assertEquals(crop.getColor(R.color.white), ((TextView) crop.findViewById(R.id.tv_16_9)).getCurrentTextColor());
        crop.findViewById(R.id.lll_free).performClick();
        assertEquals(300, crop.cropImageView.getCroppedImage().getWidth());
    }

    @Test
    public void rotationsSwapWidthAndHeight() {
        CropImageActivity crop = open(CropImageActivity.class);
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        Bitmap turned = crop.cropImageView.getCroppedImage();
        // A quarter turn makes 400 x 300 into 300 x 400; turning back restores the width.
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        crop.findViewById(R.id.buttonRotateRight).performClick();
        assertEquals(400, crop.cropImageView.getCroppedImage().getWidth());
    }

    @Test
    public void doneWithTheFlagReturnsTheCropAndClearsTheFlag() {
        EditorState.returnResult = true;
        EditorState.mode = 2;
        CropImageActivity crop = open(CropImageActivity.class);
        crop.findViewById(R.id.lll_1_1).performClick();
        done(crop);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertFalse(EditorState.returnResult);
        // The 1:1 crop of a 400 x 300 picture is 300 x 300, left in EditorState.
        assertEquals(300, EditorState.sourceBitmap.getWidth());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void doneWithoutAnEditorJustCloses() {
        CropImageActivity crop = open(CropImageActivity.class);
        done(crop);
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void closeLeavesEditorStateAsItWas() {
        CropImageActivity crop = open(CropImageActivity.class);
        crop.findViewById(R.id.buttonclose).performClick();
        assertTrue(crop.isFinishing());
        // sourceBitmap is still the null setup left, so close writes nothing there.
        assertNull(EditorState.sourceBitmap);
    }

    @Test
    public void aMissingPictureClosesWithATip() {
        // With no URI the screen shows a tip and finishes during creation.
        EditorState.imageUri = null;
        CropImageActivity crop = open(CropImageActivity.class);
        assertEquals("Please Select Another Image This One Has Something Wrong !!", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void squareCropIsSquareAndReturnsWhenNoEditorFollows() {
        CropImageActivitySqurePic square = open(CropImageActivitySqurePic.class);
        done(square);
        // The square crop takes the full 300 height, 300 x 300.
        assertEquals(300, EditorState.sourceBitmap.getWidth());
        assertEquals(300, EditorState.sourceBitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(square).getResultCode());

        // mode 7 with the flag set must still start nothing and must clear the flag.
        EditorState.mode = 7;
        EditorState.returnResult = true;
        square = open(CropImageActivitySqurePic.class);
        done(square);
        assertFalse(EditorState.returnResult);
        assertNull(shadowOf(square).getNextStartedActivity());
    }

    @Test
    public void blenderCropHandsTheFreeCropBackOrCancels() {
        CropImageActivityBlender crop = open(CropImageActivityBlender.class);
        done(crop);
        // The blender crop is free, so Done with no change keeps the whole 400 x 300 picture.
        assertEquals(400, EditorState.sourceBitmap.getWidth());
        assertEquals(300, EditorState.sourceBitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        Bitmap kept = EditorState.sourceBitmap;
        crop = open(CropImageActivityBlender.class);
        crop.findViewById(R.id.buttonclose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Cancel leaves the earlier crop in place, the same object.
        assertSame(kept, EditorState.sourceBitmap);
    }
}
