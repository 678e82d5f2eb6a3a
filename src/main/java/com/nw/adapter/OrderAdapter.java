/*
 * Binds one order per row: a sale-type badge, the order number, freight, goods count and total,
 * then a status label and up to three action buttons chosen from the order state. Each row builds
 * its own nested RecyclerView of the order's goods through OrderItemAdapter. Tapping a goods line
 * or the row itself opens OrderDetailsActivity for that order. Rows are kept from being reused, so
 * views set for one order cannot show on another.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.activity.OrderDetailsActivity;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.user.OrderListResp;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListResp.DataBean.ListBean, BaseViewHolder> {

    private TiShiDialog dialog;

    public OrderAdapter(int layoutResId,  List<OrderListResp.DataBean.ListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListResp.DataBean.ListBean orderBean) {
        // Keeps this holder out of the recycled pool. The switches below set visibility only in
        // some branches: sell_type 1 never touches tv_btn3, and state 4 touches no button. A
        // reused holder would therefore keep the buttons of whatever order it last showed.
        holder.setIsRecyclable(false);
        TextView tv_btn1 = (TextView) holder.getView(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) holder.getView(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) holder.getView(R.id.tv_btn3);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        // sell_type 1 hides the badge, 2 shows 秒杀 (flash sale), and 3 shows 拼团 (group buy) and
        // also reveals tv_btn3 as 查看拼团 (view group). Any other value leaves the badge as the
        // layout has it.
        switch (orderBean.sell_type){
            case 1:
                tv_type.setText("");
                tv_type.setVisibility(View.GONE);
                break;
            case 2:
                tv_type.setText("秒杀");
                tv_type.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_type.setText("拼团");
                tv_type.setVisibility(View.VISIBLE);
                tv_btn3.setVisibility(View.VISIBLE);
                tv_btn3.setText("查看拼团");
                break;
        }
        ((TextView) holder.getView(R.id.tv_order_number)).setText("订单号："+orderBean.order_number);
        TextView tv_peisong = (TextView) holder.getView(R.id.tv_peisong);
        // Only a positive freight writes the 运费 line; zero or less leaves tv_peisong with its
        // layout text.
        if(orderBean.freight>0){
            tv_peisong.setText("运费：¥"+orderBean.freight);
        }
        ((TextView) holder.getView(R.id.tv_all_number)).setText("共 "+orderBean.goodsSum+" 件 合计");
        ((TextView) holder.getView(R.id.tv_money)).setText("¥"+orderBean.money.toString());
        LinearLayout ll_button = (LinearLayout) holder.getView(R.id.ll_button);
        // 0 is awaiting payment (cancel and pay buttons), 1 awaiting shipment (remind button), 2
        // awaiting receipt (after-sale and confirm-receipt buttons), 3 awaiting review, 5
        // completed, 6 cancelled. States 3 and 6 hide the whole button bar, and any value not
        // listed changes nothing here.
        switch (orderBean.state){
            case 0:
                holder.setText(R.id.tv_state,"待付款");
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn2.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                tv_btn1.setText("取消订单");
                tv_btn1.setTextColor(getContext().getResources().getColor(R.color.text_333333));
                tv_btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                tv_btn2.setText("付款");
                tv_btn2.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_btn2.setBackgroundResource(R.drawable.solid_ff4040_25);
                break;
            case 1:
                holder.setText(R.id.tv_state,"待发货");
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn2.setVisibility(View.GONE);
                ll_button.setVisibility(View.VISIBLE);
                tv_btn1.setText("提醒发货");
                tv_btn1.setTextColor(getContext().getResources().getColor(R.color.color_ff5a00));
                tv_btn1.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 2:
                holder.setText(R.id.tv_state,"待收货");
                tv_btn2.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                tv_btn2.setText("确认收货");
                tv_btn2.setTextColor(getContext().getResources().getColor(R.color.color_ff5a00));
                tv_btn2.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn1.setText("申请售后");
                tv_btn1.setTextColor(getContext().getResources().getColor(R.color.text_333333));
                tv_btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                break;
            case 3:
                holder.setText(R.id.tv_state,"待评价");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                break;
            case 4:
                // State 4 takes its label from after_state: 1 is after-sale in progress, 2 is
                // after-sale done. Any other value leaves tv_state unset, and no button visibility
                // is changed for this state.
                if(orderBean.after_state==1){
                    holder.setText(R.id.tv_state,"售后中");
                }else if(orderBean.after_state==2){
                    holder.setText(R.id.tv_state,"已完成售后");
                }
                break;
            case 5:
                holder.setText(R.id.tv_state,"已完成");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                // A completed order shows tv_btn3, but its bar ll_button is made visible only for
                // group-buy orders (sell_type 3) and hidden for every other sale type.
                tv_btn3.setVisibility(View.VISIBLE);
                if(orderBean.sell_type==3){
                    ll_button.setVisibility(View.VISIBLE);
                }else {
                    ll_button.setVisibility(View.GONE);
                }
                break;
            case 6:
                holder.setText(R.id.tv_state,"已取消");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                break;
        }

        // A new inner adapter is built on every bind from this order's goodsList and type;
        // OrderItemAdapter reads its item count from this list once, in its constructor.
        OrderItemAdapter adapter = new OrderItemAdapter(R.layout.adapter_order_item, orderBean.goodsList,orderBean.type);
        RecyclerView rv_goods = (RecyclerView) holder.getView(R.id.rv_goods);
        // Vertical scrolling is turned off so the goods list never scrolls on its own inside the
        // row.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_goods.setLayoutManager(linearLayoutManager);
        rv_goods.setAdapter(adapter);
        // Both handlers call OrderDetailsActivity.startActivity with the same arguments, so a tap
        // on a goods line and a tap elsewhere on the row open the same details screen.
        adapter.setOnItemClickListener((adapter1, view, i) ->{

            OrderDetailsActivity.startActivity(getContext(),0,orderBean.state,orderBean);

        } );
        holder.itemView.setOnClickListener(view ->{

            OrderDetailsActivity.startActivity(getContext(),0,orderBean.state,orderBean);

        } );
    }

    @Override
    public int getDefItemViewType(int position) {
        return position;
    }
}
