/*
 * Lists AMap input tips using the adapter_search_addr layout, with each tip's name shown in
 * tv_addr and its address in tv_addr_des.
 */
package com.nw.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;

import java.util.List;

public class SearchAddrAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {


    public SearchAddrAdapter(List<Tip> data) {
        super(R.layout.adapter_search_addr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_addr, item.getName());
        helper.setText(R.id.tv_addr_des, item.getAddress());
    }
}
