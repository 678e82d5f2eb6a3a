// Stand-in for com.jpeng:JPTabBar (not served): asked before a tab is selected and told after.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    boolean onInterruptSelect(int index);
}
