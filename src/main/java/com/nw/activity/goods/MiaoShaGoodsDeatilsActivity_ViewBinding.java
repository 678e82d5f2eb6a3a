/*
 * Wires MiaoShaGoodsDeatilsActivity's view fields to views looked up by id under a root view, and
 * routes clicks on six of them to the activity's onViewClicked. The constructor fills every field
 * and also keeps the six clickable views in its own fields. unbind then uses those kept views to
 * detach their listeners and nulls every activity field it set. unbind can run only once; after it
 * the activity's view fields are null.
 */
package com.nw.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.MyStarsView;
import com.nw.widget.QMUIFloatLayout;
import com.stx.xhb.androidx.XBanner;

public class MiaoShaGoodsDeatilsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MiaoShaGoodsDeatilsActivity target;

  /**
   * Holds the ivClose view so unbind can remove its click listener; the five fields below do the
   * same for the other clickable views.
   */
  private View view2131296462;

  private View view2131297780;

  private View view2131297815;

  private View view2131297886;

  private View view2131297896;

  private View view2131297749;

  /**
   * Binds against the activity's window decor view, so the layout must already be set as content
   * before this runs or the required lookups fail.
   */
  public MiaoShaGoodsDeatilsActivity_ViewBinding(MiaoShaGoodsDeatilsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MiaoShaGoodsDeatilsActivity_ViewBinding(final MiaoShaGoodsDeatilsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException naming the field if the id is absent
    // under source. The AsType and castView variants also throw if the view has another type, so a
    // layout change fails here at bind time instead of as a later null.
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    // For clickable views the view is fetched once, cast into the activity field, and also kept in
    // a field here so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131296462 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same onViewClicked with the clicked view, so the
        // activity must tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", MyStarsView.class);
    view = Utils.findRequiredView(source, R.id.tvShopCar, "field 'tvShopCar' and method 'onViewClicked'");
    target.tvShopCar = Utils.castView(view, R.id.tvShopCar, "field 'tvShopCar'", TextView.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComments, "field 'tvComments' and method 'onViewClicked'");
    target.tvComments = Utils.castView(view, R.id.tvComments, "field 'tvComments'", TextView.class);
    view2131297749 = view;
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
    view2131297815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShop, "field 'tvShop' and method 'onViewClicked'");
    target.tvShop = Utils.castView(view, R.id.tvShop, "field 'tvShop'", TextView.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    view2131297896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvShippingCount = Utils.findRequiredViewAsType(source, R.id.tvShippingCount, "field 'tvShippingCount'", TextView.class);
    target.qmuiImages = Utils.findRequiredViewAsType(source, R.id.qmuiImages, "field 'qmuiImages'", QMUIFloatLayout.class);
    // These countdown views use snake_case ids while the fields are camelCase, so renaming either
    // side means updating the id passed here.
    target.tvMiaosha = Utils.findRequiredViewAsType(source, R.id.tv_miaosha, "field 'tvMiaosha'", TextView.class);
    target.tvMiaoshaTime = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_time, "field 'tvMiaoshaTime'", TextView.class);
    target.tvMiaoshaShi = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_shi, "field 'tvMiaoshaShi'", TextView.class);
    target.tvMiaoshaMinter = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_minter, "field 'tvMiaoshaMinter'", TextView.class);
    target.tvMiaoshaSecond = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_second, "field 'tvMiaoshaSecond'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
  }

  @Override
  public void unbind() {
    MiaoShaGoodsDeatilsActivity target = this.target;
    // A second call fails fast here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding holds no reference to the activity after
    // unbinding.
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree; activity code that
    // runs after unbind must cope with these being null.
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
    target.tvBuy = null;
    target.tvStart = null;
    target.tvShippingCount = null;
    target.qmuiImages = null;
    target.tvMiaosha = null;
    target.tvMiaoshaTime = null;
    target.tvMiaoshaShi = null;
    target.tvMiaoshaMinter = null;
    target.tvMiaoshaSecond = null;
    target.tvDays = null;

    // Each anonymous listener holds the activity, so the listeners are removed as well as the
    // field references.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131297815.setOnClickListener(null);
    view2131297815 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297896.setOnClickListener(null);
    view2131297896 = null;
  }
}
