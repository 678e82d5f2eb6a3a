/*
 * Shows the details of one order and lets the user act on it according to its status. An order
 * list item arrives through the launching Intent and fills the shop, goods, amount, number and
 * time at once. loadData then fetches contact and address details from the server and sets the
 * status text and the two bottom buttons from the passed type. Clicks on those buttons branch on
 * the item's own state and either open another screen or send a cancel, remind or confirm request,
 * with confirmations going through one shared prompt dialog. Successful cancel or confirm requests
 * close the screen.
 */
package com.nw.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.goods.AfterSaleActivity;
import com.nw.activity.goods.ConfirmPayActivity;
import com.nw.adapter.OrderDetailsAdapter;
import com.nw.api.RequestCenter;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.OrderDetailsBean;
import com.nw.entity.OrderDetailsResp;
import com.nw.entity.user.OrderListResp;
import com.nw.widget.ECornerImageView;
import com.nw.widget.ShowInfoView;

import qiu.niorgai.StatusBarCompat;

/**
 * Base-class hooks run here as initVariables, then initViews, then loadData. The views below are
 * bound by their layout ids, and their click handlers are bound in onViewClicked.
 */
public class OrderDetailsOldActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.img_tiao)
    ECornerImageView imgTiao;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.btn_copy)
    TextView btnCopy;//复制运单号的按钮
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.siv_pay_type)
    ShowInfoView sivPayType;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.llYundanhao)
    LinearLayout rlYundanHao;
    @BindView(R.id.tv_yundanhao)
    TextView tvYundanhao;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_btn1)
    TextView btn1;
    @BindView(R.id.tv_btn2)
    TextView btn2;
    /**
     * Status code taken from the Intent. It picks the status text and button layout in loadData,
     * and it defaults to 0 (awaiting payment) when the extra is absent.
     */
    private int type;
    /**
     * Order list item passed by the caller. Every later step reads it directly, so it must be
     * present in the Intent.
     */
    OrderListResp.DataBean.ListBean data;
    /**
     * One dialog shared by the cancel and confirm-receipt prompts. Each click installs a new
     * listener, replacing the previous one.
     */
    private TiShiDialog dialog;
    private OrderDetailsAdapter adapter;
    private int id;
    private OrderDetailsBean detailsBean;

    /**
     * Packs the id, status code and serializable order item into the Intent. The item goes in
     * through a Bundle under the key "data", which initVariables reads back.
     */
    public static void startActivity(Context context, int id, int type, OrderListResp.DataBean.ListBean data) {
        Intent intent = new Intent(context, OrderDetailsOldActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        data = (OrderListResp.DataBean.ListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_details);
        StatusBarCompat.changeToLightStatusBar(this);
        imgTiao.setCorner(false, true, false, true);
        dialog = new TiShiDialog(this);
        // The goods list comes straight from the passed item, not from the details request.
        adapter = new OrderDetailsAdapter(R.layout.adapter_order_details, data.goodsList);
        // Vertical scrolling is turned off on the list's layout manager, so the goods list does
        // not scroll by itself.
        rvGoods.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvGoods.setAdapter(adapter);
        tvShop.setText(data.shop_name);
        // Both amount fields show the same value with a yuan sign, so a money of 12.5 appears as
        // "¥12.5" in each.
        tvMoney1.setText("¥" + data.money);
        tvMoney2.setText("¥" + data.money);
        tvOrderNumber.setText(data.order_number);
        tvTime.setText(data.publish_time);

    }

    @Override
    protected void loadData() {
        // The request runs asynchronously and fills only contact and address fields in initUI. The
        // status layout below is set without waiting for it.
        getOrderDetails(String.valueOf(data.id));
        // Button labels here follow type, but the click actions follow data.state. A label matches
        // its action only when the two codes agree. A type other than 0, 1 or 2 leaves the
        // layout's default visibility and text.
        switch (type) {
            case 0:// 待付款
                tvState.setText("待付款");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                // Awaiting payment hides the payment-type row and the waybill row and shows both
                // buttons: cancel and pay.
                sivPayType.setVisibility(View.GONE);
                rlYundanHao.setVisibility(View.GONE);
                btn1.setText("取消订单");
                btn1.setTextColor(getResources().getColor(R.color.text_333333));
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                btn2.setText("付款");
                btn2.setTextColor(getResources().getColor(R.color.white));
                btn2.setBackgroundResource(R.drawable.solid_ff4040_25);
                break;
            case 1:// 待发货
                tvState.setText("待发货");
                btn1.setVisibility(View.VISIBLE);
                // Awaiting shipment shows only the left button, which sends a shipping reminder.
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                sivPayType.setVisibility(View.VISIBLE);
                rlYundanHao.setVisibility(View.GONE);
                btn1.setText("提醒发货");
                btn1.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn1.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 2:// 待收货
                tvState.setText("待收货");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                // Awaiting receipt shows the waybill row so it can be copied, and offers
                // after-sale and confirm receipt.
                rlYundanHao.setVisibility(View.VISIBLE);
                sivPayType.setVisibility(View.VISIBLE);
                btn1.setText("申请售后");
                btn1.setTextColor(getResources().getColor(R.color.text_333333));
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);
                btn2.setText("确认收货");
                btn2.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn2.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
        }
    }

    @OnClick({R.id.btn_copy, R.id.tv_btn2, R.id.tv_btn1, R.id.rl_back, R.id.rl_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy://复制运单号
                // The waybill text is trimmed before copying, so surrounding spaces are not placed
                // on the clipboard.
                if (copy(tvYundanhao.getText().toString().trim())) {
                    ToastUtils.showShort("复制成功");
                } else {
                    ToastUtils.showShort("复制失败");
                }
                break;
            case R.id.rl_back://返回按钮
                finish();
                break;
            case R.id.tv_btn1://左边按钮
                // States other than 0, 1 and 2 do nothing on the left button.
                switch (data.state) {
                    case 0://取消订单
                        dialog.setDate("是否确认取消该订单？");
                        // Only the dialog button reported as which == 2 triggers the request. Any
                        // other choice leaves the order unchanged.
                        dialog.setClickListener((baseDialog, which, viewChild) -> {
                            if (which == 2) {//表示确认取消订单
                                cancleOrder(String.valueOf(data.id));
                            }
                        });
                        break;
                    case 1://提醒发货
                        remind_order(String.valueOf(data.id));
                        break;
                    case 2://申请售后
                        AfterSaleActivity.startActivity(OrderDetailsOldActivity.this, String.valueOf(data.id), data);
                        break;
                }
                break;
            case R.id.tv_btn2://右边的按钮
                // State 1 has no right-button action, and that button is hidden for type 1.
                switch (data.state) {
                    case 0://付款
                        // Pay hands the order's id, number, time, amount, user id, pay type and
                        // contact name to the payment screen.
                        ConfirmPayActivity.startActivity(this, String.valueOf(data.id), data.order_number, data.publish_time, String.valueOf(data.money), String.valueOf(data.user_id), data.pay_type, data.contactName);
                        break;
                    case 2://确认收货
                        dialog.setDate("是否确认收货？");
                        dialog.setClickListener((baseDialog, which, viewChild) -> {
                            if (which == 2) {//表示确认收货
                                confirm_order(String.valueOf(data.id));
                            }
                        });
                        break;
                }
                break;
        }

    }

    // 复制内容到剪贴板
    private boolean copy(String copyStr) {
        // Any exception while getting the clipboard service or setting the clip is caught and
        // reported as false, which shows the copy-failed toast.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("youtu_yundanhao", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // Reaching this point means setPrimaryClip returned without throwing. The text under
            // the fixed label is now the primary clip.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the order id as "orderId". Passing BaseEntity.class makes the response arrive as that
     * type, which the cast in onSuccess relies on.
     */
    private void cancleOrder(String string) {
        RequestParams params = new RequestParams();
        params.put("orderId", string);
        RequestCenter.cancel_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                // On success the server message is shown and the screen closes. On a refused
                // request only the message is shown and the screen stays open.
                if (baseEntity.success) {
                    ToastUtil.showTextToast(OrderDetailsOldActivity.this, baseEntity.msg);
                    finish();
                } else {
                    ToastUtil.showTextToast(OrderDetailsOldActivity.this, baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Network or parse failure shows a generic message and keeps the screen open.
                ToastUtil.showTextToast(OrderDetailsOldActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    //提醒发货
    private void remind_order(String string) {
        RequestParams params = new RequestParams();
        params.put("orderId", string);
        // The reply message is shown whatever its success flag says. The screen never closes here,
        // so the reminder can be sent again.
        RequestCenter.remind_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                ToastUtil.showTextToast(OrderDetailsOldActivity.this, baseEntity.msg);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsOldActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    //确认收货
    private void confirm_order(String string) {
        RequestParams params = new RequestParams();
        params.put("orderId", string);
        RequestCenter.confirm_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                // Mirrors cancleOrder. A confirmed receipt closes the screen, and a refusal only
                // shows the server message.
                if (baseEntity.success) {
                    ToastUtil.showTextToast(OrderDetailsOldActivity.this, baseEntity.msg);
                    finish();
                } else {
                    ToastUtil.showTextToast(OrderDetailsOldActivity.this, baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsOldActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetails(String string) {
        RequestParams params = new RequestParams();
        params.put("orderId", string);
        // The response is parsed as OrderDetailsResp. Only a reply whose success flag is set
        // reaches initUI, and otherwise its message is toasted.
        RequestCenter.get_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderDetailsResp order_result = (OrderDetailsResp) responseObj;
                if (order_result.success) {
                    //订单详情接口返回数据处理
                    initUI(order_result.data);
                } else {
                    ToastUtil.showTextToast(OrderDetailsOldActivity.this, order_result.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsOldActivity.this, "系统异常");
            }
        }, OrderDetailsResp.class);
    }

    /**
     * 订单详情界面数据处理
     */
    private void initUI(OrderDetailsResp.DataBean dataBean) {
        tvNickname.setText(dataBean.contactName);
        tvPhone.setText(dataBean.phone);
        // Province, city, area and street are joined with no separator. By Java string
        // concatenation, a null part appears as the text "null".
        tvAddr.setText(dataBean.provinces + dataBean.citys + dataBean.areas + dataBean.address);
    }
}
