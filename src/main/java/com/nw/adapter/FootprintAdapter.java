package com.nw.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.nw.entity.FootprintBean;

import java.util.List;

/**
 * Footprint list: FootprintBean group headers (FootprintHeaderAdapter, type 0) followed by their
 * entries (FootprintItemAdapter, type 1).
 */
public class FootprintAdapter extends BaseNodeAdapter {

    public FootprintAdapter() {
        addNodeProvider(new FootprintHeaderAdapter());
        addNodeProvider(new FootprintItemAdapter());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof FootprintBean ? 0 : 1;
    }
}
