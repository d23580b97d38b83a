/*
 * Stand-in for the material date picker's Month, which the library keeps package-private: a month
 * of a year (month 0-based, as Calendar.MONTH).
 */
package com.google.android.material.datepicker;

public final class Month {
    public final int year;
    public final int month;

    private Month(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static Month create(int year, int month) {
        return new Month(year, month);
    }
}
