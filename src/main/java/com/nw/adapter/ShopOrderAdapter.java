/*
 * Binds one row per order in the shop's order list. It tags the sale type, shows the order number,
 * freight, goods count and total, and then picks the status text and action buttons from the order
 * state. Each row holds a nested, non-scrolling list of its goods built by ShopOrderItemAdapter.
 * Tapping a goods line or the row opens the after-sale screen for state 4 and the order details
 * screen otherwise. Recycling is disabled and every position gets its own view type, so each row's
 * views are bound for one order only.
 */
package com.nw.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.activity.business.ShopOrderDetailsActivity;
import com.nw.activity.user.ApplyAfterSaleMainActivity;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.shopmanager.ShopManagerOrderListResp;

import java.util.List;

public class ShopOrderAdapter extends BaseQuickAdapter<ShopManagerOrderListResp.DataBean.ListBean, BaseViewHolder> {

    private TiShiDialog dialog;

    public ShopOrderAdapter(int layoutResId, List<ShopManagerOrderListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManagerOrderListResp.DataBean.ListBean item) {
        // Together with getDefItemViewType returning the position, this keeps a holder from being
        // handed to another order. Several views below are set only in some branches, such as
        // tvBtn3 and the freight text, so each row must start from its own freshly inflated
        // layout.
        helper.setIsRecyclable(false);

        //操作按钮
        TextView tvBtn1 = helper.getView(R.id.tv_btn1);
        TextView tvBtn2 = helper.getView(R.id.tv_btn2);
        TextView tvBtn3 = helper.getView(R.id.tv_btn3);
        //  类型：2：秒杀 3：拼团
        TextView tvType = helper.getView(R.id.tv_type);
        // sell_type 1 hides the tag, while 2 and 3 show their label. Type 3 also reveals the third
        // button. Any other value leaves the tag as the layout inflates it.
        switch (item.sell_type) {
            case 1:
                tvType.setText("");
                tvType.setVisibility(View.GONE);
                break;
            case 2:
                tvType.setText("秒杀");
                tvType.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvType.setText("拼团");
                tvType.setVisibility(View.VISIBLE);
                tvBtn3.setVisibility(View.VISIBLE);
                tvBtn3.setText("查看拼团");
                break;
        }

        //订单编号
        TextView tvOrderNumber = helper.getView(R.id.tv_order_number);
        tvOrderNumber.setTextColor(Color.parseColor("#05714D"));
        // The status colour is set to grey on every bind, before the state switch below writes the
        // status text.
        helper.setTextColor(R.id.tv_state, getContext().getResources().getColor(R.color.color_999999));
        tvOrderNumber.setText("订单号：" + item.order_number);
        TextView tv_peisong = helper.getView(R.id.tv_peisong);
        // Freight is written only when positive; for zero or less the text stays as the layout
        // defines it.
        if (item.freight > 0) {
            tv_peisong.setText("运费 ¥" + item.freight);
        }

        // 商品种类和数量
        TextView tvAllNumber = helper.getView(R.id.tv_all_number);
        // This counts entries in goodsList, not their summed quantities, so two lines of 3 items
        // each read 共 2 件. goodsList must be non-null here and for the nested adapter below.
        tvAllNumber.setText("共 " + item.goodsList.size() + " 件 合计");

        //合计价钱
        TextView tvMoney = helper.getView(R.id.tv_money);
        tvMoney.setText("¥" + item.money);

        LinearLayout llButton = helper.getView(R.id.ll_button);
        // Only states 0 (cancel), 1 (confirm shipment) and 4 (view details) show the button bar,
        // and 2, 3 and 5 hide it. Any other state leaves the status text and buttons as inflated.
        switch (item.state) {
            case 0: //未付款
                helper.setText(R.id.tv_state, "等待买家付款");
                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvBtn1.setText("取消订单");
                tvBtn1.setTextColor(getContext().getResources().getColor(R.color.text_333333));
                tvBtn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                break;
            case 1://待发货
                helper.setText(R.id.tv_state, "待发货");
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.VISIBLE);
                tvBtn2.setText("确认发货");
                tvBtn2.setTextColor(getContext().getResources().getColor(R.color.white));
                tvBtn2.setBackgroundResource(R.drawable.solid_ff4040_25);
                break;
            case 2: //待收货
                helper.setText(R.id.tv_state, "待收货");
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                break;
            case 3: //待评价
                helper.setText(R.id.tv_state, "待评价");
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                break;
            case 4: //售后中       已完成售后
                // An after_state other than 1 or 2 leaves the status text unset, while the details
                // button is still shown.
                if (item.after_state == 1) {
                    helper.setText(R.id.tv_state, "售后中");
                } else if (item.after_state == 2) {
                    helper.setText(R.id.tv_state, "已完成售后");
                }

                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvBtn1.setText("查看详情");
                tvBtn1.setTextColor(getContext().getResources().getColor(R.color.color_ff5a00));
                tvBtn1.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 5: //已完成
                helper.setText(R.id.tv_state, "已完成");
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                break;
        }


        //子类adapter
        ShopOrderItemAdapter itemAdapter = new ShopOrderItemAdapter(R.layout.adapter_order_item, item.goodsList);
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);
        // With vertical scrolling off, the nested goods list lays out all its lines and scrolling
        // is left to the outer order list.
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()) {

            @Override
            public boolean canScrollVertically() {
                //重写该方法，设置不可滑动即可
                return false;
            }
        });
        rvGoods.setAdapter(itemAdapter);
        // This mirrors the row click below, so tapping a goods line leads to the same screen as
        // tapping elsewhere on the row.
        itemAdapter.setOnItemClickListener((adapterr, view, position) -> {
                    if (item.state == 4) {
                        // The after-sale screen takes the order id as a string; the details screen
                        // takes the numeric id plus the current state.
                        ApplyAfterSaleMainActivity.startActivity(getContext(), String.valueOf(item.id));
                    } else {
                        ShopOrderDetailsActivity.startActivity(getContext(), item.id, item.state);
                    }
                }
        );

        // 整个adapter条目的监听
        helper.itemView.setOnClickListener(view -> {
            if (item.state == 4) {
                ApplyAfterSaleMainActivity.startActivity(getContext(), String.valueOf(item.id));
            } else {
                ShopOrderDetailsActivity.startActivity(getContext(), item.id, item.state);
            }
        });
    }

    @Override
    public int getDefItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder bound at one
        // position is never offered for another.
        return position;
    }

}
