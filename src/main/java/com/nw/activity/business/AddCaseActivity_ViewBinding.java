/*
 * Looks up each view field of AddCaseActivity in a given root view and sends clicks on five of
 * them (back, save, designer, add row, address) to its onViewClicked, which switches on the view
 * id. unbind clears the fields and detaches those click listeners. It may run only once.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

public class AddCaseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. A second call then throws.
   */
  private AddCaseActivity target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View rlBackClickView;

  private View tvRightClickView;

  private View tvDesignerClickView;

  private View btnAddClickView;

  private View tvAddrClickView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the required
   * lookups below throw.
   */
  public AddCaseActivity_ViewBinding(AddCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCaseActivity_ViewBinding(final AddCaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view has the
    // wrong type. The quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, which guards
    // against repeated taps such as double saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one call.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etCaseName = Utils.findRequiredViewAsType(source, R.id.etCaseName, "field 'etCaseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDesigner, "field 'tvDesigner' and method 'onViewClicked'");
    target.tvDesigner = Utils.castView(view, R.id.tvDesigner, "field 'tvDesigner'", TextView.class);
    tvDesignerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAcreage = Utils.findRequiredViewAsType(source, R.id.etAcreage, "field 'etAcreage'", EditText.class);
    target.etStyle = Utils.findRequiredViewAsType(source, R.id.etStyle, "field 'etStyle'", EditText.class);
    target.etUnitType = Utils.findRequiredViewAsType(source, R.id.etUnitType, "field 'etUnitType'", EditText.class);
    target.etCaseIntroduction = Utils.findRequiredViewAsType(source, R.id.etCaseIntroduction, "field 'etCaseIntroduction'", EditText.class);
    target.rvCase = Utils.findRequiredViewAsType(source, R.id.rvCase, "field 'rvCase'", RecyclerView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rvDetails, "field 'rvDetails'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'onViewClicked'");
    target.tvAddr = Utils.castView(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    tvAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCaseActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitile = null;
    target.imgRight = null;
    target.rlRightImg = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.etCaseName = null;
    target.tvDesigner = null;
    target.etAcreage = null;
    target.etStyle = null;
    target.etUnitType = null;
    target.etCaseIntroduction = null;
    target.rvCase = null;
    target.rvDetails = null;
    target.btnAdd = null;
    target.tvAddr = null;

    // Listeners are removed so these views no longer call back into the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvDesignerClickView.setOnClickListener(null);
    tvDesignerClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    tvAddrClickView.setOnClickListener(null);
    tvAddrClickView = null;
  }
}
