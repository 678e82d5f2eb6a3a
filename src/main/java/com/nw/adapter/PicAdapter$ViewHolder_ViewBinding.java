/*
 * Links PicAdapter.ViewHolder to its inflated view by finding img_pic as an ECornerImageView and
 * btn_del as an ImageView and storing both in the holder. unbind() nulls both fields and the
 * stored target, so calling it a second time throws IllegalStateException.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ECornerImageView;

public class PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicAdapter.ViewHolder target;

  public PicAdapter$ViewHolder_ViewBinding(PicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
