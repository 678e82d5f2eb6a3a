/*
 * Links PicShowAdapter.ViewHolder to its row. The constructor runs from ButterKnife.bind and fills
 * imgPic (ECornerImageView) and btnDel (ImageView) from img_pic and btn_del; unbind clears both
 * and the target.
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

public class PicShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicShowAdapter.ViewHolder target;

  @UiThread
  public PicShowAdapter$ViewHolder_ViewBinding(PicShowAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw, naming the field.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicShowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
