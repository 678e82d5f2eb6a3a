/*
 * Binds each flash-sale goods card with its image, flash-sale price, title, description and the
 * original price drawn struck through. A progress bar and a percentage show how much of the listed
 * stock has sold. The sold share is computed with BigDecimal from shelf_stock and the remaining
 * stock.
 */
package com.nw.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.entity.SpikeResponse;
import com.nw.utils.GlideEngine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SpikeGoodsListAdapter extends BaseQuickAdapter<SpikeResponse.DataBean.ListBean, BaseViewHolder> {

    public SpikeGoodsListAdapter(int layoutResId, List<SpikeResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpikeResponse.DataBean.ListBean s) {
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.iv1);
        GlideEngine.createGlideEngine().loadImage(getContext(), s.img, roundedImageView);
        baseViewHolder.setText(R.id.tvPayPrice, "秒杀价 ¥" + s.kill_price);
        baseViewHolder.setText(R.id.tvTitle, "" + s.goods_name);
        baseViewHolder.setText(R.id.tvDesc, "" + s.describe);
        TextView tvOldPrice = baseViewHolder.getView(R.id.tvOldPrice);
        tvOldPrice.setText("原价 ¥" + s.price);
        tvOldPrice.getPaint().setAntiAlias(true);
        // OR-ing the flag adds the strike-through while keeping the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ProgressBar pgb = (ProgressBar) baseViewHolder.getView(R.id.progress_bar);//进度条

        BigDecimal stock = new BigDecimal(s.stock);
        BigDecimal shelf_stock = new BigDecimal(s.shelf_stock);

        // 计算进度条的百分比
        double percent = shelf_stock.signum() == 0 ? 0
                : shelf_stock.subtract(stock).divide(shelf_stock, 2, RoundingMode.HALF_UP).doubleValue();

        // Building from the string form keeps 0.75 exact, so the result is 75.00: the text reads
        // 75.00% and the bar gets intValue 75. A zero share comes through as "0.0" and reads 0.0%.
        BigDecimal decimalPercent = (new BigDecimal(String.valueOf(percent))).multiply(new BigDecimal("100"));

        pgb.setProgress(decimalPercent.intValue());

        baseViewHolder.setText(R.id.tvPercent, decimalPercent + "%");

        Log.i("aaaaa", "percent" + decimalPercent);

    }
}
