/*
 * Fills PicPhotoAndVideoAdapter.ViewHolder.imgPic and btnDel from the row passed in when the
 * holder calls ButterKnife.bind. unbind later releases both fields and the target.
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

public class PicPhotoAndVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicPhotoAndVideoAdapter.ViewHolder target;

  @UiThread
  public PicPhotoAndVideoAdapter$ViewHolder_ViewBinding(PicPhotoAndVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or the view has a different
    // type.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ECornerImageView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicPhotoAndVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    this.target = null;

    target.imgPic = null;
    target.btnDel = null;
  }
}
