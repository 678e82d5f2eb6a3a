/*
 * Binds one goods line of an order: its image, its name, its price prefixed with ¥, its quantity
 * prefixed with x and its mode_name. A button hands the line to EvaluateActivity.
 */
package com.nw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.blankj.utilcode.util.GsonUtils;
import com.nw.activity.EvaluateActivity;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.user.OrderListResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderListResp.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    public OrderDetailsAdapter(int layoutResId, List<OrderListResp.DataBean.ListBean.GoodsListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListResp.DataBean.ListBean.GoodsListBean orderBean) {
        GlideEngine.createGlideEngine().loadImage(getContext(),orderBean.img,(ImageView) holder.getView(R.id.img_goods));
        holder.setText(R.id.tv_name,orderBean.goods_name);
        holder.setText(R.id.tv_price,"¥"+orderBean.money);
        holder.setText(R.id.tv_number,"x"+orderBean.number);
        holder.setText(R.id.tv_guige,orderBean.mode_name);
        // The button opens the evaluation screen with this goods line.
        holder.getView(R.id.tv_btn1).setOnClickListener(view -> {


            // The goods bean becomes the evaluation bean by writing it to JSON and reading it back
            // as EvaluateListResp.DataBean.ListBean. Only fields whose JSON names match carry
            // over; the rest keep their defaults.
            EvaluateActivity.startActivity(getContext(), GsonUtils.fromJson(GsonUtils.toJson(orderBean), EvaluateListResp.DataBean.ListBean.class));
        });
    }
}
