/*
 * Binds one group-buy goods row: the image, the group price from active_price, the name, the
 * description, and the regular price from price drawn struck through.
 */
package com.nw.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.entity.GroupGoodsResponse;
import com.nw.utils.GlideEngine;

import java.util.List;

public class GroupGoodsListAdapter extends BaseQuickAdapter<GroupGoodsResponse.DataBean.ListBean, BaseViewHolder> {
    public GroupGoodsListAdapter(int layoutResId, @Nullable List<GroupGoodsResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupGoodsResponse.DataBean.ListBean goodsBean) {
        RoundedImageView iv1 = baseViewHolder.getView(R.id.iv1);
        GlideEngine.createGlideEngine().loadImage(getContext(),goodsBean.img,iv1);
        baseViewHolder.setText(R.id.tvPayPrice,"拼团价 ¥"+goodsBean.active_price);
        // Concatenating with "" turns each value into text, so a null name or description displays
        // as the word null.
        baseViewHolder.setText(R.id.tvTitle,""+goodsBean.goods_name);
        baseViewHolder.setText(R.id.tvDesc,""+goodsBean.describe);
        TextView tvOldPrice = baseViewHolder.getView(R.id.tvOldPrice);
        tvOldPrice.setText("原价 ¥"+goodsBean.price);
        // Anti-aliasing is set first and still holds after the next line, because that line ORs
        // strike-through into the current flags instead of replacing them.
        tvOldPrice.getPaint().setAntiAlias(true);
        // setFlags adds strike-through to the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加线
    }
}
