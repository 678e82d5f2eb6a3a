/*
 * Connects the annotated fields and click method of SetActivity to the views of its layout. The
 * constructor looks up each id in the given root and stores the view into the matching activity
 * field. For clickable ids it also wires a debouncing listener that forwards to onViewClicked.
 * Each clickable view is kept here as well, so that unbind can detach its listener; unbind clears
 * every field and may run only once.
 */
package com.nw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ShowInfoView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays set until unbind, and a null value marks the bindings as
   * cleared.
   */
  private SetActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners. view7f090487
   * holds rl_back, view7f0904d6 siv_cache, view7f0904d4 siv_addr, view7f0900bc btn_loginout,
   * view7f0904e3 siv_type and view7f0905f1 tv_cancellation.
   */
  private View view7f090487;

  private View view7f0904d6;

  private View view7f0904d4;

  private View view7f0900bc;

  private View view7f0904e3;

  private View view7f0905f1;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view before this runs.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so
    // every listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f090487 = view;
    // The debouncing listener drops a tap that follows another too closely, then forwards to the
    // single onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.sivMessage = Utils.findRequiredViewAsType(source, R.id.siv_message, "field 'sivMessage'", ShowInfoView.class);
    view = Utils.findRequiredView(source, R.id.siv_cache, "field 'sivCache' and method 'onViewClicked'");
    target.sivCache = Utils.castView(view, R.id.siv_cache, "field 'sivCache'", ShowInfoView.class);
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_addr, "field 'sivAddr' and method 'onViewClicked'");
    target.sivAddr = Utils.castView(view, R.id.siv_addr, "field 'sivAddr'", ShowInfoView.class);
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnLoginout' and method 'onViewClicked'");
    target.btnLoginout = Utils.castView(view, R.id.btn_loginout, "field 'btnLoginout'", TextView.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_type, "field 'sivType' and method 'onViewClicked'");
    target.sivType = Utils.castView(view, R.id.siv_type, "field 'sivType'", ShowInfoView.class);
    view7f0904e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // tv_cancellation has no activity field; it is looked up only to receive the click handler,
    // and its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClicked'");
    view7f0905f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views. The listeners are then
    // detached through the views kept in this object.
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.sivMessage = null;
    target.sivCache = null;
    target.sivAddr = null;
    target.btnLoginout = null;
    target.sivType = null;
    target.line = null;

    view7f090487.setOnClickListener(null);
    view7f090487 = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
  }
}
