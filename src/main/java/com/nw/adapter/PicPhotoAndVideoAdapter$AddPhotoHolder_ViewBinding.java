/*
 * Fills PicPhotoAndVideoAdapter.AddPhotoHolder.btnAdd with the btn_add CardView from the row
 * passed in, when the holder calls ButterKnife.bind. unbind later releases btnAdd and the target.
 */
package com.nw.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;

public class PicPhotoAndVideoAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PicPhotoAndVideoAdapter.AddPhotoHolder target;

  @UiThread
  public PicPhotoAndVideoAdapter$AddPhotoHolder_ViewBinding(
      PicPhotoAndVideoAdapter.AddPhotoHolder target, View source) {
    this.target = target;

    // Throws, naming btnAdd, if the row has no btn_add view or that view is not a CardView.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicPhotoAndVideoAdapter.AddPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call throws at the check above.
    this.target = null;

    target.btnAdd = null;
  }
}
