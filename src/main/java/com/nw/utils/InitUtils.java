package com.nw.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Sets up a RecyclerView in one chain: new InitUtils(context, rv).setLinearLayoutManager(..).initAdapter(..).
 */
public class InitUtils {

    private final Context context;
    private final RecyclerView recyclerView;

    public InitUtils(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /** A linear layout in the given orientation (RecyclerView.VERTICAL or HORIZONTAL). */
    public InitUtils setLinearLayoutManager(int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        return this;
    }

    /** Sets the adapter; animation turns the adapter's item animation on or off. */
    public void initAdapter(BaseQuickAdapter adapter, boolean animation) {
        adapter.setAnimationEnable(animation);
        recyclerView.setAdapter(adapter);
    }
}
