/*
 * Binds one account record row, showing its reason and creation time and an amount prefixed by a
 * sign chosen from change_type.
 */
package com.nw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.wallet.UserRecordResp;

import java.util.List;

public class MingXiAdapter extends BaseQuickAdapter<UserRecordResp.DataBean.ListBean, BaseViewHolder> {
    public MingXiAdapter(int layoutResId, @Nullable List<UserRecordResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserRecordResp.DataBean.ListBean mingXiBean) {
        if(mingXiBean != null) {
            baseViewHolder.setText(R.id.tv_title, mingXiBean.change_reason);
            baseViewHolder.setText(R.id.tv_time, mingXiBean.create_at);
            String fuhao = "";

            // change_type 1 gives "+", 2 gives "-", and any other value leaves no sign; for
            // example, type 2 with amount 5 shows "-5".
            switch (mingXiBean.change_type){
                case 1:
                    fuhao = "+";
                    break;
                case 2:
                    fuhao = "-";
                    break;
            }
            baseViewHolder.setText(R.id.tv_money, fuhao+""+mingXiBean.change_amount);
        }
    }
}
