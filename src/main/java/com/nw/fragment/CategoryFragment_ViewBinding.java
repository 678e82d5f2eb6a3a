/*
 * Looks up CategoryFragment's list, search row and banner in the inflated layout and wires the
 * search row's click to toSearch. On unbind it clears those fields and removes the click listener.
 */
package com.nw.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.stx.xhb.androidx.XBanner;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View llSearchView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.lv_menu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lv_menu'", ListView.class);
    // The search row is kept in llSearchView so unbind can remove its click listener. The
    // findRequired calls throw if a view is missing.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'toSearch'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // Debouncing ignores a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_menu = null;
    target.llSearch = null;
    target.xbanner = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
