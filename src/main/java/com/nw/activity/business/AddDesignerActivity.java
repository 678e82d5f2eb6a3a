/*
 * Collects a new designer's phone, name, working time and style, checks that none is empty, and
 * posts them with the logged-in userId through RequestCenter.designer_save. The screen closes on a
 * successful reply and otherwise stays open, so the user can correct the fields and resend.
 */
package com.nw.activity.business;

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
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

/**
 * @desc 新增设计师
 */
public class AddDesignerActivity extends NWBaseActivity {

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
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.etStyle)
    EditText etStyle;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;


    /**
     * Takes no extras, so the form always starts empty.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddDesignerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_designer);
        tvTitile.setText("添加设计师");
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Back closes without saving; submit runs the checks and then the request.
     */
    @OnClick({R.id.rl_back, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSubmit:
                saveDesigner();
                break;
        }
    }

    private void saveDesigner() {
        // Values are not trimmed, so a field of only spaces passes its check and is sent as typed.
        // Checks run phone, name, time, style and stop at the first empty one with its toast.
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入电话号码");
            return;
        }
        String realName = etName.getText().toString();
        if (realName.isEmpty()) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        String working_time = etTime.getText().toString();
        if (working_time.isEmpty()) {
            ToastUtils.showShort("请输入从业时间");
            return;
        }
        String good_style = etStyle.getText().toString();
        if (good_style.isEmpty()) {
            ToastUtils.showShort("请输入擅长风格");
            return;
        }
        // The userId comes from the login data stored by ObjectSaveUtil.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("phone", phone);
        params.put("real_name", realName);
        params.put("working_time", working_time);
        params.put("good_style", good_style);
        // BaseEntity.class is passed as the last argument, so the response reaches onSuccess
        // already parsed into that type, which the cast below relies on.
        RequestCenter.designer_save(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                // msg is shown either way; only success finishes the activity.
                if (entity.success) {
                    ToastUtils.showLong(entity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request shows a fixed message and keeps the form as it is.
                ToastUtils.showLong("添加出现异常");
            }
        }, BaseEntity.class);
    }

}
