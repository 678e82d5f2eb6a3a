/*
 * Wallet screen that shows the user's withdrawable balance and lets it be hidden behind a mask.
 * The starting amount comes from the intent and is shown in initViews. It is replaced on every
 * onResume by the money value from a user-info request keyed by the stored login's userId. The
 * money field and the selected state of imgEyes are shared by the click handler and the request
 * callback, and selected means the amount is visible. Clicks lead to withdrawal, top-up and
 * transaction-detail screens; the first two receive the current money value.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.ShowInfoView;

import qiu.niorgai.StatusBarCompat;

public class WalletActivity extends NWBaseActivity {


    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.siv_chongzhi)
    ShowInfoView sivChongzhi;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.img_eyes)
    ImageView imgEyes;
    @BindView(R.id.tv_tixian_money)
    TextView tvTixianMoney;
    @BindView(R.id.tv_shuihou_money)
    TextView tvShuihouMoney;
    /**
     * Holds the balance as display text without the currency sign; it is overwritten by the intent
     * extra and later by each successful user-info response.
     */
    String money = "00.00";

    public static void startActivity(Context context, String money) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);

    }

    @Override
    protected void initVariables() {
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activity_wallet);
        tvRight.setText("收支明细");
        tvRight.setTextColor(getResources().getColor(R.color.white_transparent_60));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.green_bg));
        rlTitle.setBackgroundColor(getResources().getColor(R.color.green_bg));
        tvTixianMoney.setText("¥" + money);
        // Starts in the visible state, matching the amount just written.
        imgEyes.setSelected(true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from another screen fetches the balance again.
        getUserInfo();
    }

    @OnClick({R.id.tv_right, R.id.rl_back, R.id.siv_tixian, R.id.siv_chongzhi, R.id.img_eyes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_eyes:
                // Example: while visible (selected), a tap writes the mask and deselects; the next
                // tap writes ¥ plus money and selects again.
                if (imgEyes.isSelected()) {
                    tvTixianMoney.setText("*****.**");
                } else {
                    tvTixianMoney.setText("¥" + money);
                }
                imgEyes.setSelected(!imgEyes.isSelected());
                break;
            case R.id.siv_tixian:
                // Both screens get the money value as last refreshed on this screen.
                TiXianActivity.startActivity(WalletActivity.this, money, 1);
                break;
            case R.id.siv_chongzhi:
                ChongZhiActivity.startActivity(WalletActivity.this, money);
                break;
            case R.id.tv_right:
                MingXiActivity.startActivity(this);
                break;
        }
    }

    /**
     * 查询用户信息并刷新余额
     */
    private void getUserInfo() {
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams requestParams = new RequestParams();
        // The request needs a stored login; userId is sent as a decimal string.
        requestParams.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.my_info(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp resp = (UserInfoDetailsResp) responseObj;
                if (resp.success) {
                    money = resp.data.money;
                    // Only writes the text while the amount is visible, so a masked balance stays
                    // masked; the new value still appears on the next eye tap.
                    if (imgEyes.isSelected()) {
                        tvTixianMoney.setText("¥" + money);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(WalletActivity.this, "未查询到用户信息");
            }
        }, UserInfoDetailsResp.class);
    }

}
