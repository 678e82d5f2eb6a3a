/*
 * Turns a TagFlowLayout selection callback into a call on PubTaskDecorationFragment. The
 * constructor stores two groups of adapter, text view and flow layout once. Each onSelected then
 * passes those stored references, plus the reported selection set, to onWorkTypeSelected.
 */
package com.nw.fragment.user;

import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public final class PubTaskDecorationWorkTypeListener implements TagFlowLayout.OnSelectListener {
    /**
     * Public final references fixed at construction, so the listener keeps the fragment and these
     * views reachable for as long as the TagFlowLayout holds it.
     */
    public final PubTaskDecorationFragment fragment;
    public final TagAdapter tagAdapter;
    public final TextView textView;
    public final TagFlowLayout tagFlowLayout;
    public final TagFlowLayout tagFlowLayout2;
    public final TagAdapter tagAdapter2;
    public final TextView textView2;

    public PubTaskDecorationWorkTypeListener(
            PubTaskDecorationFragment pubTaskDecorationFragment, TagAdapter tagAdapter,
            TextView textView, TagFlowLayout tagFlowLayout,
            TagFlowLayout tagFlowLayout2, TagAdapter tagAdapter2,
            TextView textView2) {
        this.fragment = pubTaskDecorationFragment;
        this.tagAdapter = tagAdapter;
        this.textView = textView;
        this.tagFlowLayout = tagFlowLayout;
        this.tagFlowLayout2 = tagFlowLayout2;
        this.tagAdapter2 = tagAdapter2;
        this.textView2 = textView2;
    }

    @Override
    public final void onSelected(Set set) {
        // Argument order must match the onWorkTypeSelected parameter list, with the selection set
        // last; the set is handed through without being read or changed here.
        this.fragment.onWorkTypeSelected(
                this.tagAdapter, this.textView, this.tagFlowLayout, this.tagFlowLayout2, this.tagAdapter2, this.textView2, set);
    }
}
