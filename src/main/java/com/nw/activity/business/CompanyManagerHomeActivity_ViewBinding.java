/*
 * Binds the views of CompanyManagerHomeActivity's layout to its fields. It routes seven clickable
 * views, the six grid entries and the back button, to the single onViewClicked(View) handler,
 * which tells them apart by id. Each clickable view is also stored here so that unbind can detach
 * its listener. The one-argument constructor uses the window's decor view, so it must run after
 * the layout is set, and unbind can be called only once.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ECornerImageView;

public class CompanyManagerHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private CompanyManagerHomeActivity target;

  private View tvGrid1Click;
  private View tvGrid2Click;
  private View tvGrid3Click;
  private View tvGrid4Click;
  private View tvGrid5Click;
  private View tvGrid6Click;
  private View rlBackClick;

  /**
   * Binds against the decor view. Any id missing from the layout set by then makes the
   * required-view lookups below throw.
   */
  public CompanyManagerHomeActivity_ViewBinding(CompanyManagerHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyManagerHomeActivity_ViewBinding(final CompanyManagerHomeActivity target,
                                                View source) {
    this.target = target;

    View view;
    // Views without click handling are looked up and type-checked in a single call. A missing id
    // or a wrong type raises an error naming the field.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ECornerImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Clickable views take two steps, lookup and then castView, because the same view is needed
    // untyped for the listener and typed for the field.
    view = Utils.findRequiredView(source, R.id.tv_grid_1, "field 'tvGrid1' and method 'onViewClicked'");
    target.tvGrid1 = Utils.castView(view, R.id.tv_grid_1, "field 'tvGrid1'", TextView.class);
    tvGrid1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through because onViewClicked switches on its id to choose
        // the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grid_2, "field 'tvGrid2' and method 'onViewClicked'");
    target.tvGrid2 = Utils.castView(view, R.id.tv_grid_2, "field 'tvGrid2'", TextView.class);
    tvGrid2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grid_3, "field 'tvGrid3' and method 'onViewClicked'");
    target.tvGrid3 = Utils.castView(view, R.id.tv_grid_3, "field 'tvGrid3'", TextView.class);
    tvGrid3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grid_4, "field 'tvGrid4' and method 'onViewClicked'");
    target.tvGrid4 = Utils.castView(view, R.id.tv_grid_4, "field 'tvGrid4'", TextView.class);
    tvGrid4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grid_5, "field 'tvGrid5' and method 'onViewClicked'");
    target.tvGrid5 = Utils.castView(view, R.id.tv_grid_5, "field 'tvGrid5'", TextView.class);
    tvGrid5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grid_6, "field 'tvGrid6' and method 'onViewClicked'");
    target.tvGrid6 = Utils.castView(view, R.id.tv_grid_6, "field 'tvGrid6'", TextView.class);
    tvGrid6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button shares the same handler, and onViewClicked finishes the activity for this
    // id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyManagerHomeActivity target = this.target;
    // Throws on a second call instead of failing on the already cleared click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so its code must not use them once
    // unbound.
    target.imgPhoto = null;
    target.tvName = null;
    target.tvAddr = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llTitle = null;
    target.tvGrid1 = null;
    target.tvGrid2 = null;
    target.tvGrid3 = null;
    target.tvGrid4 = null;
    target.tvGrid5 = null;
    target.tvGrid6 = null;
    target.rlBack = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, so the views
    // no longer keep a reference to it.
    tvGrid1Click.setOnClickListener(null);
    tvGrid1Click = null;
    tvGrid2Click.setOnClickListener(null);
    tvGrid2Click = null;
    tvGrid3Click.setOnClickListener(null);
    tvGrid3Click = null;
    tvGrid4Click.setOnClickListener(null);
    tvGrid4Click = null;
    tvGrid5Click.setOnClickListener(null);
    tvGrid5Click = null;
    tvGrid6Click.setOnClickListener(null);
    tvGrid6Click = null;
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}
