package com.nw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;

import java.util.List;

/**
 * Text rows of the bottom option dialogs. The layout id is supplied by the caller and must hold
 * tv_name.
 */
public class BottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
