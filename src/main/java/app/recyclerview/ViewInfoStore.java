package app.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

/**
 * Tracks pre-layout and post-layout information of view holders.
 */
public class ViewInfoStore {

    /**
     * View data records for pre-layout and post-layout
     */
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> mLayoutHolderMap = new SimpleArrayMap<>();

    /**
     * Holders tracked for change animations
     */
    public final LongSparseArray<RecyclerView.ViewHolder> mOldChangedHolders = new LongSparseArray<>();

    /**
     * Marks the ViewHolder as disappearing in the layout
     *
     * @param holder The ViewHolder to mark
     */
    public void addToDisappearedInLayout(RecyclerView.ViewHolder holder) {
        // Creates a record on demand, so a holder can be tracked with no pre or post info.
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void addToPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    /**
     * Holders that are not tracked report false.
     */
    public boolean isDisappearing(RecyclerView.ViewHolder holder) {
        final InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        return record != null && (record.flags & InfoRecord.FLAG_DISAPPEARED) != 0;
    }

    /**
     * Removes the ViewHolder from all lists
     *
     * @param holder The ViewHolder which we should stop tracking
     */
    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Scans from the end and stops at the first match, so at most one slot is marked per call.
        for (int i = mOldChangedHolders.size() - 1; i >= 0; i--) {
            if (holder == mOldChangedHolders.valueAt(i)) {
                mOldChangedHolders.removeAt(i);
                break;
            }
        }
        // The removed record goes back to the pool, so no caller may keep using it.
        final InfoRecord record = mLayoutHolderMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Holders that are not tracked are ignored. A record left with no flags stays in the map.
     */
    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder holder) {
        final InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            return;
        }
        record.flags &= ~InfoRecord.FLAG_DISAPPEARED;
    }

    /**
     * Returns the info for flag, which must be FLAG_PRE or FLAG_POST, and clears that flag.
     * Returns null when the holder is not tracked or the flag is not set. For example, flags
     * PRE|POST (12) popped for PRE become 8 and the record stays. Popping POST then leaves no PRE
     * or POST bit, so the record is removed even if FLAG_DISAPPEARED is still set.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(
            RecyclerView.ViewHolder holder, int flag) {
        final int index = mLayoutHolderMap.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = mLayoutHolderMap.valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            // The bit is cleared before the flag is validated, so any other flag that shares bits
            // with the record changes it and then throws.
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag left, clear.
            if ((record.flags & (InfoRecord.FLAG_PRE | InfoRecord.FLAG_POST)) == 0) {
                mLayoutHolderMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    public interface ProcessCallback {
    }

    /**
     * Adds the item information to the post layout list
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void setPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = mLayoutHolderMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    /**
     * Empties the shared pool of records.
     */
    public void drainPool() {
        // The loop body is empty. The condition itself pulls records until the pool yields null.
        while (InfoRecord.sPool.acquire() != null) {}
    }

    /**
     * A pooled record for one holder. flags combines the FLAG_ constants, and flags and both infos
     * must be cleared before reuse.
     */
    public static class InfoRecord {
        // disappearing in the layout
        static final int FLAG_DISAPPEARED = 1;
        // pre layout info is set
        static final int FLAG_PRE = 1 << 2;
        // post layout info is set
        static final int FLAG_POST = 1 << 3;
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public static Pools.Pool<InfoRecord> sPool = new Pools.SimplePool<>(20);

        /**
         * A new record is made whenever the pool yields null, so obtain never returns null.
         */
        public static InfoRecord obtain() {
            InfoRecord record = sPool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Every field is reset before pooling so a reused record starts empty. The caller must
         * drop its reference.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.release(record);
        }
    }
}
