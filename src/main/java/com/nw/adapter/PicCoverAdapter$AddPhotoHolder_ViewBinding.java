/*
 * Links PicCoverAdapter.AddPhotoHolder to its inflated row. The constructor runs when the holder
 * calls ButterKnife.bind and stores the btn_add view as a CardView in btnAdd; unbind clears btnAdd
 * and the target.
 */
package com.nw.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;

public class PicCoverAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PicCoverAdapter.AddPhotoHolder target;

  @UiThread
  public PicCoverAdapter$AddPhotoHolder_ViewBinding(PicCoverAdapter.AddPhotoHolder target,
      View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicCoverAdapter.AddPhotoHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
  }
}
