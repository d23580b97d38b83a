/*
 * Plain mutable holder for one category row. sequence sets the order CategoryComparator gives;
 * stickerCount is the number of asset files in the category.
 */
package p5;

/** A row of CATEGORY_MASTER: a sticker category, its sticker count and its place in the order. */
public class StickerCategory {
    public String categoryName;
    public int stickerCount;
    public int sequence;

    public StickerCategory(String categoryName, int stickerCount, int sequence) {
        this.categoryName = categoryName;
        this.stickerCount = stickerCount;
        this.sequence = sequence;
    }
}
