/*
 * Forwards a click on one goods view to SearchHomeGoodsActivity. It passes along the layout, goods
 * model, text views and amount view captured at construction, so onGoodsViewClicked in the
 * activity does all the work.
 */
package com.nw.activity;

import android.view.View;
import android.widget.TextView;

import com.nw.entity.GoodsDetailsResponse;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;

public final class SearchHomeGoodsClickListener implements View.OnClickListener {
    public final SearchHomeGoodsActivity activity;

    public final QMUIFloatLayout layout;

    public final GoodsDetailsResponse.DataBean.GoodsModelBean bean;

    public final TextView textView1;

    public final TextView textView2;

    public final AmountView amountView;

    public final TextView textView3;

    public final TextView textView4;

    public SearchHomeGoodsClickListener(final SearchHomeGoodsActivity activity, final QMUIFloatLayout layout, final GoodsDetailsResponse.DataBean.GoodsModelBean bean, final TextView textView1, final TextView textView2, final AmountView amountView, final TextView textView3, final TextView textView4) {
        this.activity = activity;
        this.layout = layout;
        this.bean = bean;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.amountView = amountView;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    public final void onClick(final View it) {
        // Passes the captured values in constructor order and adds the clicked view last, so each
        // listener instance always targets the same goods model and widgets.
        this.activity.onGoodsViewClicked(this.layout, this.bean, this.textView1, this.textView2, this.amountView, this.textView3, this.textView4, it);
    }
}
