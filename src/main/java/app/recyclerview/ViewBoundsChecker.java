package app.recyclerview;

import android.view.View;

/**
 * Checks whether child Views lie within given bounds relative to their parent.
 * <p>
 * The coordinates of the parent and of the children are provided by a {@link Callback}.
 */
public class ViewBoundsChecker {

    /**
     * Supplies every coordinate. Parent and child values must share one axis and origin for the
     * comparisons to mean anything.
     */
    public final Callback mCallback;
    /**
     * This one BoundFlags is overwritten by every call, so calls on the same checker must not run
     * concurrently.
     */
    public BoundFlags mBoundFlags;

    public ViewBoundsChecker(Callback callback) {
        mCallback = callback;
        mBoundFlags = new BoundFlags();
    }

    /**
     * Finds a View that fits the desired bounds, iterating from the provided start index towards
     * the end index (exclusive).
     * <p>
     * It returns the first View that matches the preferred flags. If no such View is found, it
     * returns the last View that matched the acceptable flags, or null if there is none.
     *
     * @param fromIndex     The view position to start the search
     * @param toIndex       The view position to end the search
     * @param preferredBoundsFlag The View boundary flags that it should try to find a View
     *                      first.
     * @param acceptableBoundsFlag The View boundary flags that is acceptable. If a View cannot be
     *                         found for <code>preferredBoundsFlags</code>, a View with
     *                         <code>acceptableBoundsFlags</code> will be returned.
     * @return The View if a View is found that matches provided flags, otherwise null.
     */
    public View findViewWithinBounds(int fromIndex, final int toIndex, int preferredBoundsFlag,
            int acceptableBoundsFlag) {
        // Parent edges are read once per search, so the loop assumes they stay fixed while it
        // runs.
        final int start = mCallback.getParentStart();
        final int end = mCallback.getParentEnd();
        // Steps +1 when toIndex is above fromIndex and -1 otherwise, so a search from 4 to -1
        // visits 4, 3, 2, 1 and 0. Equal indices visit nothing and return null.
        final int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = mCallback.getChildAt(i);
            final int childStart = mCallback.getChildStart(child);
            final int childEnd = mCallback.getChildEnd(child);
            mBoundFlags.setBounds(start, end, childStart, childEnd);
            // Zero is skipped because boundsMatch accepts every child when no group has bits set.
            if (preferredBoundsFlag != 0) {
                mBoundFlags.resetFlags();
                mBoundFlags.addFlags(preferredBoundsFlag);
                if (mBoundFlags.boundsMatch()) {
                    // found a perfect match
                    return child;
                }
            }
            if (acceptableBoundsFlag != 0) {
                mBoundFlags.resetFlags();
                mBoundFlags.addFlags(acceptableBoundsFlag);
                if (mBoundFlags.boundsMatch()) {
                    // This child is not returned yet. A later acceptable child replaces it, so the
                    // last one in search order wins unless a preferred match comes first.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Returns whether specified View is within the boundary conditions.
     *
     * @param child       The child to check
     * @param boundsFlags The boundary flags to check against
     * @return True if the View matches the boundary conditions, false otherwise.
     */
    public boolean isViewWithinBounds(View child, int boundsFlags) {
        mBoundFlags.setBounds(mCallback.getParentStart(), mCallback.getParentEnd(),
                mCallback.getChildStart(child), mCallback.getChildEnd(child));
        // Zero flags give false here, unlike boundsMatch, which would accept any child.
        if (boundsFlags != 0) {
            mBoundFlags.resetFlags();
            mBoundFlags.addFlags(boundsFlags);
            return mBoundFlags.boundsMatch();
        }
        return false;
    }

    /**
     * Provides the coordinates of the parent and its children.
     */
    public interface Callback {

        /**
         * Returns the child View at the specified layout index.
         *
         * @param index Layout index.
         * @return The child View at the specified index.
         */
        View getChildAt(int index);

        /**
         * Returns the parent's start coordinate.
         *
         * @return Parent's start edge.
         */
        int getParentStart();

        /**
         * Returns the parent's end coordinate.
         *
         * @return Parent's end edge.
         */
        int getParentEnd();

        /**
         * Returns the given child View's start coordinate.
         *
         * @param view The child View for which start value wanted.
         * @return Child View's start edge coordinate.
         */
        int getChildStart(View view);

        /**
         * Returns the given child View's end coordinate.
         *
         * @param view The child View for which end value is wanted.
         * @return Child View's end edge coordinate.
         */
        int getChildEnd(View view);
    }

    /**
     * Holds the current bounds and the flags they are checked against.
     * <p>
     * The flags consist of four 4-bit groups, each accepting "greater", "equal" or "less":
     * child start vs parent start (bits 0-3), child start vs parent end (bits 4-7),
     * child end vs parent start (bits 8-11) and child end vs parent end (bits 12-15).
     */
    public static class BoundFlags {

        // child coordinate is greater than the parent coordinate
        static final int GT = 1;
        // child coordinate is equal to the parent coordinate
        static final int EQ = 2;
        // child coordinate is less than the parent coordinate
        static final int LT = 4;
        // all results of one comparison group
        static final int MASK = GT | EQ | LT;

        /**
         * Written by setBounds before each check; boundsMatch reads them with no further
         * validation.
         */
        public int mRvStart, mRvEnd, mChildStart, mChildEnd;
        public int mBoundFlags = 0;

        /**
         * Clears the flags to prepare for a new search.
         */
        void resetFlags() {
            mBoundFlags = 0;
        }

        /**
         * Adds the new set of flags to current flags.
         *
         * @param flags Flags to add to current flags
         */
        void addFlags(int flags) {
            mBoundFlags |= flags;
        }

        /**
         * Sets the boundaries for the search.
         *
         * @param rvStart    Parent's Start
         * @param rvEnd      Parent's End
         * @param childStart Child's Start
         * @param childEnd   Child's End
         */
        void setBounds(int rvStart, int rvEnd, int childStart, int childEnd) {
            mRvStart = rvStart;
            mRvEnd = rvEnd;
            mChildStart = childStart;
            mChildEnd = childEnd;
        }

        /**
         * Gives exactly one of GT, EQ or LT, so the result can be shifted into any 4-bit group and
         * tested there.
         */
        public int compare(int x, int y) {
            if (x > y) {
                return GT;
            }
            if (x == y) {
                return EQ;
            }
            return LT;
        }

        /**
         * Checks given boundaries against given flags.
         *
         * @return True if all boundaries match, false otherwise.
         */
        public boolean boundsMatch() {
            // A group with no bits set is not checked. A group with bits set passes only if it
            // holds the bit of the actual comparison. For example, flags 0x6003 (start GT or EQ
            // parent start, end LT or EQ parent end) accept child 10..90 in parent 0..100, because
            // compare gives GT for the start and LT for the end.
            if ((mBoundFlags & (MASK << 0)) != 0) {
                if ((mBoundFlags & (compare(mChildStart, mRvStart)
                        << 0)) == 0) {
                    return false;
                }
            }
            if ((mBoundFlags & (MASK << 4))
                    != 0) {
                if ((mBoundFlags & (compare(mChildStart, mRvEnd)
                        << 4)) == 0) {
                    return false;
                }
            }
            if ((mBoundFlags & (MASK << 8))
                    != 0) {
                if ((mBoundFlags & (compare(mChildEnd, mRvStart)
                        << 8)) == 0) {
                    return false;
                }
            }
            if ((mBoundFlags & (MASK << 12)) != 0) {
                // The last group returns its own result, since no checks follow it.
                return (mBoundFlags & (compare(mChildEnd, mRvEnd) << 12)) != 0;
            }
            return true;
        }
    }
}
