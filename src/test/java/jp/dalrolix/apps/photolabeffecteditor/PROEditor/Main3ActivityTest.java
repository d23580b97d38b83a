/*
 * Tests the PRO editor the same way as the FM editor, by reading the filter chain installed on its
 * photo view and fingerprinting effect bitmaps by pixel (1,1). @Before sets a 200×100 picture and
 * EditorState.mode 2, then builds the activity. The tests cover beauty presets, filters with
 * strength, overlays with blend type and rotation, adjusters with save and close, cropping again,
 * the compare press, the save hand-off and back handling. EditorState.mode also decides whether
 * the crop option shows, with mode 4 hiding it.
 */
package jp.dalrolix.apps.photolabeffecteditor.PROEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import callbacks.NoFilterEffect;
import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import state.EditorState;
import w4.BaseFilter;
import w4.BlendFilter;
import w4.ContrastFilter;
import w4.ExposureFilter;
import w4.FilterGroup;
import w4.MultiplyOverlayFilter;
import w4.NormalOverlayFilter;
import w4.TemperatureFilter;
import x4.RotationMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main3ActivityTest {
    private Main3Activity pro;

    @Before
    public void open() {
        EditorState.sourceBitmap = TestPictures.halves(200, 100);
        // Mode 2 is set before building because the crop option's visibility is decided during
        // creation.
        EditorState.mode = 2;
        pro = Robolectric.buildActivity(Main3Activity.class).setup().get();
    }

    private List<BaseFilter> chain() {
        BaseFilter filter = pro.photoView.getGPUImage().getFilter();
        // A FilterGroup is unpacked into its filters and a single filter becomes a one-item list,
        // so index 0 is the head either way.
        return filter instanceof FilterGroup ? ((FilterGroup) filter).getFilters() : List.of(filter);
    }

    private int color(int drawable) {
        // A drawable's pixel (1,1) serves as its fingerprint for comparison with a filter's
        // bitmap.
        return BitmapFactory.decodeResource(pro.getResources(), drawable).getPixel(1, 1);
    }

    private int asset(String path) throws Exception {
        return BitmapFactory.decodeStream(pro.getAssets().open(path)).getPixel(1, 1);
    }

    private void slide(android.widget.SeekBar bar, int progress) {
        // The listener is called with fromUser true, since setProgress alone reports false.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void presetsBlendTheirOwnLook() {
        pro.findViewById(R.id.OP_beautify).performClick();
        assertEquals(View.VISIBLE, pro.beautifyLayout.getVisibility());
        // Each pair holds a preset button id and the drawable its blend must use.
        int[][] presets = {{R.id.OP_auto, R.drawable.b_auto}, {R.id.OP_food, R.drawable.b_food},
                {R.id.OP_landscape, R.drawable.b_scene}, {R.id.OP_portrait, R.drawable.b_portrait}};
        for (int[] preset : presets) {
            pro.findViewById(preset[0]).performClick();
            // The BlendFilter at the head must carry that preset's drawable, judged by pixel
            // (1,1).
            assertEquals(color(preset[1]), ((BlendFilter) chain().get(0)).bitmap.getPixel(1, 1));
        }
        // None replaces the preset with NoFilterEffect, and closing returns to the main options.
        pro.findViewById(R.id.OP_none).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        pro.findViewById(R.id.close_beautify).performClick();
        assertEquals(View.VISIBLE, pro.mainOptionLayout.getVisibility());
    }

    @Test
    public void filterPicksStrengthAndNone() throws Exception {
        // the no-filter and no-overlay buttons show the photo
        TestPictures.waitFor(() -> pro.noFiltersImage.getDrawable() != null && pro.noOverlayImage.getDrawable() != null);
        assertNotNull(pro.noFiltersImage.getDrawable());
        assertNotNull(pro.noOverlayImage.getDrawable());
        pro.findViewById(R.id.OP_filter).performClick();
        assertEquals(View.VISIBLE, pro.filterLayout.getVisibility());
        TestPictures.tapItem(pro.landscapeRecycler, 1, R.id.effectitemimg);
        BlendFilter picked = (BlendFilter) chain().get(0);
        assertEquals(asset("landscape/landscape_2.png"), picked.bitmap.getPixel(1, 1));
        // A fresh pick starts at full opacity 1, and progress 5 then gives 0.5.
        assertEquals(1f, picked.opacity, 0f);
        slide(pro.filterSeekBar, 5);
        assertEquals(0.5f, ((BlendFilter) chain().get(0)).opacity, 0f);
        // the next editor takes the same pick
        EditorState.sourceBitmap = TestPictures.halves(200, 100);
        Main3Activity next = Robolectric.buildActivity(Main3Activity.class).setup().get();
        TestPictures.tapItem(next.landscapeRecycler, 1, R.id.effectitemimg);
        // currentAssetPath holds the asset path of the last pick, so a second editor reports
        // landscape/landscape_2.png for item 1.
        assertEquals("landscape/landscape_2.png", next.currentAssetPath);

        pro.findViewById(R.id.filter_textview_FILM).performClick();
        // The FILM tab must show its own RecyclerView, whose item 0 is film/film_1.png.
        assertEquals(View.VISIBLE, pro.filmRecycler.getVisibility());
        TestPictures.tapItem(pro.filmRecycler, 0, R.id.effectitemimg);
        assertEquals("film/film_1.png", pro.currentAssetPath);
        assertEquals(asset("film/film_1.png"), ((BlendFilter) chain().get(0)).bitmap.getPixel(1, 1));

        pro.findViewById(R.id.nofilters).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        // closing the panel drops a pick made in it
        TestPictures.tapItem(pro.filmRecycler, 1, R.id.effectitemimg);
        assertTrue(chain().get(0) instanceof BlendFilter);
        pro.findViewById(R.id.close_filters).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        // Closing resets currentFilterIndex to -1 and drops the filter picked in the panel.
        assertEquals(-1, pro.currentFilterIndex);
        assertEquals(View.VISIBLE, pro.mainOptionLayout.getVisibility());
    }

    @Test
    public void overlaysTheirBlendAndTurn() throws Exception {
        pro.findViewById(R.id.OP_Overlay).performClick();
        assertEquals(View.VISIBLE, pro.overlayLayout.getVisibility());
        TestPictures.tapItem(pro.overlayRecyclerView, 0, R.id.effectitemimg);
        NormalOverlayFilter galaxy = (NormalOverlayFilter) chain().get(0);
        // The first item of the default overlay tab uses frames/frame_1.png with a
        // NormalOverlayFilter.
        assertEquals(asset("frames/frame_1.png"), galaxy.bitmap.getPixel(1, 1));

        pro.findViewById(R.id.overlay_textview_LEAKS).performClick();
        TestPictures.tapItem(pro.leaksRecyclerView, 1, R.id.effectitemimg);
        assertEquals(asset("leaks/leaks_2.png"), ((NormalOverlayFilter) chain().get(0)).bitmap.getPixel(1, 1));
        // The Multiply type swaps the filter to MultiplyOverlayFilter, and one rotation tap gives
        // ROTATION_90.
        pro.findViewById(R.id.overlay_type_Multiply).performClick();
        pro.findViewById(R.id.overlay_rotation).performClick();
        MultiplyOverlayFilter multiply = (MultiplyOverlayFilter) chain().get(0);
        assertSame(RotationMode.ROTATION_90, multiply.rotation);

        pro.findViewById(R.id.overlay_textview_GRADIENT).performClick();
        TestPictures.tapItem(pro.gradientRecyclerView, 0, R.id.effectitemimg);
        // A gradient picked later keeps the Multiply type that was chosen earlier.
        assertEquals(asset("gradient/gradient_1.png"), ((MultiplyOverlayFilter) chain().get(0)).bitmap.getPixel(1, 1));
        pro.findViewById(R.id.nooverlay).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
    }

    @Test
    public void adjustToolsTheirValuesAndCloseRestores() {
        pro.findViewById(R.id.OP_adjust).performClick();
        pro.findViewById(R.id.ivchangeexposureLL).performClick();
        // The exposure button opens the slider at progress 6; progress 9 then sets contrastValue
        // to 9, shows the label "3" (9 − 6), and puts a ContrastFilter of 0.7 at index 0.
        assertEquals(6, pro.sliderSeekBar.getProgress());
        slide(pro.sliderSeekBar, 9);
        assertEquals(9, pro.contrastValue);
        assertEquals("3", pro.sliderValueText.getText().toString());
        assertEquals(0.7f, ((ContrastFilter) chain().get(0)).contrast, 0.001f);

        pro.findViewById(R.id.ivchangecontrastLL).performClick();
        // The contrast button opens the slider at 0; progress 4 then sets exposureValue to 4 and
        // adds an ExposureFilter of 1.4 at index 1.
        assertEquals(0, pro.sliderSeekBar.getProgress());
        slide(pro.sliderSeekBar, 4);
        assertEquals(4, pro.exposureValue);
        assertEquals(1.4f, ((ExposureFilter) chain().get(1)).exposure, 0.001f);
        // Saving keeps both adjusters in the chain for the next session.
        pro.findViewById(R.id.save_adjust).performClick();

        pro.findViewById(R.id.OP_adjust).performClick();
        pro.findViewById(R.id.ivchangetemperatureLL).performClick();
        slide(pro.sliderSeekBar, 3);
        // Temperature progress 3 adds a TemperatureFilter of 4400 at index 2.
        assertEquals(4400f, ((TemperatureFilter) chain().get(2)).temperature, 0f);
        // Closing undoes only this session: temperatureValue returns to 6 and the chain drops back
        // to the two saved filters.
        pro.findViewById(R.id.close_adjust).performClick();
        assertEquals(6, pro.temperatureValue);
        assertEquals(2, chain().size());
    }

    @Test
    public void cropAgainReplacesThePicture() throws Exception {
        assertEquals(View.VISIBLE, pro.cropOption.getVisibility());
        pro.cropOption.performClick();
        // returnResult is set before the crop starts, so the crop screen returns to this editor;
        // the request uses code 512.
        assertTrue(EditorState.returnResult);
        ShadowActivity.IntentForResult crop = shadowOf(pro).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(512, crop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        EditorState.sourceBitmap = cropped;
        // The result carries no data; the editor shows whatever EditorState.sourceBitmap holds, as
        // this very instance.
        shadowOf(pro).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertSame(cropped, ((BitmapDrawable) pro.photoView.getDrawable()).getBitmap());

        // Mode 4 set before building must hide the crop option.
        EditorState.mode = 4;
        EditorState.sourceBitmap = TestPictures.halves(200, 100);
        Main3Activity fromBlender = Robolectric.buildActivity(Main3Activity.class).setup().get();
        assertEquals(View.GONE, fromBlender.cropOption.getVisibility());
    }

    @Test
    public void comparePressShowsTheOriginal() {
        // Holding the compare button shows the original preview, and releasing it hides it as
        // INVISIBLE.
        pro.flipImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, pro.originalPreview.getVisibility());
        pro.flipImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.INVISIBLE, pro.originalPreview.getVisibility());
    }

    @Test
    public void saveHandsThePictureToTheShimmerEditorAndItsResultCloses() throws Exception {
        pro.findViewById(R.id.main_save).performClick();
        TestPictures.waitFor(() -> shadowOf(pro).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(pro).getNextStartedActivityForResult();
        assertEquals(ShimmerEffectActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(555, next.requestCode);
        // Pixel (1,50) is the left edge of the middle row of the 200×100 picture, so the red half
        // must be what is handed to the Shimmer editor.
        assertEquals(Color.RED, EditorState.sourceBitmap.getPixel(1, 50));
        shadowOf(pro).receiveResult(next.intent, Activity.RESULT_OK, null);
        // The Shimmer editor's RESULT_OK is passed on to this editor's caller before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
        assertTrue(pro.isFinishing());
    }

    @Test
    public void backClosesThePanelThenOffersDiscard() {
        pro.findViewById(R.id.OP_filter).performClick();
        // The first back hides the filter panel as GONE and shows the main options.
        pro.onBackPressed();
        assertEquals(View.GONE, pro.filterLayout.getVisibility());
        assertEquals(View.VISIBLE, pro.mainOptionLayout.getVisibility());
        pro.onBackPressed();
        // With no panel open, back shows the discard prompt; after cancel and another back,
        // discard finishes the activity.
        assertEquals(View.VISIBLE, pro.backPressLayout.getVisibility());
        pro.findViewById(R.id.cancelback).performClick();
        assertEquals(View.INVISIBLE, pro.backPressLayout.getVisibility());
        pro.onBackPressed();
        pro.findViewById(R.id.discardcanges).performClick();
        assertTrue(pro.isFinishing());
    }
}
