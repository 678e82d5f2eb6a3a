/*
 * Reuses RealNameAuthActivity's real-name form and its handlers but takes over the submit button.
 * onViewClicked passes every other click to the parent. On submit it reads both fields by id,
 * stops at the first empty one with a toast, and otherwise posts them through
 * RequestCenter.verified.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.user.RealNameAuthActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;

/**
 * 实名认证: RealNameAuthActivity's form, whose submit sends the name and ID number to
 * user/verified and closes on success.
 */
public class RealNameActivity extends RealNameAuthActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RealNameActivity.class));
    }

    @Override
    public void onViewClicked(View view) {
        // Only the submit click is replaced; back and the other bound views keep the parent's
        // behaviour.
        if (view.getId() != R.id.tvSubmit) {
            super.onViewClicked(view);
            return;
        }
        // The views are looked up by id because this class binds no fields of its own.
        String realName = ((EditText) findViewById(R.id.etName)).getText().toString();
        if (realName.isEmpty()) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        String idCard = ((EditText) findViewById(R.id.etIdentity)).getText().toString();
        if (idCard.isEmpty()) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("real_name", realName);
        params.put("id_card", idCard);
        RequestCenter.verified(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtils.showShort(entity.msg);
                // If the server refuses, its message is shown and the form stays open for
                // correction.
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("提交失败");
            }
        }, BaseEntity.class);
    }
}
