/*
 * A one-method callback; the implementer decides how the empty view appears.
 */
package callbacks;

/** Shows the "no image" view of a list that has nothing to show. */
public interface EmptyStateListener {
    void showEmptyState();
}
