/*
 * Sorts sticker categories by ascending sequence; for example, a category with sequence 1 comes
 * before one with 3.
 */
package p5;

import java.util.Comparator;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;

/** Orders categories by their SEQUENCE. */
public class CategoryComparator implements Comparator<StickerCategory> {
    public final StickerGridActivity activity;

    public CategoryComparator(StickerGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(StickerCategory first, StickerCategory second) {
        // Integer.compare cannot overflow the way subtracting two ints can.
        return Integer.compare(first.sequence, second.sequence);
    }
}
