/*
 * Exercises the blender screen under Robolectric with native graphics: layers picked from the
 * gallery, their alpha and edge blur, backgrounds from the asset strip or the gallery, the
 * hand-off to the PRO editor, and the panels and back flow. Setup puts a 200 x 100 picture in
 * EditorState.sourceBitmap, which becomes the first layer, and idles the main looper so posted
 * work is done. The gallery and crop screens never run; pickAndCrop answers both by hand and
 * writes the crop to EditorState, where the blender reads it. Layers are the ImageView children of
 * stickerLayout, in the order added.
 */
package jp.Velvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import blender.listeners.BlendSeekListener;
import blender.listeners.LayerInfo;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderActivityTest {
    private BlenderActivity blender;

    @Before
    public void open() {
        EditorState.sourceBitmap = TestPictures.halves(200, 100);
        blender = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        // 300 ms of main-looper time lets work posted during creation finish before sizes or
        // layers are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * One colour everywhere, so any pixel shows which picture a layer or background came from.
     */
    private static Bitmap solid(int color) {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** The gallery pick and the blender crop screen, handing back the given crop. */
    private void pickAndCrop(int button, int cropRequest, Bitmap crop) throws Exception {
        blender.findViewById(button).performClick();
        // The button first asks for a picture with ACTION_PICK; the answer carries the file URI of
        // the given bitmap.
        ShadowActivity.IntentForResult pick = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(blender).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestPictures.file(crop)));
        ShadowActivity.IntentForResult cropping = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(CropImageActivityBlender.class.getName(), cropping.intent.getComponent().getClassName());
        assertEquals(cropRequest, cropping.requestCode);
        // The crop screen doesn't run, so its output goes into EditorState.sourceBitmap before its
        // OK result arrives; the blender takes the picture from there, which is why the result
        // intent is null.
        EditorState.sourceBitmap = crop;
        shadowOf(blender).receiveResult(cropping.intent, Activity.RESULT_OK, null);
    }

    private ImageView layer(int index) {
        return (ImageView) blender.stickerLayout.getChildAt(index);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void layersAreAddedSelectedFadedDuplicatedAndDeleted() throws Exception {
        // The setup picture is already layer 0.
        assertEquals(1, blender.stickerLayout.getChildCount());
        pickAndCrop(R.id.picimage, 100, solid(Color.GREEN));
        assertEquals(2, blender.stickerLayout.getChildCount());
        assertEquals(Color.GREEN, bitmapOf(layer(1)).getPixel(5, 5));

        // A single down event at (10, 10) is enough to select a layer; times and meta state are 0.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        layer(0).dispatchTouchEvent(down);
        // Layer 0 reports id 1, and the status text counts from 1 as well.
        assertEquals(1, blender.selectedItem.id);
        assertEquals("Image No (1) Is Selected !!", blender.selectedStatusTextView.getText().toString());

        blender.imageAlphaBar.setProgress(5);
        // Progress 5 gives alpha 0.5, a tenth of the progress, on the selected layer only.
        assertEquals(0.5f, layer(0).getAlpha(), 0f);
        assertEquals(1f, layer(1).getAlpha(), 0f);
        assertEquals(5, ((LayerInfo) layer(0).getTag()).alphaProgress);

        // Delete removes the selected layer 0, so the green layer moves to index 0.
        blender.findViewById(R.id.imageDelete).performClick();
        assertEquals(1, blender.stickerLayout.getChildCount());
        assertEquals("Image No (1) Is DELETED !!", blender.selectedStatusTextView.getText().toString());
        // the deleted layer does not come back: the layer left is duplicated
        blender.findViewById(R.id.imageDuplicate).performClick();
        // Duplicate adds a copy of the remaining green layer at the end.
        assertEquals(2, blender.stickerLayout.getChildCount());
        assertEquals(Color.GREEN, bitmapOf(layer(1)).getPixel(5, 5));

        blender.findViewById(R.id.imageDelete).performClick();
        blender.findViewById(R.id.imageDelete).performClick();
        // Deleting down to no layers brings stickerCounter back to 0.
        assertEquals(0, blender.stickerLayout.getChildCount());
        assertEquals(0, blender.stickerCounter);
        assertEquals("There Is Nothing To Blend !!", blender.selectedStatusTextView.getText().toString());
    }

    @Test
    public void edgeBlurFadesTheLayerEdges() {
        blender.imageSideBlurBar.setProgress(20);
        // setProgress never calls onStopTrackingTouch, so a BlendSeekListener for this screen is
        // called on the bar to apply the blur.
        new BlendSeekListener(blender).onStopTrackingTouch(blender.imageSideBlurBar);
        Bitmap blurred = bitmapOf(layer(0));
        // The corner is almost clear, the centre (100, 50) of the 200 x 100 layer stays nearly
        // opaque, and (100, 20), 20 px below the top edge, is still faded at radius 20.
        assertTrue(Color.alpha(blurred.getPixel(0, 0)) < 10);
        assertTrue(Color.alpha(blurred.getPixel(100, 50)) > 250);
        assertTrue(Color.alpha(blurred.getPixel(100, 20)) < 255);
        assertEquals(20, blender.selectedItem.blurProgress);
    }

    @Test
    public void backgroundsFromTheStripAndFromTheGallery() throws Exception {
        // Position 1 in the strip is the asset bgs/bg_2.png, decoded here as the reference.
        Bitmap second = BitmapFactory.decodeStream(blender.getAssets().open("bgs/bg_2.png"));
        blender.onPositionSelected(1);
        // As in setup, main-looper time is given before the loaded background is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(second.getPixel(5, 5), blender.backgroundBitmap.getPixel(5, 5));
        // fitted inside the screen, and the canvas takes its size
        assertTrue(blender.backgroundBitmap.getWidth() <= blender.maxWidth && blender.backgroundBitmap.getHeight() <= blender.maxHeight);
        assertEquals(blender.backgroundBitmap.getWidth(), blender.mainLayout.getLayoutParams().width);
        assertEquals(blender.backgroundBitmap.getHeight(), blender.mainLayout.getLayoutParams().height);

        // A gallery background uses request code 200, where a layer used 100.
        pickAndCrop(R.id.picbg, 200, solid(Color.YELLOW));
        Bitmap shown = bitmapOf(blender.backgroundImageView);
        assertEquals(Color.YELLOW, shown.getPixel(1, 1));
        // fitted to the canvas frame
        assertTrue(shown.getWidth() == blender.saveMainLayout.getWidth() || shown.getHeight() == blender.saveMainLayout.getHeight());
        // The canvas height then follows the fitted picture.
        assertEquals(shown.getHeight(), blender.mainLayout.getLayoutParams().height);
    }

    @Test
    public void doneHandsTheCompositionToTheProEditor() throws Exception {
        blender.findViewById(R.id.done).performClick();
        // The hand-off doesn't happen at once, so the test waits until a start-for-result is
        // queued.
        TestPictures.waitFor(() -> shadowOf(blender).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(Main3Activity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(248, next.requestCode);
        assertEquals(4, EditorState.mode);
        // The composition goes into EditorState.sourceBitmap at the canvas width.
        assertEquals(blender.mainLayout.getWidth(), EditorState.sourceBitmap.getWidth());
        shadowOf(blender).receiveResult(next.intent, Activity.RESULT_OK, null);
        // An OK result from the PRO editor closes the blender too.
        assertTrue(blender.isFinishing());
    }

    @Test
    public void panelsAndBackInTheirOrder() {
        assertEquals(View.VISIBLE, blender.mainOptionLayout.getVisibility());
        blender.onBackPressed();
        // Back with the options shown hides them instead of asking to leave.
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());
        blender.findViewById(R.id.backimg).performClick();
        assertEquals(View.VISIBLE, blender.backgroundLayout.getVisibility());
        assertEquals("Change Background", blender.optionTextView.getText().toString());
        blender.findViewById(R.id.blender).performClick();
        assertEquals(View.VISIBLE, blender.imageAlphaLayout.getVisibility());
        assertEquals(View.GONE, blender.backgroundLayout.getVisibility());
        blender.findViewById(R.id.downRL).performClick();
        assertEquals(View.GONE, blender.mainOptionLayout.getVisibility());

        blender.onBackPressed();
        // With the panel hidden, back asks first; cancel keeps the work and discard finishes.
        assertEquals(View.VISIBLE, blender.backPressLayout.getVisibility());
        blender.cancelBackText.performClick();
        assertEquals(View.GONE, blender.backPressLayout.getVisibility());
        blender.onBackPressed();
        blender.discardChangesText.performClick();
        assertTrue(blender.isFinishing());
    }
}
