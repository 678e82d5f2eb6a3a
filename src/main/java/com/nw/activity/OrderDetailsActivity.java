/*
 * Shows one order. The list item passed in the Intent fills the goods list, shop, prices, order
 * number and time at once. A detail request then fills contact, address, payment type, tracking
 * number and coupon amount. The type extra picks the status text and which buttons and rows show.
 * Clicks on the two buttons are dispatched on the item's state to cancel, remind, confirm receipt,
 * open after-sale or open payment. Cancel and confirm go through the prompt dialog and close the
 * screen when the server reports success.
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

public class OrderDetailsActivity extends NWBaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.img_tiao)
    ECornerImageView imgTiao;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_coupon_money)
    TextView tv_coupon_money;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.btn_copy)
    TextView btnCopy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yundanhao)
    TextView tvYundanhao;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.siv_pay_type)
    ShowInfoView sivPayType;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_btn1)
    TextView btn1;
    @BindView(R.id.tv_btn2)
    TextView btn2;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.llYundanhao)
    LinearLayout rlYundanHao;
    /**
     * This is the order serialized into the Intent by startActivity. initViews and the click
     * handlers dereference it, so the extra must be present.
     */
    OrderListResp.DataBean.ListBean data;
    private OrderDetailsAdapter adapter;
    /**
     * One dialog is reused for both the cancel prompt and the confirm prompt; each click replaces
     * its text and listener.
     */
    private TiShiDialog dialog;
    private int id;
    private int type;
    private OrderDetailsBean detailsBean;
    /**
     * Filled from the address in the detail response and passed on to payment; it stays null until
     * that request succeeds.
     */
    String contactName;

    /**
     * The list item travels as a Serializable extra, so every object it holds must be serializable
     * too.
     */
    public static void startActivity(Context context, int id, int type, OrderListResp.DataBean.ListBean data) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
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
        // The cast yields null when no "data" extra was sent.
        data = (OrderListResp.DataBean.ListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_details);
        StatusBarCompat.changeToLightStatusBar(this);


        imgTiao.setCorner(false, true, false, true);
        dialog = new TiShiDialog(this);
        adapter = new OrderDetailsAdapter(R.layout.adapter_order_details, data.goodsList);
        // Vertical scrolling is switched off, so the goods list does not scroll by itself.
        rvGoods.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvGoods.setAdapter(adapter);
        tvShop.setText(data.shop_name);
        // Amounts are shown as the currency sign followed by the value's string form, e.g. a
        // freight of 8.5 gives ¥8.5.
        tvMoney1.setText("¥" + data.freight);
        tvMoney2.setText("¥" + data.money);
        tvOrderNumber.setText(data.order_number);
        tvTime.setText(data.publish_time);
    }

    @Override
    protected void loadData() {
        // The status switch below does not depend on this request; initUI fills the remaining rows
        // when the response arrives.
        getOrderDetails(String.valueOf(data.id));
        // type selects the layout. 0 (awaiting payment) shows cancel and pay. 1 (awaiting
        // shipment) shows only the reminder button. 2 (awaiting receipt) shows after-sale and
        // confirm receipt, with the tracking row. 3 and 4 show the tracking and payment rows only,
        // 5 and 6 set only text, and other values change nothing.
        switch (type) {
            case 0:
                tvState.setText("待付款");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                rlYundanHao.setVisibility(View.GONE);
                sivPayType.setVisibility(View.GONE);
                btn1.setText("取消订单");
                btn1.setTextColor(getResources().getColor(R.color.text_333333));
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);

                btn2.setText("付款");
                btn2.setTextColor(getResources().getColor(R.color.white));
                btn2.setBackgroundResource(R.drawable.solid_ff4040_25);
                break;
            case 1:
                tvState.setText("待发货");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                rlYundanHao.setVisibility(View.GONE);
                sivPayType.setVisibility(View.VISIBLE);
                btn1.setText("提醒发货");
                btn1.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn1.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 2:
                tvState.setText("待收货");
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                rlYundanHao.setVisibility(View.VISIBLE);
                sivPayType.setVisibility(View.VISIBLE);
                btn1.setText("申请售后");
                btn1.setTextColor(getResources().getColor(R.color.text_333333));
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_25);

                btn2.setText("确认收货");
                btn2.setTextColor(getResources().getColor(R.color.color_ff5a00));
                btn2.setBackgroundResource(R.drawable.hollow_ff5a00_25);
                break;
            case 3:
                tvState.setText("待评价");
                rlYundanHao.setVisibility(View.VISIBLE);
                sivPayType.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvState.setText("售后");
                rlYundanHao.setVisibility(View.VISIBLE);
                sivPayType.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvState.setText("已完成");
                break;
            case 6:
                tvState.setText("已取消");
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
                // The action is taken from data.state, not from type, so the button label and the
                // action it performs come from different fields.
                switch (data.state) {
                    case 0:
                        dialog.setDate("是否确认取消该订单？");
                        // Only callback value 2 runs the cancellation; here the dialog is only
                        // given its text and listener.
                        dialog.setClickListener((o, i, phone1) -> {
                            if (i == 2) {
                                cancleOrder(String.valueOf(data.id));
                            }
                        });
                        break;
                    case 1:  //提醒发货
                        remind_order(String.valueOf(data.id));
                        break;
                    case 2:  //申请售后
                        AfterSaleActivity.startActivity(this, String.valueOf(data.id), data);
                        break;
                }
                break;
            case R.id.tv_btn2:
                switch (data.state) {
                    case 0:  //付款
                        // contactName is null if payment is pressed before the detail response has
                        // arrived.
                        ConfirmPayActivity.startActivity(this, String.valueOf(data.id), data.order_number, data.publish_time, String.valueOf(data.money),String.valueOf(data.user_id),data.pay_type,contactName);
                        break;
                    case 2:  //确认收货
                        dialog.setDate("是否确认收货？");
                        // Same pattern as the cancel prompt: value 2 confirms receipt.
                        dialog.setClickListener((o, i, phone2) -> {
                            if (i == 2) {
                                confirm_order(String.valueOf(data.id));
                            }
                        });
                        break;

                }
                break;
            case R.id.btn_copy:
                // The tracking number is copied as displayed, after trimming; an empty row still
                // counts as success if the clipboard accepts it.
                if (copy(tvYundanhao.getText().toString().trim())){
                    ToastUtils.showShort("复制成功");
                }else {
                    ToastUtils.showShort("复制失败");
                }
                break;
        }
    }

    private boolean copy(String copyStr) {
        // Any exception, e.g. a null clipboard service, makes the copy report false instead of
        // crashing.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("youtu_yundanhao", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String id){
        RequestParams params=new RequestParams();
        params.put("orderId",id);
        // On success the server message is shown as a toast and the screen closes. A refusal only
        // shows the message. A transport failure shows a fixed system-error text.
        RequestCenter.cancel_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity heberesp= (BaseEntity) responseObj;
                if (heberesp.success){
                    ToastUtil.showTextToast(OrderDetailsActivity.this, heberesp.msg);
                    finish();
                }else{
                    ToastUtil.showTextToast(OrderDetailsActivity.this, heberesp.msg);

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }
    /**
     * 提醒发货
     */
    private void remind_order(String id){
        RequestParams params=new RequestParams();
        params.put("orderId",id);
        // The server message is shown whether or not the reminder succeeded, and the screen stays
        // open.
        RequestCenter.remind_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity heberesp= (BaseEntity) responseObj;
                ToastUtil.showTextToast(OrderDetailsActivity.this, heberesp.msg);

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }
    /**
     * 确认收货
     */
    private void confirm_order(String id){
        RequestParams params=new RequestParams();
        params.put("orderId",id);
        // Outcomes are handled the same way as cancellation: only a successful response closes the
        // screen.
        RequestCenter.confirm_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity heberesp= (BaseEntity) responseObj;
                if (heberesp.success){
                    ToastUtil.showTextToast(OrderDetailsActivity.this, heberesp.msg);
                    finish();
                }else{
                    ToastUtil.showTextToast(OrderDetailsActivity.this, heberesp.msg);

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetails(String id){
        RequestParams params=new RequestParams();
        params.put("orderId",id);
        RequestCenter.get_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderDetailsResp resp= (OrderDetailsResp) responseObj;
                // On success the address's contactName is saved for payment before the rows are
                // filled. A refusal shows the server message and leaves the rows as the list item
                // set them.
                if (resp.success){
                    contactName=resp.data.address.contactName;
                    initUI(resp.data);
                }else{
                    ToastUtil.showTextToast(OrderDetailsActivity.this, resp.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(OrderDetailsActivity.this, "系统异常");
            }
        }, OrderDetailsResp.class);
    }

    private void initUI(OrderDetailsResp.DataBean data) {
            // The name row shows the response's own contactName, while the field contactName holds
            // the address's; the two come from different places.
            tvNickname.setText(data.contactName);
            tvPhone.setText(data.phone);
            // Address parts are joined with no separator, e.g. province A, city B, area C and
            // street D show as ABCD.
            tvAddr.setText(data.address.provinces+data.address.citys+data.address.areas+data.address.address);
            sivPayType.setRightText(data.pay_type_name);
            tvYundanhao.setText(data.express_number);
            // The coupon amount is shown as a discount with a leading minus sign, e.g. 5 gives
            // -¥5.
            tv_coupon_money.setText("-¥"+data.coupon_money);
    }
}
