/*
 * Turns each work type in the sheet's first row into a CheckBox tag labelled with its name;
 * IdentityAuthActivity builds it over its types list and the first-row TagFlowLayout.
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

class WorkTypeTagAdapter extends TagAdapter<WorkTypeTypesTwoResp.DataBean> {
    final TagFlowLayout workTypeFlowLayout;
    final IdentityAuthActivity activity;

    WorkTypeTagAdapter(final IdentityAuthActivity activity,List<WorkTypeTypesTwoResp.DataBean> datas,TagFlowLayout workTypeFlowLayout) {
        super(datas);
        this.activity = activity;
        this.workTypeFlowLayout = workTypeFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, WorkTypeTypesTwoResp.DataBean o) {
        // Inflating with the work-type row as parent but without attaching lets the layout params
        // resolve against that row and leaves adding the view to the caller.
        View test = LayoutInflater.from(activity).inflate(R.layout.select_type_layout, workTypeFlowLayout, false);
        CheckBox tv = test.findViewById(R.id.tv_check);
        tv.setText(o.getName());
        return test;
    }
}
