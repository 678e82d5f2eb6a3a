/*
 * Fills one row of a to-be-evaluated order list: product image, order number, shop name, goods
 * name, and a price prefixed with the yuan sign. A null item leaves the row views as they are.
 */
package com.nw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.EvaluateListResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateListResp.DataBean.ListBean, BaseViewHolder> {

    public EvaluateListAdapter(int layoutResId, List<EvaluateListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EvaluateListResp.DataBean.ListBean s) {
        if (s != null) {
            ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
            GlideEngine.createGlideEngine().loadImage(getContext(), s.img, imgPic);
            baseViewHolder.setText(R.id.tvOrderNumber,"订单号："+s.order_number);
            baseViewHolder.setText(R.id.tvShopName,s.shop_name);
            baseViewHolder.setText(R.id.tv_name,s.goods_name);
            baseViewHolder.setText(R.id.tv_price,"¥"+s.money);

        }
    }
}
