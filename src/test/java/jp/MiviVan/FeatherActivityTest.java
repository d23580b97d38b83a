/*
 * Drives the feather screen under Robolectric with native graphics, starting it on a 400 x 200
 * photo and a 200 x 100 cut-out mask set in Localizer. Each test works the screen through its
 * views: the feather seek bar, the save and format buttons, the size dialog, and the background
 * and back panels. Saves finish some time after the click, so helpers wait for the progress dialog
 * to close before reading EditorState.imagePath or the next started activity. Localizer and
 * EditorState are static, so setup writes Localizer before the activity is built, and a test that
 * needs other values sets them before building its own screen.
 */
package jp.MiviVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.Activities.SaveActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;
import utils.Localizer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatherActivityTest {
    /**
     * File URI of the test photo; the failed-save test deletes the file behind it to make the
     * photo unreadable.
     */
    private Uri photo;
    private FeatherActivity feather;

    /** The eraser's result for a 400 x 200 red and blue photo: a 60 x 80 block cut out of its red half, at half size. */
    @Before
    public void open() throws Exception {
        photo = TestPictures.file(TestPictures.halves(400, 200));
        // The mask is half the photo's size each way, so the green block at x 20..79, y 10..89
        // covers x 40..159, y 20..179 on the photo, all inside its red left half.
        Bitmap cutOut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 90; y++) {
            for (int x = 20; x < 80; x++) {
                cutOut.setPixel(x, y, Color.GREEN);
            }
        }
        // Both values must be in place before buildActivity, since the screen reads them while it
        // is created; a null result bitmap makes it finish at once.
        Localizer.imageUri = photo;
        Localizer.resultBitmap = cutOut;
        feather = Robolectric.buildActivity(FeatherActivity.class, new Intent().setData(photo)).setup().get();
    }

    private void tap(int id) {
        feather.findViewById(id).performClick();
    }

    /** Chooses a format, then the size button sizeId in the size dialog, and waits for the save. */
    private void save(int formatId, int sizeId) throws Exception {
        tap(R.id.main_save);
        tap(formatId);
        // The size dialog is the latest dialog after the format tap, and a size is chosen by
        // clicking its button directly.
        ShadowDialog.getLatestDialog().findViewById(sizeId).performClick();
        // A failed save also ends by closing this dialog, so the same wait serves both outcomes.
        TestPictures.waitFor(() -> !feather.progressDialog.isShowing());
    }

    /**
     * Counts pixels in row y whose alpha is strictly between 0 and 255, so a hard-edged mask gives
     * 0 and a feathered edge gives a positive count.
     */
    private static int partlyClear(Bitmap bitmap, int y) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int alpha = Color.alpha(bitmap.getPixel(x, y));
            count += alpha > 0 && alpha < 255 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theBarFeathersTheEdgeInThePhotosColoursAndZeroTakesItBack() {
        SeekBar bar = feather.seekBar;
        bar.setProgress(5);
        // setProgress never calls onStopTrackingTouch, and the feather is applied from there, so
        // the listener is called by hand through the shadow.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // (50, 50) lies inside the block, and it shows the photo's red, not the mask's green.
        assertEquals(Color.RED, feather.processedBitmap.getPixel(50, 50));
        // Row 50 crosses both side edges of the block; radius 5 must leave more than 4 half-clear
        // pixels there, while the original has none.
        assertTrue(partlyClear(feather.processedBitmap, 50) > 4);
        assertEquals(0, partlyClear(feather.originalBitmap, 50));

        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertSame(feather.originalBitmap, feather.processedBitmap);
    }

    @Test
    public void pngIsSavedAtEachOfTheThreeSizes() throws Exception {
        // These buttons are size choices in the size dialog, tried in this order; their names
        // don't match the format they save in.
        int[] sizes = {R.id.btn_add_bg, R.id.btn_save_png, R.id.btn_save_jpg};
        // Full width, then three fifths and two fifths of 400.
        int[] widths = {400, 240, 160};
        for (int i = 0; i < 3; i++) {
            save(R.id.imgsavePng, sizes[i]);
            Intent next = shadowOf(feather).getNextStartedActivity();
            assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(EditorState.imagePath.endsWith(".png"));
            Bitmap saved = BitmapFactory.decodeFile(EditorState.imagePath);
            int w = widths[i];
            assertEquals(w, saved.getWidth());
            // The save keeps the photo's 2:1 shape, e.g. 240 x 120.
            assertEquals(w / 2, saved.getHeight());
            // the photo's pixels where the cut-out is, nothing elsewhere
            assertEquals(Color.RED, saved.getPixel(w / 4, w / 4));
            // (3w/4, w/4) maps back to (300, 100), outside the cut-out.
            assertEquals(Color.TRANSPARENT, saved.getPixel(w * 3 / 4, w / 4));
        }
    }

    @Test
    public void jpgIsOnWhiteWithTheLogoUnlessAdsAreOff() throws Exception {
        save(R.id.imgsaveJpg, R.id.btn_add_bg);
        Bitmap saved = BitmapFactory.decodeFile(EditorState.imagePath);
        assertTrue(EditorState.imagePath.endsWith(".jpg"));
        assertEquals(400, saved.getWidth());
        // (300, 20) is outside the cut-out, so a red channel near 255 means white fill rather than
        // the photo's blue.
        assertTrue(Color.red(saved.getPixel(300, 20)) > 245);
        // With ads on, the bottom-right corner is darker than white where the logo goes.
        assertTrue(Color.red(saved.getPixel(399, 199)) < 200);

        // With this preference set, the same save leaves that corner white.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAdsDisabled", true).commit();
        save(R.id.imgsaveJpg, R.id.btn_add_bg);
        saved = BitmapFactory.decodeFile(EditorState.imagePath);
        assertTrue(Color.red(saved.getPixel(399, 199)) > 245);
    }

    @Test
    public void aFailedSaveShowsTheErrorAndOkOffersTheOtherSizes() throws Exception {
        // the folder can't be made
        File storage = Environment.getExternalStorageDirectory();
        // A plain file as the storage root means no folder can be created under it.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", ".txt").toPath());
        save(R.id.imgsavePng, R.id.btn_add_bg);
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(feather).getNextStartedActivity() == null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(feather.getString(R.string.resolution_error_title),
                ((TextView) error.findViewById(R.id.alertTitle)).getText().toString());

        // OK reopens the size dialog; idling the main looper lets it show before it is read.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // The size that just failed loses its click listener, while smaller sizes stay usable.
        assertFalse(sizes.findViewById(R.id.btn_add_bg).hasOnClickListeners());
        assertTrue(sizes.findViewById(R.id.btn_save_png).hasOnClickListeners());

        // an unreadable photo at normal resolution is not retried, and that save ends with the error too
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        new File(photo.getPath()).delete();
        sizes.findViewById(R.id.btn_save_jpg).performClick();
        TestPictures.waitFor(() -> !feather.progressDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aSaveThatRunsOutOfMemoryIsRetriedSmaller() throws Exception {
        // Counts reads of the photo through the content resolver, so only the first read fails.
        AtomicInteger reads = new AtomicInteger();
        shadowOf(feather.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            if (reads.getAndIncrement() == 0) {
                throw new OutOfMemoryError();
            }
            return null;
        });
        save(R.id.imgsavePng, R.id.btn_add_bg);
        assertEquals(SaveActivity.class.getName(), shadowOf(feather).getNextStartedActivity().getComponent().getClassName());
        // The retry saves at 360 px, nine tenths of the full 400.
        assertEquals(360, BitmapFactory.decodeFile(EditorState.imagePath).getWidth());
    }

    @Test
    public void addBackgroundHandsTheTrimmedCutOutToTheBlender() throws Exception {
        tap(R.id.main_save);
        // No size is chosen on this path; the hand-off follows once the progress dialog closes.
        tap(R.id.imgaddBG);
        TestPictures.waitFor(() -> !feather.progressDialog.isShowing());
        Intent next = shadowOf(feather).getNextStartedActivity();
        assertEquals(BlenderActivity.class.getName(), next.getComponent().getClassName());
        // The 200 x 100 mask is trimmed to its green block, 60 x 80, at mask scale rather than
        // photo scale.
        assertEquals(60, EditorState.sourceBitmap.getWidth());
        assertEquals(80, EditorState.sourceBitmap.getHeight());
        // (59, 79) is the trimmed block's bottom-right pixel, (79, 89) in the mask.
        assertEquals(Color.GREEN, EditorState.sourceBitmap.getPixel(59, 79));
    }

    @Test
    public void backLeavesTheOptionsThenAsksAndCancelKeepsTheWork() {
        tap(R.id.imgbgtransparent);
        assertEquals(Color.BLACK, ((BitmapDrawable) feather.backgroundImageView.getDrawable()).getBitmap().getPixel(5, 5));

        tap(R.id.main_save);
        assertEquals(View.VISIBLE, feather.optionLayout.getVisibility());
        tap(R.id.main_cancel);
        assertEquals(View.VISIBLE, feather.mainLayout.getVisibility());
        assertEquals(View.GONE, feather.optionLayout.getVisibility());

        // With the options closed, cancel opens the leave panel instead of leaving.
        tap(R.id.main_cancel);
        assertEquals(View.VISIBLE, feather.backPressLayout.getVisibility());
        tap(R.id.cancelback);
        assertEquals(View.GONE, feather.backPressLayout.getVisibility());
        // Back opens the leave panel again, and discard finishes the screen.
        feather.onBackPressed();
        tap(R.id.discardcanges);
        assertTrue(feather.isFinishing());
    }

    @Test
    public void withoutACutOutTheScreenCloses() {
        Localizer.resultBitmap = null;
        FeatherActivity empty = Robolectric.buildActivity(FeatherActivity.class, new Intent().setData(photo)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Something Want wrong !!", ShadowToast.getTextOfLatestToast());
    }
}
