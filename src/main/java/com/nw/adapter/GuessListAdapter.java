/*
 * Binds a goods card from a GuessLikeResp row, showing its name, price and monthly sales, and an
 * image through a RoundedCornersTransform with a 14f radius. A tap on the card's parent layout
 * opens goods details for the row's id.
 */
package com.nw.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.entity.user.GuessLikeResp;
import com.nw.utils.GlideEngine;
import com.nw.view.RoundedCornersTransform;

import java.util.List;

public class GuessListAdapter extends BaseQuickAdapter<GuessLikeResp.DataBean.ListBean, BaseViewHolder> {
    public GuessListAdapter(int layoutResId, @Nullable List<GuessLikeResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GuessLikeResp.DataBean.ListBean dataBean) {
        ImageView iv1 = baseViewHolder.getView(R.id.iv1);
        LinearLayout llParent = baseViewHolder.getView(R.id.llParent);
        GlideEngine.createGlideEngine().loadImage(getContext(),dataBean.img,iv1);
        baseViewHolder.setText(R.id.tvGoodsName,dataBean.goods_name);
        baseViewHolder.setText(R.id.tvPrice,"¥"+dataBean.price);
        baseViewHolder.setText(R.id.tvSales,"月销"+dataBean.pay_number+"件");
        RoundedCornersTransform transform = new RoundedCornersTransform(getContext(), 14f);
        transform.setNeedCorner(true, true, false, false);
        // This Glide request targets the same iv1 as the GlideEngine load above, and Glide
        // replaces an earlier request on a view with the newer one, so the transformed image is
        // what remains.
        Glide.with(getContext())
                .load(dataBean.img)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transform)
                .into(iv1);
        // Only llParent takes the click; the id is passed as it stands, without string conversion.
        llParent.setOnClickListener(v -> {
            GoodsDeatilsActivity.startActivity(getContext(),dataBean.id);
        });
    }
}
