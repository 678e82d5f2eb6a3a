/*
 * Binds each home-feed goods row with image, name, description, rating, monthly sales,
 * struck-through market price, offer price, income, shop name and distance, and opens goods
 * details on a tap. The share view opens a bottom-sheet AppDialog of the two labels in list, and
 * the picked index goes to setClick. setClick fetches share text by goods id through
 * RequestCenter.mkdir and, on success, shows a copy dialog for index 0 or opens PosterActivity for
 * any other index. A failed request shows a toast.
 */
package com.nw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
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
import com.nw.entity.HomeGoodsListResp;
import com.nw.entity.user.ShareLinkResp;
import com.nw.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<HomeGoodsListResp.DataBean.ListBean, BaseViewHolder> {
    /**
     * Bottom-sheet labels, "copy link" then "generate poster"; the index of the tapped label is
     * what setClick tests against 0, so their order decides which action runs.
     */
    private List<String> list = new ArrayList<>();
    public HomeGoodsAdapter(int layoutResId, @Nullable List<HomeGoodsListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
        list.add("复制链接");
        list.add("生成海报");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeGoodsListResp.DataBean.ListBean goodsEntity) {
        if(goodsEntity != null) {
            GlideEngine.createGlideEngine().loadImage(getContext(),goodsEntity.img,baseViewHolder.getView(R.id.img_pic));
            baseViewHolder.setText(R.id.tv_title, goodsEntity.goods_name);
            baseViewHolder.setText(R.id.tv_content, goodsEntity.describe);
            // star is printed with a "%" suffix as it stands, so 98 shows as "好评率：98%".
            baseViewHolder.setText(R.id.tv_haoping, "好评率："+goodsEntity.star+"%");
            baseViewHolder.setText(R.id.tv_xiaoliang, "月销："+goodsEntity.monthly_sales+"件");
            baseViewHolder.setText(R.id.tv_old_price, "¥"+goodsEntity.market_price);
            baseViewHolder.setText(R.id.tv_price, "惊喜价：￥"+goodsEntity.price);
            baseViewHolder.setText(R.id.tvGetPrice,"推广收益：¥ " + goodsEntity.income);
            baseViewHolder.setText(R.id.tv_shop, goodsEntity.shop_name);
            // distance gets a "km" suffix with no rounding, so 1.5 shows as "1.5km".
            baseViewHolder.setText(R.id.tv_distance, goodsEntity.distance+"km");
            baseViewHolder.itemView.setOnClickListener(view -> {
                GoodsDeatilsActivity.startActivity(getContext(), goodsEntity.id);
            });
            TextView textView = baseViewHolder.getView(R.id.tv_old_price);
            // setFlags overwrites all paint flags with strike-through, which is why anti-aliasing
            // is re-enabled on the following line rather than before it.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加线
            textView.getPaint().setAntiAlias(true);
            // The share trigger is looked up as a plain View by tvToShare, so any view type in the
            // layout with that id works.
            View tv_share = baseViewHolder.getView(R.id.tvToShare);
            tv_share.setOnClickListener(v -> {
                int type = 4;
                AppDialog appDialog=new AppDialog(getContext(),type);
                appDialog.isSetTitle(false)
                        .setBottomItems(list, v12 -> {
                            setClick(getContext(),goodsEntity,v12);
                        }).setBottomCancelText("取消").show();
            });
        }
    }

    /**
     * position 0 copies and any other position builds a poster; the response is used only when its
     * success field is true.
     */
    private void setClick(Context context,HomeGoodsListResp.DataBean.ListBean goodsEntity,int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsId",goodsEntity.id);
        RequestCenter.mkdir(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareLinkResp mResponse = (ShareLinkResp) responseObj;
                if(mResponse.success){
                    if(position ==  0){
                        // The returned text goes into the dialog, whose click copies the clicked
                        // object's string form to the clipboard and toasts that the invite code
                        // was copied.
                        InvitePinTuanDialog shareDialog = new InvitePinTuanDialog(context,mResponse.data);
                        shareDialog.setBtnText("去分享给好友");
                        shareDialog.setClickListener((o, position1, view) -> {
                            ClipboardUtils.copyText(o.toString());
                            ToastUtils.showLong("邀请码已复制到剪贴板");
                        });
                        shareDialog.show();
                    }else{

                        String url = mResponse.data.substring(mResponse.data.indexOf("http://")+7,mResponse.data.indexOf("/["));
                        // price is a string here and is parsed with Float.parseFloat, so text that
                        // is not a number throws NumberFormatException inside the callback.
                        PosterActivity.startActivity(getContext(),url,goodsEntity.img,goodsEntity.goods_name, Float.parseFloat(goodsEntity.price));
                    }
                }
            }
            // A failed request shows a short message to the user.
            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("获取分享链接失败，请稍后重试");
            }
        },ShareLinkResp.class);
    }
}
