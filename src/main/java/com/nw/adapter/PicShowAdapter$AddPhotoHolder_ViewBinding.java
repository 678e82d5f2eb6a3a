/*
 * Links PicShowAdapter.AddPhotoHolder to its row. The constructor runs from ButterKnife.bind and
 * puts the btn_add CardView into btnAdd; unbind clears btnAdd and the target.
 */
package com.nw.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;

public class PicShowAdapter$AddPhotoHolder_ViewBinding implements Unbinder {
  private PicShowAdapter.AddPhotoHolder target;

  @UiThread
  public PicShowAdapter$AddPhotoHolder_ViewBinding(PicShowAdapter.AddPhotoHolder target,
      View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicShowAdapter.AddPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any second unbind call fail with the exception above.
    this.target = null;

    target.btnAdd = null;
  }
}
