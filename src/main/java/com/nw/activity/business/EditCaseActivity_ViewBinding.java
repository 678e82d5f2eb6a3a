/*
 * Binds each @BindView field of EditCaseActivity to its view under a root view, and sends clicks
 * on the five @OnClick views to onViewClicked through DebouncingOnClickListener. unbind reverses
 * both steps and may run only once.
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

public class EditCaseActivity_ViewBinding implements Unbinder {
  private EditCaseActivity target;

  /**
   * The clickable views are also kept here, so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View rlBackView;

  private View tvRightView;

  private View tvDesignerView;

  private View btnAddView;

  private View tvAddrView;

  /**
   * Uses the window decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public EditCaseActivity_ViewBinding(EditCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCaseActivity_ViewBinding(final EditCaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on save does
    // not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, failing if the view is missing or of the
    // wrong class.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etCaseName = Utils.findRequiredViewAsType(source, R.id.etCaseName, "field 'etCaseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDesigner, "field 'tvDesigner' and method 'onViewClicked'");
    target.tvDesigner = Utils.castView(view, R.id.tvDesigner, "field 'tvDesigner'", TextView.class);
    tvDesignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAcreage = Utils.findRequiredViewAsType(source, R.id.etAcreage, "field 'etAcreage'", EditText.class);
    target.etStyle = Utils.findRequiredViewAsType(source, R.id.etStyle, "field 'etStyle'", EditText.class);
    target.etUnitType = Utils.findRequiredViewAsType(source, R.id.etUnitType, "field 'etUnitType'", EditText.class);
    target.etCaseIntroduction = Utils.findRequiredViewAsType(source, R.id.etCaseIntroduction, "field 'etCaseIntroduction'", EditText.class);
    target.rvCase = Utils.findRequiredViewAsType(source, R.id.rvCase, "field 'rvCase'", RecyclerView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rvDetails, "field 'rvDetails'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'onViewClicked'");
    target.tvAddr = Utils.castView(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCaseActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etCaseName = null;
    target.tvDesigner = null;
    target.etAcreage = null;
    target.etStyle = null;
    target.etUnitType = null;
    target.etCaseIntroduction = null;
    target.rvCase = null;
    target.rvDetails = null;
    target.btnAdd = null;
    target.tvAddr = null;

    // Removing the listeners stops these views from holding callbacks into the activity once it is
    // unbound.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvDesignerView.setOnClickListener(null);
    tvDesignerView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
  }
}
