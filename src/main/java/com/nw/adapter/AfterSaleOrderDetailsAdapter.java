/*
 * Binds goods rows of an order detail: image, name, price prefixed with a yuan sign, quantity
 * prefixed with "x", and specification name.
 */
package com.nw.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.blankj.utilcode.util.GsonUtils;
import com.nw.activity.EvaluateActivity;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.OrderDetailsResp;
import com.nw.utils.GlideEngine;

import java.util.List;

/**
 * Goods rows in an after-sale order detail. The button opens the evaluation screen with this item.
 */
public class AfterSaleOrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsResp.DataBean.GoodsListBean, BaseViewHolder> {

    public AfterSaleOrderDetailsAdapter(int layoutResId, @Nullable List<OrderDetailsResp.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsResp.DataBean.GoodsListBean item) {
        // A fixed query suffix is appended to img before GlideEngine loads it.
        GlideEngine.createGlideEngine().loadImage(getContext(), item.img+ "?x-oss-process=style/mark", (ImageView) helper.getView(R.id.img_goods));
        helper.setText(R.id.tv_name, item.goods_name);
        helper.setText(R.id.tv_price, "¥"+item.money);
        helper.setText(R.id.tv_number, "x"+item.number);
        helper.setText(R.id.tv_guige, item.mode_name);
        helper.getView(R.id.tv_btn1).setOnClickListener(v ->{
            // The goods item becomes the evaluation screen's bean by serialising it to JSON and
            // parsing it back with Gson. Only fields whose JSON names match in both classes carry
            // over.
            EvaluateActivity.startActivity(getContext(), GsonUtils.fromJson(GsonUtils.toJson(item), EvaluateListResp.DataBean.ListBean.class));
        });
    }
}
