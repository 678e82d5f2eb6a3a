/*
 * Binds each favourited goods row with its image, name, monthly sales, struck-through market
 * price, offer price and promotion income, and opens the goods details screen for the row's id on
 * a tap. The share button opens a bottom-sheet AppDialog built from the two labels in list. The
 * picked index goes to setClick, which requests share text by goods id through
 * RequestCenter.mkdir. On a successful ShareLinkResp, index 0 shows the text in an
 * InvitePinTuanDialog for copying, and any other index opens PosterActivity with a host-and-path
 * cut from it.
 */
package com.nw.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.nw.entity.user.FavoritesResp;
import com.nw.entity.user.ShareLinkResp;
import com.nw.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class GoodsCollectionItemAdapter extends BaseQuickAdapter<FavoritesResp.DataBean.ListBean, BaseViewHolder> {
    /**
     * Bottom-sheet labels, "copy link" then "generate poster"; their order fixes the index
     * setClick compares with 0, so reordering them swaps the two actions.
     */
    private List<String> list = new ArrayList<>();
    public GoodsCollectionItemAdapter(int layoutResId, @Nullable List<FavoritesResp.DataBean.ListBean> data) {
        super(layoutResId, data);
        list.add("复制链接");
        list.add("生成海报");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FavoritesResp.DataBean.ListBean goodsEntity) {
        if(goodsEntity != null) {
            GlideEngine.createGlideEngine().loadImage(getContext(),goodsEntity.model_img,baseViewHolder.getView(R.id.img_pic));
            baseViewHolder.setText(R.id.tv_title, goodsEntity.goods_name);
            baseViewHolder.setText(R.id.tv_xiaoliang, "月销："+goodsEntity.pay_number+"件");
            baseViewHolder.setText(R.id.tv_old_price, "¥"+goodsEntity.market_price);
            baseViewHolder.setText(R.id.tv_price, "惊喜价：￥"+goodsEntity.price);
            baseViewHolder.setText(R.id.tvGetPrice,"推广收益：¥ " + goodsEntity.income);
            baseViewHolder.setText(R.id.tv_shop, goodsEntity.goods_name);
            baseViewHolder.itemView.setOnClickListener(view -> {
                GoodsDeatilsActivity.startActivity(getContext(), goodsEntity.id+"");
            });
            TextView textView = baseViewHolder.getView(R.id.tv_old_price);
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // switched back on only after it; swapping these two lines would lose anti-aliasing.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加线
            textView.getPaint().setAntiAlias(true);
            TextView tv_share = baseViewHolder.getView(R.id.tv_share);
            tv_share.setOnClickListener(v -> {
                int type = 4;
                AppDialog appDialog=new AppDialog(getContext(),type);
                // The title is hidden and a cancel entry is added; the tapped entry's index v12 is
                // passed on as setClick's position.
                appDialog.isSetTitle(false)
                        .setBottomItems(list, v12 -> {
                            setClick(getContext(),goodsEntity,v12);
                        }).setBottomCancelText("取消").show();
            });
        }
    }

    /**
     * Acts on the response only when it reports success: position 0 is the copy-link choice and
     * any other value is the poster choice; context feeds the dialog while the poster start uses
     * the adapter's getContext().
     */
    private void setClick(Context context,FavoritesResp.DataBean.ListBean goodsEntity,int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsId",goodsEntity.id+"");
        RequestCenter.mkdir(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareLinkResp mResponse = (ShareLinkResp) responseObj;
                if(mResponse.success){
                    if(position ==  0){
                        // The dialog shows the returned text, and its click listener copies the
                        // clicked object's string form to the clipboard and toasts that the invite
                        // code was copied.
                        InvitePinTuanDialog shareDialog = new InvitePinTuanDialog(context,mResponse.data);
                        shareDialog.setBtnText("去分享给好友");
                        shareDialog.setClickListener((o, position1, view) -> {
                            ClipboardUtils.copyText(o.toString());
                            ToastUtils.showLong("邀请码已复制到剪贴板");
                        });
                        shareDialog.show();
                    }else{

                        String url = mResponse.data.substring(mResponse.data.indexOf("http://")+7,mResponse.data.indexOf("/["));
                        PosterActivity.startActivity(getContext(),url,goodsEntity.model_img,goodsEntity.goods_name,goodsEntity.price);
                    }
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
            }
        },ShareLinkResp.class);
    }
}
