/*
 * Relays TagFlowLayout selection callbacks to PubTaskInstallFragment. The constructor stores two
 * groups of adapter, text view and flow layout once. onSelected then passes those stored
 * references, plus the selection set the layout reports, to onWorkTypeSelected.
 */
package com.nw.fragment.user;

import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public final class PubTaskInstallWorkTypeListener implements TagFlowLayout.OnSelectListener {
    /**
     * Every field is public final and set once, so each callback reuses the views captured when
     * the listener was created.
     */
    public final PubTaskInstallFragment fragment;
    public final TagAdapter tagAdapter;
    public final TextView textView;
    public final TagFlowLayout tagFlowLayout;
    public final TagFlowLayout tagFlowLayout2;
    public final TagAdapter tagAdapter2;
    public final TextView textView2;

    public PubTaskInstallWorkTypeListener(
            PubTaskInstallFragment pubTaskInstallFragment, TagAdapter tagAdapter, TextView textView,
            TagFlowLayout tagFlowLayout, TagFlowLayout tagFlowLayout2, TagAdapter tagAdapter2,
            TextView textView2) {
        this.fragment = pubTaskInstallFragment;
        this.tagAdapter = tagAdapter;
        this.textView = textView;
        this.tagFlowLayout = tagFlowLayout;
        this.tagFlowLayout2 = tagFlowLayout2;
        this.tagAdapter2 = tagAdapter2;
        this.textView2 = textView2;
    }

    @Override
    public final void onSelected(Set set) {
        // Argument order must follow the onWorkTypeSelected parameter list, with the set last; the
        // set is passed along without any check here.
        this.fragment.onWorkTypeSelected(
                this.tagAdapter, this.textView, this.tagFlowLayout, this.tagFlowLayout2, this.tagAdapter2, this.textView2, set);
    }
}
