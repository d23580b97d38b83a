/*
 * Exercises ViewBoundsChecker against four fixed child spans in a parent of 0..100, and
 * ViewInfoStore's pre- and post-layout records, disappearing flag, removal and record pool. Each
 * flag constant's comment states the comparisons its bits stand for, and the assertions show which
 * children pass them. The two tests share no state.
 */
package app.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerPiecesTest {
    // child start >= parent start and child end <= parent end
    private static final int FULLY_VISIBLE = 0x3 | (0x6 << 12);
    // child start < parent end and child end > parent start
    private static final int PARTLY_VISIBLE = (0x4 << 4) | (0x1 << 8);

    /** Children 0..3 span [-50,50], [0,100], [60,160], [100,200] in a parent of [0,100]. */
    private static ViewBoundsChecker checker(final View[] children) {
        // Child 0 straddles the parent's start, 1 fills it exactly, 2 straddles its end, and 3
        // starts right at its end.
        final int[][] spans = {{-50, 50}, {0, 100}, {60, 160}, {100, 200}};
        return new ViewBoundsChecker(new ViewBoundsChecker.Callback() {
            public View getChildAt(int index) { return children[index]; }
            public int getParentStart() { return 0; }
            public int getParentEnd() { return 100; }
            // Finds a child's span by its place in the array.
            int index(View view) { return java.util.Arrays.asList(children).indexOf(view); }
            public int getChildStart(View view) { return spans[index(view)][0]; }
            public int getChildEnd(View view) { return spans[index(view)][1]; }
        });
    }

    @Test
    public void boundsFlagsAndTheSearch() {
        View[] children = new View[4];
        for (int i = 0; i < 4; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
        }
        ViewBoundsChecker checker = checker(children);
        // Child 0 starts at -50, before the parent, so it is not fully visible, but it overlaps
        // 0..100 in part.
        assertFalse(checker.isViewWithinBounds(children[0], FULLY_VISIBLE));
        assertTrue(checker.isViewWithinBounds(children[0], PARTLY_VISIBLE));
        assertTrue(checker.isViewWithinBounds(children[1], FULLY_VISIBLE));
        // Child 3 starts at 100, which is not below the parent's end, so it is not even partly
        // visible.
        assertFalse(checker.isViewWithinBounds(children[3], PARTLY_VISIBLE));
        // An empty mask matches no child.
        assertFalse(checker.isViewWithinBounds(children[1], 0));

        // Searching from 0 toward 4, child 1 is the first fully visible child and is returned at
        // once.
        assertSame(children[1], checker.findViewWithinBounds(0, 4, FULLY_VISIBLE, PARTLY_VISIBLE));
        // no preferred match: the last acceptable one in search order
        assertSame(children[2], checker.findViewWithinBounds(2, 4, FULLY_VISIBLE, PARTLY_VISIBLE));
        // Searching down from 3 toward -1 with no preferred flags, children 2, 1 and 0 are
        // acceptable, and the last one seen, 0, wins.
        assertSame(children[0], checker.findViewWithinBounds(3, -1, 0, PARTLY_VISIBLE));
        // Only child 3 is searched, and it matches neither mask.
        assertNull(checker.findViewWithinBounds(3, 4, FULLY_VISIBLE, PARTLY_VISIBLE));
    }

    @Test
    public void infoRecordsThroughPrePostPopAndRemove() {
        // An empty anonymous subclass, because ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };
        RecyclerView.ItemAnimator.ItemHolderInfo pre = new RecyclerView.ItemAnimator.ItemHolderInfo();
        RecyclerView.ItemAnimator.ItemHolderInfo post = new RecyclerView.ItemAnimator.ItemHolderInfo();
        ViewInfoStore store = new ViewInfoStore();
        store.addToPreLayout(holder, pre);
        store.setPostInfo(holder, post);
        // The disappearing flag is set and cleared without touching the pre and post infos.
        store.addToDisappearedInLayout(holder);
        assertTrue(store.isDisappearing(holder));
        store.removeFromDisappearedInLayout(holder);
        assertFalse(store.isDisappearing(holder));

        // Popping FLAG_PRE returns the pre info once; a second pop finds none.
        assertSame(pre, store.popFromLayoutStep(holder, ViewInfoStore.InfoRecord.FLAG_PRE));
        assertNull(store.popFromLayoutStep(holder, ViewInfoStore.InfoRecord.FLAG_PRE));
        assertSame(post, store.popFromLayoutStep(holder, ViewInfoStore.InfoRecord.FLAG_POST));
        // Once both infos are popped, the holder's record leaves the map.
        assertEquals(0, store.mLayoutHolderMap.size());

        store.addToPreLayout(holder, pre);
        // The holder is also put in the old-changed map under key 7, so its removal can be seen
        // there too.
        store.mOldChangedHolders.put(7L, holder);
        store.removeViewHolder(holder);
        assertEquals(0, store.mOldChangedHolders.size());
        assertNull(store.popFromLayoutStep(holder, ViewInfoStore.InfoRecord.FLAG_PRE));
        // records go back to the pool and come out empty
        ViewInfoStore.InfoRecord record = ViewInfoStore.InfoRecord.obtain();
        assertEquals(0, record.flags);
        assertNull(record.preInfo);
        store.drainPool();
    }
}
