/*
 * Resets a forgotten password. The user enters a phone number and requests a verification code,
 * then fills in the code and the new password twice. onViewClicked routes the three clicks.
 * Sending a code disables its button and starts a 60-second countdown held in the static timer. A
 * failed send cancels the countdown and re-enables the button, and onDestroy cancels it. The
 * countdown text is refreshed only while this screen is the top activity, checked through
 * isForeground.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;

public class FrogetPwdActivity extends NWBaseActivity {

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
    @BindView(R.id.etPwd1)
    EditText etPwd1;
    @BindView(R.id.etPwd2)
    EditText etPwd2;
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.btnSendVcode)
    Button btnSendVcode;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FrogetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_froget_pwd);
        ButterKnife.bind(this);

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.btnEdit, R.id.btnSendVcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Checks run in order (phone, code, password, confirmation, length, match), and the
            // first failure shows a toast and returns without any request; for example, "abc12"
            // typed twice fails at the length check.
            case R.id.btnEdit: {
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
                String pwd1 = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                if (TextUtils.isEmpty(pwd1)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    ToastUtils.showShort("请输入确认密码");
                    return;
                }
                // Each password must have at least 6 characters: "123456" passes and "12345" is
                // rejected.
                if (pwd1.length() < 6 ||
                    pwd2.length() < 6) {
                    ToastUtils.showShort("密码长度要大于6位");
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                // 请求接口
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                params.put("newPassword", pwd1);
                params.put("code", vcode);// 验证码
                // Sends the phone, the first password as newPassword and the verification code.
                RequestCenter.forgo_password(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity baseEntity = (BaseEntity) responseObj;
                        // When success is false nothing is shown and the screen stays open.
                        if (baseEntity.success) {
                            ToastUtils.showShort(baseEntity.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        ToastUtils.showShort("修改失败");
                    }
                }, BaseEntity.class);
            }
            break;
            case R.id.btnSendVcode: {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The countdown starts before the request is sent, so the button is locked at once
                // and repeated taps cannot send more codes.
                timeoutButton();
                // 请求接口
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                RequestCenter.sendForgoPassVerCode(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity baseEntity = (BaseEntity) responseObj;
                        ToastUtils.showShort(baseEntity.msg);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        ToastUtils.showShort("发送失败");
                        // The timer is static and may already have been cleared by onDestroy,
                        // hence the null check before cancelling.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Restores the button immediately so the user can request a new code
                        // without waiting out the countdown.
                        btnSendVcode.setText(getString(R.string.resend_code));
                        btnSendVcode.setEnabled(true);
                    }
                }, BaseEntity.class);
            }
            break;
        }
    }

    /**
     * Static, so a single reference is shared by every instance of this screen; onDestroy of any
     * instance cancels and clears it.
     */
    static CountDownTimer timer;

    //倒计时效果，一分钟不能再发送
    private void timeoutButton() {
        btnSendVcode.setEnabled(false);
        // Runs 60,000 ms in total and ticks every 1,000 ms; mills / 1000 gives the whole seconds
        // left, for example 59,000 ms shows 59 in the left_time text.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long mills) {
                // The label is updated only while this activity is on top; the countdown keeps
                // running either way.
                if (isForeground(FrogetPwdActivity.this)) {
                    btnSendVcode.setText(String.format(FrogetPwdActivity.this.getString(R.string.left_time), mills / 1000));
                }
            }

            @Override
            public void onFinish() {
                // When the 60 seconds end, the button returns to its resend label and accepts
                // clicks again.
                btnSendVcode.setText(getString(R.string.resend_code));
                btnSendVcode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick and onFinish callbacks on a screen that is being
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Compares the top activity's class name with this activity's own class name.
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Activity context, String className) {
        // Any exception from the lookup, such as no top activity being available, is swallowed and
        // leaves the result false.
        boolean isExcute = false;
        try {
            String excuteTmpName = ActivityUtils.getTopActivity().getClass().getName();
            if (excuteTmpName.equals(className)) {
                isExcute = true;
            }
        } catch (Exception e) {

        }
        return isExcute;
    }
}
