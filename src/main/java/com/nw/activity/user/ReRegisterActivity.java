/*
 * Registers a new account for a WeChat identity using a phone number and SMS code. A caller passes
 * openId, nickName and headImg as Intent extras through startActivity, and initVariables reads
 * them back so they can be sent with the phone and code in the register request. The send-code
 * button starts a 60-second countdown held in the static timer, which a failed send and onDestroy
 * both cancel. A successful registration stores the returned user both in CacheData.userInfo and
 * through ObjectSaveUtil, then opens SetPasswordActivity if the account has no password yet, or
 * MainActivity otherwise.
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
 * 微信注册：输入手机号进行注册并绑定
 */
public class ReRegisterActivity extends NWBaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnSendVcode)
    Button btnSendVcode;
    @BindView(R.id.etVCode)
    EditText etVCode;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvBind)
    TextView tvBind;

    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;

    /**
     * Filled from the Intent extras in initVariables and passed unchanged into the register
     * request.
     */
    String openId;
    String nickName;
    String headImg;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy cancels it and sets it
     * to null.
     */
    static CountDownTimer timer;

    /**
     * The extra keys used here must match the ones initVariables reads.
     */
    public static void startActivity(Context context, String openId, String nickName, String headImg) {
        Intent intent = new Intent(context, ReRegisterActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headImg", headImg);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks, so they never touch the button
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initVariables() {
        openId = getIntent().getStringExtra("openId");
        nickName = getIntent().getStringExtra("nickName");
        headImg = getIntent().getStringExtra("headImg");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_register);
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
                // The phone is only checked for being empty; its format is left to the server.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The countdown starts before the request goes out. If the send fails, the
                // countdown is cancelled and the button is enabled again.
                timeoutButton();
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                RequestCenter.sendWeChatRegisterVerCode(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The server message is shown whatever the success flag says, and the
                        // countdown keeps running.
                        BaseEntity entity = (BaseEntity) responseObj;
                        ToastUtils.showShort(entity.msg);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Cancelling leaves the label on its last tick, so the resend text and
                        // enabled state are restored here by hand.
                        btnSendVcode.setText(getString(R.string.resend_code));
                        btnSendVcode.setEnabled(true);
                    }
                }, BaseEntity.class);
                break;
            case R.id.tvBind:
                // The phone is read again, so the number sent with the code may differ from the
                // one the code was requested for.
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
                // Both callbacks call dismissLoading, so the spinner ends whether the request
                // succeeds or fails.
                showLoading();
                RequestParams wParams = new RequestParams();
                wParams.put("phone", phone1);
                wParams.put("verCode", vCode);
                wParams.put("openId", openId);
                wParams.put("nickName", nickName);
                wParams.put("headImg", headImg);
                RequestCenter.weChatRegister(wParams, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        LoginResponse response = (LoginResponse) responseObj;
                        dismissLoading();
                        if (response.success) {
                            CacheData.userInfo = response.data;
                            // This saved copy is what SetPasswordActivity reads back to get the
                            // userId.
                            ObjectSaveUtil.saveObject(getApplicationContext(), response.data);
                            // SetPasswordActivity is opened without finishing this screen, so Back
                            // returns here; the MainActivity path finishes it.
                            if (!response.data.password) {
                                SetPasswordActivity.startActivity(ReRegisterActivity.this);
                            } else {
                                MainActivity.startActivity(ReRegisterActivity.this);
                                finish();
                            }
                        } else {
                            // On a rejected registration the server message is shown and the user
                            // stays on this form.
                            ToastUtil.showTextToast(ReRegisterActivity.this, response.msg);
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

    private void timeoutButton() {
        btnSendVcode.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms. The label shows whole seconds through
        // integer division, so 45500 ms remaining shows 45.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long mills) {
                // The label is updated only while this class is the top activity.
                if (isForeground(ReRegisterActivity.this))
                    btnSendVcode.setText(String.format(getString(R.string.left_time), mills / 1000));
            }

            @Override
            public void onFinish() {
                // This runs whether or not the activity is in front, so the button is always
                // usable again once the countdown ends.
                btnSendVcode.setText(getString(R.string.resend_code));
                btnSendVcode.setEnabled(true);
            }
        }.start();
    }

    /**
     * Compares class names, so any instance of this activity on top of the stack counts as being
     * in the foreground.
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断栈顶 Activity 是否为指定的类
     *
     * @param className
     * @return
     */
    public static boolean isForeground(Activity context, String className) {
        // Any exception during the lookup, including one thrown when no top activity can be read,
        // gives false rather than crashing a timer tick.
        try {
            Activity activity = ActivityUtils.getTopActivity();
            String cName = activity.getClass().getName();
            if (cName.equals(className)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
