package com.nw.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A footprint entry node without children.
 */
public class FootprintItemBean extends BaseNode {

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
