/*
 * Edits the designer record of one store. The store id comes from the intent, and loadData fills
 * name, working time, style and introduction from the personalInfo answer. The submit click sends
 * the four fields back with the store id through editPersonalInfo. Only the name is required; the
 * other fields are sent as typed, even when empty.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.nw.entity.shopmanager.PersonalDesignerInfoResp;

/**
 * 设计师信息 of a personal (non-company) store: the store's own designer record, read from
 * store/personalInfo and saved to store/editPersonalInfo.
 */
public class PersonalEditDesignerActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.etStyle)
    EditText etStyle;
    @BindView(R.id.etIntroduction)
    EditText etIntroduction;

    /**
     * Read in initVariables and sent with both the load and the save.
     */
    String storeId;

    public static void startActivity(Context context, String storeId) {
        Intent intent = new Intent(context, PersonalEditDesignerActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // BaseActivity binds the four edit texts and tvTitile inside setContentView, so this call
        // must stay before the title line.
        setContentView(R.layout.activity_personal_edit_designer);
        tvTitile.setText("设计师信息");
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("storeId", storeId);
        RequestCenter.personalInfo(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                PersonalDesignerInfoResp resp = (PersonalDesignerInfoResp) responseObj;
                // A refused answer shows the server's message but keeps the empty form open,
                // unlike a failed request.
                if (resp.success && resp.data != null) {
                    etName.setText(resp.data.real_name);
                    etTime.setText(resp.data.working_time);
                    etStyle.setText(resp.data.good_style);
                    etIntroduction.setText(resp.data.introduction);
                } else {
                    ToastUtils.showShort(resp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("加载失败");
                // After a network, HTTP or parse failure the toast is shown and the screen closes.
                finish();
            }
        }, PersonalDesignerInfoResp.class);
    }

    @OnClick({R.id.rl_back, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSubmit:
                save();
                break;
        }
    }

    private void save() {
        String realName = etName.getText().toString();
        // Only the name is checked. Empty text from the other fields is still sent as an empty
        // string, since RequestParams drops only null values.
        if (realName.isEmpty()) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        RequestParams params = new RequestParams();
        // If the intent had no storeId, the null is dropped and the save is sent without it.
        params.put("storeId", storeId);
        params.put("real_name", realName);
        params.put("working_time", etTime.getText().toString());
        params.put("good_style", etStyle.getText().toString());
        params.put("introduction", etIntroduction.getText().toString());
        RequestCenter.editPersonalInfo(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtils.showShort(entity.msg);
                // A refused save leaves the screen open with the server's message shown.
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("保存失败");
            }
        }, BaseEntity.class);
    }
}
