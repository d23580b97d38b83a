/*
 * Keeps the sticker grid header in step with the pager. When a page is selected, its title from
 * pagerAdapter, the category name, is written into the header TextView, which comes from the
 * activity's static getHeaderText. Scroll callbacks are ignored.
 */
package p5;

import androidx.viewpager.widget.ViewPager;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;

/** Shows the name of the category on screen in the header. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final StickerGridActivity activity;

    public PageChangeListener(StickerGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        StickerGridActivity.getHeaderText(activity).setText(activity.pagerAdapter.getPageTitle(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
