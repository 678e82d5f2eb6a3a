/*
 * Shows one coupon per row: the value, a usage rule that appears only for type 1, and an expiry
 * line.
 */
package com.nw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.user.CouponResp;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponResp.DataBean.ListBean, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List<CouponResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, CouponResp.DataBean.ListBean couponListBean) {
        if (couponListBean != null) {
            // type 1 满减券，显示使用门槛
            if (couponListBean.type == 1) {
                mHolder.setText(R.id.tv_money, couponListBean.valuation);
                mHolder.setText(R.id.tv_rule, "满" + couponListBean.condition + "可用");
            } else {
                mHolder.setText(R.id.tv_money, couponListBean.valuation);
                mHolder.setText(R.id.tv_rule, "");
            }
            // A null or empty `use_end_time` shows the "long-term valid" text; otherwise the date
            // follows the "valid until" prefix.
            if (couponListBean.use_end_time != null) {
                if (!couponListBean.use_end_time.isEmpty()) {
                    mHolder.setText(R.id.tv_time, "有效期至" + couponListBean.use_end_time);
                } else {
                    mHolder.setText(R.id.tv_time, "长期有效");
                }
            } else {
                mHolder.setText(R.id.tv_time, "长期有效");
            }
        }
    }

    /**
     * Returning the position makes every row its own view type, so a view holder is reused only
     * for the same position.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return position;
    }
}
