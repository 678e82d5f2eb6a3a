/*
 * Shows the shopping cart grouped by shop. Each shop row hosts a nested swipe list of its goods, a
 * shop-level checkbox, and a running total with a checkout button. The shop checkbox sets every
 * good's isChecked, and rebinding recomputes the totals. Each good's checkbox posts
 * ParentSelectedChild, which onEvent uses to set each shop's checked state from its goods. Swiping
 * a good left reveals a delete item; after the server confirms the delete, the good is removed
 * locally, and a shop left empty is dropped. The adapter registers itself on EventBus in its
 * constructor so that onEvent receives those events.
 */
package com.nw.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShoppingListResponse;
import com.nw.event.ParentSelectedChild;
import com.nw.utils.ObjectSaveUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarAdapter extends BaseQuickAdapter<ShoppingListResponse.DataBean, BaseViewHolder> {
    private String mShopId;

    public ShopCarAdapter(int layoutResId, @Nullable List<ShoppingListResponse.DataBean> data) {
        super(layoutResId, data);
        // Registration is tied to construction, so every instance starts receiving
        // ParentSelectedChild events immediately.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingListResponse.DataBean item) {
        // Rows are not recycled, so each holder keeps its own nested adapter, swipe menu and
        // listeners for its shop.
        baseViewHolder.setIsRecyclable(false);

        // This is overwritten on every bind; the checkout listener takes the shop id from the
        // checked goods instead.
        mShopId = item.shop_id;
        // A shop with no goods skips all binding and leaves whatever the layout shows by default.
        if (item.goodsList.size() > 0) {
            // 店铺名字
            baseViewHolder.setText(R.id.tv1, item.shop_name);

            // 商品图片初始化
            initImages(baseViewHolder, item.goodsList);

            // 计算总价 数量
            calclatePrice(baseViewHolder, item.goodsList);

            // 选择按钮逻辑
            CheckBox checkBox = baseViewHolder.getView(R.id.ckb1);
            checkBox.setChecked(item.isChecked);
            // Checking or unchecking the shop copies the state into every good. The full rebind
            // then redraws the nested lists and recalculates this row's total and count.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {  // 选中该父项，按钮children也变为选中
                        item.isChecked = true;
                        for (ShoppingListResponse.DataBean.GoodsListBean bean : item.goodsList) {
                            bean.isChecked = true;
                        }
                    } else {
                        item.isChecked = false;
                        for (ShoppingListResponse.DataBean.GoodsListBean bean : item.goodsList) {
                            bean.isChecked = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    //商品图片初始化
    private void initImages(BaseViewHolder baseViewHolder, List<ShoppingListResponse.DataBean.GoodsListBean> list) {
        try {
            SwipeRecyclerView swipeRecyclerView = baseViewHolder.getView(R.id.recyclerview);
            // The child adapter wraps the same goodsList object as the shop item, so a removal
            // through this list also empties item.goodsList.
            final ShopCarChildAdapter adapter = new ShopCarChildAdapter(R.layout.item_shop_car_child, list);

            // 禁用滑动操作，优先响应内容的点击
            swipeRecyclerView.setItemViewSwipeEnabled(false);
            // 为SwipeRecyclerView的Item创建菜单就两句话，设置一个监听器。
            swipeRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                    int width = ConvertUtils.dp2px(70);

                    SwipeMenuItem rightDeleteItem = new SwipeMenuItem(getContext())
                            .setBackground(R.drawable.selector_red)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(rightDeleteItem); // 添加菜单到右侧。

                }
            });

            // 菜单点击监听
            swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();
                    int menuPosition = menuBridge.getPosition();
                    // -1 is the right-hand menu direction, which is the only menu created above.
                    if (direction == -1) { // 删除
                        ToastUtil.showTextToast(getContext(), "删除");
                        deleteGoods(adapter, list, position);
                    }
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            swipeRecyclerView.setLayoutManager(layoutManager);// 布局管理器。
            swipeRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // Any exception while wiring the nested list is shown to the user as a toast instead
            // of propagating out of the bind.
            ToastUtil.showTextToast(getContext(), e.getMessage());
        }
    }

    /**
     * 计算价格
     *
     * @param list
     */
    private void calclatePrice(@NonNull BaseViewHolder baseViewHolder, List<ShoppingListResponse.DataBean.GoodsListBean> list) {
        if (list != null) {
            int size = list.size();
            int selectCount = 0;
            if (size > 0) {
                // Sums price × number over checked goods only. For goods priced 12.50 ×3
                // (checked), 5 ×2 (checked) and 8 ×1 (unchecked), the total is 37.50 + 10 = 47.50,
                // shown as "¥47.50".
                BigDecimal totalPrice = new BigDecimal(0.00);
                for (ShoppingListResponse.DataBean.GoodsListBean bean : list) {
                    if (bean.isChecked) {
                        totalPrice = totalPrice.add(
                                new BigDecimal(bean.price.toString()).multiply(new BigDecimal(bean.number))
                        );
                        // The count is of checked goods lines, not units, so the example above
                        // shows "去结算(2)".
                        selectCount++;
                    }
                }
                baseViewHolder.setText(R.id.tvTotalPrice, "¥" + totalPrice);

                baseViewHolder.setText(R.id.tvToBuy, "去结算(" + selectCount + ")");
                // The count is frozen at bind time for the click check. Any check change triggers
                // a rebind, which replaces this listener with a fresh count.
                int finalSelectCount = selectCount;
                baseViewHolder.getView(R.id.tvToBuy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalSelectCount > 0) {
                            // 传递选中的商品到订单页面
                            List<ShoppingListResponse.DataBean.GoodsListBean> beanList = new ArrayList<>();
                            // Checked goods are collected at click time, and the order is opened
                            // with the first checked good's shop_id. All goods here share one shop
                            // row.
                            for (ShoppingListResponse.DataBean.GoodsListBean bean : list) {
                                if (bean.isChecked) {
                                    beanList.add(bean);
                                }
                            }
                            CreateOrderActivity.startActivity(getContext(), beanList.get(0).shop_id, beanList);
                        }else {
                            ToastUtil.showTextToast(getContext(), "请添加要结算的商品");
                        }
                    }
                });
            } else {
                baseViewHolder.setEnabled(R.id.tvToBuy, false);
                baseViewHolder.setText(R.id.tvToBuy, String.valueOf(list.size()));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParentSelectedChild event) {
        // A shop becomes checked only when every one of its goods is checked. For example, 2 of 3
        // checked leaves it unchecked. A shop with an empty list counts as checked, because 0
        // equals 0.
        List<ShoppingListResponse.DataBean> data = getData();
        for (ShoppingListResponse.DataBean bean : data) {
            int i = 0;
            for (ShoppingListResponse.DataBean.GoodsListBean bean1 : bean.goodsList) {
                if (bean1.isChecked) {
                    i++;
                }
            }
            if (i == bean.goodsList.size()) {
                bean.isChecked = true;
            } else {
                bean.isChecked = false;
            }
        }
        // A full rebind pushes the new shop states into the checkboxes and recalculates every
        // row's total.
        notifyDataSetChanged();
    }

    /**
     * 删除购物车商品
     */
    private void deleteGoods(final ShopCarChildAdapter adapter, final List<ShoppingListResponse.DataBean.GoodsListBean> list, final int position) {
        // The good object is kept so that its index can be found again when the response arrives.
        // By then the list may have shifted and the original position may point at another good.
        final String shopping_id = list.get(position).shopping_id;
        final ShoppingListResponse.DataBean.GoodsListBean goods = list.get(position);
        LoginResponse.DataBean userData = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("shoppingId", shopping_id);
        // Requires a saved login object; the userId sent comes from the locally stored login
        // response.
        requestParams.put("userId", String.valueOf(userData.userId));
        RequestCenter.delete_shopping(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity userDataResponse = (BaseEntity) responseObj;
                if (userDataResponse.success) {
                    // 先从内存中删除数据
                    int index = list.indexOf(goods);
                    if (index >= 0) {
                        // Removing from this list also removes from the shop's goodsList, because
                        // both are the same list object.
                        list.remove(index);
                        // 删除动画
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, getItemCount());
                    }
                    // 店铺下已无商品时，将该店铺也从父列表删除
                    List<ShoppingListResponse.DataBean> data = getData();
                    // Only the first shop found with no goods is removed; the loop stops there.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).goodsList.size() == 0) {
                            data.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showTextToast(getContext(), userDataResponse.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(), "删除失败");
            }
        }, BaseEntity.class);
    }
}
