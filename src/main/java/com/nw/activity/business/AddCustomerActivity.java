/*
 * Lets the user add a new customer or edit or delete an existing one on a single form. The mode
 * depends on whether a customer record arrived in the launching intent. The four trimmed fields
 * are validated, then sent through RequestCenter with the userId read from the stored login data.
 * Add, update and delete share the same response handling: show the server's msg, and close the
 * screen only when success is true.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lib_common_ui.base.BaseActivity;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.LoginResponse;
import com.nw.entity.company.customer.AddCustomerBean;
import com.nw.entity.company.customer.CustomerRecordResp;
import com.nw.entity.shopmanager.PersonalDesignerInfoResp;
import com.nw.utils.ObjectSaveUtil;

/**
 * @desc 新增客户
 */
public class AddCustomerActivity extends BaseActivity {

    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.etCaseName)
    EditText etCaseName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAddr)
    EditText etAddr;
    @BindView(R.id.etCompany)
    EditText etCompany;

    /**
     * Customer record passed in through startActivity. Null means add mode; otherwise it fills the
     * form and supplies the id used by update and delete.
     */
    private CustomerRecordResp.DataBean.ListBean mBean;

    /**
     * The bean is put under the "data" extra only when it is non-null, so passing null opens an
     * empty add form.
     */
    public static void startActivity(Context context, CustomerRecordResp.DataBean.ListBean bean) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        if (bean != null) intent.putExtra("data", bean);
        context.startActivity(intent);
    }


    @Override
    protected void initVariables() {
        // Without the "data" extra this is null and the screen stays in add mode; initViews reads
        // mBean, so it has to be set before the views are filled.
        mBean = (CustomerRecordResp.DataBean.ListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_customer);
        // Edit mode copies the record into the fields and labels the right title button 删除; add
        // mode only sets the title.
        if (mBean != null) {
            tvRight.setText("删除");
            tvTitile.setText("编辑客户");
            etCaseName.setText(mBean.name);
            etPhone.setText(mBean.phone);
            etAddr.setText(mBean.address_name);
            etCompany.setText(mBean.company_name);
        } else tvTitile.setText("新增客户");
    }


    @OnClick({R.id.rl_back,R.id.tv_right, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_add://新增或修改
                // Fields are trimmed and checked in the order name, phone, company, address, and
                // the first empty one shows its toast and returns before any request. For example,
                // a name of three spaces trims to empty, so 请输入客户姓名 appears and nothing is sent.
                String caseName = etCaseName.getText().toString().trim();
                if (TextUtils.isEmpty(caseName)) {
                    ToastUtil.showTextToast(this, "请输入客户姓名");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showTextToast(this, "请输入联系电话");
                    return;
                }
                String company = etCompany.getText().toString().trim();
                if(TextUtils.isEmpty(company)){
                    ToastUtil.showTextToast(this,"请输入公司名称");
                    return;
                }
                String addr = etAddr.getText().toString().trim();
                if (TextUtils.isEmpty(addr)) {
                    ToastUtil.showTextToast(this, "请输入详细地址");
                    return;
                }
                if (mBean == null)
                    addCustomer(caseName, phone, addr,company);
                else
                    updateCustomer(caseName, phone, addr,company);
                break;
            case R.id.tv_right://删除
                // delCustomer reads mBean.id, so it relies on the screen having been opened with a
                // record.
                delCustomer();
                break;
        }
    }

    /**
     * Shows the loading dialog, then sends the checked values plus the userId from the login data
     * stored by ObjectSaveUtil. Each callback dismisses the dialog first.
     */
    private void addCustomer(String caseName, String phone, String addr,String company) {
        showLoading();
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("name", caseName);
        params.put("phone", phone);
        params.put("address", addr);
        params.put("companyName",company);
        params.put("userId", String.valueOf(dataBean.userId));

        RequestCenter.addCustomer(params, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                // Round-trips the parsed response through JSON to read it as AddCustomerBean. msg
                // is always shown, and only success closes the screen, so a rejected save keeps
                // the typed values for another try.
                AddCustomerBean rep = new Gson().fromJson(new Gson().toJson(responseObj), AddCustomerBean.class);
                ToastUtil.showTextToast(AddCustomerActivity.this, rep.msg);
                if (rep.success) finish();
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                // A failure shows a fixed message instead of a server reason and leaves the form
                // open.
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, PersonalDesignerInfoResp.class);

    }

    private void updateCustomer(String caseName, String phone, String addr,String company) {
        showLoading();
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        // The id from mBean tells the server which record the other values overwrite.
        params.put("id", "" + mBean.id);
        params.put("name", caseName);
        params.put("phone", phone);
        params.put("address", addr);
        params.put("companyName", company);
        params.put("userId", String.valueOf(dataBean.userId));

        RequestCenter.updateCustomer(params, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                AddCustomerBean rep = new Gson().fromJson(new Gson().toJson(responseObj), AddCustomerBean.class);
                ToastUtil.showTextToast(AddCustomerActivity.this, rep.msg);
                if (rep.success) finish();
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, PersonalDesignerInfoResp.class);

    }

    private void delCustomer() {
        showLoading();
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        // Only the record id and userId are sent; the reply is handled like add and update.
        params.put("id", "" + mBean.id);
        params.put("userId", String.valueOf(dataBean.userId));

        RequestCenter.delCustomer(params, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                AddCustomerBean rep = new Gson().fromJson(new Gson().toJson(responseObj), AddCustomerBean.class);
                ToastUtil.showTextToast(AddCustomerActivity.this, rep.msg);
                if (rep.success) finish();
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, PersonalDesignerInfoResp.class);

    }

    @Override
    protected void loadData() {

    }

}
