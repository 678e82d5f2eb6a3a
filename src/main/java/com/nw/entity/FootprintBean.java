package com.nw.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A footprint group header: the crt_at title and the entries under it. Expandable, so the header
 * tap can fold its group.
 */
public class FootprintBean extends BaseExpandNode {

    private String title;
    private List<BaseNode> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList(List<BaseNode> list) {
        this.list = list;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return list;
    }
}
