/*
 * Callbacks that apply the gradient or pattern background at a picked list position.
 */
package u5;

/** The square pic editor's background choices from pictures. */
public interface PhotoEditListener {
    void loadGradientBackground(int position);

    void loadPatternBackground(int position);
}
