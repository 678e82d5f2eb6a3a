/*
 * Callback that reports a clicked list item, its position and view.
 */
package com.nw.interfaces;

import android.view.View;

/**
 * item的点击
 */
public interface ItemClickListener<T> {
    void onItemClick(T responseDO, int position, View v);
}
