/*
 * Lists a shop manager's goods with image, name and listing status. Rows with a null item are left
 * unbound.
 */
package com.nw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.entity.shopmanager.ShopManagerGoodsListResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class ShopManagerTypesListAdapter extends BaseQuickAdapter<ShopManagerGoodsListResp.DataBean, BaseViewHolder> {


    public ShopManagerTypesListAdapter(int layoutResId, @Nullable List<ShopManagerGoodsListResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopManagerGoodsListResp.DataBean item) {
        if (item !=null) {
            RoundedImageView iv_img = baseViewHolder.getView(R.id.iv1);
            GlideEngine.createGlideEngine().loadImage(getContext(), item.img, iv_img);
            // The empty-string prefix turns a null name into the text "null" instead of passing
            // null.
            baseViewHolder.setText(R.id.tvTitle, "" + item.goods_name);
            // is_show 0 shows "上架中" (listed); any other value shows "未上架" (not listed).
            if (item.is_show == 0) {
                baseViewHolder.setText(R.id.tvOnline, "上架中");
            } else {
                baseViewHolder.setText(R.id.tvOnline, "未上架");
            }
        }
    }
}
