/*
 * Binds the group-buy goods detail screen's views from a view tree into the activity's fields and
 * routes their clicks back to the activity. The constructor looks up every view by id, casts it
 * and stores it on the target. Eight clickable views also get a click listener and are kept in
 * private fields. unbind() later nulls the target's view fields and detaches those listeners, and
 * it must run at most once per binding.
 */
package com.nw.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.MyStarsView;
import com.nw.widget.QMUIFloatLayout;
import com.stx.xhb.androidx.XBanner;

public class PingTuanGoodsDeatilsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null here marks the binding as already cleared.
   */
  private PingTuanGoodsDeatilsActivity target;

  /**
   * Private references to the eight clickable views, kept so unbind() can remove their listeners
   * after the target's own view fields have been nulled.
   */
  private View ivCloseView;
  private View tvShopCarView;
  private View tvCommentsView;
  private View tvCollectionView;
  private View tvShopView;
  private View tvAddShopCarView;
  private View tvBuyView;
  private View tvShowMoreView;

  /**
   * Uses the window's decor view as the lookup root, so every id in the activity's content is
   * reachable; the layout must already be set, since each required lookup below fails when its
   * view is absent.
   */
  public PingTuanGoodsDeatilsActivity_ViewBinding(PingTuanGoodsDeatilsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order follows the lookups below, and the first missing or wrongly typed view throws,
   * leaving later fields unassigned.
   */
  public PingTuanGoodsDeatilsActivity_ViewBinding(final PingTuanGoodsDeatilsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast onto the target field, saved privately,
    // then given a listener.
    View view;
    // Finds and casts in one step; the quoted description only appears in the error message if the
    // view is missing or has the wrong type.
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops further clicks that arrive in quick succession after one is
    // handled. Every plain click handler passes the clicked view to the same onViewClicked(View),
    // which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", MyStarsView.class);
    view = Utils.findRequiredView(source, R.id.tvShopCar, "field 'tvShopCar' and method 'onViewClicked'");
    target.tvShopCar = Utils.castView(view, R.id.tvShopCar, "field 'tvShopCar'", TextView.class);
    tvShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComments, "field 'tvComments' and method 'onViewClicked'");
    target.tvComments = Utils.castView(view, R.id.tvComments, "field 'tvComments'", TextView.class);
    tvCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tvCollection, "field 'tvCollection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShop, "field 'tvShop' and method 'onViewClicked'");
    target.tvShop = Utils.castView(view, R.id.tvShop, "field 'tvShop'", TextView.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddShopCar, "field 'tvAddShopCar' and method 'onViewClicked'");
    target.tvAddShopCar = Utils.castView(view, R.id.tvAddShopCar, "field 'tvAddShopCar'", TextView.class);
    tvAddShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvShippingCount = Utils.findRequiredViewAsType(source, R.id.tvShippingCount, "field 'tvShippingCount'", TextView.class);
    target.qmuiImages = Utils.findRequiredViewAsType(source, R.id.qmuiImages, "field 'qmuiImages'", QMUIFloatLayout.class);
    target.qmui = Utils.findRequiredViewAsType(source, R.id.qmui, "field 'qmui'", QMUIFloatLayout.class);
    // This view is wired to two handler methods, so its listener below calls both in a fixed
    // order.
    view = Utils.findRequiredView(source, R.id.tvShowMore, "field 'tvShowMore', method 'onViewClicked', and method 'ontvShowMoreClicked'");
    target.tvShowMore = Utils.castView(view, R.id.tvShowMore, "field 'tvShowMore'", TextView.class);
    tvShowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked() overload first and then ontvShowMoreClicked();
        // neither receives the clicked view.
        target.onViewClicked();
        target.ontvShowMoreClicked();
      }
    });
    target.llShowPT = Utils.findRequiredViewAsType(source, R.id.llShowPT, "field 'llShowPT'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The layout id is ll_address while the field is llAddress, so a rename must update both sides
    // of this line.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are released.
    PingTuanGoodsDeatilsActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views after teardown; the list must
    // match the assignments in the constructor.
    target.xbanner = null;
    target.ivClose = null;
    target.stars = null;
    target.tvShopCar = null;
    target.tvComments = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvGoodsName = null;
    target.tvDesc = null;
    target.tvCollection = null;
    target.tvFreight = null;
    target.tvShop = null;
    target.tvAddShopCar = null;
    target.tvBuy = null;
    target.tvStart = null;
    target.tvShippingCount = null;
    target.qmuiImages = null;
    target.qmui = null;
    target.tvShowMore = null;
    target.llShowPT = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.llAddress = null;

    // Removes each listener before dropping the reference, because the anonymous listeners capture
    // the target activity and would otherwise keep it reachable from the views.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvShopCarView.setOnClickListener(null);
    tvShopCarView = null;
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvAddShopCarView.setOnClickListener(null);
    tvAddShopCarView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvShowMoreView.setOnClickListener(null);
    tvShowMoreView = null;
  }
}
