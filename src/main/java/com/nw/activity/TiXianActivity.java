/*
 * Withdrawal screen that moves an entered amount from a personal or shop balance to a chosen bank
 * card. The caller passes the balance text, a type and optionally a shop id. The shop id picks
 * which card list opens, while type picks which withdrawal request is sent. A picked card comes
 * back through onActivityResult, which stores its id and shows a masked number. Before calling the
 * server, submission checks for a card and for an amount that is non-empty, passes the price check
 * and is not above the balance; a successful reply closes the screen.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.wallet.BankCardListActivity;
import com.nw.activity.wallet.ShopBankCardListActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.ZhengZeUtils;

import java.math.BigDecimal;

import qiu.niorgai.StatusBarCompat;

public class TiXianActivity extends NWBaseActivity {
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
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_check)
    TextView tvSelectBankCard;
    @BindView(R.id.tv_yu_e)
    TextView tvYuE;
    @BindView(R.id.tv_shouxufei)
    TextView tvShouxufei;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_tixian)
    TextView btnTixian;
    @BindView(R.id.btn_tixian_all)
    TextView btnTixianAll;
    /**
     * Id of the picked card; it stays empty until a card list returns one, and an empty value
     * blocks submission.
     */
    String bankCardId = "";
    /**
     * Balance text passed in by the caller. It is both shown and used as the upper limit, so it
     * must parse as a BigDecimal when the amount is checked.
     */
    String money = "00.00";
    /**
     * A value of 1 sends a personal withdrawal; any other value sends a shop withdrawal.
     */
    private int type = 1;
    /**
     * A non-empty shop id switches the card picker to the shop's card list and is sent with shop
     * withdrawals.
     */
    private String shopId="";

    /**
     * @param type 1个人余额提现，其他为店铺余额提现
     */
    public static void startActivity(Context context, String money, int type) {
        Intent intent = new Intent(context, TiXianActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * Variant that also passes shopId; with the other overload, initVariables reads null for
     * shopId and the personal card list is used.
     */
    public static void startActivity(Context context, String money, int type,String shopId) {
        Intent intent = new Intent(context, TiXianActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        money = getIntent().getStringExtra("money");
        // A missing type falls back to 1, the personal withdrawal.
        type = getIntent().getIntExtra("type", 1);
        shopId=getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian);
        // 设置状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        tvTitile.setText("提现");
        tvYuE.setText("我的余额 " + money);
        // setFilters replaces any earlier filters on the field with the single filter defined
        // below.
        etMoney.setFilters(new InputFilter[]{lengthFilter});
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 3 counts as a picked card; other results leave the
        // current card unchanged.
        if (requestCode == 1 && resultCode == 3) {
            String result = data.getStringExtra("result");
            String cardNumber = data.getStringExtra("cardNumber");
            tvSelectBankCard.setText("**** **** **** **** " + cardNumber);
                // The masked text keeps only the characters past a fixed position. A 19-digit
                // number shows its last 3 digits after four star groups, a 16-digit number shows
                // its last 4 after three groups, and anything shorter than 12 is fully masked.
                if(cardNumber.length()>16){
                    cardNumber=cardNumber.substring(16,cardNumber.length());
                    tvSelectBankCard.setText("**** **** **** **** " + cardNumber);
                }else if(12<=cardNumber.length()&&cardNumber.length()<=16){
                    cardNumber=cardNumber.substring(12,cardNumber.length());
                    tvSelectBankCard.setText("**** **** **** " + cardNumber);
                }else{
                    tvSelectBankCard.setText("**** **** **** " + "**** ");
                }
            bankCardId = result;
        }
    }

    @OnClick({R.id.rl_back, R.id.btn_check, R.id.btn_tixian_all, R.id.btn_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_check:
                if(!TextUtils.isEmpty(shopId)){
                    startActivityForResult(new Intent(this, ShopBankCardListActivity.class).putExtra("shopId",shopId), 1);
                }else{
                    startActivityForResult(new Intent(this, BankCardListActivity.class), 1);
                }
                break;
            case R.id.btn_tixian_all:
                // Fills in the whole balance text; it still goes through the same checks when
                // submitted.
                etMoney.setText(money);
                break;
            case R.id.btn_tixian:
                if (TextUtils.isEmpty(bankCardId)) {
                    ToastUtils.showShort("请选择银行卡");
                    return;
                }
                // This local amount shadows the balance field, so the balance is read as
                // this.money below; the entry is trimmed before any check.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请输入提现金额");
                    return;
                }
                boolean flag = ZhengZeUtils.isPrice(money);
                if (!flag) {
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }
                // compareTo ignores scale. A balance of 100.00 therefore allows an amount of 100
                // or 100.0, while 100.01 is rejected with the over-balance toast.
                if (new BigDecimal(this.money).compareTo(new BigDecimal(money)) >= 0) {
                    if (type == 1) {
                        userTiXian(money);
                    } else {
                        shopTiXian(money);
                    }
                } else {
                    ToastUtils.showShort("提现金额超出余额，请重新输入");
                }
                break;
        }
    }

    /**
     * Two rules act on each edit. First, typing a dot into an empty field inserts 0. instead.
     * Second, once the text has two digits after the dot, any edit starting after the dot is
     * refused. For 12.34, inserts at positions 3 to 5 return an empty replacement, while positions
     * 0 to 2 pass, so the integer part can still grow. Deletions still work, since their
     * replacement is empty anyway. Returning null keeps the typed text as is.
     */
    private InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        String[] str = dest.toString().split("\\.");
        if (str.length > 1 && str[1].length() ==2 && dest.length()-dstart<3) {
            return "";
        }
        return null;
    };
    //个人余额提现
    private void userTiXian(String money) {
        // The user id comes from the saved login object, so a stored login is expected.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("bankId", bankCardId);
        params.put("money", money);
        RequestCenter.apply_withdraw(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                // The server message is shown either way, and only success closes the screen; a
                // request failure shows a generic notice instead.
                if (entity.success) {
                    ToastUtils.showShort(entity.msg);
                    finish();
                } else {
                    ToastUtils.showShort(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("操作失败");
            }
        }, BaseEntity.class);
    }
    //店铺余额提现
    private void shopTiXian(String money){
        // Shop withdrawals send the shop id in place of a user id; the response handling matches
        // userTiXian.
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("bankId", bankCardId);
        params.put("money", money);
        RequestCenter.shop_apply_withdraw(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtils.showShort(entity.msg);
                    finish();
                } else {
                    ToastUtils.showShort(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("操作失败");
            }
        }, BaseEntity.class);
    }
}
