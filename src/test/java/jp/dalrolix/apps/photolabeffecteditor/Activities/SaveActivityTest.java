/*
 * Checks the screen shown after saving, in two launch modes. When started for a result, Home must
 * set RESULT_OK and finish. When started plainly, Home must open Home with CLEAR_TOP and finish,
 * and Share must open the picture viewer. The picture comes from EditorState.imagePath, so a real
 * decodable PNG is written first.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.dalrolix.apps.photolabeffecteditor.R;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @Test
    public void showsTheSavedPictureAndForAResultHomeReturnsOk() throws Exception {
        // Starts from an empty file in the app folder and then overwrites it with a 4×4 PNG, so
        // decoding yields a drawable.
        File file = MyCollectionTest.saved("OMG_6000.png", 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorState.imagePath = file.getPath();
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class);
        // The calling activity is set before setup, so the activity sees it was started for a
        // result from its creation onward.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("jp.dalrolix.apps.photolabeffecteditor", "Editor"));
        SaveActivity save = controller.setup().get();
        assertNotNull(save.savedImage.getDrawable());
        // Because a caller exists, Home answers RESULT_OK and finishes instead of starting Home.
        save.findViewById(R.id.home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertTrue(save.isFinishing());
    }

    @Test
    public void startedPlainlyHomeOpensHomeAndShareOpensTheViewer() {
        // No calling activity is set, so Home takes the other branch.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        save.findViewById(R.id.share).performClick();
        assertEquals(ImageviewActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        save.findViewById(R.id.home).performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP must be set, so an existing Home is brought back rather than stacked again.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());
    }
}
