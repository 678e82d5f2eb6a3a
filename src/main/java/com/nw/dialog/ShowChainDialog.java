/*
 * Shows a shared goods card opened from a share code: the sharer's name, price, goods name and
 * image, plus a button to the goods detail screen and a close icon. init() fills every view once
 * from the given data bean, so dataBean, its user and its goods must not be null.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.entity.user.ShareLinkGoodsResp;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.GlideEngine;

/**
 * 显示口令
 */
public class ShowChainDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tvPrice;
    private TextView tvGoodsName;
    private RoundedImageView iv1;
    private TextView tvToDetails;
    private ImageView ivClose;
    private ItemClickListener clickListener;

    public ShowChainDialog(Context context, ShareLinkGoodsResp.DataBean dataBean) {
        super(context, R.layout.dialog_open_share_text, Gravity.CENTER);
        init(dataBean);
    }

    private void init(ShareLinkGoodsResp.DataBean dataBean) {
        tv_title = getView().findViewById(R.id.tv_title);
        tvPrice = getView().findViewById(R.id.tvPrice);
        tvGoodsName = getView().findViewById(R.id.tvGoodsName);
        tvToDetails = getView().findViewById(R.id.tvToDetails);
        iv1 = getView().findViewById(R.id.iv1);
        ivClose = getView().findViewById(R.id.ivClose);

        tv_title.setText(dataBean.user.name);
        // The price is appended after a yuan sign exactly as it is, so a price of 19.9 shows as
        // ¥19.9 with no number formatting.
        tvPrice.setText("¥" + dataBean.goods.price);
        tvGoodsName.setText(dataBean.goods.goods_name);
        GlideEngine.createGlideEngine().loadImage(getContext(), dataBean.goods.img, iv1);

        tvToDetails.setOnClickListener(view -> {
            // The detail screen opens with the bean's top-level goods_id, not a field of goods,
            // and then the dialog closes.
            GoodsDeatilsActivity.startActivity(getContext(), dataBean.goods_id);
            dismiss();
        });

        ivClose.setOnClickListener(view -> dismiss());
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
