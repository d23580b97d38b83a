/*
 * Drives the square editor screen through Robolectric with native graphics, so views, drawables
 * and bitmaps hold real pixels the tests can read. Each test starts from a fresh activity built
 * after the static EditorState has been loaded with a 200x100 picture. The tests then press the
 * screen's buttons, seek bars and list items, or feed it activity results through the shadow. They
 * check the resulting views, bitmaps, requests and EditorState. Background bitmaps may not be
 * ready when a click returns, so the helpers poll for the drawable before reading its pixels.
 */
package jp.dalrolix.apps.photolabeffecteditor.SQEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivitySqurePic;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SqurepicActivityTest {
    private SqurepicActivity square;

    @Before
    public void open() {
        // EditorState is static and outlives each activity, so the picture and mode are set again
        // before every build; the activity reads them during setup().
        EditorState.sourceBitmap = TestPictures.halves(200, 100);
        EditorState.mode = 3;
        square = Robolectric.buildActivity(SqurepicActivity.class).setup().get();
    }

    /**
     * Polls until the background ImageView holds a BitmapDrawable, because a new background is not
     * necessarily in place when the triggering click returns, and then hands back that drawable's
     * bitmap.
     */
    private Bitmap background() throws InterruptedException {
        TestPictures.waitFor(() -> square.bgImageView.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) square.bgImageView.getDrawable()).getBitmap();
    }

    /**
     * Returns 0 instead of throwing while the background is not yet a BitmapDrawable, so it can
     * sit inside a waitFor condition that keeps polling until the expected colour shows up.
     */
    private int centre() {
        if (!(square.bgImageView.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap shown = ((BitmapDrawable) square.bgImageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * Assumes the background carries a PorterDuffColorFilter, as it does after the colour and
     * gradient taps below; the filter's colour is the tint the test compares.
     */
    private int tint() {
        return ((PorterDuffColorFilter) square.bgImageView.getColorFilter()).getColor();
    }

    @Test
    public void opensASquareOverTheBlurredPhoto() throws Exception {
        // The square container is expected to be exactly screen-wide in both dimensions.
        int width = square.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, square.squareContainer.getLayoutParams().width);
        assertEquals(width, square.squareContainer.getLayoutParams().height);
        // Pixel (1, 50) lies at the left edge and mid-height of the 200x100 picture, where the
        // test expects red.
        assertEquals(Color.RED, ((BitmapDrawable) square.imageView.getDrawable()).getBitmap().getPixel(1, 50));
        // the blurred copy of the photo, cropped to the square
        Bitmap blurred = background();
        // Near both left and right edges at mid-height, the cropped blurred copy must still show
        // the picture's red and blue sides, so the crop keeps its full width.
        assertEquals(Color.RED, blurred.getPixel(1, blurred.getHeight() / 2));
        assertEquals(Color.BLUE, blurred.getPixel(blurred.getWidth() - 2, blurred.getHeight() / 2));
    }

    @Test
    public void borderWidthAndColour() {
        // The enhance button opens the border panel, titled with the square_border string.
        square.findViewById(R.id.OP_enhance).performClick();
        assertEquals(View.VISIBLE, square.borderColorLayout.getVisibility());
        assertEquals(square.getString(R.string.square_border), square.titleText.getText().toString());
        // Seek progress maps one to one onto the photo's padding, so 12 gives a 12-pixel left
        // padding.
        square.paddingSeekBar.setProgress(12);
        assertEquals(12, square.imageView.getPaddingLeft());
        // Tapping item 2 in the colour list colours the photo's background with colors[2].
        TestPictures.tapItem(square.borderColorRecyclerView, 2, 0);
        assertEquals(Color.parseColor(square.colors[2]), ((ColorDrawable) square.imageView.getBackground()).getColor());
    }

    @Test
    public void colourGradientPatternAndBlurBackgrounds() throws Exception {
        square.findViewById(R.id.OP_color).performClick();
        TestPictures.tapItem(square.colorRecyclerView, 3, 0);
        // A colour pick reaches the background as a colour filter whose colour is colors[3].
        assertEquals(Color.parseColor(square.colors[3]), tint());

        square.findViewById(R.id.OP_gradient).performClick();
        TestPictures.tapItem(square.gradientRecyclerView, 1, 0);
        // Picking a gradient clears the tint to TRANSPARENT, so the gradient image is not coloured
        // over.
        assertEquals(Color.TRANSPARENT, tint());
        // Reads the reference colour at (64, 64) of the second gradient asset; the background's
        // centre pixel must eventually match it.
        int gradient = BitmapFactory.decodeStream(square.getAssets().open("gradient_bg/gradient_bg_2.png")).getPixel(64, 64);
        TestPictures.waitFor(() -> centre() == gradient);
        assertEquals(gradient, centre());

        square.findViewById(R.id.OP_patturn).performClick();
        TestPictures.tapItem(square.patternRecyclerView, 1, 0);
        Bitmap tile = BitmapFactory.decodeResource(square.getResources(), R.drawable.btxt1);
        // The pattern background is built on its own schedule, so the test waits until its bitmap
        // is as wide as the view before sampling it.
        TestPictures.waitFor(() -> square.bgImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) square.bgImageView.getDrawable()).getBitmap().getWidth() == square.bgImageView.getWidth());
        Bitmap pattern = background();
        // For a tile w by h, pixel (w, h) is the first pixel of the tile placed diagonally from
        // the origin, so matching tile pixel (0, 0) shows the tile is repeated across the
        // background.
        assertEquals(tile.getPixel(0, 0), pattern.getPixel(tile.getWidth(), tile.getHeight()));

        square.findViewById(R.id.OP_blur).performClick();
        // Blur progress 1 is expected to yield an 80-pixel-wide background bitmap.
        square.blurSeekBar.setProgress(1);
        assertEquals(80, background().getWidth());
        // The original-image icon resets the blur seek bar to 4 and brings the photo back; x = 79
        // is the last column of the 80-wide bitmap, on the blue side.
        square.originalImageIcon.performClick();
        assertEquals(4, square.blurSeekBar.getProgress());
        assertEquals(Color.BLUE, background().getPixel(79, 20));
    }

    @Test
    public void aPickedBackgroundComesBackThroughTheSquareCrop() throws Exception {
        square.addBackgroundButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(square).getNextStartedActivityForResult();
        // Adding a background starts a picker with request code 111.
        assertEquals(111, pick.requestCode);
        // The picked result carries a file URI of a 50x50 test picture; accepting it sets
        // EditorState.returnResult and starts the square crop screen with request code 246.
        shadowOf(square).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestPictures.file(TestPictures.halves(50, 50))));
        assertTrue(EditorState.returnResult);
        ShadowActivity.IntentForResult crop = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(246, crop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        // The crop result is taken from EditorState.sourceBitmap rather than from the result
        // intent, which is why the test plants a green 50x50 bitmap there and returns null data.
        EditorState.sourceBitmap = cropped;
        shadowOf(square).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The cropped picture becomes a 20-pixel-wide background, green at (10, 10).
        assertEquals(20, background().getWidth());
        assertEquals(Color.GREEN, background().getPixel(10, 10));
    }

    @Test
    public void panelsOpenWithTitlesAndCloseByDoneOrClose() {
        // Each pair is a panel button and the title string its panel must show.
        int[][] panels = {{R.id.OP_blur, R.string.square_blur}, {R.id.OP_color, R.string.square_colour},
                {R.id.OP_gradient, R.string.square_gradient}, {R.id.OP_patturn, R.string.square_pattern}};
        for (int[] panel : panels) {
            square.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, square.optionContainer.getVisibility());
            assertEquals(square.getString(panel[1]), square.titleText.getText().toString());
            square.findViewById(R.id.close_option).performClick();
            assertEquals(View.GONE, square.optionContainer.getVisibility());
            assertEquals(View.VISIBLE, square.mainOptionLayout.getVisibility());
        }
        // Done on the blur panel hides the blur layout.
        square.findViewById(R.id.OP_blur).performClick();
        square.doneOptionButton.performClick();
        assertEquals(View.GONE, square.blurBgLayout.getVisibility());
    }

    @Test
    public void doneHandsTheSquareToTheProEditorAndItsResultCloses() {
        // Done renders the square into EditorState.sourceBitmap and starts Main3Activity with
        // request code 555.
        square.doneButton.performClick();
        ShadowActivity.IntentForResult next = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(Main3Activity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(555, next.requestCode);
        // The rendered square is as wide as the container and equally tall.
        assertEquals(square.squareContainer.getWidth(), EditorState.sourceBitmap.getWidth());
        assertEquals(EditorState.sourceBitmap.getWidth(), EditorState.sourceBitmap.getHeight());
        // An OK result from that editor finishes this screen as well.
        shadowOf(square).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(square.isFinishing());
    }

    @Test
    public void backOfferDiscardAndCancel() {
        // The back button shows the discard prompt and makes the main options INVISIBLE rather
        // than GONE.
        square.backButton.performClick();
        assertEquals(View.VISIBLE, square.backPressLayout.getVisibility());
        assertEquals(View.INVISIBLE, square.mainOptionLayout.getVisibility());
        square.findViewById(R.id.cancelback).performClick();
        assertEquals(View.VISIBLE, square.mainOptionLayout.getVisibility());
        // The system back key opens the same prompt, and discarding finishes the activity.
        square.onBackPressed();
        square.findViewById(R.id.discardcanges).performClick();
        assertTrue(square.isFinishing());
    }
}
