package calendar.year;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps ordinary linear layout but swaps in a fixed-speed scroller for smooth scrolls, as used to
 * move through the year list.
 */
public class YearLayoutManager extends LinearLayoutManager {
    public YearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Only the speed is overridden; targeting and the snapping behaviour come from
        // LinearSmoothScroller.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Scrolls at 100 ms per inch
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At densityDpi 160 this is 0.625 ms per pixel, so denser screens scroll more
                // pixels per millisecond and cover the same physical distance.
                return 100f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
