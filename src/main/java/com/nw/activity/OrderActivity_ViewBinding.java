/*
 * Connects OrderActivity's annotated fields to views and routes clicks back to it. The constructor
 * looks up each view by id and stores it in the activity's field. Clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked, and they are also kept here so unbind
 * can detach their listeners and null every field it set.
 */
package com.nw.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ViewPagerSlide;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View tvAllView;
  private View tvDfuView;
  private View tvDfaView;
  private View tvDsView;
  private View tvDpView;
  private View backView;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing from the layout, so a missing view fails
    // at bind time rather than later.
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPagerSlide.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dfu, "field 'tvDfu' and method 'onViewClicked'");
    target.tvDfu = Utils.castView(view, R.id.tv_dfu, "field 'tvDfu'", TextView.class);
    tvDfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dfa, "field 'tvDfa' and method 'onViewClicked'");
    target.tvDfa = Utils.castView(view, R.id.tv_dfa, "field 'tvDfa'", TextView.class);
    tvDfaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ds, "field 'tvDs' and method 'onViewClicked'");
    target.tvDs = Utils.castView(view, R.id.tv_ds, "field 'tvDs'", TextView.class);
    tvDsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dp, "field 'tvDp' and method 'onViewClicked'");
    target.tvDp = Utils.castView(view, R.id.tv_dp, "field 'tvDp'", TextView.class);
    tvDpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The back view has no field of its own and is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked' and method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run for the back view, in this order: first the one with no arguments,
        // then the one taking the view.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tvAll = null;
    target.tvLine = null;
    target.tvDfu = null;
    target.tvDfa = null;
    target.tvDs = null;
    target.tvDp = null;
    target.etSearch = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // listeners.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDfuView.setOnClickListener(null);
    tvDfuView = null;
    tvDfaView.setOnClickListener(null);
    tvDfaView = null;
    tvDsView.setOnClickListener(null);
    tvDsView = null;
    tvDpView.setOnClickListener(null);
    tvDpView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
