/*
 * Exercises the saved-picture viewer with a fake package manager. @Before puts a 2000-byte file in
 * the app folder, points EditorState.imagePath at it and builds the activity. The tests then
 * register fake apps and tap share buttons. tap unwraps chooser intents so that each assertion
 * sees the real send or view Intent. Missing apps lead to store pages, installed apps get an
 * ACTION_SEND carrying a FileProvider Uri for the file, and drag and back work on the preview.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import jp.dalrolix.apps.photolabeffecteditor.R;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {
    /**
     * Rebuilt for each test in open(), so no touch or translation state carries over between
     * tests.
     */
    private ImageviewActivity view;
    /**
     * Shadow of the activity's package manager; apps added through it exist only for the current
     * test.
     */
    private ShadowPackageManager packages;

    @Before
    public void open() throws Exception {
        // FileProvider keeps its roots for the process; each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // saved writes into the folder the viewer reads from; assertShared later checks for this
        // file name at the end of the shared Uri path.
        File picture = MyCollectionTest.saved("OMG_5000.png", 2000);
        // Set before the activity is built, because the viewer takes the picture to show from this
        // static.
        EditorState.imagePath = picture.getPath();
        view = Robolectric.buildActivity(ImageviewActivity.class).setup().get();
        packages = shadowOf(view.getPackageManager());
    }

    /**
     * Registering both the component and its filter lets intent resolution through the package
     * manager find the fake activity.
     */
    private void install(String pkg, String activity, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, activity);
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * A MAIN plus LAUNCHER filter makes the package look installed and launchable, for example
     * "com.whatsapp" gets the activity "com.whatsapp.Main".
     */
    private void installLauncher(String pkg) {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(pkg, pkg + ".Main", launcher);
    }

    private Intent tap(int id) {
        view.findViewById(id).performClick();
        Intent started = shadowOf(view).getNextStartedActivity();
        // Some buttons wrap their Intent in ACTION_CHOOSER and others start it directly; taking
        // EXTRA_INTENT out of a chooser lets both be checked the same way.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    private void assertShared(Intent intent, String pkg) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // A null package means the send is not bound to any app.
        assertEquals(pkg, intent.getPackage());
        assertEquals("image/*", intent.getType());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content Uri from the app's FileProvider authority rather than a
        // plain file path.
        assertEquals("jp.dalrolix.apps.photolabeffecteditor.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("OMG_5000.png"));
    }

    private void assertStorePage(Intent intent, String pkg) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pkg, intent.getDataString());
    }

    @Test
    public void absentAppsOpenTheirStorePages() {
        // Nothing is installed in this test, so every button must fall back to its store page.
        assertStorePage(tap(R.id.wa), "com.whatsapp");
        assertStorePage(tap(R.id.fb), "com.facebook.katana");
        assertStorePage(tap(R.id.twitter), "com.twitter.android");
        assertStorePage(tap(R.id.insta), "com.instagram.android");
    }

    @Test
    public void presentAppsGetThePicture() {
        // With only com.whatsapp.w4b present the WhatsApp button targets it; once com.whatsapp is
        // added as well, the same button targets com.whatsapp instead.
        installLauncher("com.whatsapp.w4b");
        assertShared(tap(R.id.wa), "com.whatsapp.w4b");
        installLauncher("com.whatsapp");
        assertShared(tap(R.id.wa), "com.whatsapp");
        installLauncher("com.facebook.katana");
        assertShared(tap(R.id.fb), "com.facebook.katana");
        installLauncher("com.instagram.android");
        assertShared(tap(R.id.insta), "com.instagram.android");
        // The more button sends to no named package, so the picture is open to any app that
        // handles the share.
        assertShared(tap(R.id.more), null);
    }

    @Test
    public void twitterSharesToItsComposer() throws Exception {
        installLauncher("com.twitter.android");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        install("com.twitter.android", "com.twitter.composer.ComposerActivity", send);
        Intent intent = tap(R.id.twitter);
        assertEquals("com.twitter.composer.ComposerActivity", intent.getComponent().getClassName());
        // The share must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dragMovesThePictureAndBackLeaves() {
        // A positive height shows the preview was laid out, so dispatched touches reach a sized
        // view.
        assertTrue(view.imagePreview.getHeight() > 0);
        // Down at (10,10) then move to (40,30) must shift the preview by (40−10, 30−10) = (30,
        // 20).
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0);
        view.imagePreview.dispatchTouchEvent(down);
        view.imagePreview.dispatchTouchEvent(move);
        assertEquals(30f, view.imagePreview.getTranslationX(), 0.01f);
        assertEquals(20f, view.imagePreview.getTranslationY(), 0.01f);
        view.findViewById(R.id.back).performClick();
        assertTrue(view.isFinishing());
    }
}
