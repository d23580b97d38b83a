/*
 * Drives each Home entry end to end under native graphics: tap the entry, answer its gallery pick
 * with a generated 200×100 picture, press Done on the crop screen it opens, then build the editor
 * that the crop screen starts. openThroughHome runs that chain, checks every hand-off by the
 * started Intent's class name, and returns the live editor. assertShows then checks the editor's
 * bitmap by its size and by the colors at both ends of the middle row. The FM editor goes through
 * the square crop screen and so expects 100×100 instead of 200×100.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;
import jp.dalrolix.apps.photolabeffecteditor.TestPictures;
import jp.lanradex.activity.LanraDexActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeEntriesTest {

    /** Home entry, gallery pick, crop screen Done: returns the editor the crop screen opens. */
    static Activity openThroughHome(int entry, Class<?> cropScreen, Class<? extends Activity> editor) throws Exception {
        // setup() creates, starts and resumes Home with its layout inflated, so the entry view
        // exists before it is clicked.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(entry).performClick();
        // The entry must start a picker for a result; the picker is never run, only its Intent is
        // read back and answered.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A RESULT_OK answer carrying the picture's file Uri is what makes Home start the crop
        // screen, and assertShows later expects red at that picture's left edge and blue at its
        // right edge.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(TestPictures.file(TestPictures.halves(200, 100))));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(cropScreen.getName(), crop.getComponent().getClassName());

        // The crop screen is built from the very Intent Home started, so it receives the picked
        // Uri.
        Activity cropping = Robolectric.buildActivity(cropScreen.asSubclass(Activity.class), crop).setup().get();
        // A positive height proves a layout pass gave the crop view a real size under native
        // graphics.
        assertTrue(cropping.findViewById(R.id.cropImageView).getHeight() > 0);
        cropping.findViewById(R.id.buttonDone).performClick();
        // The main looper is paused under Robolectric; advancing it two seconds runs work that
        // Done posted or delayed, so the editor start can be read afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(cropping).getNextStartedActivity();
        assertEquals(editor.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(editor, next).setup().get();
    }

    /** The shown picture has the crop's size and its two halves. */
    static void assertShows(Bitmap shown, int width, int height) {
        // Example for 200×100: the width and height must match, pixel (1,50) must be red and pixel
        // (198,50) blue; a null bitmap fails before any size check.
        assertNotNull(shown);
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(1, height / 2));
        assertEquals(Color.BLUE, shown.getPixel(width - 2, height / 2));
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view shows a drawable that is not a BitmapDrawable, and
        // NullPointerException if it shows none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void proEditorEntry() throws Exception {
        // Checks both the editor's source field and the bitmap its photo view displays, so a
        // picture kept but never shown still fails.
        Main3Activity pro = (Main3Activity) openThroughHome(R.id.pro_editor, CropImageActivity.class, Main3Activity.class);
        assertShows(pro.sourceBitmap, 200, 100);
        assertShows(bitmapOf(pro.photoView), 200, 100);
    }

    @Test
    public void squarePicEntry() throws Exception {
        SqurepicActivity square = (SqurepicActivity) openThroughHome(R.id.square_pic, CropImageActivity.class, SqurepicActivity.class);
        assertShows(bitmapOf(square.imageView), 200, 100);
    }

    @Test
    public void blenderEntry() throws Exception {
        BlenderActivity blender = (BlenderActivity) openThroughHome(R.id.blender, CropImageActivity.class, BlenderActivity.class);
        // The cropped picture must arrive as the only child of stickerLayout, and that child must
        // be an ImageView.
        assertEquals(1, blender.stickerLayout.getChildCount());
        assertShows(bitmapOf((ImageView) blender.stickerLayout.getChildAt(0)), 200, 100);
    }

    @Test
    public void blurEntry() throws Exception {
        final LanraDexActivity blur = (LanraDexActivity) openThroughHome(R.id.blur, CropImageActivity.class, LanraDexActivity.class);
        // originalBitmap is static and filled after setup returns, so the test waits for both it
        // and the touch view's drawable before checking.
        TestPictures.waitFor(() -> LanraDexActivity.originalBitmap != null && blur.touchImage.getDrawable() != null);
        assertShows(LanraDexActivity.originalBitmap, 200, 100);
    }

    @Test
    public void fmEditorEntry() throws Exception {
        // The square crop turns the 200×100 pick into 100×100 and still keeps red at the left edge
        // and blue at the right edge.
        MainEditingActivity fm = (MainEditingActivity) openThroughHome(R.id.fm_editor, CropImageActivitySqurePic.class, MainEditingActivity.class);
        assertShows(fm.bitmap, 100, 100);
        assertShows(bitmapOf(fm.photoView), 100, 100);
    }
}
