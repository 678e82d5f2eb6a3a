/*
 * Turns each skill in the work-type sheet's detail row into a CheckBox tag labelled with the
 * skill's name; IdentityAuthActivity builds it over its skillsBeans list and the detail
 * TagFlowLayout.
 */
package com.nw.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.nw.R;
import com.nw.entity.user.WorkTypeTypesTwoResp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

class DetailsTagAdapter extends TagAdapter<WorkTypeTypesTwoResp.DataBean.SkillsBean> {

    final TagFlowLayout detailsFlowLayout;
    final IdentityAuthActivity activity;
    DetailsTagAdapter(final IdentityAuthActivity activity,List<WorkTypeTypesTwoResp.DataBean.SkillsBean> datas,TagFlowLayout detailsFlowLayout) {
        super(datas);
        this.activity = activity;
        this.detailsFlowLayout = detailsFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean.SkillsBean o) {
        // Inflating with the detail row as parent but without attaching lets the layout params
        // resolve against that row and leaves adding the view to the caller.
        View test = LayoutInflater.from(activity).inflate(R.layout.select_type_layout, detailsFlowLayout, false);
        CheckBox tv = test.findViewById(R.id.tv_check);
        tv.setText(o.getName());
        return test;
    }
}
