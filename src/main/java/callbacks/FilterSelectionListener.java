/*
 * Every method has an empty default, so an implementer overrides only the picks it handles and the
 * others are dropped.
 */
package callbacks;

/**
 * What the effect lists report when an item is tapped. The PRO editor takes the picks under its
 * own names (onLandscapeSelected ...); the FM editor under the names of OverlaySelectionListener.
 */
public interface FilterSelectionListener {

    default void onLandscapeSelected(int position) {
    }

    default void onFilmSelected(int position) {
    }

    default void onFoodSelected(int position) {
    }

    default void onRealSelected(int position) {
    }

    default void onGradientSelected(int position) {
    }

    default void onLeakSelected(int position) {
    }

    default void onFrameSelected(int position) {
    }

    /**
     * onNoneSelected has no list-named forwarder, so it runs only when called directly.
     */
    default void onNoneSelected(int position) {
    }

    /**
     * The list-named callbacks forward by letter: two-list A, B, C and D go to landscape, film,
     * food and real, and one-list A, B and C below go to gradient, leak and frame.
     */
    default void onTwoListASelected(int position) {
        onLandscapeSelected(position);
    }

    default void onTwoListBSelected(int position) {
        onFilmSelected(position);
    }

    default void onTwoListCSelected(int position) {
        onFoodSelected(position);
    }

    default void onTwoListDSelected(int position) {
        onRealSelected(position);
    }

    default void onOneListASelected(int position) {
        onGradientSelected(position);
    }

    default void onOneListBSelected(int position) {
        onLeakSelected(position);
    }

    default void onOneListCSelected(int position) {
        onFrameSelected(position);
    }
}
