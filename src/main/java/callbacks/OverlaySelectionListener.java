/*
 * Turns the general pick callbacks into required select methods by overriding each default to
 * forward. The FM editor therefore implements all eight selects, and a tap reaches them in two
 * steps: onTwoListASelected(3) calls onLandscapeSelected(3), which calls selectLandscapeFilter(3).
 */
package callbacks;

/** The FM editor's names for the picks of its effect, overlay and frame lists. */
public interface OverlaySelectionListener extends FilterSelectionListener {

    void selectLandscapeFilter(int position);

    void selectFilmFilter(int position);

    void selectFoodFilter(int position);

    void selectRealFilter(int position);

    void selectOverlayGradient(int position);

    void selectOverlayLeak(int position);

    // the galaxy overlays
    void selectOverlay(int position);

    void selectFrame(int position);

    @Override
    default void onLandscapeSelected(int position) {
        selectLandscapeFilter(position);
    }

    @Override
    default void onFilmSelected(int position) {
        selectFilmFilter(position);
    }

    @Override
    default void onFoodSelected(int position) {
        selectFoodFilter(position);
    }

    @Override
    default void onRealSelected(int position) {
        selectRealFilter(position);
    }

    @Override
    default void onGradientSelected(int position) {
        selectOverlayGradient(position);
    }

    @Override
    default void onLeakSelected(int position) {
        selectOverlayLeak(position);
    }

    /**
     * One-list C picks arrive at selectOverlay, not selectFrame; selectFrame is reached only by a
     * direct call, as FrameAdapter makes.
     */
    @Override
    default void onFrameSelected(int position) {
        selectOverlay(position);
    }
}
