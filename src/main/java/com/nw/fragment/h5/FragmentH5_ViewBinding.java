/*
 * Finds a FragmentH5's views by id in a source view, stores them in the fragment's fields, and
 * attaches debounced click listeners that call its btnReceive and btnPub methods. unbind undoes
 * this and may run only once.
 */
package com.nw.fragment.h5;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

public class FragmentH5_ViewBinding implements Unbinder {
  private FragmentH5 target;

  private View btnReceiveView;

  private View btnPubView;

  /**
   * Each required lookup throws if its id is missing from source, so the layout must contain all
   * four views.
   */
  public FragmentH5_ViewBinding(final FragmentH5 target, View source) {
    this.target = target;

    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.RlParent, "field 'rlParent'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnReceive, "field 'btnReceive' and method 'btnReceive'");
    target.btnReceive = Utils.castView(view, R.id.btnReceive, "field 'btnReceive'", Button.class);
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReceive();
      }
    });
    // btnPub gets only a listener; no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.btnPub, "method 'btnPub'");
    btnPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPub();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentH5 target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llButton = null;
    target.rlParent = null;
    target.btnReceive = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment.
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
    btnPubView.setOnClickListener(null);
    btnPubView = null;
  }
}
