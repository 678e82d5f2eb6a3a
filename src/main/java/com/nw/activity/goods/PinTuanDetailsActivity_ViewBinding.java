/*
 * Wires PinTuanDetailsActivity's annotated fields and click method to its views. The constructor
 * looks up each id under source, casts it to the field's type and stores it on the target. For the
 * four clickable ids it also installs a debouncing listener that forwards to onViewClicked. unbind
 * reverses this by dropping the target, nulling the fields and clearing those listeners, and it
 * throws if called a second time.
 */
package com.nw.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.widget.QMUIFloatLayout;
import com.nw.widget.ShowInfoView;

public class PinTuanDetailsActivity_ViewBinding implements Unbinder {
  private PinTuanDetailsActivity target;

  /**
   * The four click views are kept here so unbind can clear their listeners after the target's
   * fields are nulled.
   */
  private View rlBackClickView;

  private View tvCopyClickView;

  private View tvCancelClickView;

  private View siv1ClickView;

  public PinTuanDetailsActivity_ViewBinding(PinTuanDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PinTuanDetailsActivity_ViewBinding(final PinTuanDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or of
    // another type, rather than leaving the field null.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", RoundedImageView.class);
    View view;
    // Clickable ids are looked up once as a plain View and then cast, so the same instance gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onViewClicked once.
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
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.tvMiaosha = Utils.findRequiredViewAsType(source, R.id.tv_miaosha, "field 'tvMiaosha'", TextView.class);
    target.tvMiaoshaTime = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_time, "field 'tvMiaoshaTime'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvMiaoshaShi = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_shi, "field 'tvMiaoshaShi'", TextView.class);
    target.tvMiaoshaMinter = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_minter, "field 'tvMiaoshaMinter'", TextView.class);
    target.tvMiaoshaSecond = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_second, "field 'tvMiaoshaSecond'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    // The activity later replaces this listener with its own once the detail loads.
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPinTuan = Utils.findRequiredViewAsType(source, R.id.tvPinTuan, "field 'tvPinTuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv1, "field 'siv1' and method 'onViewClicked'");
    target.siv1 = Utils.castView(view, R.id.siv1, "field 'siv1'", ShowInfoView.class);
    siv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qmui = Utils.findRequiredViewAsType(source, R.id.qmui, "field 'qmui'", QMUIFloatLayout.class);
    target.llDaoJiShi = Utils.findRequiredViewAsType(source, R.id.ll_daojishi, "field 'llDaoJiShi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PinTuanDetailsActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above guards every later call.
    this.target = null;

    // Drops the activity's references to its views, so they are not held through those fields
    // after unbind.
    target.iv1 = null;
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvDesc = null;
    target.tvGoodsName = null;
    target.tvOldPrice = null;
    target.tvPayPrice = null;
    target.tvMiaosha = null;
    target.tvMiaoshaTime = null;
    target.tvDays = null;
    target.tvMiaoshaShi = null;
    target.tvMiaoshaMinter = null;
    target.tvMiaoshaSecond = null;
    target.tvPerson = null;
    target.tvCopy = null;
    target.tvCancel = null;
    target.tvPinTuan = null;
    target.siv1 = null;
    target.qmui = null;
    target.llDaoJiShi = null;

    // Listeners are removed through the saved views, not the target, because the target's fields
    // were just nulled.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    tvCopyClickView.setOnClickListener(null);
    tvCopyClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    siv1ClickView.setOnClickListener(null);
    siv1ClickView = null;
  }
}
