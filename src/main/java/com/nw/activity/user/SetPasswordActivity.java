/*
 * Lets a newly registered user set a password and an invite code. The invite-code button fetches a
 * code from the server into the field. The "完成" title-bar action checks both password fields and
 * the invite code, then sends them with the userId of the user saved through ObjectSaveUtil. On
 * success it sets that user's password flag, saves the user again so later reads see an account
 * with a password, and opens MainActivity. It relies on ReRegisterActivity, or another flow,
 * having saved a user first.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

/**
 * 设置密码和邀请码
 */
public class SetPasswordActivity extends NWBaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    /**
     * Judging by the checks below, this field holds the password and etNewPwd holds its
     * confirmation.
     */
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.btn_invite_code)
    TextView btnInviteCode;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_password);
        tvTitile.setText("设置密码");
        tvRight.setText("完成");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.btn_invite_code, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_invite_code:
                // The spinner is dismissed in both callbacks.
                showLoading();
                RequestParams p = new RequestParams();
                RequestCenter.getInviteCode(p, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity entity = (BaseEntity) responseObj;
                        // Whatever the server returns as data is shown through toString and
                        // replaces anything the user typed.
                        etInviteCode.setText(entity.data.toString());
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        dismissLoading();
                    }
                }, BaseEntity.class);
                break;
            case R.id.tv_right:
                // Both values are trimmed, so surrounding spaces do not count: " abc123 " becomes
                // the 6-character "abc123".
                String oPwd = etOldPwd.getText().toString().trim();
                String nPwd = etNewPwd.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(oPwd)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(nPwd)) {
                    ToastUtils.showShort("请输入确认密码");
                    return;
                }
                // Values shorter than 6 characters are rejected; "123456" passes this check.
                if (oPwd.length()<6||nPwd.length()<6){
                    ToastUtils.showShort("密码长度要大于6位");
                    return;
                }
                // Both strings are compared after trimming, so they only need to match once the
                // outer spaces are removed.
                if (!oPwd.equals(nPwd)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showShort("请输入邀请码");
                    return;
                }
                RequestParams params=new RequestParams();
                // The user is read once, and the success callback updates this same object before
                // saving it.
                LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
                params.put("userId",String.valueOf( userInfo.userId));
                params.put("password",oPwd);
                params.put("inviteCode",inviteCode);
                RequestCenter.setPassword(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity entity=(BaseEntity) responseObj;
                        if (entity.success) {
                            ToastUtils.showShort(entity.msg);
                            // The flag is set to true so the saved user no longer sends
                            // ReRegisterActivity down the set-password path.
                            userInfo.password=true;
                            ObjectSaveUtil.saveObject(SetPasswordActivity.this, userInfo);
                            // This screen stays on the back stack after MainActivity starts.
                            MainActivity.startActivity(SetPasswordActivity.this);
                        } else {
                            ToastUtils.showShort(entity.msg);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // No loading spinner is shown for this request, so a toast is the only
                        // feedback on failure.
                        ToastUtils.showShort("设置密码失败，请重试");
                    }
                },BaseEntity.class);
                break;
        }
    }
}
