/*
 * Binds the views of a PubTaskInstallFragment layout to that fragment's fields and click handling,
 * and can release them later. The constructor finds each id in the source view, casts it and
 * assigns it on the target. Eight of the views also get a debouncing listener that forwards clicks
 * to target.onViewClicked. Those eight are kept in private fields so that unbind can detach their
 * listeners after nulling the target's fields. unbind works once per instance.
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

public class PubTaskInstallFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to reject a second call.
   */
  private PubTaskInstallFragment target;

  /**
   * The clickable views are held only so their listeners can be removed in unbind.
   */
  private View tvWorkTypeView;
  private View tvDoTimeView;
  private View tvAddressView;
  private View tvSubmitView;
  private View imgVideoView;
  private View btnVideoView;
  private View imgConverPicView;
  private View btnCoverPicView;

  /**
   * Every id looked up below must exist in source with a matching view class; otherwise the
   * ButterKnife Utils calls throw IllegalStateException, and fields assigned earlier stay bound.
   */
  public PubTaskInstallFragment_ViewBinding(final PubTaskInstallFragment target, View source) {
    this.target = target;

    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", EditText.class);
    View tvWorkTypeView=Utils.findRequiredView(source, R.id.tvWorkType, "field 'tvWorkType' and method 'onViewClicked'");
    target.tvWorkType = Utils.castView(tvWorkTypeView, R.id.tvWorkType, "field 'tvWorkType'", TextView.class);
    // this. is required because the local variable of the same name shadows the field; without it
    // unbind would find the field null.
    this.tvWorkTypeView=tvWorkTypeView;
    // Rapid repeat clicks are ignored by DebouncingOnClickListener; the clicked view is passed as
    // p0, so onViewClicked receives the actual view for all eight registrations.
    tvWorkTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input-only views are assigned directly by type and get neither a listener nor a tracking
    // field.
    target.rbFace = Utils.findRequiredViewAsType(source, R.id.rbFace, "field 'rbFace'", CheckBox.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    View tvDoTimeView=Utils.findRequiredView(source, R.id.tvDoTime, "field 'tvDoTime' and method 'onViewClicked'");
    target.tvDoTime = Utils.castView(tvDoTimeView, R.id.tvDoTime, "field 'tvDoTime'", TextView.class);
    this.tvDoTimeView=tvDoTimeView;
    tvDoTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View tvAddressView=Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(tvAddressView, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    this.tvAddressView=tvAddressView;
    tvAddressView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Bound last and without a listener, so a missing rv_pic fails only after all earlier views
    // were bound.
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field first makes any second call throw
    // IllegalStateException, including after a call that failed partway.
    PubTaskInstallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's view references; code in the fragment that runs after unbind would
    // see null in each of these fields.
    target.etContactName = null;
    target.etContactPhone = null;
    target.tvWorkType = null;
    target.rbFace = null;
    target.etPrice = null;
    target.etDetails = null;
    target.tvDoTime = null;
    target.tvAddress = null;
    target.tvSubmit = null;
    target.imgVideo = null;
    target.btnVideo = null;
    target.imgConverPic = null;
    target.btnCoverPic = null;
    target.rvPic = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the fragment; each tracking field is then cleared as well.
    tvWorkTypeView.setOnClickListener(null);
    tvWorkTypeView = null;
    tvDoTimeView.setOnClickListener(null);
    tvDoTimeView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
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
