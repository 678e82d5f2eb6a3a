/*
 * Connects the views of CompanyManagerActivity's layout to the activity's fields and wires six
 * clickable views to the activity's no-argument handlers, then undoes all of it in unbind. The
 * constructor looks up each id under a root view, checks its type and assigns it to the matching
 * field. It also keeps the clickable views in its own fields so that unbind can later detach their
 * listeners. Construction must follow the activity's setContentView, and unbind may run only once
 * per binding.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ShowInfoView;

public class CompanyManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CompanyManagerActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The activity's own
   * view fields are cleared separately.
   */
  private View rlBackClick;
  private View tvRightClick;
  private View tvAddressClick;
  private View tvOpenTimeClick;
  private View tvAreaClick;
  private View tvTypeClick;

  /**
   * Uses the window's decor view as the root, so the layout must already be set. Otherwise the
   * required-view lookups below fail.
   */
  public CompanyManagerActivity_ViewBinding(CompanyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyManagerActivity_ViewBinding(final CompanyManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an IllegalStateException naming this description when the id is
    // absent, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView checks the type and fails with the field description when the view is not a
    // RelativeLayout.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    // Same pattern as the back button: the view is assigned to a field and also kept in
    // tvRightClick, and a click on it calls save on the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'save'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Views below that need no click handling use findRequiredViewAsType, which does the lookup
    // and the type check in one call.
    target.siv1 = Utils.findRequiredViewAsType(source, R.id.siv1, "field 'siv1'", ShowInfoView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'selectAddress'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    // Each handler in this binding calls a method with no arguments, so the clicked view itself is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOpenTime, "field 'tvOpenTime' and method 'selectTime'");
    target.tvOpenTime = Utils.castView(view, R.id.tvOpenTime, "field 'tvOpenTime'", TextView.class);
    tvOpenTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'selectArea'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'selectType'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.etCompanyPerson = Utils.findRequiredViewAsType(source, R.id.etCompanyPerson, "field 'etCompanyPerson'", EditText.class);
    target.etServiceArea = Utils.findRequiredViewAsType(source, R.id.etServiceArea, "field 'etServiceArea'", EditText.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.etIntroduction, "field 'etIntroduction'", EditText.class);
    // The three lists are only bound here. Their adapters and layout managers are left to the
    // activity.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.etActivityDes = Utils.findRequiredViewAsType(source, R.id.et_activity_des, "field 'etActivityDes'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. The method keeps a reference while
    // this.target already marks the bindings as gone.
    CompanyManagerActivity target = this.target;
    // A second unbind call finds target null and throws here, rather than failing later on the
    // cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Code in the activity that runs after unbind
    // sees null in all of these fields.
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.siv1 = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.etPhone = null;
    target.tvOpenTime = null;
    target.tvArea = null;
    target.tvType = null;
    target.etCompanyPerson = null;
    target.etServiceArea = null;
    target.etIntroduction = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.etUrl = null;
    target.etActivityDes = null;

    // The anonymous handlers capture target, so removing each listener breaks the link from the
    // view back to the activity.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvOpenTimeClick.setOnClickListener(null);
    tvOpenTimeClick = null;
    tvAreaClick.setOnClickListener(null);
    tvAreaClick = null;
    tvTypeClick.setOnClickListener(null);
    tvTypeClick = null;
  }
}
