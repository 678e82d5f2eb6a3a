/*
 * Forwards each selection change from a TagFlowLayout to IdentityAuthActivity.workType. The
 * constructor captures two adapters, two text views and two flow layouts, and every callback
 * passes all of them, with the newly selected set, to that one method. The listener keeps no state
 * of its own.
 */
package com.nw.activity.user;

import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public final class IdentityAuthWorkTypeListener implements TagFlowLayout.OnSelectListener {

    public final IdentityAuthActivity activity;
    public final TagAdapter adapter;
    public final TextView textView;
    public final TagFlowLayout tagFlowLayout;
    public final TagFlowLayout tagFlowLayout2;
    public final TagAdapter tagAdapter;
    public final TextView textView2;

    public IdentityAuthWorkTypeListener(IdentityAuthActivity identityAuthActivity, TagAdapter adapter, TextView textView, TagFlowLayout tagFlowLayout, TagFlowLayout tagFlowLayout2, TagAdapter tagAdapter, TextView textView2) {
        this.activity = identityAuthActivity;
        this.adapter = adapter;
        this.textView = textView;
        this.tagFlowLayout = tagFlowLayout;
        this.tagFlowLayout2 = tagFlowLayout2;
        this.tagAdapter = tagAdapter;
        this.textView2 = textView2;
    }

    @Override
    public final void onSelected(Set set) {
        // Arguments go in the order of workType's parameters, with the selected set last.
        activity.workType(adapter, textView, tagFlowLayout, tagFlowLayout2, tagAdapter, textView2, set);
    }
}
