/*
 * Connects the BusinessActivity screen to its layout views. The constructor looks up each required
 * view by id, stores it in the activity's field, and gives fifteen of them a debounced click
 * listener that calls target.onViewClicked with the tapped view. unbind undoes this by clearing
 * the activity's fields and removing those listeners. The order is fixed: construct once after the
 * layout is set, then call unbind at most once, since a second call throws.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

/**
 * Holds the target activity and each clickable view, so that unbind can find them again later.
 */
public class BusinessActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses it to detect a second call.
   */
  private BusinessActivity target;

  /**
   * One field per view that got a click listener, kept so unbind can detach that listener. The
   * five views bound without listeners (tvTitile, etShopName, etPersonName, etIdentity, rb3) have
   * no such field.
   */
  private View rlBackClickView;
  private View imgRightClickView;
  private View rlRightImgClickView;
  private View tvRightClickView;
  private View rlTitleClickView;
  private View tvAreaClickView;
  private View etAddressClickView;
  private View tvBusinessTypeClickView;
  private View iv1ClickView;
  private View iv2ClickView;
  private View iv3ClickView;
  private View iv4ClickView;
  private View iv5ClickView;
  private View tvAgreementClickView;
  private View tvSubmitClickView;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist
   * somewhere in the activity's content. The layout therefore has to be set before this runs.
   */
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's required-view helpers, which throw an
   * IllegalStateException that names the field when an id is missing or the view has the wrong
   * type. Binding therefore fails at the first bad view rather than leaving a field null.
   */
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    View view;
    // The message string is only used in the exception raised when rl_back is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    // castView checks the view against RelativeLayout before it is assigned to the activity's
    // field.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // The debouncing listener drops repeated taps that arrive while an earlier click is still
    // being handled. Every listener here forwards the clicked view, so
    // BusinessActivity.onViewClicked has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view: it is fetched and type-checked in one call, and no listener is stored
    // because none is needed.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right_img, "field 'rlRightImg' and method 'onViewClicked'");
    target.rlRightImg = Utils.castView(view, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    rlRightImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    rlTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etAddress, "field 'etAddress' and method 'onViewClicked'");
    // etAddress is cast to TextView, not EditText, and it is clickable like the other entries that
    // route to onViewClicked.
    target.etAddress = Utils.castView(view, R.id.etAddress, "field 'etAddress'", TextView.class);
    etAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBusinessType, "field 'tvBusinessType' and method 'onViewClicked'");
    target.tvBusinessType = Utils.castView(view, R.id.tvBusinessType, "field 'tvBusinessType'", TextView.class);
    tvBusinessTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text inputs are bound for reading only, so they get no click listener and no
    // stored view.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.etPersonName, "field 'etPersonName'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.etIdentity, "field 'etIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    iv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv5, "field 'iv5'", ImageView.class);
    iv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rb3 is bound as a CheckBox with no listener here, so any check-state handling lives in the
    // activity.
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local before it is cleared, so the activity's fields can still be
    // nulled through it.
    BusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means that a second unbind hits the check above
    // instead of running twice.
    this.target = null;

    // Nulling each bound field stops the activity from holding on to views after unbinding, and
    // covers all twenty fields set in the constructor.
    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.tvArea = null;
    target.etAddress = null;
    target.tvBusinessType = null;
    target.etShopName = null;
    target.etPersonName = null;
    target.etIdentity = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvAgreement = null;
    target.tvSubmit = null;
    target.rb3 = null;

    // Each anonymous listener captured the activity. Removing it lets a view that outlives unbind
    // stop pointing back at the activity, and nulling the stored view then drops this object's own
    // reference.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    imgRightClickView.setOnClickListener(null);
    imgRightClickView = null;
    rlRightImgClickView.setOnClickListener(null);
    rlRightImgClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    rlTitleClickView.setOnClickListener(null);
    rlTitleClickView = null;
    tvAreaClickView.setOnClickListener(null);
    tvAreaClickView = null;
    etAddressClickView.setOnClickListener(null);
    etAddressClickView = null;
    tvBusinessTypeClickView.setOnClickListener(null);
    tvBusinessTypeClickView = null;
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;
    iv4ClickView.setOnClickListener(null);
    iv4ClickView = null;
    iv5ClickView.setOnClickListener(null);
    iv5ClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
