/*
 * Robolectric tests of the sticker category screen: opening it from Home, ordering its pages by
 * the SEQUENCE column of CATEGORY_MASTER, choosing the first page from the "tabName" extra,
 * keeping the header in step with the shown page, showing an error dialog when the table is empty,
 * and leaving by the back button. Tests that change the table do it through StickerDatabaseHelper
 * and close the connection before open() builds the activity, so the screen is created against the
 * edited rows. open() also waits for work the screen does off the main thread.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.dalrolix.apps.photolabeffecteditor.Activities.Home;
import jp.dalrolix.apps.photolabeffecteditor.R;
import p5.StickerDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StickerGridActivityTest {

    /**
     * Each call makes a new helper on the test application; callers close the returned database
     * once their edits are made.
     */
    private static SQLiteDatabase database() {
        return new StickerDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * A null tabName leaves the extra out altogether rather than sending an empty name. setup()
     * takes the activity through create, start and resume before the wait below.
     */
    private static StickerGridActivity open(String tabName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerGridActivity.class);
        if (tabName != null) {
            intent.putExtra("tabName", tabName);
        }
        StickerGridActivity grid = Robolectric.buildActivity(StickerGridActivity.class, intent).setup().get();
        // the named tab is looked up off the main thread
        for (int i = 0; i < 10; i++) {
            // The sleep gives the background lookup real time to finish, and idle() then runs
            // whatever it posted to the main looper, which Robolectric does not run on its own;
            // ten rounds give it about half a second, and a slower lookup is not waited for.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    /**
     * The adapter's page title is the text the tab strip puts on each tab, so this reads what the
     * user sees.
     */
    private static String title(StickerGridActivity grid, int page) {
        return grid.viewPager.getAdapter().getPageTitle(page).toString();
    }

    @Test
    public void pagesFollowTheSequenceAndTheHomeEntryOpensThem() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.stickers).performClick();
        // getNextStartedActivity only records the intent Home sent and does not launch the screen,
        // so the test opens the grid itself below.
        assertEquals(StickerGridActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        SQLiteDatabase db = database();
        // Giving "yo" SEQUENCE 0 and "amoji" 99 moves "yo" to page 0 and "amoji" to the last of
        // the 10 pages (index 9), which shows that pages follow SEQUENCE in ascending order.
        db.execSQL("UPDATE CATEGORY_MASTER SET SEQUENCE = ? WHERE CATEGORY_NAME = ?", new Object[]{0, "yo"});
        db.execSQL("UPDATE CATEGORY_MASTER SET SEQUENCE = ? WHERE CATEGORY_NAME = ?", new Object[]{99, "amoji"});
        db.close();
        StickerGridActivity grid = open(null);
        assertEquals(10, grid.viewPager.getAdapter().getCount());
        assertEquals("yo", title(grid, 0));
        assertEquals("cartoon", title(grid, 1));
        assertEquals("amoji", title(grid, 9));
        assertEquals("yo", grid.headerText.getText().toString());
        // The pager's first child is page 0's grid; its adapter items are file names, "yo_1.png"
        // first of two, and a non-null drawable on the first cell shows that the image was loaded.
        GridView page = (GridView) grid.viewPager.getChildAt(0);
        assertEquals("yo_1.png", page.getAdapter().getItem(0));
        assertEquals(2, page.getAdapter().getCount());
        assertNotNull(((ImageView) page.getChildAt(0)).getDrawable());
    }

    @Test
    public void tabNameSelectsItsPageAndAnUnknownNameTheFirst() throws InterruptedException {
        // "deer" is the fourth category in the untouched table, so its page is index 3 and the
        // header names it.
        StickerGridActivity grid = open("deer");
        assertEquals(3, grid.viewPager.getCurrentItem());
        assertEquals("deer", grid.headerText.getText().toString());

        // "Deer " differs in case and has a trailing space, so it matches no category: the pager
        // stays at page 0, which is "amoji" in the untouched table. The name is therefore compared
        // exactly.
        grid = open("Deer ");
        assertEquals(0, grid.viewPager.getCurrentItem());
        assertEquals("amoji", grid.headerText.getText().toString());
    }

    @Test
    public void tabTapAndSwipeChangeTheHeader() throws InterruptedException {
        StickerGridActivity grid = open(null);
        // The strip's only child is its row of tab views, one per page, so child 5 is the tab for
        // page 5.
        ViewGroup tabs = (ViewGroup) grid.tabStrip.getChildAt(0);
        tabs.getChildAt(5).performClick();
        assertEquals(5, grid.viewPager.getCurrentItem());
        assertEquals("fresh", grid.headerText.getText().toString());
        // Setting the page directly, as a swipe would, also updates the header, so the header
        // follows page changes and not only tab taps.
        grid.viewPager.setCurrentItem(6);
        assertEquals("funky", grid.headerText.getText().toString());
    }

    @Test
    public void emptyTableShowsTheErrorAndItsButtonCloses() throws InterruptedException {
        SQLiteDatabase db = database();
        // With no rows there are no categories, and the screen shows an AlertDialog instead of
        // pages.
        db.execSQL("DELETE FROM CATEGORY_MASTER");
        db.close();
        StickerGridActivity grid = open(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog hands button clicks to their listener through a message on the main looper,
        // so the looper is idled before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void backLeaves() throws InterruptedException {
        StickerGridActivity grid = open(null);
        grid.findViewById(R.id.btn_back).performClick();
        assertTrue(grid.isFinishing());
    }
}
