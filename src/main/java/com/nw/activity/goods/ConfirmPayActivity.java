/*
 * Lets the user pick one of three payment methods for an order and carries out the payment. Order
 * details arrive as Intent extras. Tapping a method row sets payType and moves the check icon
 * through reset. The pay button asks for confirmation in a CallDialog and then calls one of three
 * request methods, all of which post the same parameters to RequestCenter.pay_order. A balance
 * payment completes on the server response. Alipay runs PayTask on a worker thread and hands its
 * result to mHandler on the main thread. WeChat sends a PayReq and waits for a String on EventBus,
 * received by onEvent. Every success path opens PaySuccessActivity with the same order fields.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.CallDialog;
import com.nw.entity.pay.AliPayResp;
import com.nw.entity.pay.BalancePayResp;
import com.nw.entity.pay.PayResult;
import com.nw.entity.pay.WxPayResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认支付
 */
public class ConfirmPayActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvWX)
    TextView tvWX;
    @BindView(R.id.tvAliPay)
    TextView tvAliPay;
    @BindView(R.id.tvPay)
    TextView tvPay;

    /**
     * Tags the Message that carries the Alipay result, so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    String orderId;
    String orderNumber;
    String date;
    String money;
    String userId;
    /**
     * Stays null until one of the three method rows is tapped; the pay button refuses to continue
     * while it is null.
     */
    String payType;// 支付方式 "wxpay":"微信", "alipay":"支付宝", "balance":"余额"
    String name;//商品名称

    public static void startActivity(Context context, String orderId, String orderNumber, String date,
                                     String money, String userId, String payType, String name) {
        Intent intent = new Intent(context, ConfirmPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("date", date);
        intent.putExtra("money", money);
        intent.putExtra("userId", userId);
        intent.putExtra("payType", payType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        orderId = getIntent().getStringExtra("orderId");
        orderNumber = getIntent().getStringExtra("orderNumber");
        date = getIntent().getStringExtra("date");
        money = getIntent().getStringExtra("money");
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_pay);
        // Registration lets onEvent receive posted Strings; it must stay paired with the
        // unregister in onDestroy, or the bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        KeyboardUtils.hideSoftInput(this);

        tvTitile.setText("确认支付");
        tvDate.setText(date);
        tvOrderNumber.setText(orderNumber);
        tvPrice.setText("¥" + money);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves the back button, the three method rows and the pay button, switching on
     * the clicked view's id.
     */
    @OnClick({R.id.rl_back, R.id.tvWX, R.id.tvAliPay, R.id.tvBalance, R.id.tvPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvBalance://余额
                // Clear all three rows first so that only the tapped row ends up with the selected
                // icon.
                reset();
                payType = "balance";
                Drawable left = getResources().getDrawable(R.mipmap.ic_balance);
                // setCompoundDrawables draws with each drawable's existing bounds, so without
                // setBounds the icons would have empty bounds and not show.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                Drawable right = getResources().getDrawable(R.mipmap.ic_pay_select);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvBalance.setCompoundDrawables(left, null, right, null);
                break;
            case R.id.tvWX:
                reset();
                payType = "wxpay";
                Drawable left2 = getResources().getDrawable(R.mipmap.ic_wxpay);
                left2.setBounds(0, 0, left2.getMinimumWidth(), left2.getMinimumHeight());
                Drawable right2 = getResources().getDrawable(R.mipmap.ic_pay_select);
                right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
                tvWX.setCompoundDrawables(left2, null, right2, null);
                break;
            case R.id.tvAliPay:
                reset();
                payType = "alipay";
                Drawable left3 = getResources().getDrawable(R.mipmap.ic_alipay);
                left3.setBounds(0, 0, left3.getMinimumWidth(), left3.getMinimumHeight());
                Drawable right3 = getResources().getDrawable(R.mipmap.ic_pay_select);
                right3.setBounds(0, 0, right3.getMinimumWidth(), right3.getMinimumHeight());
                tvAliPay.setCompoundDrawables(left3, null, right3, null);
                break;
            case R.id.tvPay:
                // Without a chosen method there is no request to send, so stop here with a prompt.
                if (payType == null) {
                    ToastUtil.showTextToast(this, "请选择支付方式");
                    return;
                }
                String msg = "";
                // Only the balance case changes the confirm label; the WeChat and Alipay messages
                // ask before another app opens.
                String cancel = "取消", confirm = "打开";
                switch (payType) {
                    case "wxpay":
                        msg = "家居速达想要打开微信";
                        break;
                    case "alipay":
                        msg = "家居速达想要打开支付宝";
                        break;
                    case "balance":
                        msg = "使用余额支付";
                        confirm = "确定";
                        break;
                }
                //显示对话框
                CallDialog callDialog = new CallDialog(this, msg, cancel, confirm);
                // The lambda reads payType when the dialog button is pressed, not when the dialog
                // is built. It sends a request only when which is 2; any other value leaves the
                // order unpaid with no message.
                callDialog.setClickListener((dialog, which, view1) -> {
                    if (which == 2) {
                        switch (payType) {
                            case "wxpay":
                                getWXOrder();
                                break;
                            case "balance":
                                getBalanceOrder();
                                break;
                            case "alipay":
                                getAlipayOrder();
                                break;
                        }
                    }
                });
                callDialog.show();

                // Hide the keyboard again after the dialog is shown.
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    /**
     * Draws all three rows with their method icon on the left and the unselected checkbox on the
     * right. The click handler then redraws the chosen row.
     */
    private void reset() {
        Drawable left = getResources().getDrawable(R.mipmap.ic_balance);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        Drawable right = getResources().getDrawable(R.mipmap.checkbox_button_no);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        tvBalance.setCompoundDrawables(left, null, right, null);

        Drawable left2 = getResources().getDrawable(R.mipmap.ic_wxpay);
        left2.setBounds(0, 0, left2.getMinimumWidth(), left2.getMinimumHeight());
        Drawable right2 = getResources().getDrawable(R.mipmap.checkbox_button_no);
        right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
        tvWX.setCompoundDrawables(left2, null, right2, null);

        Drawable left3 = getResources().getDrawable(R.mipmap.ic_alipay);
        left3.setBounds(0, 0, left3.getMinimumWidth(), left3.getMinimumHeight());
        Drawable right3 = getResources().getDrawable(R.mipmap.checkbox_button_no);
        right3.setBounds(0, 0, right3.getMinimumWidth(), right3.getMinimumHeight());
        tvAliPay.setCompoundDrawables(left3, null, right3, null);
    }

    //开始支付余额
    private void getBalanceOrder() {
        // All three request methods send the same orderId, userId and payType; only the class the
        // response is parsed into differs (BalancePayResp, AliPayResp or WxPayResp).
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("userId", userId);
        params.put("payType", payType);
        RequestCenter.pay_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BalancePayResp comResp = (BalancePayResp) responseObj;
                if (comResp.success) {
                    // On success, open the success screen and finish, so Back does not return to a
                    // paid order. On a server refusal, show its msg and stay so the user can try
                    // another method.
                    PaySuccessActivity.startActivity(ConfirmPayActivity.this, orderNumber, payType, name, money);
                    finish();
                } else {
                    ToastUtil.showTextToast(ConfirmPayActivity.this, comResp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ConfirmPayActivity.this, "支付失败");
            }
        }, BalancePayResp.class);
    }

    //获取支付宝订单
    private void getAlipayOrder() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("userId", userId);
        params.put("payType", payType);
        RequestCenter.pay_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                AliPayResp comResp = (AliPayResp) responseObj;
                if (comResp.success) {
                    // The order string from the server's zfbPay.body goes to PayTask unchanged.
                    alipay(comResp.data.zfbPay.body);
                } else {
                    ToastUtil.showTextToast(ConfirmPayActivity.this, comResp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ConfirmPayActivity.this, "支付失败");
            }
        }, AliPayResp.class);
    }

    //获取微信订单
    private void getWXOrder() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("userId", userId);
        params.put("payType", payType);
        RequestCenter.pay_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                WxPayResp comResp = (WxPayResp) responseObj;
                if (comResp.success) {
                    wePay(comResp);
                } else {
                    ToastUtil.showTextToast(ConfirmPayActivity.this, comResp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ConfirmPayActivity.this, "支付失败");
            }
        }, WxPayResp.class);
    }

    private void alipay(String value) {
        final String orderInfo = value;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on the thread
                // started below rather than on the main thread.
                PayTask alipay = new PayTask(ConfirmPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj, tagged SDK_PAY_FLAG, to mHandler, which does
                // the UI work on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果交给 mHandler 处理
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage can start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccessActivity.startActivity(ConfirmPayActivity.this, orderNumber, payType, name, money);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ConfirmPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            Toast.makeText(ConfirmPayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            PayFailActivity.startActivity(ConfirmPayActivity.this, orderNumber, payType, name, money);
                            finish();
                        }
                    }
                    break;
                }
            }
        }
    };

    private void wePay(WxPayResp wxPayResp) {
        // The IWXAPI is created with this id, while the request itself carries the appid returned
        // by the server.
        String APP_ID = "WX_APP_ID_PLACEHOLDER";
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
        PayReq request = new PayReq();//调用api接口，发送数据到微信

        try {
            // Each PayReq field is copied from the server's wxPay block. If any link in that chain
            // is null, the exception is caught and only printed, so no request is sent and the
            // user sees no message.
            request.appId = wxPayResp.data.wxPay.appid;
            request.partnerId = wxPayResp.data.wxPay.partnerid;
            request.prepayId = wxPayResp.data.wxPay.prepayid;
            request.nonceStr = wxPayResp.data.wxPay.noncestr;
            request.timeStamp = wxPayResp.data.wxPay.timestamp;
            request.packageValue = wxPayResp.data.wxPay.packageX;
            request.sign = wxPayResp.data.wxPay.sign;
            // sendReq only hands the request to WeChat; the outcome comes back later as the String
            // handled by onEvent.
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. The exact string "success" leads to the success screen and finishes
     * this activity. Any other string opens the failure screen but leaves this activity open
     * beneath it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventBean) {
        if (eventBean.equals("success")) {
            PaySuccessActivity.startActivity(ConfirmPayActivity.this, orderNumber, payType, name, money);
            finish();
        } else {
            PayFailActivity.startActivity(ConfirmPayActivity.this, orderNumber, payType, name, money);
        }
    }
}
