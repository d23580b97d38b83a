/*
 * Checks that AlphaViewHelper writes and reads the transition alpha while leaving the ordinary
 * alpha at 1, and that BoundsViewHelper sets the left, top, right and bottom edges: bounds 10, 20,
 * 110, 220 give a width of 100 and a height of 200.
 */
package viewhelpers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

    @Test
    public void helpersSetTransitionAlphaAndBounds() {
        View view = new View(RuntimeEnvironment.getApplication());
        new AlphaViewHelper().setAlpha(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        assertEquals(0.25f, new AlphaViewHelper().getAlpha(view), 0f);
        assertEquals(1f, view.getAlpha(), 0f);

        new BoundsViewHelper().setBounds(view, 10, 20, 110, 220);
        assertEquals(10, view.getLeft());
        assertEquals(20, view.getTop());
        assertEquals(100, view.getWidth());
        assertEquals(200, view.getHeight());
    }
}
