/*
 * Binds an AppDialog's view fields to views found by resource id under a source view, and sends
 * clicks on five of them to AppDialog.onClick. The constructor looks up every required view,
 * assigns it to the matching target field, and for each clickable view also keeps the view in a
 * private field and attaches a DebouncingOnClickListener. unbind reverses this: it nulls every
 * target field, removes the five listeners through the kept views, and marks the binding cleared.
 * It succeeds once, and any later call throws IllegalStateException.
 */
package com.nw.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nw.R;

public class AppDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; null is how unbind tells that the bindings
     * were already cleared.
     */
    private AppDialog target;
    /**
     * This field and the next four hold the btn_left, btn_right, tv_cancel, minus and plus views,
     * so unbind can still reach them to remove listeners after the target's own fields are nulled.
     */
    private View view7f0900ba;
    private View view7f0900c7;
    private View view7f0905f0;
    private View view7f0902cc;
    private View view7f09032e;

    public AppDialog_ViewBinding(final AppDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is not found under source or the view is not of
        // the given class; the quoted text names the field in that failure.
        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
        target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        target.llCountView = Utils.findRequiredViewAsType(source, R.id.ll_count_view, "field 'llCountView'", LinearLayout.class);
        // Views that also get a click handler are looked up untyped first, so one instance is both
        // cast into the target field and stored here for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        this.view7f0900ba = view;
        // All five listeners call the same target.onClick and pass the clicked view as its
        // argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(view2, R.id.btn_right, "field 'btnRight'", Button.class);
        this.view7f0900c7 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btnLine and line1 are bound as plain View with no cast, so any view type at these ids is
        // accepted.
        target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'contentLayout'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
        target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
        target.sLayoutContent = Utils.findRequiredViewAsType(source, R.id.sLayout_content, "field 'sLayoutContent'", ScrollView.class);
        // tv_cancel is bound as a TextView but still gets a click listener like the buttons.
        View view3 = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view3, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.view7f0905f0 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // minus and plus are clickable LinearLayouts, distinct from the ivMinus and ivPlus image
        // views bound above.
        View view4 = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
        target.minus = Utils.castView(view4, R.id.minus, "field 'minus'", LinearLayout.class);
        this.view7f0902cc = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
        target.plus = Utils.castView(view5, R.id.plus, "field 'plus'", LinearLayout.class);
        this.view7f09032e = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second call to
        // unbind finds null and reaches the throw.
        AppDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.dialogLayout = null;
            target.llCenter = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.edtInput = null;
            target.ivMinus = null;
            target.edtCount = null;
            target.ivPlus = null;
            target.llCountView = null;
            target.btnLeft = null;
            target.btnRight = null;
            target.btnLine = null;
            target.contentLayout = null;
            target.llBottom = null;
            target.tvBottomTitle = null;
            target.llContext = null;
            target.sLayoutContent = null;
            target.tvCancel = null;
            target.minus = null;
            target.plus = null;
            target.line1 = null;
            // Listeners are removed through the stored views because the target's matching fields
            // were nulled just above.
            this.view7f0900ba.setOnClickListener(null);
            this.view7f0900ba = null;
            this.view7f0900c7.setOnClickListener(null);
            this.view7f0900c7 = null;
            this.view7f0905f0.setOnClickListener(null);
            this.view7f0905f0 = null;
            this.view7f0902cc.setOnClickListener(null);
            this.view7f0902cc = null;
            this.view7f09032e.setOnClickListener(null);
            this.view7f09032e = null;
            return;
        }
        // Reached only when unbind has already run on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
