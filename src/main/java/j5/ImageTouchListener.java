/*
 * Adds to TouchListener a callback through which the square pic editor receives colour and
 * background picks by position.
 */
package j5;

import touch.TouchListener;

/** Moves, scales and rotates a picture by touch. */
public class ImageTouchListener extends TouchListener {

    /** The square pic editor's colour choices. */
    public interface OptionSelectListener {
        void applyColorSelection(int position);

        void applySquareBackground(int position);
    }
}
