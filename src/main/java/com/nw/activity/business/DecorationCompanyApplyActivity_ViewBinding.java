/*
 * Connects DecorationCompanyApplyActivity to its layout. The constructor looks up each view by id
 * under the source view, checks it against the field's type and stores it in the activity's field.
 * Fourteen of these views also get a debounced click listener that forwards the clicked view to
 * target.onViewClicked. Each view that gets a listener is also kept in a private field, so unbind
 * can detach it later. unbind nulls every field it set on the activity, removes each listener and
 * drops the target; calling it a second time throws.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

public class DecorationCompanyApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private DecorationCompanyApplyActivity target;

  /**
   * This field and the thirteen below each hold a view that received a click listener, kept only
   * so unbind can clear that listener; views with no listener are not stored.
   */
  private View rlBackView;

  private View tvCompanyAreaView;

  private View tvCompanyAddressView;

  private View ivCompany1View;

  private View ivCompany2View;

  private View ivCompany3View;

  private View ivCompany4View;

  private View ivCompany5View;

  private View tvPersonalAddressView;

  private View ivPersonal1View;

  private View ivPersonal2View;

  private View ivPersonal3View;

  private View tvAgreementView;

  private View tvSubmitView;

  /**
   * Looks views up in the window's decor view, so every id below must already be present in the
   * activity's content when this runs.
   */
  public DecorationCompanyApplyActivity_ViewBinding(DecorationCompanyApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any ancestor of the bound views. Each lookup throws, with a message naming the
   * field, if its id is missing or the view has a different type.
   */
  public DecorationCompanyApplyActivity_ViewBinding(final DecorationCompanyApplyActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view also needs a listener, because
    // the untyped reference is kept in rlBackView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops a click that arrives after any debounced click until a task
    // it posts to the main thread re-enables clicks. Two fast taps, even on different views here,
    // therefore give a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no listener are found and type-checked in one call and are not kept for unbind.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // rb1 and rb2 are bound as RadioButtons; rb3, further down, is bound as a CheckBox.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    // Both tvCompanyArea and tvCompanyAddress are TextViews that take clicks. Every listener calls
    // the same onViewClicked and passes the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tvCompanyArea, "field 'tvCompanyArea' and method 'onViewClicked'");
    target.tvCompanyArea = Utils.castView(view, R.id.tvCompanyArea, "field 'tvCompanyArea'", TextView.class);
    tvCompanyAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompanyAddress, "field 'tvCompanyAddress' and method 'onViewClicked'");
    target.tvCompanyAddress = Utils.castView(view, R.id.tvCompanyAddress, "field 'tvCompanyAddress'", TextView.class);
    tvCompanyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompanyPersonName = Utils.findRequiredViewAsType(source, R.id.etCompanyPersonName, "field 'etCompanyPersonName'", EditText.class);
    target.etCompanyIdentity = Utils.findRequiredViewAsType(source, R.id.etCompanyIdentity, "field 'etCompanyIdentity'", EditText.class);
    // Each of the five company image views gets its own listener, and all of them forward to the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivCompany1, "field 'ivCompany1' and method 'onViewClicked'");
    target.ivCompany1 = Utils.castView(view, R.id.ivCompany1, "field 'ivCompany1'", ImageView.class);
    ivCompany1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompany2, "field 'ivCompany2' and method 'onViewClicked'");
    target.ivCompany2 = Utils.castView(view, R.id.ivCompany2, "field 'ivCompany2'", ImageView.class);
    ivCompany2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompany3, "field 'ivCompany3' and method 'onViewClicked'");
    target.ivCompany3 = Utils.castView(view, R.id.ivCompany3, "field 'ivCompany3'", ImageView.class);
    ivCompany3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompany4, "field 'ivCompany4' and method 'onViewClicked'");
    target.ivCompany4 = Utils.castView(view, R.id.ivCompany4, "field 'ivCompany4'", ImageView.class);
    ivCompany4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompany5, "field 'ivCompany5' and method 'onViewClicked'");
    target.ivCompany5 = Utils.castView(view, R.id.ivCompany5, "field 'ivCompany5'", ImageView.class);
    ivCompany5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llCompany and, further down, llPersonal are bound as plain LinearLayouts with no listener.
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.etPersonName, "field 'etPersonName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPersonalAddress, "field 'tvPersonalAddress' and method 'onViewClicked'");
    target.tvPersonalAddress = Utils.castView(view, R.id.tvPersonalAddress, "field 'tvPersonalAddress'", TextView.class);
    tvPersonalAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPersonAddress = Utils.findRequiredViewAsType(source, R.id.etPersonAddress, "field 'etPersonAddress'", EditText.class);
    target.etPersonIdentity = Utils.findRequiredViewAsType(source, R.id.etPersonIdentity, "field 'etPersonIdentity'", EditText.class);
    // The three personal image views follow the same pattern as the company ones: typed field,
    // kept reference, debounced listener.
    view = Utils.findRequiredView(source, R.id.ivPersonal1, "field 'ivPersonal1' and method 'onViewClicked'");
    target.ivPersonal1 = Utils.castView(view, R.id.ivPersonal1, "field 'ivPersonal1'", ImageView.class);
    ivPersonal1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPersonal2, "field 'ivPersonal2' and method 'onViewClicked'");
    target.ivPersonal2 = Utils.castView(view, R.id.ivPersonal2, "field 'ivPersonal2'", ImageView.class);
    ivPersonal2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPersonal3, "field 'ivPersonal3' and method 'onViewClicked'");
    target.ivPersonal3 = Utils.castView(view, R.id.ivPersonal3, "field 'ivPersonal3'", ImageView.class);
    ivPersonal3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.llPersonal, "field 'llPersonal'", LinearLayout.class);
    // The lookup fails unless the view at this id is a CheckBox.
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSubmit is the last listener attached. If any lookup above throws, the constructor stops
    // there and the fields after that point stay unset.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeat call is already
    // guarded while the activity's fields are being nulled.
    DecorationCompanyApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty activity fields that the constructor set, in the same order.
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.rb1 = null;
    target.rb2 = null;
    target.etShopName = null;
    target.tvCompanyArea = null;
    target.tvCompanyAddress = null;
    target.etCompanyPersonName = null;
    target.etCompanyIdentity = null;
    target.ivCompany1 = null;
    target.ivCompany2 = null;
    target.ivCompany3 = null;
    target.ivCompany4 = null;
    target.ivCompany5 = null;
    target.llCompany = null;
    target.etPersonName = null;
    target.tvPersonalAddress = null;
    target.etPersonAddress = null;
    target.etPersonIdentity = null;
    target.ivPersonal1 = null;
    target.ivPersonal2 = null;
    target.ivPersonal3 = null;
    target.llPersonal = null;
    target.rb3 = null;
    target.tvAgreement = null;
    target.tvSubmit = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // just above; each stored reference is then dropped.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvCompanyAreaView.setOnClickListener(null);
    tvCompanyAreaView = null;
    tvCompanyAddressView.setOnClickListener(null);
    tvCompanyAddressView = null;
    ivCompany1View.setOnClickListener(null);
    ivCompany1View = null;
    ivCompany2View.setOnClickListener(null);
    ivCompany2View = null;
    ivCompany3View.setOnClickListener(null);
    ivCompany3View = null;
    ivCompany4View.setOnClickListener(null);
    ivCompany4View = null;
    ivCompany5View.setOnClickListener(null);
    ivCompany5View = null;
    tvPersonalAddressView.setOnClickListener(null);
    tvPersonalAddressView = null;
    ivPersonal1View.setOnClickListener(null);
    ivPersonal1View = null;
    ivPersonal2View.setOnClickListener(null);
    ivPersonal2View = null;
    ivPersonal3View.setOnClickListener(null);
    ivPersonal3View = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
