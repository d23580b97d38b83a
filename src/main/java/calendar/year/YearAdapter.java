package calendar.year;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

import dates.CalendarUtils;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    public final PickerState<?> calendar;

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public final TextView yearText;

        public YearViewHolder(TextView y) {
            super(y);
            this.yearText = y;
        }
    }

    public YearAdapter(PickerState<?> calendar) {
        this.calendar = calendar;
    }

    @Override
    public int getItemCount() {
        // Position 0 is bounds.start.year, and every later position adds one year.
        return this.calendar.bounds.yearCount;
    }

    public int positionForYear(int year) {
        // Inverse of the year computed in onBindViewHolder: with start year Y, year Y+3 maps to
        // position 3.
        return year - this.calendar.bounds.start.year;
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup group, int position) {
        return new YearViewHolder((TextView) LayoutInflater.from(group.getContext()).inflate(R.layout.mtrl_calendar_year, group, false));
    }

    @Override
    public void onBindViewHolder(YearViewHolder v, int position) {
        int currentYear = this.calendar.bounds.start.year + position;
        String contentDescriptionFormat = v.yearText.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);
        String str = "%d";
        // Formatting with the default locale makes the digits follow the device locale.
        v.yearText.setText(String.format(Locale.getDefault(), str, Integer.valueOf(currentYear)));
        v.yearText.setContentDescription(String.format(contentDescriptionFormat, Integer.valueOf(currentYear)));
        CalendarStyles styles = this.calendar.styles;
        Calendar calendarFirstOfYear = CalendarUtils.getCalendar();
        // Field 1 is Calendar.YEAR. A selected day in this year overrides the current-year style,
        // whichever check matched first.
        YearStyle yearStyle = calendarFirstOfYear.get(1) == currentYear ? styles.currentYear : styles.defaultYear;
        for (Long day : this.calendar.selection.getSelectedDays()) {
            calendarFirstOfYear.setTimeInMillis(day.longValue());
            if (calendarFirstOfYear.get(1) == currentYear) {
                yearStyle = styles.selectedYear;
            }
        }
        yearStyle.apply(v.yearText);
        // A new listener is set on each bind because a recycled view can show a different year.
        v.yearText.setOnClickListener(new MonthSelectListener(this, currentYear));
    }
}
