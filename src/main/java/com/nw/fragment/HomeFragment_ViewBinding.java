/*
 * Binds the home fragment's layout views into the fragment's fields and connects seven views to
 * click handlers on the fragment; unbind reverses both steps. The constructor looks up each view
 * by resource id inside the given root view and casts it to the field's type. For each clickable
 * view it also keeps the View in a private field, so unbind can detach that listener later. It
 * must run after the layout is inflated, and unbind works once: a second call finds target already
 * null and throws.
 */
package com.nw.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nw.R;
import com.stx.xhb.androidx.XBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the null written there is how a later unbind call detects that the bindings
   * are already cleared.
   */
  private HomeFragment target;

  /**
   * Each ClickView field holds the view whose listener the constructor set, so unbind can remove
   * it. For btn_search and btn_all_type, which have no fragment field, these are the only
   * references kept.
   */
  private View ff1ClickView;

  private View ff2ClickView;

  private View ff3ClickView;

  private View ff4ClickView;

  private View ivShopCarClickView;

  private View btnSearchClickView;

  private View btnAllTypeClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is not found in
    // source or the view is not of the given class, so a mismatched layout fails at bind time
    // rather than leaving a null field.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    // The layout id banner1 fills the field xbanner3; the names do not match, so when editing the
    // layout, search for the id rather than the field name.
    target.xbanner3 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'xbanner3'", XBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topicViewPager, "field 'topicViewPager'", ViewPager.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topicIndicator, "field 'topicIndicator'", MagicIndicator.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // Scratch variable reused for every view that gets both a field and a click handler, and for
    // the two handler-only buttons.
    View view;
    // A view with both a field and a handler is looked up once without a type. castView then
    // checks that it is a FrameLayout, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ff1, "field 'ff1' and method 'ff1'");
    target.ff1 = Utils.castView(view, R.id.ff1, "field 'ff1'", FrameLayout.class);
    ff1ClickView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being dispatched, so a quick double tap calls ff1 on the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ff1();
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ff2, "field 'ff2' and method 'ff2'");
    target.ff2 = Utils.castView(view, R.id.ff2, "field 'ff2'", FrameLayout.class);
    ff2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ff2();
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ff3, "field 'ff3' and method 'ff3'");
    target.ff3 = Utils.castView(view, R.id.ff3, "field 'ff3'", FrameLayout.class);
    ff3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ff3();
      }
    });
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ff4, "field 'ff4' and method 'ff4'");
    target.ff4 = Utils.castView(view, R.id.ff4, "field 'ff4'", FrameLayout.class);
    ff4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ff4();
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivShopCar, "field 'ivShopCar' and method 'toShopCar'");
    target.ivShopCar = Utils.castView(view, R.id.ivShopCar, "field 'ivShopCar'", ImageView.class);
    ivShopCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCar();
      }
    });
    target.mPagerRecycleView = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view, "field 'mPagerRecycleView'", RecyclerView.class);
    target.llVP = Utils.findRequiredViewAsType(source, R.id.llVP, "field 'llVP'", LinearLayout.class);
    // The search and all-type buttons are bound for clicks only; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    btnSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_type, "method 'toAllType'");
    btnAllTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllType();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the field clearing below after this.target
    // is set to null.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tabLayout = null;
    target.xbanner = null;
    target.xbanner3 = null;
    target.recyclerView = null;
    target.topicViewPager = null;
    target.topicIndicator = null;
    target.refreshLayout = null;
    target.iv1 = null;
    target.ff1 = null;
    target.iv2 = null;
    target.ff2 = null;
    target.iv3 = null;
    target.ff3 = null;
    target.iv4 = null;
    target.ff4 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvCity = null;
    target.ivShopCar = null;
    target.mPagerRecycleView = null;
    target.llVP = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captures the
    // fragment; the ClickView reference is then cleared as well.
    ff1ClickView.setOnClickListener(null);
    ff1ClickView = null;
    ff2ClickView.setOnClickListener(null);
    ff2ClickView = null;
    ff3ClickView.setOnClickListener(null);
    ff3ClickView = null;
    ff4ClickView.setOnClickListener(null);
    ff4ClickView = null;
    ivShopCarClickView.setOnClickListener(null);
    ivShopCarClickView = null;
    btnSearchClickView.setOnClickListener(null);
    btnSearchClickView = null;
    btnAllTypeClickView.setOnClickListener(null);
    btnAllTypeClickView = null;
  }
}
