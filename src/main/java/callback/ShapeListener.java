/*
 * The contract between the blur editor's lists and the activity that implements it.
 */
package callback;

/** What the blur editor's category and shape lists ask of the editor. */
public interface ShapeListener {
    void refreshShapes();

    /**
     * Returns true when the tap toggled the applied shape; ShapeAdapter selects the shape only on
     * false.
     */
    boolean toggleShapeMode(int shape);

    void previewShape(int shape);

    void setSelectedCategory(int category);

    int getSelectedCategory();

    void setSelectedShape(int shape);

    int getImageHeight();

    boolean isShapeVisible(int shape);

    void selectShape(int shape);
}
