package calendar.year;

import android.view.View;

import com.google.android.material.datepicker.Month;

public class MonthSelectListener implements View.OnClickListener {
    public final YearAdapter adapter;
    public final int year;

    public MonthSelectListener(YearAdapter adapter, int year) {
        this.adapter = adapter;
        this.year = year;
    }

    @Override
    public void onClick(View view) {
        // Keeps the month on show and changes only the year, then the picker returns to the day
        // view.
        Month currentMonth = Month.create(this.year, this.adapter.calendar.currentMonth.month);
        this.adapter.calendar.setCurrentMonth(currentMonth);
        this.adapter.calendar.setMode(PickerState.PickerMode.DAY);
    }
}
