/*
 * Binds a phone number to the user already logged in, whose id is read from the persisted user
 * object. It uses the same two steps as the open-id bind screen. The user first requests a code,
 * with a sixty-second countdown on the send button, then submits phone and code. Unlike that
 * screen it sends userId instead of openId and takes no invite code.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

/**
 * 描述：绑定手机号
 */
public class BindPhoneActivity1 extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etVCode)
    EditText etVCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnSendVcode)
    Button btnSendVcode;
    @BindView(R.id.tvBind)
    TextView tvBind;

    /**
     * Launched with no extras, because the user is read from storage instead.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity1.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone1);
        tvTitile.setText("绑定手机号");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.btnSendVcode, R.id.tvBind})
    public void onViewClicked(View view) {
        // The persisted object is read on every click, back included, and cast to
        // LoginResponse.DataBean. Both requests send its userId converted to a string.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btnSendVcode:
                // Only emptiness is checked before the code request.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The countdown starts before the request; onFailure stops it and unlocks the button.
                timeoutButton();
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                // The code request carries the user id as well as the phone, unlike the open-id
                // flow.
                params.put("userId",String.valueOf(userInfo.userId));
                RequestCenter.sendBindPhoneVerCode1(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseEntity entity = (BaseEntity) response;
                        // On success only the server message is toasted, and the countdown
                        // continues.
                        ToastUtils.showShort(entity.msg);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // The null check covers the case where onDestroy has already cleared the
                        // static reference.
                        if (timer != null) {
                            timer.cancel();
                        }
                        btnSendVcode.setText(getString(R.string.resend_code));
                        btnSendVcode.setEnabled(true);
                        ToastUtils.showShort("验证码发送失败");
                    }
                }, BaseEntity.class);
                break;
            case R.id.tvBind:
                String phone1 = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                String vCode = etVCode.getText().toString();
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The loading indicator is dismissed in both callbacks; a transport failure shows
                // no message.
                showLoading();
                RequestParams params2 = new RequestParams();
                params2.put("userId", String.valueOf(userInfo.userId));
                params2.put("phone", phone1);
                params2.put("verCode", vCode);
                // onSuccess finishes only on the response's success flag, and shows the server's
                // message otherwise. Cached user data is not updated here.
                RequestCenter.bindPhone(params2, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissLoading();
                        LoginResponse loginResponse = (LoginResponse) response;
                        if (loginResponse.success) {
                            finish();
                        } else {
                            ToastUtils.showShort(loginResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        dismissLoading();
                    }
                }, LoginResponse.class);
                break;
        }
    }

    /**
     * Static and shared by all instances of this class; it is separate from the other bind
     * screen's timer.
     */
    static CountDownTimer timer;

    private void timeoutButton() {
        btnSendVcode.setEnabled(false);
        // 60000 ms in 1000 ms steps. Each tick shows millisUntilFinished / 1000; for example 30400
        // ms shows 30.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label changes only while this activity is the top one.
                if (isForeground(BindPhoneActivity1.this)) {
                    btnSendVcode.setText(String.format(getString(R.string.left_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // The finished countdown restores the resend label and enables the button again.
                btnSendVcode.setText(getString(R.string.resend_code));
                btnSendVcode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Compares the given activity's class name with the top activity's.
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断某一个类是否在前台
     */
    public static boolean isForeground(Activity context, String className) {
        // Any exception in the lookup or comparison yields false, so ticks then leave the label
        // unchanged.
        try {
            return ActivityUtils.getTopActivity().getClass().getName().equals(className);
        } catch (Exception e) {
            return false;
        }
    }
}
