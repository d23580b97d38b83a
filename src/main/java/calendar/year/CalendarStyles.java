/*
 * Groups three YearStyle values in final fields, so a different look needs a new CalendarStyles.
 * Each YearStyle applies its own colours to a year's TextView.
 */
package calendar.year;

/** How the year list shows a plain year, the current year and a year with a selected day. */
public class CalendarStyles {
    public final YearStyle defaultYear;
    public final YearStyle currentYear;
    public final YearStyle selectedYear;

    public CalendarStyles(YearStyle defaultYear, YearStyle currentYear, YearStyle selectedYear) {
        this.defaultYear = defaultYear;
        this.currentYear = currentYear;
        this.selectedYear = selectedYear;
    }
}
