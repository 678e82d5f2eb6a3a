/*
 * Reuses the add-designer form to edit one existing designer. initVariables keeps the id from the
 * intent. initViews lets the parent set up the layout and then changes the title. loadData fills
 * the phone and designer fields from the detail answer. The submit click is taken over to save all
 * four fields under that id, and other clicks go to the parent.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.company.designer.DesignerDetailsResp;

/**
 * 编辑设计师: AddDesignerActivity's form, filled from store/designer/detail and saved with the
 * designer's id.
 */
public class EditDesignerActivity extends AddDesignerActivity {

    /**
     * Id of the designer being edited; sent with both the detail request and the save.
     */
    String designerId;

    public static void startActivity(Context context, String designerId) {
        Intent intent = new Intent(context, EditDesignerActivity.class);
        intent.putExtra("designerId", designerId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // super.initVariables() is not called, so only the id is read here.
        designerId = getIntent().getStringExtra("designerId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent sets the layout, which binds tvTitile and the edit texts, so the title can
        // only be changed after this call.
        super.initViews(savedInstanceState);
        tvTitile.setText("编辑设计师");
    }

    /**
     * The parent's loadData is not called; the form starts empty until this answer fills it.
     */
    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("id", designerId);
        RequestCenter.designer_detail(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DesignerDetailsResp resp = (DesignerDetailsResp) responseObj;
                // user and designer are checked separately, so if one part is missing its fields
                // stay empty while the other part still fills its own.
                if (resp.success && resp.data != null) {
                    if (resp.data.user != null) {
                        etPhone.setText(resp.data.user.phone);
                    }
                    if (resp.data.designer != null) {
                        etName.setText(resp.data.designer.real_name);
                        etTime.setText(resp.data.designer.working_time);
                        etStyle.setText(resp.data.designer.good_style);
                    }
                } else {
                    ToastUtils.showShort(resp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("获取设计师信息失败");
                // Without the details there is nothing to edit, so a failed request closes the
                // screen after the toast.
                finish();
            }
        }, DesignerDetailsResp.class);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tvSubmit) {
            super.onViewClicked(view);
            return;
        }
        String phone = etPhone.getText().toString();
        String realName = etName.getText().toString();
        String workingTime = etTime.getText().toString();
        String goodStyle = etStyle.getText().toString();
        // All four fields are required; if any is empty, the save stops with a single toast.
        if (phone.isEmpty() || realName.isEmpty() || workingTime.isEmpty() || goodStyle.isEmpty()) {
            ToastUtils.showShort("请填写完整信息");
            return;
        }
        RequestParams params = new RequestParams();
        // The id read in initVariables goes with the form. If the intent had no id, RequestParams
        // drops the null.
        params.put("id", designerId);
        params.put("phone", phone);
        params.put("real_name", realName);
        params.put("working_time", workingTime);
        params.put("good_style", goodStyle);
        RequestCenter.designer_save(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtils.showLong(entity.msg);
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("保存出现异常");
            }
        }, BaseEntity.class);
    }
}
