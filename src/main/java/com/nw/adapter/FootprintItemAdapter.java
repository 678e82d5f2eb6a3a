/*
 * Child row for the node-tree footprint list, with view type 1, showing one previously viewed
 * product. A tap on the row opens the goods detail screen with the product id. The row shows the
 * image, current price, title, units sold, promotion income, and the original price struck
 * through.
 */
package com.nw.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.entity.user.FootprintResp;
import com.nw.utils.GlideEngine;

public class FootprintItemAdapter extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode data) {
        // A null node leaves the row unbound.
        if (data == null)return;
        // Nodes of view type 1 must be footprint list entries, or this cast fails.
        FootprintResp.DataBean.ListBean entity = (FootprintResp.DataBean.ListBean)data;

        LinearLayout llParent = baseViewHolder.getView(R.id.llParent);
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is turned into a string, the form the detail screen's start
                // method takes.
                GoodsDeatilsActivity.startActivity(getContext(),String.valueOf(entity .id));
            }
        });

        RoundedImageView iv1 = baseViewHolder.getView(R.id.iv1);
        GlideEngine.createGlideEngine().loadImage(getContext(), entity.model_img, iv1);
        baseViewHolder.setText(R.id.tvPayPrice,"¥" + entity.price);
        // Concatenating with an empty string shows a null goods name as the text "null", not an
        // empty view.
        baseViewHolder.setText(R.id.tvTitle,"" + entity.goods_name);
        baseViewHolder.setText(R.id.tvSales,"已售" + entity.pay_number);
        baseViewHolder.setText(R.id.tvGetPrice,"推广收益：¥ "+ entity.income);
        TextView tvOldPrice = baseViewHolder.getView(R.id.tvOldPrice);
        tvOldPrice.setText("原价 ¥" +  entity.market_price);
        //中间加横线
        tvOldPrice.getPaint().setAntiAlias(true);
        // `setFlags` replaces the paint's whole flag set, leaving only strike-through and
        // anti-aliasing on.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_footprint_item;
    }
}
