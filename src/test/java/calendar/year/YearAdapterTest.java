/*
 * Sets up a picker spanning ten years from five years back, with a selection three years back. It
 * binds rows to check each year's text, accessibility description and text colour for the current,
 * selected and plain styles. It then taps a row and checks the move to that year and the switch to
 * day mode.
 */
package calendar.year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.material.datepicker.Month;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YearAdapterTest {

    @Test
    public void bindsYearsStylesThemAndATapShowsTheDaysOfThatYear() {
        // UTC keeps the year and the selected day from shifting with the machine's time zone.
        int thisYear = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR);
        Calendar selected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        selected.clear();
        selected.set(thisYear - 3, Calendar.MARCH, 10);
        PickerState<Long> picker = new PickerState<>();
        picker.bounds = new PickerState.Bounds(Month.create(thisYear - 5, Calendar.JANUARY), 10);
        picker.currentMonth = Month.create(thisYear, Calendar.JUNE);
        picker.styles = new CalendarStyles(new YearStyle(Color.BLACK, Color.WHITE),
                new YearStyle(Color.BLUE, Color.WHITE), new YearStyle(Color.WHITE, Color.BLUE));
        picker.selection = () -> Arrays.asList(selected.getTimeInMillis());
        YearAdapter adapter = new YearAdapter(picker);
        assertEquals(10, adapter.getItemCount());
        // Positions count from the first year: thisYear - 5 is 0, so thisYear is 5.
        assertEquals(5, adapter.positionForYear(thisYear));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        YearAdapter.YearViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 5);
        assertEquals(String.valueOf(thisYear), holder.yearText.getText().toString());
        assertEquals("Navigate to year " + thisYear, holder.yearText.getContentDescription().toString());
        // Position 5 is the current year, drawn in the second style's text colour.
        assertEquals(Color.BLUE, holder.yearText.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 2);
        // Position 2 is the selected year, thisYear - 3, in the third style's text colour.
        assertEquals(Color.WHITE, holder.yearText.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 0);
        // Position 0 is neither the current nor the selected year, so it takes the first style's
        // colour.
        assertEquals(Color.BLACK, holder.yearText.getCurrentTextColor());

        // The holder was bound to position 0 last, so the tap picks thisYear - 5 and keeps June
        // from the current month.
        holder.yearText.performClick();
        assertEquals(thisYear - 5, picker.currentMonth.year);
        assertEquals(Calendar.JUNE, picker.currentMonth.month);
        assertSame(PickerState.PickerMode.DAY, picker.mode);
    }
}
