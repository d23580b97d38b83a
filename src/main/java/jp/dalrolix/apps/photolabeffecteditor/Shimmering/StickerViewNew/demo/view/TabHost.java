/*
 * Builds its tabs in code inside one horizontal LinearLayout. Each tab remembers the index it was
 * added at, so tabs must only ever be appended. A tap first highlights the tab with setTabSelected
 * and then tells the listener, which may be null.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.dalrolix.apps.photolabeffecteditor.R;

/** A scrolling row of tabs, each an icon over a title; a tap selects the tab and reports it. */
public class TabHost extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * The scroll view's only child, since HorizontalScrollView holds just one; every tab goes in
     * here.
     */
    private final LinearLayout tabs;
    private OnTabSelectedListener listener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void addTab(String title, int iconRes) {
        // The index the tab is about to take, captured once for the click handler.
        final int position = tabs.getChildCount();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // The padding and the 64 by 64 icon size are raw pixels, not scaled for screen density.
        tab.setPadding(16, 8, 16, 8);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        tab.addView(icon, new LinearLayout.LayoutParams(64, 64));
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tab.addView(label);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        tabs.addView(tab);
    }

    public void setOnTabClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabSelected(int position) {
        // Paints the chosen tab with colorAccent and every other tab with trans; a position
        // outside the range, such as -1, leaves every tab unhighlighted.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.colorAccent : R.color.trans));
        }
    }
}
