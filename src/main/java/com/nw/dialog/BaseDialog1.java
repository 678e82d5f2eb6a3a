/*
 * Builds a CustomDialog-style dialog from a layout resource and offers chainable setters for its
 * window. The constructor stores the layout and context, then init inflates the layout, lets
 * outside touches cancel, makes the background transparent, keeps the window and its LayoutParams
 * in fields, and sets the width to PxUtils' screen width. Every setter except setGravity edits the
 * same lp object and pushes it back with setAttributes, so earlier changes stay in effect. The
 * setters rely on init having set window and lp.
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

public class BaseDialog1 extends Dialog {
    private View view;
    private int layout;
    private Context mContext;
    private Window window;
    private WindowManager.LayoutParams lp;


    public BaseDialog1(Context context, int layout) {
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
        // This one object is kept across calls; each setter changes one field of it and reapplies
        // the whole object.
        lp = window.getAttributes(); // lp对象是专门修改布局的
        // Must come after lp is assigned on the line above, since setWidth writes into lp.
        setWidth(PxUtils.getScreenWidth(mContext));
    }

    /**
     * Changes the outside-touch cancelling that init turned on.
     */
    public void setClickOutside(boolean isDissmiss){
        setCanceledOnTouchOutside(isDissmiss);
    }

    /**
     * 设置显示位置
     */
    public BaseDialog1 setGravity(int Gravity) {
        // Acts on the window directly rather than through lp, so it does not touch the kept
        // attributes.
        window.setGravity(Gravity);
        return this;
    }

    /**
     * 设置宽
     */
    public BaseDialog1 setWidth(int width) {
        lp.width = width;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置高
     */
    public BaseDialog1 setHeight(int height) {
        // Without a call here the height stays at whatever the window attributes already held.
        lp.height = height;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置昏暗度
     *
     * @param dimAmount 0.0f-1.0f,越大越暗
     */
    public BaseDialog1 setDimAmount(float dimAmount) {
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置弹窗透明度
     *
     * @param alpha 0.0f-1.0f,越小越透明
     */
    public BaseDialog1 setDialogAlpha(float alpha) {
        lp.alpha = alpha;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog的动画
     */
    public BaseDialog1 setAnimations(int anim) {
        lp.windowAnimations = anim;
        window.setAttributes(lp);
        return this;
    }

    public View getView() {
        return view;
    }
}
