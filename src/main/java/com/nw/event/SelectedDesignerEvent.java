/*
 * Wraps one designer row from DesignerListResp. getInstance is the only way to build it, since the
 * constructor is private, and the row is kept as passed.
 */
package com.nw.event;

import com.nw.entity.company.designer.DesignerListResp;

public class SelectedDesignerEvent {
    public DesignerListResp.DataBean.ListBean designerBean;

    private SelectedDesignerEvent(DesignerListResp.DataBean.ListBean designerBean) {
        this.designerBean = designerBean;
    }

    public static SelectedDesignerEvent getInstance(DesignerListResp.DataBean.ListBean designerBean) {
        return new SelectedDesignerEvent(designerBean);
    }
}
