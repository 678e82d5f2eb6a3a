/*
 * Connects VCodeLoginActivity's annotated fields and its onViewClicked handler to the inflated
 * layout. The constructor finds each view by id under a root view and casts it into the matching
 * target field. For each clickable view it installs a debouncing listener that forwards the click
 * to onViewClicked. Those clickable views are also kept here so unbind can detach their listeners.
 * unbind clears the target's view fields and the listeners, and may run only once.
 */
package com.nw.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

public class VCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind reads a null here as a second call.
   */
  private VCodeLoginActivity target;

  /**
   * This and the View fields below are kept only so unbind can remove the click listeners.
   */
  private View rlBackView;

  private View tvRightView;

  private View btnXieyiView;

  private View btnZhengceView;

  private View btnQuestionView;

  private View btnSendVcodeView;

  private View btnLoginView;

  private View ivWXView;

  public VCodeLoginActivity_ViewBinding(VCodeLoginActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VCodeLoginActivity_ViewBinding(final VCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference to them is kept
    // here.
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
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.etVCode, "field 'etVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_xieyi, "field 'btnXieyi' and method 'onViewClicked'");
    target.btnXieyi = Utils.castView(view, R.id.btn_xieyi, "field 'btnXieyi'", TextView.class);
    btnXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhengce, "field 'btnZhengce' and method 'onViewClicked'");
    target.btnZhengce = Utils.castView(view, R.id.btn_zhengce, "field 'btnZhengce'", TextView.class);
    btnZhengceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'llXieyi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnQuestion, "field 'btnQuestion' and method 'onViewClicked'");
    target.btnQuestion = Utils.castView(view, R.id.btnQuestion, "field 'btnQuestion'", TextView.class);
    btnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendVcode, "field 'btnSendVcode' and method 'onViewClicked'");
    target.btnSendVcode = Utils.castView(view, R.id.btnSendVcode, "field 'btnSendVcode'", Button.class);
    btnSendVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", CheckBox.class);
    // btnLogin and ivWX have a click handler but no field in the activity, so only the View
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWX, "method 'onViewClicked'");
    ivWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VCodeLoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree.
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etPhone = null;
    target.etVCode = null;
    target.btnXieyi = null;
    target.btnZhengce = null;
    target.llXieyi = null;
    target.btnQuestion = null;
    target.btnSendVcode = null;
    target.rb3 = null;

    // Removing each listener drops the link from the view back to the activity through the
    // anonymous class.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnXieyiView.setOnClickListener(null);
    btnXieyiView = null;
    btnZhengceView.setOnClickListener(null);
    btnZhengceView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
    btnSendVcodeView.setOnClickListener(null);
    btnSendVcodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivWXView.setOnClickListener(null);
    ivWXView = null;
  }
}
