/*
 * Binds the goods inside one shop's cart row. Each good has a checkbox, a quantity stepper capped
 * at its stock, an image, a name, a type and a price. Checkbox and quantity changes update the
 * shared GoodsListBean in place and post ParentSelectedChild, so that ShopCarAdapter recomputes
 * shop selection and totals. A quantity change is applied locally first and sent to the server.
 * When the server refuses or the request fails, an undo callback restores the previous count and
 * posts the event again.
 */
package com.nw.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShoppingListResponse;
import com.nw.event.ParentSelectedChild;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.AmountView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCarChildAdapter extends BaseQuickAdapter<ShoppingListResponse.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Set to the most recently bound item on each bind.
     */
    ShoppingListResponse.DataBean.GoodsListBean mGoodsListBean;
    /**
     * Holds the quantity of the most recently bound item as a string, starting at "0" before any
     * bind.
     */
    String currentNum = "0";

    public ShopCarChildAdapter(int layoutResId, @Nullable List<ShoppingListResponse.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingListResponse.DataBean.GoodsListBean item) {
        // Rows are not recycled, so each checkbox and stepper listener stays tied to its own item.
        baseViewHolder.setIsRecyclable(false);

        mGoodsListBean = item;
        CheckBox checkBox = baseViewHolder.findView(R.id.ckb);
        // The saved state is applied before the new listener is attached.
        checkBox.setChecked(item.isChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.isChecked = true;
                } else {
                    item.isChecked = false;
                }
                // The event carries no item. The parent adapter rescans every shop's goods to set
                // shop-level checks.
                EventBus.getDefault().post(ParentSelectedChild.getInstance(true));
            }
        });

        AmountView amountView = baseViewHolder.findView(R.id.amount_view);
        // Stock is handed to the stepper as its upper limit.
        amountView.setGoods_storage(item.stock);
        amountView.setCount(String.valueOf(item.number));
        currentNum = String.valueOf(item.number);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {

                LoginResponse.DataBean userData = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
                // item.id is sent as modelId and the new amount as number. The local item.number
                // follows, and the shop row recounts its total. A refused or failed update puts
                // the count back, without sending it again.
                int before = item.number;
                updateShoppingCar(baseViewHolder, String.valueOf(userData.userId), item.shop_id, item.id, String.valueOf(amount), () -> {
                    item.number = before;
                    amountView.setOnAmountChangeListener(null);
                    amountView.setCount(String.valueOf(before));
                    // this is the amount listener itself, reattached after the silent reset.
                    amountView.setOnAmountChangeListener(this);
                    EventBus.getDefault().post(ParentSelectedChild.getInstance(true));
                });
                // The local count changes immediately, while the request completes asynchronously.
                // The undo above therefore always runs after this line and overwrites it.
                item.number = amount;
                EventBus.getDefault().post(ParentSelectedChild.getInstance(true));
            }
        });

        ImageView imageView = baseViewHolder.getView(R.id.iv1);
        GlideEngine.createGlideEngine().loadImage(getContext(), item.img, imageView);
        baseViewHolder.setText(R.id.tv1, item.goods_name);// 商品名称
        baseViewHolder.setText(R.id.tv2, item.mode_name);// 商品类型
        baseViewHolder.setText(R.id.tv3, "¥" + item.price);// 商品价格
    }

    /**
     * 修改购物车
     */
    private void updateShoppingCar(final BaseViewHolder baseViewHolder, String userId, String shopId, String modelId, String number, Runnable undo) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("shopId", shopId);
        requestParams.put("modelId", modelId);
        requestParams.put("number", number);

        RequestCenter.updete_shopping(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // success false and a network failure both roll back through undo. The toast text
                // differs: the server's msg in the first case, a fixed message in the second.
                boolean success = ((BaseEntity) responseObj).success;
                if (!success) {
                    undo.run();
                    ToastUtils.showShort(((BaseEntity) responseObj).msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                undo.run();
                ToastUtils.showShort("修改失败");
            }
        }, BaseEntity.class);
    }

}
