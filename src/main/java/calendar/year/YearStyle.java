/*
 * Holds a text colour and a background colour as final colour ints; apply sets both on a TextView.
 */
package calendar.year;

import android.widget.TextView;

/** The text and background colours of a year in the list. */
public class YearStyle {
    public final int textColor;
    public final int backgroundColor;

    public YearStyle(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public void apply(TextView view) {
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
    }
}
