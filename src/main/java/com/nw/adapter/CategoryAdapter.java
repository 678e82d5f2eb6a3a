/*
 * Declares a list adapter for CategoryBean.DataBean rows, built from a layout resource alone, so
 * it starts with no items until data is supplied.
 */
package com.nw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean.DataBean, BaseViewHolder> {

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.DataBean dataBean) {
    }
}
