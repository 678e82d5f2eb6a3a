/*
 * Binds each activity-list goods item to a card with its image, current price, title, description
 * and struck-through market price.
 */
package com.nw.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.entity.ActivityListResponse;
import com.nw.utils.GlideEngine;

import java.util.List;

public class CommonGoodsListAdapter extends BaseQuickAdapter<ActivityListResponse.DataBean.ListBean, BaseViewHolder> {


    public CommonGoodsListAdapter(int layoutResId, @Nullable List<ActivityListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListResponse.DataBean.ListBean s) {
        if (s!=null){
            RoundedImageView iv1 = helper.getView(R.id.iv1);
            GlideEngine.createGlideEngine().loadImage(getContext(),s.img,iv1);
            helper.setText(R.id.tvPayPrice,"现价 ¥"+s.price);
            // Prefixing with "" turns a null title or description into the text "null" instead of
            // passing null to setText.
            helper.setText(R.id.tvTitle,""+s.goods_name);
            helper.setText(R.id.tvDesc,""+s.describe);
            TextView tvOldPrice = helper.getView(R.id.tvOldPrice);
            tvOldPrice.setText("原价 ¥"+s.market_price);
            tvOldPrice.getPaint().setAntiAlias(true);
            // The strike-through flag is OR-ed into the existing flags, so the anti-aliasing set
            // on the line above is kept. Because of that, the order of these two lines does not
            // matter here.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}
