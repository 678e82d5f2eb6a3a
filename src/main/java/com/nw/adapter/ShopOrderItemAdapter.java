/*
 * Binds the goods lines nested inside one shop order row: image, name, quantity and price. It also
 * hides the divider under the last line and wires a button that opens the evaluation screen for
 * that goods line. The list length is read once in the constructor and used to find the last line.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.blankj.utilcode.util.GsonUtils;
import com.nw.activity.EvaluateActivity;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.shopmanager.ShopManagerOrderListResp;
import com.nw.utils.GlideEngine;

import java.util.List;

public class ShopOrderItemAdapter extends BaseQuickAdapter<ShopManagerOrderListResp.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    private int size = 0;

    public ShopOrderItemAdapter(int layoutResId, List<ShopManagerOrderListResp.DataBean.ListBean.GoodsListBean> data) {
        super(layoutResId, data);
        // data must be non-null. The length is taken once here, so it reflects the list as it was
        // passed in.
        size = data.size();
    }

    @Override

    protected void convert(BaseViewHolder helper, ShopManagerOrderListResp.DataBean.ListBean.GoodsListBean item) {
        //商品图片
        GlideEngine.createGlideEngine().loadImage(getContext(), item.img, (ImageView) helper.getView(R.id.img_pic));
        // With three goods, size is 3, so only position 2 hides its divider and the other lines
        // show it.
        if (helper.getAdapterPosition() == size - 1) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        //商品名称
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.goods_name);

        //商品数量
        TextView tvNumber = helper.getView(R.id.tv_number);
        tvNumber.setText("X" + item.number);

        //商品价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText("¥ " + item.money);

        //去评论
        helper.getView(R.id.tv_btn1).setOnClickListener(view -> {
            // The item is round-tripped through JSON to build the evaluation entity, so only
            // fields whose JSON names match carry over.
            EvaluateActivity.startActivity(getContext(), GsonUtils.fromJson(GsonUtils.toJson(item), EvaluateListResp.DataBean.ListBean.class));
        });

    }
}
