/*
 * Connects GoodsListFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, assigns it to the fragment's field, and gives ll1 to ll5
 * debouncing click listeners that forward to onViewClicked. The five containers are kept so unbind
 * can detach their listeners. unbind clears the fragment's fields and listeners, and a second call
 * throws.
 */
package com.nw.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nw.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private GoodsListFragment target;

    /**
     * Held only so unbind can remove the click listeners set here.
     */
    private View ll1View;
    private View ll2View;
    private View ll3View;
    private View ll4View;
    private View ll5View;

    public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is not in source or the view has another type, so
        // the layout must contain every bound id.
        target.ivIndicator1 = Utils.findRequiredViewAsType(source, R.id.ivIndicator1, "field 'ivIndicator1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
        target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
        ll1View = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap on a header does not refresh twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIndicator2 = Utils.findRequiredViewAsType(source, R.id.ivIndicator2, "field 'ivIndicator2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
        target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
        target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll4, "field 'll4' and method 'onViewClicked'");
        target.ll4 = Utils.castView(view, R.id.ll4, "field 'll4'", LinearLayout.class);
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll5, "field 'll5' and method 'onViewClicked'");
        target.ll5 = Utils.castView(view, R.id.ll5, "field 'll5'", LinearLayout.class);
        ll5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text headers and indicators are bound after the containers. The order does not
        // matter, because the fragment reads these fields only after binding ends.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.ivIndicator3 = Utils.findRequiredViewAsType(source, R.id.ivIndicator3, "field 'ivIndicator3'", ImageView.class);
        target.ivIndicator5 = Utils.findRequiredViewAsType(source, R.id.ivIndicator5, "field 'ivIndicator5'", ImageView.class);
        // The list and refresh layout are bound last. onActivityCreated uses both right after
        // ButterKnife.bind returns.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call, because target was nulled by the first.
     */
    @Override
    public void unbind() {
        GoodsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.ivIndicator1 = null;
        target.ll1 = null;
        target.ivIndicator2 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv5 = null;
        target.ivIndicator3 = null;
        target.ivIndicator5 = null;
        target.recyclerview = null;
        target.refreshLayout = null;

        // Detaching the listeners stops the old views from calling onViewClicked on the fragment.
        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll4View.setOnClickListener(null);
        ll4View = null;
        ll5View.setOnClickListener(null);
        ll5View = null;
    }
}
