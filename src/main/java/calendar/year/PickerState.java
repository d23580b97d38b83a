/*
 * A shared holder for a date picker's bounds, shown month, year styles, selection and mode. The
 * fields are public and the setters only assign, so nothing is notified of a change and the caller
 * must redraw the views.
 */
package calendar.year;

import com.google.android.material.datepicker.Month;

/** The state of a date picker that its year list reads and changes. */
public class PickerState<S> {

    public enum PickerMode {
        DAY, YEAR
    }

    /** The months the picker may show: from start, over yearCount years. */
    public static class Bounds {
        public final Month start;
        public final int yearCount;

        public Bounds(Month start, int yearCount) {
            this.start = start;
            this.yearCount = yearCount;
        }
    }

    public interface Selection {
        Iterable<Long> getSelectedDays();
    }

    public Bounds bounds;
    public Month currentMonth;
    public CalendarStyles styles;
    public Selection selection;
    /**
     * A new state opens in YEAR mode.
     */
    public PickerMode mode = PickerMode.YEAR;

    public void setCurrentMonth(Month month) {
        currentMonth = month;
    }

    public void setMode(PickerMode mode) {
        this.mode = mode;
    }
}
