/*
 * Links PicAdapter.AddPhotoHolder to its inflated view. The constructor finds the required btn_add
 * view as a CardView and stores it in the holder. unbind() clears that field and drops the target,
 * so a second call throws.
 */
package com.nw.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;

public class PicAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PicAdapter.AddPhotoHolder target;

  public PicAdapter$AddPhotoHolder_ViewBinding(PicAdapter.AddPhotoHolder target, View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", CardView.class);
  }

  @Override
  public void unbind() {
    PicAdapter.AddPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
  }
}
