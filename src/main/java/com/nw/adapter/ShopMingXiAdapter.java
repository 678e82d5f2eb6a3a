/*
 * Shows a shop's account statement, one row per balance change with its reason, its amount and its
 * time. Null entries leave their row unbound.
 */
package com.nw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.shopmanager.ShopManagerBillResp;

import java.util.List;

public class ShopMingXiAdapter extends BaseQuickAdapter<ShopManagerBillResp.DataBean.ListBean, BaseViewHolder> {


    public ShopMingXiAdapter(int layoutResId, @Nullable List<ShopManagerBillResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopManagerBillResp.DataBean.ListBean mingXiBean) {
        if (mingXiBean !=null) {
            baseViewHolder.setText(R.id.tv_title, mingXiBean.change_reason);
            // The amount is shown exactly as its string value, with no currency sign or
            // formatting.
            baseViewHolder.setText(R.id.tv_money, String.valueOf(mingXiBean.change_amount));
            baseViewHolder.setText(R.id.tv_time, mingXiBean.create_at);
        }
    }
}
