/*
 * Tests the FM editor's panels through the GPU filter it installs on the photo view. @Before puts
 * a 100×100 picture in EditorState.sourceBitmap and builds the activity. chain flattens the
 * installed filter into a list. Effects are identified by comparing pixel (1,1) of a filter's
 * bitmap with the same pixel of the asset it should use. slide imitates a user drag on a SeekBar.
 * The tests cover filters, adjusters, overlays, frames, the new-picture crop loop, the
 * press-to-compare, save hand-off and the back and discard flow.
 */
package jp.dalrolix.apps.photolabeffecteditor.FMEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import callbacks.NoFilterEffect;
import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivitySqurePic;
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
import w4.TwoInputFilter;
import x4.RotationMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainEditingActivityTest {
    /**
     * Rebuilt before every test; EditorState is static, so open() sets the source again each time.
     */
    private MainEditingActivity fm;

    @Before
    public void open() {
        // Set before the build so creation sees this picture; the save test later expects its
        // width of 100 to be passed on.
        EditorState.sourceBitmap = TestPictures.halves(100, 100);
        fm = Robolectric.buildActivity(MainEditingActivity.class).setup().get();
    }

    private List<BaseFilter> chain() {
        BaseFilter filter = fm.photoView.getGPUImage().getFilter();
        // A FilterGroup is unpacked into its filters and a single filter becomes a one-item list,
        // so index 0 is the first effect either way.
        return filter instanceof FilterGroup ? ((FilterGroup) filter).getFilters() : List.of(filter);
    }

    private int asset(String path) throws Exception {
        // The asset's pixel (1,1) serves as its fingerprint; a wrong or missing path throws from
        // open.
        return BitmapFactory.decodeStream(fm.getAssets().open(path)).getPixel(1, 1);
    }

    private int shown(int index) {
        // Casts the filter at the index to TwoInputFilter, so a filter without a second input
        // bitmap fails with ClassCastException.
        return ((TwoInputFilter) chain().get(index)).bitmap.getPixel(1, 1);
    }

    private void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone reports fromUser as false, so the listener is called directly with
        // true, as a drag would; this fails if no listener is registered.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void filterPicksStrengthAndCloseFilters() throws Exception {
        fm.findViewById(R.id.OP_filter).performClick();
        assertEquals(View.VISIBLE, fm.filterLayout.getVisibility());
        // The first tap puts a pick in place before a second editor is built.
        TestPictures.tapItem(fm.filterListLandscape, 1, R.id.effectitemimg);
        // the next editor takes the same pick
        EditorState.sourceBitmap = TestPictures.halves(100, 100);
        MainEditingActivity next = Robolectric.buildActivity(MainEditingActivity.class).setup().get();
        TestPictures.tapItem(next.filterListLandscape, 1, R.id.effectitemimg);
        assertEquals(next.landscapePaths.get(1), next.currentEffectPath);
        fm.findViewById(R.id.filter_textview_REAL).performClick();
        TestPictures.tapItem(fm.filterListReal, 1, R.id.effectitemimg);
        // On the REAL tab, item 1 must blend real/real_2.png.
        assertEquals(asset("real/real_2.png"), shown(0));
        // Progress 3 must give the blend an opacity of 0.3.
        slide(fm.filterSeekBar, 3);
        assertEquals(0.3f, ((BlendFilter) chain().get(0)).opacity, 0.001f);
        // No-filter replaces the blend with NoFilterEffect instead of removing it, so the chain
        // keeps its first slot.
        fm.findViewById(R.id.nofilters).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);

        // closing the panel drops a pick made in it
        TestPictures.tapItem(fm.filterListReal, 0, R.id.effectitemimg);
        // Item 0 on the REAL tab puts a BlendFilter back at the head of the chain.
        assertTrue(chain().get(0) instanceof BlendFilter);
        fm.findViewById(R.id.close_filters).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        assertEquals(View.GONE, fm.filterLayout.getVisibility());
        assertEquals(View.VISIBLE, fm.optionLayout.getVisibility());
        // Closing resets selectedEffectIndex to -1 as well as dropping the filter.
        assertEquals(-1, fm.selectedEffectIndex);
    }

    @Test
    public void adjustersTheirValuesAndCloseRestores() {
        fm.findViewById(R.id.OP_adjust).performClick();
        fm.findViewById(R.id.ivchangeexposureLL).performClick();
        // Under the exposure button, progress 9 sets exposureValue to 9 and puts a ContrastFilter
        // of 0.7 at index 0.
        slide(fm.sliderSeekBar, 9);
        assertEquals(9, fm.exposureValue);
        assertEquals(0.7f, ((ContrastFilter) chain().get(0)).contrast, 0.001f);
        fm.findViewById(R.id.ivchangecontrastLL).performClick();
        // Under the contrast button, progress 5 sets contrastValue to 5 and adds an ExposureFilter
        // of 1.5 at index 1, after the first adjuster.
        slide(fm.sliderSeekBar, 5);
        assertEquals(5, fm.contrastValue);
        assertEquals(1.5f, ((ExposureFilter) chain().get(1)).exposure, 0.001f);
        // Closing without saving puts the two values back to 6 and 0 and the chain back to
        // NoFilterEffect.
        fm.findViewById(R.id.close_adjust).performClick();
        assertEquals(6, fm.exposureValue);
        assertEquals(0, fm.contrastValue);
        assertTrue(chain().get(0) instanceof NoFilterEffect);
    }

    @Test
    public void overlaysReachTheirOwnFolders() throws Exception {
        fm.findViewById(R.id.OP_Overlay).performClick();
        // The first overlay item uses MultiplyOverlayFilter with overlay/overlay_1.png.
        TestPictures.tapItem(fm.overlayRecyclerView, 0, R.id.effectitemimg);
        assertTrue(chain().get(0) instanceof MultiplyOverlayFilter);
        assertEquals(asset("overlay/overlay_1.png"), shown(0));
        // Each tab has its own RecyclerView and asset folder: LEAKS item 0 gives leaks_1 and
        // GRADIENT item 1 gives gradient_2.
        fm.findViewById(R.id.overlay_textview_LEAKS).performClick();
        TestPictures.tapItem(fm.leaksRecyclerView, 0, R.id.effectitemimg);
        assertEquals(asset("leaks/leaks_1.png"), shown(0));
        fm.findViewById(R.id.overlay_textview_GRADIENT).performClick();
        TestPictures.tapItem(fm.gradientRecyclerView, 1, R.id.effectitemimg);
        assertEquals(asset("gradient/gradient_2.png"), shown(0));

        // The REAL type switches the overlay to NormalOverlayFilter, and two rotation taps must
        // reach ROTATION_180.
        fm.findViewById(R.id.overlay_type_REAL).performClick();
        fm.findViewById(R.id.overlay_rotation).performClick();
        fm.findViewById(R.id.overlay_rotation).performClick();
        assertSame(RotationMode.ROTATION_180, ((NormalOverlayFilter) chain().get(0)).rotation);
        fm.findViewById(R.id.nooverlay).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
    }

    @Test
    public void framesGoOnTopAndComeOff() throws Exception {
        fm.findViewById(R.id.OP_beautify).performClick();
        assertEquals(View.VISIBLE, fm.beautifyLayout.getVisibility());
        // Frame item 1 must blend frames/frame_2.png at the head of the chain.
        TestPictures.tapItem(fm.frameList, 1, 0);
        assertEquals(asset("frames/frame_2.png"), shown(0));
        fm.findViewById(R.id.noframe).performClick();
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        // Done closes the frame panel and shows the option layout again.
        fm.findViewById(R.id.frame_done).performClick();
        assertEquals(View.VISIBLE, fm.optionLayout.getVisibility());
    }

    @Test
    public void aNewPictureGoesThroughTheSquareCrop() throws Exception {
        fm.findViewById(R.id.OP_newpic).performClick();
        // The pick is requested with code 111, and only a result for that code continues to the
        // crop.
        ShadowActivity.IntentForResult pick = shadowOf(fm).getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        shadowOf(fm).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestPictures.file(TestPictures.halves(40, 40))));
        // returnResult must already be true when the crop starts, so the crop screen hands its
        // picture back instead of opening an editor.
        assertTrue(EditorState.returnResult);
        ShadowActivity.IntentForResult crop = shadowOf(fm).getNextStartedActivityForResult();
        assertEquals(CropImageActivitySqurePic.class.getName(), crop.intent.getComponent().getClassName());
        // The square crop runs for a result with code 512.
        assertEquals(512, crop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        // The crop's result carries no data; the activity reads the new picture from
        // EditorState.sourceBitmap, so the test sets it before answering.
        EditorState.sourceBitmap = cropped;
        shadowOf(fm).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // assertSame requires that very bitmap instance in both the field and the photo view.
        assertSame(cropped, fm.bitmap);
        assertSame(cropped, ((BitmapDrawable) fm.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void pressingThePhotoShowsItWithoutEffects() {
        fm.findViewById(R.id.OP_filter).performClick();
        TestPictures.tapItem(fm.filterListLandscape, 0, R.id.effectitemimg);
        // While pressed, the chain shows NoFilterEffect; on release the picked blend returns.
        fm.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(chain().get(0) instanceof NoFilterEffect);
        fm.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(chain().get(0) instanceof BlendFilter);
    }

    @Test
    public void saveHandsOnAndItsResultCloses() throws Exception {
        fm.findViewById(R.id.main_save).performClick();
        // The Shimmer editor is not started at once on click, so the test polls until a result
        // request appears.
        TestPictures.waitFor(() -> shadowOf(fm).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(fm).getNextStartedActivityForResult();
        assertEquals(ShimmerEffectActivity.class.getName(), next.intent.getComponent().getClassName());
        // The hand-off is for a result with code 555, and the picture passed on keeps the full
        // width of 100.
        assertEquals(555, next.requestCode);
        assertEquals(100, EditorState.sourceBitmap.getWidth());
        // A RESULT_OK from the Shimmer editor closes this editor too.
        shadowOf(fm).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(fm.isFinishing());
    }

    @Test
    public void backClosesThePanelThenOffersDiscard() {
        fm.findViewById(R.id.OP_adjust).performClick();
        // The first back only closes the open panel.
        fm.onBackPressed();
        assertEquals(View.VISIBLE, fm.optionLayout.getVisibility());
        fm.onBackPressed();
        // With no panel open, back shows the discard prompt; cancel hides it as INVISIBLE, not
        // GONE.
        assertEquals(View.VISIBLE, fm.backPressLayout.getVisibility());
        fm.findViewById(R.id.cancelback).performClick();
        assertEquals(View.INVISIBLE, fm.backPressLayout.getVisibility());
        fm.onBackPressed();
        // After the prompt is shown again, discard finishes the activity.
        fm.findViewById(R.id.discardcanges).performClick();
        assertTrue(fm.isFinishing());
    }
}
