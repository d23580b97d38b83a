/*
 * Exercises the shimmer editor under Robolectric with native graphics: stamping on the draw layer,
 * erasing, adding and tuning image stickers, adding and editing text stickers, saving, and back
 * handling. Every test starts from a 300x300 solid-blue picture placed in the static EditorState
 * before the activity is built. The main looper is idled after setup so that layout passes and
 * posted work finish and views have real sizes. Helpers send raw touch events, count pixels of a
 * colour and poll for the asynchronous save. Text goes through a separately built TextActivity
 * whose result intent is fed back through the shadow.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.dalrolix.apps.photolabeffecteditor.Activities.SaveActivity;
import jp.dalrolix.apps.photolabeffecteditor.LegacyMediaStore;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.textmodule.TextActivity;
import state.EditorState;
import sticker.StickerView;
import text.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShimmerEffectActivityTest {
    /**
     * The picture is one solid colour, so after saving any exactly blue pixel must come from the
     * photo layer.
     */
    private static final int PHOTO = Color.BLUE;
    private ShimmerEffectActivity shimmer;

    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        EditorState.sourceBitmap = photo;
        shimmer = Robolectric.buildActivity(ShimmerEffectActivity.class).setup().get();
        // Idling runs posted layout work, so widths such as mainLayout's and drawView's are
        // non-zero when the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a single-pointer event with down and event time 0 and dispatches it through the
     * normal touch path. The event is recycled afterwards because obtain() takes it from a shared
     * pool.
     */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Counts exact ARGB matches, which suits flat colours such as the photo's blue or TRANSPARENT.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }

    /**
     * Counts pixels that are opaque and clearly red within tolerances (alpha and red above 200,
     * green and blue below 90), so blended or antialiased stamp pixels are still found.
     */
    private static int countRed(Bitmap bitmap) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 200 && Color.red(c) > 200 && Color.green(c) < 90 && Color.blue(c) < 90) {
                    found++;
                }
            }
        }
        return found;
    }

    private void addFirstSticker() {
        shimmer.findViewById(R.id.lay_sticker).performClick();
        // The recycler is measured and laid out at 600x400 by hand so it creates view holders;
        // without a layout pass, findViewHolderForAdapterPosition returns null.
        shimmer.stickerRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        shimmer.stickerRecyclerView.layout(0, 0, 600, 400);
        shimmer.stickerRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private Bitmap waitForSave() throws InterruptedException {
        ShadowActivity shadow = shadowOf(shimmer);
        // Polls for up to 50 x 100 ms, about five seconds, idling the main looper each round so
        // the save's callbacks run. It stops early once an activity has been started or the editor
        // is finishing.
        for (int i = 0; i < 50 && shadow.peekNextStartedActivity() == null && !shimmer.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Decodes whatever file EditorState.imagePath names; the failed-save test ignores this
        // value.
        return BitmapFactory.decodeFile(EditorState.imagePath);
    }

    @Test
    public void savesThePictureWithItsStampsAndStickerThenOpensTheSaveScreen() throws Exception {
        // LegacyMediaStore records inserted gallery rows, so the test can later check the row
        // written for the saved file.
        LegacyMediaStore gallery = LegacyMediaStore.install();
        int width = shimmer.mainLayout.getWidth();
        assertEquals(shimmer.imageView.getWidth(), width);
        // stamps in the corners, beside the round sticker to come
        for (int i = 0; i < 4; i++) {
            // i = 0..3 gives (8, 8), (w-8, 8), (8, w-8) and (w-8, w-8), one stamp per corner;
            // width also serves as the height because the picture is square.
            touch(shimmer.drawView, MotionEvent.ACTION_DOWN, i % 2 == 0 ? 8 : width - 8, i < 2 ? 8 : width - 8);
        }
        addFirstSticker();
        shadowOf(Looper.getMainLooper()).idle();
        shimmer.findViewById(R.id.btn_done).performClick();
        Bitmap saved = waitForSave();

        ShadowActivity.IntentForResult next = shadowOf(shimmer).getNextStartedActivityForResult();
        assertEquals(SaveActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(555, next.requestCode);
        // The file must be named OMG_ followed by digits and .png, inside a folder named after the
        // app.
        assertTrue(EditorState.imagePath.matches(".*/" + shimmer.getString(R.string.app_name) + "/OMG_\\d+\\.png"));
        assertEquals(width, saved.getWidth());
        // The first inserted gallery row's DATA column must hold the same path.
        assertEquals(EditorState.imagePath, gallery.rows.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertTrue(count(saved, PHOTO) > 0);
        assertTrue(countRed(saved) > 0);
        // More than 1000 pixels matching the centre colour of the first amoji asset show the
        // sticker was drawn into the saved picture.
        assertTrue(count(saved, BitmapFactory.decodeStream(shimmer.getAssets().open("str/amoji/amoji_1.png")).getPixel(32, 32)) > 1000);

        // An OK result from the save screen finishes this editor with RESULT_OK.
        shadowOf(shimmer).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(shimmer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shimmer).getResultCode());
    }

    @Test
    public void failedSaveShowsTheErrorAndCloses() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), shimmer.getString(R.string.app_name));
        // A plain file now occupies the app folder's path, so saving beneath it fails and the
        // editor shows import_error and closes.
        assertTrue(folder.createNewFile());
        shimmer.findViewById(R.id.btn_done).performClick();
        waitForSave();
        assertEquals(shimmer.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shimmer.isFinishing());
    }

    @Test
    public void penSizeSetsTheStampCellAndClearAllEmptiesTheLayer() {
        int width = shimmer.drawView.getWidth();
        // Progress 0 yields a cell of width / 14 and progress 6 a cell of width / 8, read after a
        // stamp; with a 700-pixel view that is 50 and then 87.
        shimmer.penSizeSeek.setProgress(0);
        touch(shimmer.drawView, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(width / 14, shimmer.drawView.cellSize);
        shimmer.penSizeSeek.setProgress(6);
        touch(shimmer.drawView, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(width / 8, shimmer.drawView.cellSize);
        assertTrue(countRed(shimmer.drawView.cacheBitmap) > 0);

        shimmer.findViewById(R.id.btn_clearAll).performClick();
        Bitmap layer = shimmer.drawView.cacheBitmap;
        // After clear all, every pixel of the layer must be fully TRANSPARENT.
        assertEquals(layer.getWidth() * layer.getHeight(), count(layer, Color.TRANSPARENT));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void eraserClearsUnderTheStroke() {
        int width = shimmer.drawView.getWidth(), height = shimmer.drawView.getHeight();
        // Stamps a grid every 20 pixels from (10, 10) so the whole draw layer holds red.
        for (int x = 10; x < width; x += 20) {
            for (int y = 10; y < height; y += 20) {
                touch(shimmer.drawView, MotionEvent.ACTION_DOWN, x, y);
            }
        }
        assertTrue(countRed(shimmer.drawView.cacheBitmap) > 0);
        shimmer.findViewById(R.id.lay_eraser).performClick();
        // At eraser size 100 the sweep runs across the full width every 50 pixels, from y = 0 to
        // just past the bottom, so every row is covered and no red is left.
        shimmer.eraseSizeSeek.setProgress(100);
        touch(shimmer.drawView, MotionEvent.ACTION_DOWN, 0, 0);
        for (int y = 0; y <= height + 50; y += 50) {
            touch(shimmer.drawView, MotionEvent.ACTION_MOVE, 0, y);
            touch(shimmer.drawView, MotionEvent.ACTION_MOVE, width, y);
        }
        assertEquals(0, countRed(shimmer.drawView.cacheBitmap));

        // the cursor circle is as wide as the stroke
        shimmer.eraseSizeSeek.setProgress(40);
        touch(shimmer.drawView, MotionEvent.ACTION_DOWN, width / 2, height / 2);
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shimmer.drawView.draw(new Canvas(screen));
        // Masking with 0xFFFFFF compares only RGB, so the circle's alpha does not matter; the
        // sampled pixel is 40 pixels right of the touch, the radius expected at size 40.
        assertEquals(shimmer.getColor(R.color.colorAccent) & 0xFFFFFF, screen.getPixel(width / 2 + 40, height / 2) & 0xFFFFFF);
    }

    @Test
    public void tabsShowTheirCategoryAndATapAddsTheSticker() {
        // The tab host's first child holds the tab buttons; tab 3 must switch the sticker list to
        // deerAdapter, whose paths start with str/deer/.
        ViewGroup tabs = (ViewGroup) shimmer.tabHost.getChildAt(0);
        tabs.getChildAt(3).performClick();
        assertSame(shimmer.deerAdapter, shimmer.stickerRecyclerView.getAdapter());
        assertTrue(shimmer.deerAdapter.imagePaths.get(0).startsWith("str/deer/"));
        addFirstSticker();
        // A newly added sticker is selected, with its border shown, and the hue and alpha seek
        // bars replace the sticker panel.
        StickerView sticker = (StickerView) shimmer.textStickerLayout.getChildAt(0);
        assertTrue(sticker.getBorderVisibility());
        assertEquals(View.VISIBLE, shimmer.seekbarContainer.getVisibility());
        assertEquals(View.GONE, shimmer.stickerContainer.getVisibility());
    }

    @Test
    public void hueAndAlphaChangeOnlyTheSelectedStickerAndAnEmptyTapDeselects() {
        ShimmerEffectActivity.addSticker(shimmer, "file:///android_asset/str/yo/yo_1.png");
        ShimmerEffectActivity.addSticker(shimmer, "file:///android_asset/str/yo/yo_2.png");
        StickerView first = (StickerView) shimmer.textStickerLayout.getChildAt(0);
        StickerView second = (StickerView) shimmer.textStickerLayout.getChildAt(1);
        // The seek bars act on the selected sticker, which after two additions is the second one;
        // the first keeps hue 0 and alpha 255.
        shimmer.hueSeek.setProgress(90);
        shimmer.alphaSeek.setProgress(100);
        assertEquals(0, first.getHueProg());
        assertEquals(255, first.getAlphaProg());
        assertEquals(90, second.getHueProg());
        assertEquals(100, second.getAlphaProg());

        // Touching the first sticker selects it and clears the second's border, and the alpha seek
        // bar moves to the first sticker's 255.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(first.getBorderVisibility());
        assertFalse(second.getBorderVisibility());
        assertEquals(255, shimmer.alphaSeek.getProgress());

        // A tap at (1, 1) on the layout hits no sticker, so nothing stays selected and the seek
        // bars are hidden.
        touch(shimmer.textStickerLayout, MotionEvent.ACTION_DOWN, 1, 1);
        assertFalse(first.getBorderVisibility());
        assertEquals(View.GONE, shimmer.seekbarContainer.getVisibility());
    }

    /**
     * Runs TextActivity on the editor's request intent, types the text and presses done, then
     * returns the result intent that the editor will receive.
     */
    private Intent typeText(Intent request, String text) {
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.text_input)).setText(text);
        editor.findViewById(R.id.text_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent();
    }

    @Test
    public void textIsAddedAndEditedThroughTheTextScreen() {
        shimmer.findViewById(R.id.lay_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(shimmer).getNextStartedActivityForResult();
        // The text button starts the text screen with request code 9082.
        assertEquals(9082, request.requestCode);
        shadowOf(shimmer).receiveResult(request.intent, Activity.RESULT_OK, typeText(request.intent, "Hello"));
        TextStickerView text = (TextStickerView) shimmer.textStickerLayout.getChildAt(0);
        assertEquals("Hello", text.getTextInfo().text);
        // A new text sticker starts with background "0" and text alpha 200, and is selected.
        assertEquals("0", text.getTextInfo().bgDrawable);
        assertEquals(200, text.getTextInfo().textAlpha);
        assertTrue(text.getBorderVisibility());
        // a palette tap recolours the selected text
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is idled first so it has a width; an ACTION_UP at its right edge must pick
        // the palette's last colour.
        touch(shimmer.colorPicker, MotionEvent.ACTION_UP, shimmer.colorPicker.getWidth() - 1, 5);
        assertEquals(Color.parseColor(shimmer.colorPalette[shimmer.colorPalette.length - 1]), text.getTextInfo().textColor);
        shimmer.findViewById(R.id.btn_txtColor).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shimmer.onEditText();
        request = shadowOf(shimmer).getNextStartedActivityForResult();
        // Editing sends the selected text's current string in the "text" extra.
        assertEquals("Hello", request.intent.getStringExtra("text"));
        shadowOf(shimmer).receiveResult(request.intent, Activity.RESULT_OK, typeText(request.intent, "Bye"));
        // The result updates the same text view in place instead of adding another child.
        assertEquals(1, shimmer.textStickerLayout.getChildCount());
        assertEquals("Bye", text.getTextInfo().text);

        // a small pen leaves the text's alpha as it is when the text is touched again
        shimmer.penSizeSeek.setProgress(2);
        // Deselecting and reselecting the text after a pen size change must leave its alpha, and
        // the alpha seek bar, at 200.
        touch(shimmer.textStickerLayout, MotionEvent.ACTION_DOWN, 1, 1);
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(200, text.getTextInfo().textAlpha);
        assertEquals(200, shimmer.alphaSeek.getProgress());

        // an edit asked for over an image sticker opens nothing, and the next text is a new one
        ShimmerEffectActivity.addSticker(shimmer, "file:///android_asset/str/yo/yo_1.png");
        // With the image sticker selected, onEditText must start nothing; otherwise the next
        // request read below would be that edit instead of the text button's.
        shimmer.onEditText();
        shimmer.findViewById(R.id.lay_text).performClick();
        request = shadowOf(shimmer).getNextStartedActivityForResult();
        shadowOf(shimmer).receiveResult(request.intent, Activity.RESULT_OK, typeText(request.intent, "New"));
        // Children are now the edited text, the image sticker and the new text, so the new text
        // sits at index 2.
        assertEquals(3, shimmer.textStickerLayout.getChildCount());
        assertEquals("New", ((TextStickerView) shimmer.textStickerLayout.getChildAt(2)).getTextInfo().text);
    }

    @Test
    public void backClosesOnePanelAtATimeThenOffersDiscard() {
        shimmer.findViewById(R.id.lay_sticker).performClick();
        assertEquals(View.VISIBLE, shimmer.stickerContainer.getVisibility());
        assertEquals(View.GONE, shimmer.penOptionsLayout.getVisibility());
        // The first back closes only the open sticker panel.
        shimmer.onBackPressed();
        assertEquals(View.GONE, shimmer.stickerContainer.getVisibility());
        shimmer.onBackPressed();
        // With no panel open, back shows the discard prompt, and cancel hides it again.
        assertEquals(View.VISIBLE, shimmer.backPressLayout.getVisibility());
        shimmer.findViewById(R.id.cancelback).performClick();
        assertEquals(View.GONE, shimmer.backPressLayout.getVisibility());
        shimmer.onBackPressed();
        // Discarding finishes the activity.
        shimmer.findViewById(R.id.discardcanges).performClick();
        assertTrue(shimmer.isFinishing());
    }

    @Test
    public void withoutAPictureItClosesWithATip() {
        // With no source picture the editor shows the not-found toast and finishes, yet setup()
        // still completes and drawView is assigned.
        EditorState.sourceBitmap = null;
        ShimmerEffectActivity empty = Robolectric.buildActivity(ShimmerEffectActivity.class).setup().get();
        assertEquals("Image Not Found Please Try Again !!", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        assertNotNull(empty.drawView);
    }
}
