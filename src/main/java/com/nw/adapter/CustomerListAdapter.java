/*
 * Fills one customer record row: name and phone on one line separated by four spaces, then the
 * address and the company name, each after a label prefix.
 */
package com.nw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.company.customer.CustomerRecordResp;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<CustomerRecordResp.DataBean.ListBean, BaseViewHolder> {

    public CustomerListAdapter(int layoutResId, List<CustomerRecordResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomerRecordResp.DataBean.ListBean s) {
        baseViewHolder.setText(R.id.tvNamePhone,s.name+"    "+s.phone);
        baseViewHolder.setText(R.id.tvAddress,"详细地址："+s.address_name);
        baseViewHolder.setText(R.id.tvCompany,"公司名称："+s.company_name);
    }
}
