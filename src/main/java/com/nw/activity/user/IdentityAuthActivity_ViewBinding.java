/*
 * Wires IdentityAuthActivity's layout views to its fields and routes their clicks. The constructor
 * looks up each required view by id in source, which by default is the window's decor view, and
 * casts it to the field's type. Seven clickable views (rl_back, tvArea, tvAuth, tvWorkType,
 * tvSkills, btnSave, tv_year) get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and each is also kept in a field here. unbind nulls the target's fields,
 * detaches those listeners and drops the references; calling it a second time throws.
 */
package com.nw.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ShowInfoView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private IdentityAuthActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View rlBackView;
  private View tvAreaView;
  private View tvAuthView;
  private View tvWorkTypeView;
  private View tvSkillsView;
  private View btnSaveView;
  private View tvYearView;

  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target) {
    // Searches the window's decor view, so the activity's content must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAuthActivity_ViewBinding(final IdentityAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description names the field and
    // method being bound.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView checks that the found view has the field's type before it is assigned.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Repeated rapid clicks are filtered before doClick runs, and every click ends up in the
    // target's single onViewClicked, which tells the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no click handling here.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAuth, "field 'tvAuth' and method 'onViewClicked'");
    target.tvAuth = Utils.castView(view, R.id.tvAuth, "field 'tvAuth'", TextView.class);
    tvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWorkType, "field 'tvWorkType' and method 'onViewClicked'");
    target.tvWorkType = Utils.castView(view, R.id.tvWorkType, "field 'tvWorkType'", TextView.class);
    tvWorkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkills, "field 'tvSkills' and method 'onViewClicked'");
    target.tvSkills = Utils.castView(view, R.id.tvSkills, "field 'tvSkills'", TextView.class);
    tvSkillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    // The insurance row is a custom ShowInfoView, so its id must map to that type in the layout.
    target.sivInsurance = Utils.findRequiredViewAsType(source, R.id.siv_insurance, "field 'sivInsurance'", ShowInfoView.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; its id must resolve to a TagFlowLayout or the cast fails.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the object no longer holds the activity.
    this.target = null;

    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvArea = null;
    target.tvAuth = null;
    target.tvWorkType = null;
    target.tvSkills = null;
    target.etDesc = null;
    target.btnSave = null;
    target.etAddress = null;
    target.sivInsurance = null;
    target.tvYear = null;
    target.flowlayout = null;

    // Each listener is removed so the views stop referring to the activity through their click
    // handlers.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
    tvWorkTypeView.setOnClickListener(null);
    tvWorkTypeView = null;
    tvSkillsView.setOnClickListener(null);
    tvSkillsView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
  }
}
