/*
 * Click listener that captures a fixed set of views and a goods model entry when it is built. On a
 * click it hands all of them, plus the view that was clicked, to the activity's
 * onGoodsViewClicked9 method. It does nothing beyond this forwarding, so all click behaviour lives
 * in that activity method.
 */
package com.nw.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nw.entity.GoodsDetailsResponse;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;

public final class GoodsDeatilsClickListener1 implements View.OnClickListener {
    public final GoodsDeatilsActivity activity;
    public final QMUIFloatLayout floatLayout;
    public final GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean;
    public final TextView textView1;
    public final TextView textView2;
    public final AmountView amountView;
    public final TextView textView3;
    public final TextView textView4;
    public final View otherView;
    public final ImageView imageView;

    /**
     * Stores each argument unchanged, in the same order that onClick later passes them on, so this
     * order must keep matching onGoodsViewClicked9's parameter list.
     */
    public GoodsDeatilsClickListener1(GoodsDeatilsActivity goodsDeatilsActivity, QMUIFloatLayout qMUIFloatLayout, GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean, TextView textView, TextView textView2, AmountView amountView, TextView textView3, TextView textView4, View view, ImageView imageView) {
        this.activity = goodsDeatilsActivity;
        this.floatLayout = qMUIFloatLayout;
        this.goodsModelBean = goodsModelBean;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.amountView = amountView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.otherView = view;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the captured values, so the activity method can
        // tell which view fired the click.
        this.activity.onGoodsViewClicked9(this.floatLayout, this.goodsModelBean, this.textView1, this.textView2, this.amountView, this.textView3, this.textView4, this.otherView, this.imageView, view);
    }
}
