/*
 * Binds each goods line inside an order row: its image, name, quantity and price, plus an
 * installation tag. A divider sits under every line except the last, and a button opens
 * EvaluateActivity for that line.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.blankj.utilcode.util.GsonUtils;
import com.nw.activity.EvaluateActivity;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.user.OrderListResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<OrderListResp.DataBean.ListBean.GoodsListBean, BaseViewHolder> {
    /**
     * The item count is taken once, when the adapter is built; the divider check compares against
     * this value, not the live list size.
     */
    private int size=0;
    private int type;
    public OrderItemAdapter(int layoutResId,  List<OrderListResp.DataBean.ListBean.GoodsListBean> data,int type) {
        super(layoutResId,data);
        size=data.size();
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder holder, OrderListResp.DataBean.ListBean.GoodsListBean orderBean) {

        GlideEngine.createGlideEngine().loadImage(getContext(), orderBean.img, (ImageView) holder.getView(R.id.img_pic));
        // With 3 goods, size is 3, so positions 0 and 1 show the divider and position 2 hides it.
        if(holder.getAdapterPosition()==size-1){
            holder.getView(R.id.view).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(orderBean.goods_name);
        ((TextView) holder.getView(R.id.tv_number)).setText("X"+orderBean.number);
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ "+orderBean.money);
        // Only installation equal to 1 shows tv_install; any other value hides it.
        if(orderBean.installation==1){
            holder.getView(R.id.tv_install).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_install).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_btn1).setOnClickListener(view -> {

            // Converts the goods bean to the evaluation bean by a JSON round trip, so only fields
            // with matching names are filled.
            EvaluateActivity.startActivity(getContext(), GsonUtils.fromJson(GsonUtils.toJson(orderBean), EvaluateListResp.DataBean.ListBean.class));
        });
    }
}
