/*
 * Change-password screen that checks three text fields, then sends the old and new password for
 * the user id passed in by the caller. Fields are checked in order, and the first problem stops
 * the method with a toast, so each tap shows at most one message. Nothing is sent until every
 * check passes.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;

import qiu.niorgai.StatusBarCompat;

public class UpdatePwdActivity extends NWBaseActivity {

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
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_query_pwd)
    EditText etQueryPwd;
    @BindView(R.id.btn_qurey)
    TextView btnQurey;

    /**
     * User id from the launching intent. initVariables reads it with getStringExtra, which yields
     * null when the caller gave none, and it is sent as is.
     */
    String userId;

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UpdatePwdActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_pwd);
        tvTitile.setText("修改密码");
        // 设置状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);

    }

    @Override
    protected void loadData() {

    }

    /**
     * Both ids route through one handler that branches on the tapped view's id.
     */
    @OnClick({R.id.rl_back, R.id.btn_qurey})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_qurey:
                updatePwd();
                break;
        }
    }

    private void updatePwd() {
        // The passwords are not trimmed, so spaces count as content: a field of only spaces passes
        // the empty check and is sent as typed.
        String oldPwd = etOldPwd.getText().toString();
        if (oldPwd.isEmpty()) {
            ToastUtils.showShort("请输入旧密码");
            return;
        }
        String newPwd = etNewPwd.getText().toString();
        if (newPwd.isEmpty()) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        String queryPwd = etQueryPwd.getText().toString();
        if (queryPwd.isEmpty()) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        // Only the new and confirmation fields are compared, exactly and case-sensitively; the old
        // password is only sent and not checked locally.
        if (!newPwd.equals(queryPwd)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // Keys are userId, oldPassword and newPassword; the new password is sent once, since the
        // confirmation served only the local match.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        // The server message is shown on both outcomes and the screen closes only on success. A
        // failed request shows a short notice and keeps the screen open.
        RequestCenter.change_password(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtils.showLong(entity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("密码修改失败，请稍后重试");
            }
        }, BaseEntity.class);
    }
}
