/*
 * Binds each goods line of an order's details. It loads the goods image through GlideEngine and
 * fills in the name, the price with a yen prefix, the quantity with an x prefix and the spec name.
 * It keeps no state and sets no click handling.
 */
package com.nw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.OrderDetailsResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class ShopOrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsResp.DataBean.GoodsListBean, BaseViewHolder> {

    public ShopOrderDetailsAdapter(int layoutResId, List<OrderDetailsResp.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsResp.DataBean.GoodsListBean item) {
        //商品图片
        GlideEngine.createGlideEngine().loadImage(getContext(), item.img, (ImageView) helper.getView(R.id.img_goods));
        //商品名
        helper.setText(R.id.tv_name, item.goods_name);
        //商品价格
        helper.setText(R.id.tv_price, "¥" + item.money);
        //商品数量
        helper.setText(R.id.tv_number, "x" + item.number);
        //商品规格
        helper.setText(R.id.tv_guige, item.mode_name);
    }
}
