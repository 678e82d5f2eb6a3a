package com.nw.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.utils.ImageLoadUtils;

import java.util.List;

/**
 * Horizontal strip of image URLs (covers, site pictures). The layout id is supplied by the caller
 * and must hold img_pic.
 */
public class DesignHRecyclerviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DesignHRecyclerviewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_pic), item);
    }
}
