/*
 * Lets the user top up their balance. The balance text arrives as an intent extra and is shown
 * as-is. A tap validates the typed amount and opens PayDialog to choose a channel. The chosen
 * channel posts a recharge application with the same parameters except method. The server's signed
 * payment data then goes to the WeChat SDK or the Alipay PayTask. Alipay results come back on a
 * worker thread and reach the UI through mHandler. String results posted on EventBus reach
 * onEvent, which only receives them between the register in initViews and the unregister in
 * onDestroy.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.luck.picture.lib.tools.ToastUtils;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.PayDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.pay.AliPayResp;
import com.nw.entity.pay.PayResult;
import com.nw.entity.pay.WxPayResp;
import com.nw.utils.CommonUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.ZhengZeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * 充值
 */
public class ChongZhiActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_qurey)
    TextView btnQurey;
    @BindView(R.id.tv_yu_e)
    TextView tvYuE;

    /**
     * Overwritten in initVariables by the "money" extra; getStringExtra returns null when the
     * extra is missing, so this default is not kept in that case.
     */
    String money="00.00";

    /**
     * The money argument is only displayed, never parsed, so any string the caller passes appears
     * after the balance label.
     */
    public static void startActivity(Context context,String money) {
        Intent intent = new Intent(context, ChongZhiActivity.class);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    /**
     * Created lazily on the first valid tap and reused afterwards; both request callbacks dismiss
     * it, which works because requests are only issued from its click listener.
     */
    private PayDialog dialog;
    /**
     * Holds the latest validated amount; the dialog listener reads this field when a channel is
     * picked, so re-entering an amount and tapping again sends the new value through the reused
     * dialog.
     */
    private String price;

    @Override
    protected void initVariables() {
        money=getIntent().getStringExtra("money");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chongzhi);
        // Paired with the unregister in onDestroy; without it, onEvent would never receive the
        // posted result strings.
        EventBus.getDefault().register(this);
        tvTitile.setText("充值");
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.text_ffffff));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        etMoney.setFilters(new InputFilter[]{CommonUtils.lengthFilter});
        tvYuE.setText("我的余额 "+money);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_back, R.id.btn_qurey})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_qurey:
                // Hides the keyboard first so the error toast or the pay dialog is not hidden
                // behind it.
                KeyboardUtils.hideSoftInput(etMoney);
                price = etMoney.getText().toString().trim();
                if (!ZhengZeUtils.isPrice(price)) {
                    ToastUtils.s(this, "请输入正确的金额");
                    return;
                }

                if (dialog == null) {
                    dialog = new PayDialog(this);
                }

                // Replaced on every tap; type 1 sends method "2" via WeChat, type 2 sends method
                // "1" via Alipay, and any other type does nothing.
                dialog.setClickListener((dialog, type, view1) -> {
                    switch (type) {
                        case 1:
                            rechargeWX(price, "2");
                            break;
                        case 2:
                            rechargeAliPay(price, "1");
                            break;
                    }
                });
                // 显示弹出式
                dialog.show();
                break;
        }
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it. Only the
     * exact string "success" closes the screen; anything else just shows a failure toast and
     * leaves it open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        //成功
        if (message.equals("success")) {
            ToastUtil.showTextToast(this, "充值成功");
            finish();
        } else {
            ToastUtil.showTextToast(this, "充值失败");
        }
    }


    // 微信支付
    private void rechargeWX(String amount, String method) {
        // The user id comes from the locally saved login object, read fresh on each request; the
        // cast expects that saved object to be a LoginResponse.DataBean.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        // Both channels send type "1"; only the method value tells the server which payment data
        // to return.
        params.put("type", "1");
        params.put("amount", amount);
        params.put("method", method);
        RequestCenter.recharge_apply(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The dialog is dismissed only when a response arrives; onFailure leaves it open,
                // so the user can pick a channel again after the failure toast.
                dialog.dismiss();
                WxPayResp wxPayResp = (WxPayResp) responseObj;
                if (wxPayResp.success) {
                    //充值请求成功,调用微信支付
                    wePay(wxPayResp);
                } else {
                    ToastUtil.showTextToast(ChongZhiActivity.this, wxPayResp.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                com.blankj.utilcode.util.ToastUtils.showLong("充值失败");
            }
        }, WxPayResp.class);
    }

    /**
     * Copies the server-signed fields unchanged into a PayReq. Any missing nested object throws
     * inside the try, and that exception is only printed, so no request is sent and no message is
     * shown.
     */
    private void wePay(WxPayResp wxPayResp) {
        //微信支付
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//传递参数为上下文以及微信分配的APPId
        PayReq request = new PayReq();//导入的是 import com.tencent.mm.opensdk.modelpay.PayReq;
        try {
            request.appId = wxPayResp.data.wxPay.appid;
            request.partnerId = wxPayResp.data.wxPay.partnerid;
            request.prepayId = wxPayResp.data.wxPay.prepayid;
            request.nonceStr = wxPayResp.data.wxPay.noncestr;
            request.timeStamp = wxPayResp.data.wxPay.timestamp;
            request.packageValue = wxPayResp.data.wxPay.packageX;
            request.sign = wxPayResp.data.wxPay.sign;
            // Hands the request to the WeChat app; the payment outcome is not returned by this
            // call.
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 支付宝支付
    private void rechargeAliPay(String amount, String method) {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("type", "1");
        params.put("amount", amount);
        params.put("method", method);
        RequestCenter.recharge_apply(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // On Alipay success the order string in data.zfbPay.body is handed to alipay(); a
                // server-side failure shows the server's msg instead.
                dialog.dismiss();
                AliPayResp aliPayResp = (AliPayResp) responseObj;
                if (aliPayResp.success) {
                    //充值请求成功,调用支付宝支付
                    alipay(aliPayResp.data.zfbPay.body);
                } else {
                    ToastUtil.showTextToast(ChongZhiActivity.this, aliPayResp.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                com.blankj.utilcode.util.ToastUtils.showLong("充值失败");
            }
        }, AliPayResp.class);
    }


    /**
     * Message tag that alipay's worker thread sets and mHandler matches to recognise a payment
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in the Alipay UI, which is why this runs on
                // a separate thread rather than the main thread.
                PayTask alipay = new PayTask(ChongZhiActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map cannot be used to touch views from this worker thread, so it is
                // forwarded to mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity instance,
     * which is the main thread. Because of that, handleMessage can show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status "9000" and the final catch-all branch both close the screen after
                    // their toast; "8000" and "6001" keep it open so the user can retry or wait.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showTextToast(ChongZhiActivity.this, "充值成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果确认中，
                        Toast.makeText(ChongZhiActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为"6001"则代表支付取消。
                        Toast.makeText(ChongZhiActivity.this, "充值取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，或者系统返回的错误
                        ToastUtil.showTextToast(ChongZhiActivity.this, "充值失败");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
