/*
 * Runs the login screen where the user signs in with an SMS code, and can also start a WeChat
 * authorization. A code is sent to the typed phone number, and login then uses the phone plus that
 * code. The WeChat result is not returned to the click handler; it arrives later as an EventBus
 * event in onEvent. Either route, on success, stores the user in CacheData and ObjectSaveUtil,
 * sets a JPush alias and starts IM. A static CountDownTimer locks the send button for 60 seconds.
 * The EventBus register in initViews must stay paired with the unregister in onDestroy.
 */
package com.nw.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.WxScope;
import com.nw.entity.WxState;
import com.nw.entity.user.WXLoginResp;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 验证码登录
 */
public class VCodeLoginActivity extends NWBaseActivity {

    /**
     * Static, so it is shared by every instance of this screen. It holds the timer from the last
     * timeoutButton call, and any instance's onFailure or onDestroy cancels it.
     */
    static CountDownTimer timer;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVCode)
    EditText etVCode;
    @BindView(R.id.btn_xieyi)
    TextView btnXieyi;
    @BindView(R.id.btn_zhengce)
    TextView btnZhengce;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;
    @BindView(R.id.btnQuestion)
    TextView btnQuestion;
    @BindView(R.id.btnSendVcode)
    Button btnSendVcode;
    @BindView(R.id.rb3)
    CheckBox rb3;

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, VCodeLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registers so onEvent can receive the WeChat authorization response; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vcode_login);
        tvRight.setText("手机密码登录");
        // A non-null saved user is treated as already logged in, so the screen hands off to
        // MainActivity and closes without using the form.
        LoginResponse.DataBean o = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        if (o!=null){
            MainActivity.startActivity(this);
            finish();
        }
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.btn_xieyi, R.id.btn_zhengce, R.id.btnQuestion, R.id.btnSendVcode, R.id.btnLogin, R.id.ivWX, R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_xieyi:
                WebViewActivity.startWebViewActivity(this, NetUtils.userAgreement, "用户协议");
                break;
            case R.id.btn_zhengce:
                WebViewActivity.startWebViewActivity(this, NetUtils.privacyAgreement, "隐私政策");
                break;
            case R.id.btnQuestion:
                FrogetPwdActivity.startActivity(this);
                break;
            case R.id.btnSendVcode:
                String setPhone = etPhone.getText().toString();
                // Only emptiness is checked here; the number's format is not validated on this
                // side.
                if (TextUtils.isEmpty(setPhone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The button is locked and the countdown starts before the request goes out. It
                // stays locked for the full 60 s unless the request fails.
                timeoutButton();
                RequestParams params1 = new RequestParams();
                params1.put("phone", setPhone);
                RequestCenter.sendRegisterVCode(params1, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity baseEntity = (BaseEntity) responseObj;
                        // The server's message is shown whether or not the code was sent.
                        // onFailure shows a generic message and unlocks the button.
                        ToastUtils.showShort(baseEntity.msg);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // cancel also stops onFinish from running, so the button text and enabled
                        // state are restored by hand on the next lines.
                        if (timer != null) {
                            timer.cancel();
                        }
                        btnSendVcode.setText(getString(R.string.resend_code));
                        btnSendVcode.setEnabled(true);
                        ToastUtils.showShort("验证码发送失败，请重试");
                    }
                }, BaseEntity.class);
                break;
            case R.id.btnLogin:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                String vcode = etVCode.getText().toString();
                if (TextUtils.isEmpty(vcode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The agreement checkbox is tested after phone and code, so an empty field is
                // reported first. Login is refused until the box is ticked.
                if (!rb3.isChecked()) {
                    ToastUtil.showTextToast(this, "请阅读并同意隐私政策和用户协议");
                    return;
                }
                // Each callback dismisses the loading indicator before doing anything else.
                showLoading();
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                params.put("code", vcode);
                RequestCenter.doVcodeLogin(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        LoginResponse loginResponse = (LoginResponse) responseObj;
                        dismissLoading();
                        if (loginResponse.success) {
                            // The session is kept in memory, and the alias (prefix plus userId,
                            // sequence 0) ties push to this user. It is persisted so initViews can
                            // skip this screen next time. The returned token starts IM.
                            CacheData.userInfo = loginResponse.data;
                            JPushInterface.setAlias(getApplicationContext(), 0, CacheData.JPUSHALISS + loginResponse.data.userId);
                            ObjectSaveUtil.saveObject(getApplicationContext(), loginResponse.data);
                            IMUtils.getInstance().initIM(loginResponse.data.imToken);
                            // This branch does not call finish, so this screen stays under the
                            // set-password page in the back stack.
                            if (!loginResponse.data.password) {//判断有没有密码没有的话进设置密码页
                                SetPasswordActivity.startActivity(VCodeLoginActivity.this);
                            } else {//有的话进首页
                                MainActivity.startActivity(VCodeLoginActivity.this);
                                finish();
                            }
                        } else {
                            // When success is false, the server's message is shown and the form
                            // stays open for another attempt.
                            ToastUtil.showTextToast(VCodeLoginActivity.this, loginResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        dismissLoading();
                        ToastUtils.showShort("登录失败，请重试");
                    }
                }, LoginResponse.class);
                break;
            case R.id.ivWX:
                //                调取微信登录
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = WxScope.snsapi_userinfo.name();
                req.state = WxState.status;
                wxapi.sendReq(req);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right://手机密码登录
                PhoneLoginActivity.startActivity(this);
                // Finishing here makes the two login screens replace each other instead of
                // stacking.
                finish();
                break;
            default:
                break;
        }
    }

    private void timeoutButton() {
        //把按钮变成不可点击，并且显示倒计时
        btnSendVcode.setEnabled(false);
        // The total is 60000 ms with ticks every 1000 ms. The first tick comes with just under
        // 60000 ms left, and integer division by 1000 shows 59. The label counts down toward 1
        // before onFinish restores the button.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label changes only while this activity class is on top. Ticks that arrive
                // while another screen covers it are skipped, but the countdown keeps running.
                if (isForeground(VCodeLoginActivity.this)) {
                    btnSendVcode.setText(String.format(getString(R.string.left_time), (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // The button is restored even if another screen is on top when the timer ends.
                btnSendVcode.setText(getString(R.string.resend_code));
                //设置可点击
                btnSendVcode.setEnabled(true);
            }
        }.start();
    }

    public static boolean isForeground(Activity context) {
        // Compares class names, so any instance of this activity class on top counts, not only
        // this object.
        return isForeground(context, context.getClass().getName());
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Activity context, String className) {
        boolean isForeground = false;
        try {
            // Any exception here, including one from a null top activity, is caught and the method
            // returns false.
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity.getClass().getName().equals(className)) {
                isForeground = true;
            }
        } catch (Exception e) {

        }
        return isForeground;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching the views of a destroyed
        // screen. Nulling the static field leaves nothing behind for the next instance.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp baseResponse) {
        try {
            // A BaseResp that is not a SendAuth.Resp throws a ClassCastException here, which the
            // outer catch prints. No other handling follows.
            SendAuth.Resp resp = (SendAuth.Resp) baseResponse;
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("微信授权失败");
                return;
            }
            String code = resp.code;
            RequestParams params = new RequestParams();
            params.put("code", code);
            RequestCenter.weChatLogin(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    WXLoginResp wxLoginResp = (WXLoginResp) responseObj;

                    if (wxLoginResp.success) {
                        // On state 1, the WeChat openId, nickname and avatar are handed on to the
                        // next screen. Any other state carries a user that is stored as after code
                        // login, except that IM starts before the alias is set here.
                        if (wxLoginResp.data.state == 1) {
                            //选择注册或绑定已有账号
                            WeChatSelectTypeActivity.startActivity(VCodeLoginActivity.this, wxLoginResp.data.openId, wxLoginResp.data.nickName, wxLoginResp.data.headimgurl);
                        } else {
                            CacheData.userInfo = wxLoginResp.data.user;
                            IMUtils.getInstance().initIM(wxLoginResp.data.user.imToken);
                            JPushInterface.setAlias(getApplicationContext(), 0, CacheData.JPUSHALISS + wxLoginResp.data.user.userId);
                            ObjectSaveUtil.saveObject(getApplicationContext(), wxLoginResp.data.user);
                            MainActivity.startActivity(VCodeLoginActivity.this);
                        }
                        // Both branches close this screen, but only when success is true. A false
                        // success shows no message and leaves the screen open.
                        finish();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtils.showShort("登录失败，请重试");
                }
            }, WXLoginResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
