/*
 * Shows a group-buy invitation card in the same layout as the share-code goods card, filled from a
 * ShareResp bean with the sharer name, unit price, goods name and image. The detail button opens
 * the group-buy goods screen for that goods, activity and order, marked as coming from a share,
 * and then closes the dialog.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.nw.R;
import com.nw.activity.goods.PingTuanGoodsDeatilsActivity;
import com.nw.entity.user.ShareResp;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.GlideEngine;

/**
 * 显示口令
 */
public class ShowPinTuanDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tvPrice;
    private TextView tvGoodsName;
    private RoundedImageView iv1;
    private TextView tvToDetails;
    private ImageView ivClose;
    private ItemClickListener clickListener;

    public ShowPinTuanDialog(Context context, ShareResp.DataBean dataBean) {
        super(context, R.layout.dialog_open_share_text, Gravity.CENTER);
        init(dataBean);
    }

    private void init(ShareResp.DataBean dataBean) {
        tv_title = getView().findViewById(R.id.tv_title);
        tvPrice = getView().findViewById(R.id.tvPrice);
        tvGoodsName = getView().findViewById(R.id.tvGoodsName);
        tvToDetails = getView().findViewById(R.id.tvToDetails);
        iv1 = getView().findViewById(R.id.iv1);
        ivClose = getView().findViewById(R.id.ivClose);

        tv_title.setText(dataBean.userName);
        // The yuan sign is put before unit_price with no formatting, so 9.9 shows as ¥9.9.
        tvPrice.setText("¥" + dataBean.unit_price);
        tvGoodsName.setText(dataBean.goods_name);
        GlideEngine.createGlideEngine().loadImage(getContext(), dataBean.img, iv1);

        tvToDetails.setOnClickListener(view -> {
            // The literal "isShare" goes along with goods_id, active_id and order_id, in that
            // order, to mark the screen as opened from a share.
            PingTuanGoodsDeatilsActivity.startActivity(getContext(),dataBean.goods_id,dataBean.active_id,"isShare",dataBean.order_id);
            dismiss();
        });

        ivClose.setOnClickListener(view -> dismiss());
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
