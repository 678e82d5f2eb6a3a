/*
 * Links PicCoverAdapter.ViewHolder to its inflated row. The constructor runs from ButterKnife.bind
 * in the holder and stores img_pic as an ECornerImageView and btn_del as an ImageView; unbind
 * nulls both fields and the target.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ECornerImageView;

public class PicCoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicCoverAdapter.ViewHolder target;

  @UiThread
  public PicCoverAdapter$ViewHolder_ViewBinding(PicCoverAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view found there has
    // another type.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicCoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
