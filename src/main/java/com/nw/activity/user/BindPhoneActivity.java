/*
 * Binds a phone number to a login identified by the openId passed in at launch. The user first
 * requests a verification code, which disables the send button and runs a sixty-second countdown
 * on its label. The user then submits phone, code and an optional invite code. On success the
 * returned user is cached in memory and persisted, and the user is sent to set a password or to
 * the main screen, depending on the returned password flag. The countdown timer is static and is
 * cancelled in onDestroy.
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
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

/**
 * 描述：绑定已有号码
 */
public class BindPhoneActivity extends NWBaseActivity {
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
    /**
     * Open id read from the launch intent and sent unchanged with the bind request.
     */
    String openId;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVCode)
    EditText etVCode;
    @BindView(R.id.btnSendVcode)
    Button btnSendVcode;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvBind)
    TextView tvBind;

    public static void startActivity(Context context, String openId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openId", openId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        tvTitile.setText("绑定已有电话");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.btnSendVcode, R.id.tvBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btnSendVcode:
                // Only emptiness is checked; the number format is left to the server.
                String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The countdown starts before the request; onFailure stops it and unlocks the button.
                timeoutButton();
                RequestParams params=new RequestParams();
                params.put("phone", phone);
                RequestCenter.sendBindPhoneVerCode(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Success only toasts the server message, and the countdown keeps running.
                        BaseEntity entity=(BaseEntity)response;
                        ToastUtils.showShort(entity.msg);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        btnSendVcode.setText(getString(R.string.resend_code));
                        btnSendVcode.setEnabled(true);
                        ToastUtils.showShort("验证码发送失败");
                    }
                },BaseEntity.class);
                break;
            case R.id.tvBind:
                String phone1=etPhone.getText().toString();
                if(TextUtils.isEmpty(phone1)){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                String vCode=etVCode.getText().toString();
                if(TextUtils.isEmpty(vCode)){
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The invite code is optional and is sent even when empty.
                String inviteCode=etInviteCode.getText().toString();
                // The loading indicator is dismissed in both callbacks; a transport failure shows
                // no message.
                showLoading();
                RequestParams params2=new RequestParams();
                params2.put("phone", phone1);
                params2.put("verCode",vCode);
                params2.put("openId",openId);
                params2.put("inviteCode",inviteCode);
                RequestCenter.weChatBindPhone(params2, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        LoginResponse loginResponse=(LoginResponse)response;
                        dismissLoading();
                        if(loginResponse.success){
                            // The user is stored both in the shared CacheData field and through
                            // ObjectSaveUtil before navigating, so later screens can read it from
                            // either place.
                            CacheData.userInfo=loginResponse.data;
                            ObjectSaveUtil.saveObject(getApplicationContext(),loginResponse.data);
                            // A false password flag leads to the password screen and leaves this
                            // activity open. Otherwise the main screen opens and this activity
                            // finishes.
                            if(!loginResponse.data.password){
                                SetPasswordActivity.startActivity(BindPhoneActivity.this);
                            }else{
                                MainActivity.startActivity(BindPhoneActivity.this);
                                finish();
                            }
                        }else{
                            ToastUtil.showTextToast(BindPhoneActivity.this,loginResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        dismissLoading();
                    }
                },LoginResponse.class);
                break;
        }
    }
    /**
     * Static, so every instance of this activity shares one reference; onDestroy cancels and
     * clears it.
     */
    static CountDownTimer timer;
    private void timeoutButton() {
        btnSendVcode.setEnabled(false);
        // Sixty seconds, ticking each second. The label shows whole seconds left by integer
        // division; for example 42500 ms shows 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label changes only while this activity is the top one.
                if (isForeground(BindPhoneActivity.this)) {
                    btnSendVcode.setText(String.format(getString(R.string.left_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label resets and the button is enabled again.
                btnSendVcode.setText(getString(R.string.resend_code));
                btnSendVcode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating this activity's button after it is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    /**
     * True when the top activity reported by ActivityUtils has the same class name as the given
     * one.
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断某一个类是否在前台
     */
    public static boolean isForeground(Activity context, String className) {
        // Any exception during the lookup or comparison yields false, so ticks then skip the label
        // update.
        try {
            return ActivityUtils.getTopActivity().getClass().getName().equals(className);
        } catch (Exception e) {
            return false;
        }
    }
}
