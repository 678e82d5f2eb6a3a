/*
 * Binds one ShopManagerAddGoodsModel row with its cost price struck through, its selling price,
 * and its name and stock under the labels "名称" (name) and "库存" (stock).
 */
package com.nw.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.request.ShopManagerAddGoodsModel;

import java.util.List;

public class ModelsAdapter extends BaseQuickAdapter<ShopManagerAddGoodsModel, BaseViewHolder> {

    public ModelsAdapter(int layoutResId, @Nullable List<ShopManagerAddGoodsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopManagerAddGoodsModel dataBean) {
        baseViewHolder.setText(R.id.tv_old_price,"¥"+dataBean.costPrice);
        baseViewHolder.setText(R.id.tv_price,"¥"+dataBean.price);
        TextView textView = baseViewHolder.getView(R.id.tv_old_price);
        // setFlags sets the paint's flags to strike-through only, clearing the rest, so
        // anti-aliasing has to be turned back on afterwards.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加线
        textView.getPaint().setAntiAlias(true);
        baseViewHolder.setText(R.id.tv_name,"名称："+dataBean.modelName);
        baseViewHolder.setText(R.id.tv_kucun,"库存："+dataBean.stock);
    }
}
