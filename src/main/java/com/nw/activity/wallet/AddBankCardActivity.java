/*
 * Collects a bank card's holder name, card number, bank name and phone, checks them locally, and
 * submits them through RequestCenter.bank_add together with the logged-in user's id. The shop id
 * arrives in the launching intent and is stored by initVariables. saveBank passes it to the
 * request as its last argument, so both the personal and the shop card lists open this same
 * screen. A successful reply closes the screen, while a rejected one keeps it open so the input
 * can be corrected.
 */
package com.nw.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.BankCardNumEditText;

public class AddBankCardActivity extends NWBaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitle;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etName)
    EditText etName;//户名
    @BindView(R.id.etCardNumber)
    BankCardNumEditText etCardNumber;//卡号
    @BindView(R.id.etPhone)
    EditText etPhone;//电话
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etBankName)
    EditText etBankName;
    /**
     * Empty until initVariables replaces it with the intent extra. The personal card list passes
     * an empty string here and the shop list passes its own shop id.
     */
    private String shopId="";
    /**
     * Launch helper that always sets the shopId extra, so initVariables finds a value.
     */
    public static void startActivity(Context context,String shopId){

        Intent intent=new Intent(context,AddBankCardActivity.class);

        intent.putExtra("shopId",shopId);

        context.startActivity(intent);
    }
    @Override
    protected void initVariables() {

        // getStringExtra gives null when the extra is absent, which only happens if the activity
        // is started without the helper above.
        shopId=getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_bank_card);
        tvTitle.setText(getString(R.string.activity_add_bank_card_text1));


    }

    @Override
    protected void loadData() {

    }

    /**
     * Checks name, card number, bank name and phone in that order and stops at the first failure
     * with a toast, so nothing is sent. For example, a 10-character phone passes the empty check,
     * then fails the length check and returns.
     */
    public void  saveBank(){


        String name=etName.getText().toString();

        if(name.isEmpty()){

            ToastUtil.showTextToast(AddBankCardActivity.this,"请输入持卡人姓名");
            return;
        }
        String cardNumber=etCardNumber.getTextWithoutSpace();

        if(cardNumber.isEmpty()){

            ToastUtil.showTextToast(AddBankCardActivity.this,"请输入卡号");
            return;
        }
        String bankName=etBankName.getText().toString();

        if(bankName.isEmpty()){

            ToastUtil.showTextToast(AddBankCardActivity.this,"请输入开户银行");
            return;
        }
        String phone=etPhone.getText().toString();

        if(phone.isEmpty()){

            ToastUtil.showTextToast(AddBankCardActivity.this,"请输入持卡人电话");

            return;
        }
        // The only format rule for the phone is an exact length of 11 characters.
        if(phone.length()!=11){
            ToastUtil.showTextToast(AddBankCardActivity.this,"请输入正确的手机号");

            return;

        }

        // The cast requires the stored login object to be a LoginResponse.DataBean, whose userId
        // is sent as the card's owner.
        LoginResponse.DataBean dataBean=(LoginResponse.DataBean)ObjectSaveUtil.readObject(App.getContext());
        //添加参数
        RequestParams params = new RequestParams();
        params.put("bank.user_name", name);
        params.put("bank.bank_card", cardNumber);
        params.put("bank.bank_name", bankName);
        params.put("bank.user_id", String.valueOf(dataBean.userId));



        // BaseEntity.class is passed as the expected reply type, which onSuccess relies on when it
        // casts responseObj.
        RequestCenter.bank_add(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                BaseEntity baseEntity=(BaseEntity)responseObj;

                // The server message is shown either way, but only success finishes the screen.
                // Returning to a list screen triggers its onResume, which reloads the cards.
                if(baseEntity.success){

                    ToastUtil.showTextToast(getApplicationContext(),baseEntity.msg);

                    finish();
                }
                else {
                    ToastUtil.showTextToast(getApplicationContext(),baseEntity.msg);

                }

            }

            @Override
            public void onFailure(Object reasonObj) {

                ToastUtil.showTextToast(getApplicationContext(),"请求异常，联系服务器");
            }
        }, BaseEntity.class,shopId);


    }

    /**
     * Back closes the screen without saving, and submit runs the checks and the request in
     * saveBank.
     */
    @OnClick({R.id.rl_back, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btnSubmit:
                saveBank();
                break;
            default:
                break;
        }
    }
}
