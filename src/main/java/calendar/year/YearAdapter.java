package calendar.year;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

import dates.CalendarUtils;

/**
 * Adapter that lists one TextView per year within the picker's bounds, with position 0 holding
 * bounds.start.year. Each row is styled as the default year, the current year or a selected year.
 * Tapping a row hands off to MonthSelectListener with that year.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    public final PickerState<?> calendar;

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public final TextView yearText;

        public YearViewHolder(TextView yearText) {
            super(yearText);
            this.yearText = yearText;
        }
    }

    public YearAdapter(PickerState<?> calendar) {
        this.calendar = calendar;
    }

    @Override
    public int getItemCount() {
        // The number of rows comes straight from bounds.yearCount, which keeps positions in step
        // with positionForYear.
        return this.calendar.bounds.yearCount;
    }

    /**
     * The inverse of the mapping in onBindViewHolder: if the start year is Y, year Y+3 is at
     * position 3. A year before the start gives a negative value.
     */
    public int positionForYear(int year) {
        return year - this.calendar.bounds.start.year;
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_year, parent, false));
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        int currentYear = this.calendar.bounds.start.year + position;
        String contentDescriptionFormat = holder.yearText.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);
        holder.yearText.setText(String.format(Locale.getDefault(), "%d", currentYear));
        holder.yearText.setContentDescription(String.format(contentDescriptionFormat, currentYear));
        CalendarStyles styles = this.calendar.styles;
        // The same Calendar is reused as scratch inside the loop below, so the current-year check
        // has to run before the loop overwrites it.
        Calendar today = CalendarUtils.getCalendar();
        // A selected day in this year overrides the current-year style, whichever check matched
        // first.
        YearStyle yearStyle = today.get(Calendar.YEAR) == currentYear ? styles.currentYear : styles.defaultYear;
        // Each selected day's millis are loaded into the calendar and its year is compared with
        // the row's year.
        for (Long day : this.calendar.selection.getSelectedDays()) {
            today.setTimeInMillis(day);
            if (today.get(Calendar.YEAR) == currentYear) {
                yearStyle = styles.selectedYear;
            }
        }
        yearStyle.apply(holder.yearText);
        // A new listener is attached on every bind, so a recycled view always carries the year of
        // its current position.
        holder.yearText.setOnClickListener(new MonthSelectListener(this, currentYear));
    }
}
