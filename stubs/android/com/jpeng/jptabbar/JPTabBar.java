// Stand-in for com.jpeng:JPTabBar (not served): a bottom bar of tabs (icon over title); tapping a
// tab or setSelectTab selects it (unless the listener interrupts), swaps in its selected icon and
// colour, and reports it to the OnTabSelectListener.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabBar extends LinearLayout {

    /**
     * The tab colours are fixed constants in this stub, while the library's JPTabBar lets the
     * normal and selected colours be set through its XML attributes.
     */
    private static final int NORMAL_COLOR = Color.GRAY, SELECTED_COLOR = 0xFF058261;

    private String[] titles = {};
    private int[] normalIcons, selectedIcons;
    private OnTabSelectListener listener;
    private int selectIndex;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    public void generate() {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(11);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> setSelectTab(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show(selectIndex);
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectTab(int index) {
        if (listener != null && listener.onInterruptSelect(index)) {
            return;
        }
        selectIndex = index;
        show(index);
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    private void show(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean on = i == selected;
            int[] icons = on ? selectedIcons : normalIcons;
            if (icons != null && i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(on);
        }
    }
}
