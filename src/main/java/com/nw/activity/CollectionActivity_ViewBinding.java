/*
 * Wires CollectionActivity's annotated fields and its back-button click to views found under a
 * source view. unbind reverses the wiring, and a second unbind throws.
 */
package com.nw.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.EnhanceTabLayout;
import com.nw.widget.ViewPagerSlide;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View rlBackView;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set; otherwise
    // the required views are not found and findRequired throws.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.mEnhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'mEnhanceTabLayout'", EnhanceTabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPagerSlide.class);
    View view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // Throws on a second unbind, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
    target.mEnhanceTabLayout = null;
    target.vpView = null;

    // Removing the listener releases the anonymous listener's reference to the activity, so the
    // activity can be collected after unbind.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
