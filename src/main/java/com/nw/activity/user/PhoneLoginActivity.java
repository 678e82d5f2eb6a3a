/*
 * Runs the login screen: password login, WeChat authorization login, and a first-run privacy
 * consent step that gates entry. On start it registers with EventBus, fetches a server flag into
 * SPUtils and closes every other activity. It then shows the consent dialog, or, once consent is
 * stored, goes straight to MainActivity when a saved user exists. Password login posts phone and
 * password, while WeChat login sends an auth request whose response returns as a BaseResp event to
 * onEvent, which trades the code with the server. Both direct-login paths cache the user in
 * CacheData, persist it with ObjectSaveUtil, set the push alias, start IM and open MainActivity.
 */
package com.nw.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.blankj.utilcode.util.SPUtils;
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
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.dialog.YingSiDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShangJiaBean;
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

public class PhoneLoginActivity extends NWBaseActivity {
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
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.btnQuestion)
    TextView btnQuestion;
    @BindView(R.id.rb3)
    CheckBox rb3;
    @BindView(R.id.ivWX)
    ImageView ivWX;

    @BindView(R.id.btn_xieyi)
    TextView btnXieyi;

    @BindView(R.id.btn_zhengce)
    TextView btnZhengce;

    @BindView(R.id.ll_xieyi)
    LinearLayout ll_xieyi;

    private IWXAPI api;
    private YingSiDialog dialog;

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PhoneLoginActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This registration must be matched by the unregister in onDestroy; it is what lets
        // onEvent receive the WeChat authorization result.
        EventBus.getDefault().register(this);
        getShangJia();
        // Leaves this screen as the only activity, so finishing it leaves no earlier screen to
        // return to.
        ActivityUtils.finishOtherActivities(PhoneLoginActivity.class);
        setContentView(R.layout.activity_phone_login);

        tvRight.setText("验证码登录");
        // The stored "xieyi" flag records consent; until it is true, the dialog is shown every
        // time this screen is created.
        boolean isYsPrivacy = SPUtils.getInstance().getBoolean("xieyi", false);
        if (!isYsPrivacy) {
            dialog = new YingSiDialog(this, (dialog, which, type) -> {
                // A which value of 1 means accepted, and the flag is stored before App.init and
                // toMain, so the dismiss listener below sees consent and keeps the screen. Any
                // other value closes the screen.
                if (which == 1) {
                    SPUtils.getInstance().put("xieyi", true);
                    ((App) App.getContext()).init();
                    toMain();
                } else {
                    finish();
                }
            });
            // However the dialog is dismissed, the screen finishes unless the stored flag is true,
            // so the login form cannot be used without consent.
            dialog.setOnDismissListener(d -> {
                boolean yinsi = SPUtils.getInstance().getBoolean("xieyi", false);
                if (!yinsi) {
                    d.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            // Consent was already given: this skips to the main screen if a user was saved
            // earlier, and otherwise stays on the login form.
            toMain();
        }
    }

    /**
     * isShangJia is stored true only when the returned data equals "pro"; a failed request leaves
     * any previously stored value as it was.
     */
    private void getShangJia() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "1");
        RequestCenter.getShangJia(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShangJiaBean shangJiaBean = (ShangJiaBean) responseObj;
                Log.e("HJQresult", shangJiaBean.data);
                SPUtils.getInstance().put("isShangJia", shangJiaBean.data.equals("pro"));
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShangJiaBean.class);
    }

    /**
     * Navigates only when ObjectSaveUtil returns a saved user, and starts the IM connection with
     * that user's token before MainActivity opens.
     */
    private void toMain() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        if (userInfo != null) {
            IMUtils.getInstance().initIM(userInfo.imToken);
            MainActivity.startActivity(this);
            finish();
        }
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @OnClick({R.id.rl_back, R.id.ivWX, R.id.btnLogin, R.id.btnQuestion, R.id.tv_right, R.id.btn_xieyi, R.id.btn_zhengce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_xieyi:
                WebViewActivity.startWebViewActivity(PhoneLoginActivity.this, NetUtils.userAgreement, "用户协议");
                break;
            case R.id.btn_zhengce:
                WebViewActivity.startWebViewActivity(PhoneLoginActivity.this, NetUtils.privacyAgreement, "隐私政策");
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                VCodeLoginActivity.startActivity(PhoneLoginActivity.this);
                break;
            case R.id.btnLogin:
                // Checks run in the order phone, password, agreement box; the first check that
                // fails shows its toast, and nothing is sent.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (!rb3.isChecked()) {
                    ToastUtil.showTextToast(this, "请阅读并同意隐私政策和用户协议");
                    return;
                }
                // The loading dialog is dismissed in both callbacks, before the result is
                // inspected.
                showLoading("登录中...");
                RequestParams requestParams = new RequestParams();
                requestParams.put("phone", phone);
                requestParams.put("password", pwd);
                RequestCenter.doPwdLogin(requestParams, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        dismissLoading();
                        LoginResponse loginResponse = (LoginResponse) responseObj;
                        if (loginResponse.success) {

                            // The value saved under "token" is the IM token; the push alias is
                            // CacheData.JPUSHALISS followed by the user id, sent with sequence 0.
                            CacheData.userInfo = loginResponse.data;
                            SPUtils.getInstance().put("token", loginResponse.data.imToken);
                            JPushInterface.setAlias(getApplicationContext(), 0, CacheData.JPUSHALISS + loginResponse.data.userId);
                            // The typed phone is written into the login data before saving, so the
                            // persisted user carries the number used to log in.
                            loginResponse.data.phone = phone;
                            ObjectSaveUtil.saveObject(getApplicationContext(), loginResponse.data);
                            IMUtils.getInstance().initIM(loginResponse.data.imToken);
                            MainActivity.startActivity(PhoneLoginActivity.this);
                            finish();
                        } else {
                            // A response with success false shows the server's message and keeps
                            // the user on this screen.
                            ToastUtil.showTextToast(PhoneLoginActivity.this, loginResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        dismissLoading();
                        ToastUtils.showShort("登录失败");
                    }
                }, LoginResponse.class);
                break;
            case R.id.btnQuestion:
                FrogetPwdActivity.startActivity(this);
                break;
            case R.id.ivWX:
                // Only sends the authorization request; the result arrives later as a BaseResp
                // event handled by onEvent.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp baseResp) {
        try {
            // Any BaseResp that is not a SendAuth.Resp fails this cast, and the catch below
            // swallows it, along with any exception thrown while building the request.
            String code = ((SendAuth.Resp) baseResp).code;
            RequestParams requestParams = new RequestParams();
            requestParams.put("code", code);
            RequestCenter.weChatLogin(requestParams, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    WXLoginResp resp = (WXLoginResp) responseObj;
                    if (resp.success) {
                        // State 1 hands the WeChat profile to WeChatSelectTypeActivity instead of
                        // logging in. Any other state logs in directly with resp.data.user,
                        // setting the same CacheData, IM, push alias and saved object as password
                        // login, but not the "token" entry.
                        if (resp.data.state == 1) { // 需要选择
                            WeChatSelectTypeActivity.startActivity(PhoneLoginActivity.this, resp.data.openId, resp.data.nickName, resp.data.headimgurl);
                        } else {
                            CacheData.userInfo = resp.data.user;
                            IMUtils.getInstance().initIM(resp.data.user.imToken);
                            JPushInterface.setAlias(getApplicationContext(), 0, CacheData.JPUSHALISS + resp.data.user.userId);
                            ObjectSaveUtil.saveObject(getApplicationContext(), resp.data.user);
                            MainActivity.startActivity(PhoneLoginActivity.this);
                        }
                        // The screen closes on both branches of a successful reply; an
                        // unsuccessful reply or a failed request leaves it open with no message.
                        finish();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                }
            }, WXLoginResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so EventBus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
