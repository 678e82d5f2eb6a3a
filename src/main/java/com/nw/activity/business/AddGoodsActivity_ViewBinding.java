/*
 * Binds an AddGoodsActivity to its layout and wires its click handling. The constructor finds each
 * required view by id under the source view, casts it to the field's type, assigns it to the
 * activity, and attaches debounced click listeners to four of those views that forward to the
 * activity's onViewClicked. Those four views are also kept in this object's own fields so that
 * unbind can remove their listeners later. unbind works only once: it drops the target reference
 * first, then nulls every activity field it set and detaches the listeners, and a second call
 * throws.
 */
package com.nw.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.ShowInfoView;

public class AddGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, and that null marks the binding as already
     * cleared.
     */
    private AddGoodsActivity target;

    /**
     * The clickable views are held here, separately from the activity's fields, because unbind
     * clears the activity's fields before it detaches these listeners.
     */
    private View rlBackView;
    private View tvRightView;
    private View tvCategoryView;
    private View llAddModelView;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window; setContentView must already have run or the required lookups fail.
     */
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
        this.target = target;
        View view;
        // The description string is used only to build the error message if no view with this id
        // exists in the source.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // Butterknife's debouncing listener suppresses rapid repeated clicks before doClick
        // forwards the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.rlRightImg = Utils.findRequiredViewAsType(source, R.id.rl_right_img, "field 'rlRightImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.evGoodsName = Utils.findRequiredViewAsType(source, R.id.evGoodsName, "field 'evGoodsName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'onViewClicked'");
        target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        tvCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sivMessage = Utils.findRequiredViewAsType(source, R.id.siv_message, "field 'sivMessage'", ShowInfoView.class);
        target.sivInstall = Utils.findRequiredViewAsType(source, R.id.siv_install, "field 'sivInstall'", ShowInfoView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llAddModel, "field 'llAddModel' and method 'onViewClicked'");
        target.llAddModel = Utils.castView(view, R.id.llAddModel, "field 'llAddModel'", LinearLayout.class);
        llAddModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other three listeners, this one calls the no-argument onViewClicked
                // overload, so the clicked view is not passed.
                target.onViewClicked();
            }
        });
        target.etDeliveryFee = Utils.findRequiredViewAsType(source, R.id.etDeliveryFee, "field 'etDeliveryFee'", EditText.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rvBanner, "field 'rvBanner'", RecyclerView.class);
        target.rvGoodsDetails = Utils.findRequiredViewAsType(source, R.id.rvGoodsDetails, "field 'rvGoodsDetails'", RecyclerView.class);
        target.sivHome = Utils.findRequiredViewAsType(source,R.id.siv_home,"field 'sivHome'", ShowInfoView.class);
        target.sivBaoXian = Utils.findRequiredViewAsType(source,R.id.siv_baoxian,"field 'sivBaoXian'", ShowInfoView.class);
        target.rvGuiGe = Utils.findRequiredViewAsType(source,R.id.rv_guige,"field 'rvGuiGe'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddGoodsActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvTitile = null;
        target.imgRight = null;
        target.rlRightImg = null;
        target.tvRight = null;
        target.rlTitle = null;
        target.evGoodsName = null;
        target.tvCategory = null;
        target.sivMessage = null;
        target.sivInstall = null;
        target.etDesc = null;
        target.llAddModel = null;
        target.etDeliveryFee = null;
        target.rvImg = null;
        target.rvBanner = null;
        target.rvGoodsDetails = null;
        target.sivHome=null;
        target.sivBaoXian=null;
        target.rvGuiGe=null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // keeping it reachable after unbind.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvCategoryView.setOnClickListener(null);
        tvCategoryView = null;
        llAddModelView.setOnClickListener(null);
        llAddModelView = null;
    }
}
