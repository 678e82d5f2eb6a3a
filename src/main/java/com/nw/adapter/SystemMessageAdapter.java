/*
 * Binds system message rows. The publish time is parsed, reformatted by DateUtils, split on
 * hyphens and spread across two text views. The title and content are shown as given.
 */
package com.nw.adapter;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.SystemMessageEntity;
import com.nw.utils.DateUtils;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public SystemMessageAdapter(int layoutResId, Context mContext, List data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessageEntity.DataBean.ListBean dataBean) {
        // A null entry is skipped and the row stays as inflated.
        if (dataBean != null) {
            // The formatted date must yield at least three hyphen-separated parts. The first goes
            // to tv1, and the second and third are joined again with a hyphen for tv2.
            String[] time = DateUtils.dateConvert2(TimeUtils.string2Date(dataBean.publish_time)).split("-");
            baseViewHolder.setText(R.id.tv1, time[0]);
            baseViewHolder.setText(R.id.tv2, time[1] + "-" + time[2]);
            baseViewHolder.setText(R.id.tvTitle, dataBean.title);
            baseViewHolder.setText(R.id.tvContent, dataBean.content);
        }

    }
}
