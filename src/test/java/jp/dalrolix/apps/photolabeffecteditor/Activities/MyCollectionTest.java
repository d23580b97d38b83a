/*
 * Checks the saved-pictures screen against files written into the app's external folder. saved
 * creates that folder and files with a chosen name and byte count; the viewer and save tests use
 * it too. One test checks which files are listed and in what order, and that a tap stores the path
 * in EditorState and opens the viewer. Another checks the empty state and its create link, and a
 * third checks the Home entry.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.dalrolix.apps.photolabeffecteditor.R;
import state.EditorState;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    /**
     * The folder is named by the app_name string under external storage; mkdirs does nothing if it
     * already exists, and an existing file of the same name is overwritten.
     */
    static File saved(String name, int bytes) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes, so it is not a decodable image; only the name and the
            // size matter to the listing.
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void listsSavedPicturesNewestFirstAndATapOpensOne() throws Exception {
        File older = saved("OMG_1000.png", 2000);
        File newer = saved("OMG_2000.jpg", 2000);
        // A 1024-byte PNG and a .txt file are written as well, and both must be left out of the
        // list.
        saved("OMG_3000.png", 1024);
        saved("OMG_4000.txt", 2000);
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        // imagePaths is static on MyCollection; it must hold exactly OMG_2000.jpg and then
        // OMG_1000.png, as full path strings.
        assertEquals(Arrays.asList(newer.toString(), older.toString()), MyCollection.imagePaths);
        assertEquals(View.VISIBLE, collection.myCreation.getVisibility());
        assertEquals(View.GONE, collection.noImageLayout.getVisibility());

        RecyclerView grid = collection.myCreation;
        assertTrue(grid.getHeight() > 0);
        // Adapter position 1 is the second entry, which is the older file, so its path must land
        // in EditorState.imagePath.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(older.toString(), EditorState.imagePath);
        assertEquals(ImageviewActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFolderShowsTheEmptyStateAndCreateLeads() {
        // No file is saved in this test, so the folder holds no pictures and only the empty-state
        // layout shows.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        assertEquals(View.VISIBLE, collection.noImageLayout.getVisibility());
        assertEquals(View.GONE, collection.myCreation.getVisibility());
        assertTrue(collection.noImageLayout.getHeight() > 0);
        collection.createLink.performClick();
        // The create link shows this exact toast text and finishes the screen, which hands the
        // user back to Home.
        assertEquals("Select Your Editing Option :) !!", ShadowToast.getTextOfLatestToast());
        assertTrue(collection.isFinishing());
    }

    @Test
    public void homeEntryOpensMyCollection() {
        // Home is built fully, so the my_collection view and its click handler exist.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.my_collection).performClick();
        assertEquals(MyCollection.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
