/*
 * Builds a CustomDialog-style dialog from a layout resource with chainable window setters, working
 * the same way as BaseDialog1 but returning BaseNewDialog from each setter. init inflates the
 * layout, lets outside touches cancel, makes the background transparent, keeps the window and its
 * LayoutParams, and sets the width to PxUtils' screen width. Each setter other than setGravity
 * edits the shared lp and reapplies it through setAttributes, so settings accumulate. The window
 * and lp fields must be set by init before any setter runs.
 */
package com.nw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nw.R;
import com.nw.utils.PxUtils;

public class BaseNewDialog extends Dialog {
    private View view;
    private int layout;
    private Context mContext;
    private Window window;
    private WindowManager.LayoutParams lp;

    public BaseNewDialog(Context context, int layout) {
        super(context, R.style.CustomDialog);
        this.layout = layout;
        this.mContext = context;
        init();
    }


    private void init() {
        view = LayoutInflater.from(getContext()).inflate(layout, null);
        setContentView(view);

        //设置点击外部是否消失
        setCanceledOnTouchOutside(true);
        //代码设置属性
        window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.color_00000000);
        // Kept as a field so each setter edits the same attributes and earlier changes are not
        // lost.
        lp = window.getAttributes(); // lp对象是专门修改布局的
        // Runs after lp is assigned, since setWidth writes into it; callers can override the width
        // later.
        setWidth(PxUtils.getScreenWidth(mContext));
    }

    /**
     * Overrides the outside-touch cancelling that init enables by default.
     */
    public void setClickOutside(boolean isDissmiss){
        setCanceledOnTouchOutside(isDissmiss);
    }

    /**
     * 设置显示位置
     */
    public BaseNewDialog setGravity(int Gravity) {
        // Goes straight to the window, leaving the kept lp unchanged.
        window.setGravity(Gravity);
        return this;
    }

    /**
     * 设置宽
     */
    public BaseNewDialog setWidth(int width) {
        lp.width = width;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置高
     */
    public BaseNewDialog setHeight(int height) {
        // Height is only changed when this is called; init sets width alone.
        lp.height = height;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置昏暗度
     *
     * @param dimAmount 0.0f-1.0f,越大越暗
     */
    public BaseNewDialog setDimAmount(float dimAmount) {
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置弹窗透明度
     *
     * @param alpha 0.0f-1.0f,越小越透明
     */
    public BaseNewDialog setDialogAlpha(float alpha) {
        lp.alpha = alpha;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog的动画
     */
    public BaseNewDialog setAnimations(int anim) {
        lp.windowAnimations = anim;
        window.setAttributes(lp);
        return this;
    }

    public View getView() {
        return view;
    }
}
