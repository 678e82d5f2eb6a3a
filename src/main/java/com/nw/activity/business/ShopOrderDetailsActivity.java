/*
 * Shows one product order and lets the seller cancel it, ship it with a tracking number, open its
 * after-sale screen or copy its tracking number. startActivity passes an order id and a status
 * type; initVariables reads them, and loadData starts the detail request and immediately sets the
 * status label and bottom buttons from type. When the request returns, the callback stores the
 * order in data, fills the views through initUI and appends its goods to the list shared with the
 * adapter. Button clicks pick their action from data.state, the server's status, and do nothing
 * until data has arrived.
 */
package com.nw.activity.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.user.ApplyAfterSaleMainActivity;
import com.nw.adapter.ShopOrderDetailsAdapter;
import com.nw.api.RequestCenter;
import com.nw.dialog.InputDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.OrderDetailsResp;
import com.nw.widget.ECornerImageView;
import com.nw.widget.ShowInfoView;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 商品订单详情
 */
public class ShopOrderDetailsActivity extends NWBaseActivity {
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.img_tiao)
    ECornerImageView imgTiao;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_btn1)
    TextView btn1;
    @BindView(R.id.tv_btn2)
    TextView btn2;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_copy)
    TextView btnCopy;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.line)
    View line;
    /**
     * Built in initViews around the list field below; getOrderDetails updates that list and then
     * notifies this adapter.
     */
    private ShopOrderDetailsAdapter adapter;
    private TiShiDialog dialog;
    private InputDialog inputDialog;
    /**
     * Both come from the launching Intent. type decides which labels and buttons loadData shows;
     * id is sent as orderId in the detail request.
     */
    private int id, type;
    List<OrderDetailsResp.DataBean.GoodsListBean> list = new ArrayList<>();

    @BindView(R.id.tv_yundanhao)
    TextView tvYundanhao;
    @BindView(R.id.siv_pay_type)
    ShowInfoView sivPayType;
    /**
     * Null until the detail request succeeds. Click handling and the after-sale label both check
     * it or wait for it.
     */
    private OrderDetailsResp.DataBean data;
    @BindView(R.id.llYundanhao)
    LinearLayout rlYundanHao;  // 运单号

    /**
     * Callers must pass the status type matching the order, since only type decides the initial
     * buttons.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, ShopOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // A missing extra yields 0. For type that means the pending-payment layout with a cancel
        // button.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // 0 待付款
        // 1 已付款待发货
        // 2 已发货待确认
        // 3 待评价
        // 4 售后
        // 5 完成
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_details);
        inputDialog = new InputDialog(this);
        StatusBarCompat.changeToLightStatusBar(this);
        imgTiao.setCorner(false, true, false, true);
        dialog = new TiShiDialog(this);
        // The adapter is given the same list instance, so the later addAll plus
        // notifyDataSetChanged is what makes goods appear.
        adapter = new ShopOrderDetailsAdapter(R.layout.adapter_order_details, list);
        // 商品列表随页面滚动
        rvGoods.setLayoutManager(new LinearLayoutManager(this) {
            // Returning false stops the RecyclerView from scrolling on its own, so vertical drags
            // go to the enclosing scrolling layout.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The request is asynchronous. The switch below runs before any data arrives, which is why
        // the after-sale label is set again in the callback.
        getOrderDetails(String.valueOf(id));
        switch (type) {
            case 0: //待付款
                tvState.setText("等待买家待付款");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                btn1.setText("取消订单");
                btn1.setTextColor(getResources().getColor(R.color.text_333333));
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                break;
            case 1://已付款待发货
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                tvState.setText("待发货");
                btn2.setText("确认发货");
                btn2.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn2.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 2://已发货待确认
                tvState.setText("待收货");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            case 3://待评价
                tvState.setText("待评价");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            case 4://售后
                // data is assigned only in the detail callback, so this branch sets the after-sale
                // label only if the order was loaded earlier; the callback sets it once the order
                // arrives.
                if (data != null) {
                    if (data.after_state == 1) {
                        tvState.setText("售后中");
                    } else if (data.after_state == 2) {
                        tvState.setText("已完成售后");
                    }
                }
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                btn1.setText("查看详情");
                btn1.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn1.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            // Only the label is set here. Button and bottom-bar visibility stay as the layout
            // defines them.
            case 5://完成
                tvState.setText("已完成");
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.rl_back, R.id.tv_btn1, R.id.tv_btn2, R.id.rl_addr, R.id.btn_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_btn1:
                // Until getOrderDetails succeeds there is no state to dispatch on, so a tap does
                // nothing.
                if (data == null) {
                    break;
                }
                // Dispatches on the loaded order's state, not on the type passed in. A button
                // shown because of type does nothing when data.state falls in neither case.
                switch (data.state) {
                    case 0: //待付款
                        dialog.setDate("是否确认取消该订单？");
                        // Cancels only when the dialog reports confirmOrCancel == 2. Any other
                        // value leaves the order unchanged.
                        dialog.setClickListener((pos, confirmOrCancel, flag) -> {
                            if (confirmOrCancel == 2)
                                cancleOrder(String.valueOf(data.id));
                        });
                        break;
                    case 4://售后
                        ApplyAfterSaleMainActivity.startActivity(this, String.valueOf(data.id));
                        break;
                    default:
                        break;
                }

                break;
            case R.id.tv_btn2:
                if (data == null) {
                    break;
                }
                switch (data.state) {
                    case 1://已付款待发货
                        // The first listener argument carries the entered text, which is sent as
                        // the tracking number when confirmOrCancel is 2. The listener is replaced
                        // on each tap, so it always targets the current order.
                        inputDialog.setClickListener((pos, confirmOrCancel, flag) -> {
                            if (confirmOrCancel == 2)
                                SendGoods(String.valueOf(data.id), pos.toString());

                        });
                        inputDialog.show();
                        break;
                    default:
                }
                break;
            case R.id.btn_copy:
                // Copies the text currently shown in the tracking-number field, trimmed. It is
                // empty until initUI has set it.
                if (copy(tvYundanhao.getText().toString().trim())) {
                    ToastUtils.showShort("复制成功");
                } else {
                    ToastUtils.showShort("复制失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 复制单号
     */
    private boolean copy(String copyStr) {
        // Any exception, including a missing clipboard service, is caught and reported as false,
        // so the caller shows the failure toast instead of crashing.
        try {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("youtu_yundanhao", copyStr));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String orderId) {
        // On a successful response the server message is shown and the screen closes. The caller
        // is then left to reload its list; this screen does not refresh itself.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.cancel_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
                    finish();
                } else {
                    ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * 提醒发货
     */
    private void remind_order(String orderId) {
        // Shows the server's message whatever its success flag is, and leaves the screen open.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.remind_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * 确认订单
     */
    private void confirm_order(String orderId) {
        // Same flow as cancleOrder: toast the server message, and close the screen only when
        // success is true.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.confirm_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
                    finish();
                } else {
                    ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * 订单详情 接口
     */
    private void getOrderDetails(String orderId) {
        // Both callbacks are the ones passed to RequestCenter.get_order, and they update views
        // directly.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.get_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderDetailsResp resp = (OrderDetailsResp) responseObj;
                if (resp.success) {
                    // Stored before initUI so that later button taps can read state and id.
                    data = resp.data;
                    initUI(resp.data);
                    // Repeats loadData's after-sale label logic, because loadData ran before data
                    // existed. If after_state is neither 1 nor 2, the label keeps its layout text.
                    if (type == 4) {
                        if (data.after_state == 1) {
                            tvState.setText("售后中");
                        } else if (data.after_state == 2) {
                            tvState.setText("已完成售后");
                        }
                    }
                    // Appends without clearing, so a second successful call would list the goods
                    // twice.
                    list.addAll(resp.data.goodsList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showTextToast(ShopOrderDetailsActivity.this, resp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, "系统异常");
            }
        }, OrderDetailsResp.class);
    }

    /**
     * 订单发货
     *
     * @param orderId        订单号
     * @param express_number 运单号
     */
    private void SendGoods(String orderId, String express_number) {
        RequestParams params = new RequestParams();
        // The shop id is read from the app's stored preferences under "shopId" and sent together
        // with the order id and tracking number.
        params.put("shopId", SPUtils.getInstance().getString("shopId"));
        params.put("orderId", orderId);
        params.put("express_number", express_number);
        RequestCenter.shopManagerOrderShip(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;

                // The server message is shown whether or not shipping succeeded. On success the
                // screen is also closed.
                if (entity.success) {
                    finish();
                }
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, entity.msg);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ShopOrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * Copies the order's fields into the views as received. The only formatting is the address
     * join and the currency prefix.
     */
    private void initUI(OrderDetailsResp.DataBean dataBean) {

        tvNickname.setText(dataBean.contactName);
        tvPhone.setText(dataBean.phone);
        // The four address parts are joined with no separator. dataBean.address must be non-null;
        // any null part shows up as the text "null".
        tvAddr.setText(dataBean.address.provinces + dataBean.address.citys + dataBean.address.areas + dataBean.address.address);
        sivPayType.setRightText(dataBean.pay_type_name);
        tvYundanhao.setText(dataBean.express_number);
        // Freight and total are shown as received, with only a "¥" prefix and no rounding or
        // decimal formatting.
        tvMoney1.setText("¥" + dataBean.freight);
        tvMoney2.setText("¥" + dataBean.money);
        tvOrderNumber.setText(dataBean.order_number);
        tvTime.setText(dataBean.publish_time);
    }

}
