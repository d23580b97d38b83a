/* Stand-in for the line colour picker's listener (see uz.shift.colorpicker.LineColorPicker). */
package palette;

public interface ColorChangedListener {
    void onColorChanged(int color);
}
