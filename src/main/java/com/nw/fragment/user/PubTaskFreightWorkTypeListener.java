/*
 * Forwards TagFlowLayout selection events to PubTaskFreightFragment. The constructor stores two
 * sets of adapter, text view and flow layout. Each onSelected calls onWorkTypeSelected with those
 * stored references and the selection set that the layout reports.
 */
package com.nw.fragment.user;

import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public final class PubTaskFreightWorkTypeListener implements TagFlowLayout.OnSelectListener {
    /**
     * Final fields are assigned once in the constructor, so every callback from this listener
     * passes the same view instances.
     */
    public final PubTaskFreightFragment fragment;
    public final TagAdapter tagAdapter;
    public final TextView textView;
    public final TagFlowLayout tagFlowLayout;
    public final TagFlowLayout tagFlowLayout2;
    public final TagAdapter tagAdapter2;
    public final TextView textView2;

    public PubTaskFreightWorkTypeListener(
            PubTaskFreightFragment pubTaskFreightFragment, TagAdapter tagAdapter,
            TextView textView, TagFlowLayout tagFlowLayout,
            TagFlowLayout tagFlowLayout2, TagAdapter tagAdapter2,
            TextView textView2) {
        this.fragment = pubTaskFreightFragment;
        this.tagAdapter = tagAdapter;
        this.textView = textView;
        this.tagFlowLayout = tagFlowLayout;
        this.tagFlowLayout2 = tagFlowLayout2;
        this.tagAdapter2 = tagAdapter2;
        this.textView2 = textView2;
    }

    @Override
    public final void onSelected(Set set) {
        // The order here must match the parameter list of onWorkTypeSelected, with the set
        // appended last; this listener does not inspect or filter the set.
        this.fragment.onWorkTypeSelected(
                this.tagAdapter, this.textView, this.tagFlowLayout, this.tagFlowLayout2, this.tagAdapter2, this.textView2, set);
    }
}
