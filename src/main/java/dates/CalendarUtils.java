/*
 * Builds UTC dates from the device's local calendar date.
 */
package dates;

import java.util.Calendar;
import java.util.TimeZone;

/** Dates of the date picker, which keeps its days at midnight UTC. */
public class CalendarUtils {

    /** Today at 00:00 UTC. */
    public static Calendar getCalendar() {
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.clear();
        // clear() has already zeroed every field, so only the local year, month and day are
        // copied. For example, 23:30 local on 5 March gives 5 March 00:00 UTC, even where it is
        // already 6 March in UTC.
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return today;
    }
}
