/*
 * Header row for the node-tree footprint list, with view type 0 and its own layout. It shows the
 * group's title, and a tap expands or collapses the children under it.
 */
package com.nw.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.FootprintBean;

/**
 * 足迹分组头部，点击展开或收起
 */
public class FootprintHeaderAdapter extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder mHolder, BaseNode baseNode) {
        // Nodes of view type 0 must be `FootprintBean`, or this cast fails.
        FootprintBean avterBean = (FootprintBean) baseNode;
        mHolder.setText(R.id.tvTitle, avterBean.getTitle());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // `position` is the header's adapter position, so the tree adapter toggles exactly the
        // tapped group.
        getAdapter().expandOrCollapse(position);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_footprint_header;
    }
}
