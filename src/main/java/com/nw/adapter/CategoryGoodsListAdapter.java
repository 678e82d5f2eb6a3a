/*
 * Binds each goods item to a card with its image, title, rating, monthly sales, struck-through old
 * price, current price, promotion income, shop and distance. Tapping the card opens the goods
 * detail page. Tapping share opens a bottom dialog with the two options held in the list field.
 * Either option first requests a share link for the goods id through RequestCenter.mkdir. setClick
 * then shows the link in an invite dialog for the first option, or opens PosterActivity for the
 * second.
 */
package com.nw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.goods.PosterActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.AppDialog;
import com.nw.dialog.InvitePinTuanDialog;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.user.ShareLinkResp;
import com.nw.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsListAdapter extends BaseQuickAdapter<GoodsListResponse.DataBean.ListBean, BaseViewHolder> {
    /**
     * Bottom-dialog labels, copy link then generate poster, added in the constructor. Their
     * indexes are the positions that setClick receives.
     */
    private List<String> list = new ArrayList<>();


    public CategoryGoodsListAdapter(int layoutResId, @Nullable List<GoodsListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
        list.add("复制链接");
        list.add("生成海报");
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListResponse.DataBean.ListBean goodsEntity) {
        if (goodsEntity != null) {
            GlideEngine.createGlideEngine().loadImage(getContext(), goodsEntity.img, (ImageView) helper.getView(R.id.img_pic));
            Log.e("HJQresult",goodsEntity.img+ "?x-oss-process=style/mark");
            helper.setText(R.id.tv_title, goodsEntity.goods_name);
            helper.setText(R.id.tv_haoping, "好评率：" + goodsEntity.star + "%");
            helper.setText(R.id.tv_xiaoliang, "月销：" + goodsEntity.monthly_sales + "件");
            helper.setText(R.id.tv_old_price, "¥" + goodsEntity.old_price);
            helper.setText(R.id.tv_price, "惊喜价：￥" + goodsEntity.price);
            helper.setText(R.id.tvGetPrice, "推广收益：¥ " + goodsEntity.income);
            helper.setText(R.id.tv_shop, goodsEntity.shop_name);
            helper.setText(R.id.tv_distance, goodsEntity.distance + "km");
            //跳转到详情
            helper.itemView.setOnClickListener(v -> {
                // The id is prefixed with an empty string so that it is passed as a String.
                GoodsDeatilsActivity.startActivity(getContext(), "" + goodsEntity.id);
            });
            TextView tvOldprice = helper.getView(R.id.tv_old_price);
            // setFlags replaces every paint flag with strike-through, which drops anti-aliasing.
            // setAntiAlias has to come after it to turn smoothing back on.
            tvOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldprice.getPaint().setAntiAlias(true);


            TextView tvShare = helper.getView(R.id.tv_share);
            tvShare.setOnClickListener(v -> {

                new AppDialog(getContext(), 4)
                        .isSetTitle(false)
                        .setBottomItems(list, position -> setClick(getContext(), goodsEntity, position))
                        .setBottomCancelText("取消")
                        .show();
            });
        }

    }

    /**
     * Sends the goods id as goodsId and parses the reply as ShareLinkResp. Nothing is shown unless
     * the reply reports success.
     */
    private void setClick(Context context, GoodsListResponse.DataBean.ListBean goodsEntity, int position) {
        RequestParams params = new RequestParams();
        params.put("goodsId", "" + goodsEntity.id);
        RequestCenter.mkdir(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareLinkResp resp = (ShareLinkResp) responseObj;
                if (resp.success) {
                    // Position 0 is the copy-link label. Any other position takes the poster
                    // branch.
                    if (position == 0) {
                        InvitePinTuanDialog dialog = new InvitePinTuanDialog(context, resp.data);
                        dialog.setBtnText("去分享给好友");
                        dialog.setClickListener((o, i, view) -> {
                            // The object passed to the dialog's listener is copied to the
                            // clipboard as text, and a long toast confirms the copy.
                            ClipboardUtils.copyText(o.toString());
                            ToastUtils.showLong("邀请码已复制到剪贴板");
                        });
                        dialog.show();
                    } else {
                        String path = resp.data.substring(resp.data.indexOf("http://") + 7, resp.data.indexOf("/["));
                        PosterActivity.startActivity(getContext(), path, goodsEntity.img,
                                goodsEntity.goods_name, goodsEntity.price);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, ShareLinkResp.class);
    }
}
