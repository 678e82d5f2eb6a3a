/*
 * Binds the views of a PubTaskFreightFragment layout to the fragment's fields and click handling,
 * and later undoes that binding. The constructor looks up each id in the source view, casts it and
 * assigns it to the target. Ten of these views also get a debouncing listener that calls
 * target.onViewClicked with the clicked view. Those ten are kept in private fields so that unbind
 * can detach their listeners. The constructor binds one inflated layout, and unbind may be called
 * only once after it.
 */
package com.nw.fragment.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ECornerImageView;
import com.nw.widget.ShowInfoView;

/**
 * Unbinder是butterknife 提供的用于取消绑定的接口。
 */
public class PubTaskFreightFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as the sign that the bindings
   * were already released.
   */
  private PubTaskFreightFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same instance; the target's typed
   * field is nulled separately.
   */
  private View tvWorkTypeView;
  private View tvStartAddressView;
  private View tvEndAddressView;
  private View tvDoTimeView;
  private View tvSubmitView;
  private View tvCarView;
  private View imgVideoView;
  private View btnVideoView;
  private View imgConverPicView;
  private View btnCoverPicView;

  /**
   * source must contain every id used below. If one is missing, findRequiredView or
   * findRequiredViewAsType throws IllegalStateException, and castView throws if a view has the
   * wrong class; the quoted description appears in the message. Fields assigned before the failure
   * stay set on the target.
   */
  public PubTaskFreightFragment_ViewBinding(final PubTaskFreightFragment target, View source) {
    this.target = target;

    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", EditText.class);
    // The view is looked up once as a plain View so that the same instance can be cast into the
    // field, stored for unbind and given a listener.
    View tvWorkTypeView=Utils.findRequiredView(source, R.id.tvWorkType, "field 'tvWorkType' and method 'onViewClicked'");
    target.tvWorkType = Utils.castView(tvWorkTypeView, R.id.tvWorkType, "field 'tvWorkType'", TextView.class);
    // The local variable shadows the field of the same name, so the field has to be named with
    // this. to be assigned; if it stayed null, unbind would throw NullPointerException.
    this.tvWorkTypeView=tvWorkTypeView;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a fast double tap reaches onViewClicked once. All ten views share that
    // handler, which receives the clicked view as p0.
    tvWorkTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTotal = Utils.findRequiredViewAsType(source, R.id.etTotal, "field 'etTotal'", EditText.class);
    View tvStartAddressView=Utils.findRequiredView(source, R.id.tvStartAddress, "field 'tvStartAddress' and method 'onViewClicked'");
    target.tvStartAddress = Utils.castView(tvStartAddressView, R.id.tvStartAddress, "field 'tvStartAddress'", TextView.class);
    this.tvStartAddressView=tvStartAddressView;
    tvStartAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View tvEndAddressView=Utils.findRequiredView(source, R.id.tvEndAddress, "field 'tvEndAddress' and method 'onViewClicked'");
    target.tvEndAddress = Utils.castView(tvEndAddressView, R.id.tvEndAddress, "field 'tvEndAddress'", TextView.class);
    this.tvEndAddressView=tvEndAddressView;
    tvEndAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View tvDoTimeView=Utils.findRequiredView(source, R.id.tvDoTime, "field 'tvDoTime' and method 'onViewClicked'");
    target.tvDoTime = Utils.castView(tvDoTimeView, R.id.tvDoTime, "field 'tvDoTime'", TextView.class);
    this.tvDoTimeView=tvDoTimeView;
    tvDoTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View tvSubmitView=Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(tvSubmitView, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    this.tvSubmitView=tvSubmitView;
    tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields bound without a listener get no tracking field, and unbind only nulls them on the
    // target.
    target.rbFace = Utils.findRequiredViewAsType(source, R.id.rbFace, "field 'rbFace'", CheckBox.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    View tvCarView=Utils.findRequiredView(source, R.id.tvCar, "field 'tvCar' and method 'onViewClicked'");
    target.tvCar = Utils.castView(tvCarView, R.id.tvCar, "field 'tvCar'", TextView.class);
    this.tvCarView=tvCarView;
    tvCarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The R.id constant decides which view is found; the quoted string is only a label for the
    // error message.
    target.sivCarpooling = Utils.findRequiredViewAsType(source, R.id.siv_carpooling, "field 'sivCarpooling'", ShowInfoView.class);
    View imgVideoView=Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(imgVideoView, R.id.img_video, "field 'imgVideo'", ECornerImageView.class);
    this.imgVideoView=imgVideoView;
    imgVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View btnVideoView=Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(btnVideoView, R.id.btn_video, "field 'btnVideo'", RelativeLayout.class);
    this.btnVideoView=btnVideoView;
    btnVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View imgConverPicView=Utils.findRequiredView(source, R.id.img_conver_pic, "field 'imgConverPic' and method 'onViewClicked'");
    target.imgConverPic = Utils.castView(imgConverPicView, R.id.img_conver_pic, "field 'imgConverPic'", ECornerImageView.class);
    this.imgConverPicView=imgConverPicView;
    imgConverPicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View btnCoverPicView=Utils.findRequiredView(source, R.id.btn_cover_pic, "field 'btnCoverPic' and method 'onViewClicked'");
    target.btnCoverPic = Utils.castView(btnCoverPicView, R.id.btn_cover_pic, "field 'btnCoverPic'", RelativeLayout.class);
    this.btnCoverPicView=btnCoverPicView;
    btnCoverPicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last with no click handler; a missing rv_pic still throws only after every earlier
    // field has been assigned.
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
  }

  /**
   * target is cleared before anything else, so a second call always hits the null check and throws
   * IllegalStateException, even if this call failed partway.
   */
  @Override
  public void unbind() {
    PubTaskFreightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout views; the fragment must not read these fields
    // after unbind, because they are null from here on.
    target.etContactName = null;
    target.etContactPhone = null;
    target.tvWorkType = null;
    target.etTotal = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvDoTime = null;
    target.tvSubmit = null;
    target.rbFace = null;
    target.etPrice = null;
    target.etDetails = null;
    target.tvCar = null;
    target.sivCarpooling = null;
    target.imgVideo = null;
    target.btnVideo = null;
    target.imgConverPic = null;
    target.btnCoverPic = null;
    target.rvPic = null;

    // Setting each listener to null removes the anonymous listener that captured target, so these
    // views no longer point back to the fragment; clearing the field afterward releases the view
    // itself.
    tvWorkTypeView.setOnClickListener(null);
    tvWorkTypeView = null;
    tvStartAddressView.setOnClickListener(null);
    tvStartAddressView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    tvDoTimeView.setOnClickListener(null);
    tvDoTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    imgConverPicView.setOnClickListener(null);
    imgConverPicView = null;
    btnCoverPicView.setOnClickListener(null);
    btnCoverPicView = null;
  }
}
