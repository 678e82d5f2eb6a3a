/*
 * Shows the choice, after a WeChat login, between registering a new account and binding an
 * existing one. startActivity packs openId, nickname and avatar into the Intent. initVariables
 * reads them back under the same keys, and the click handler passes them on to the chosen screen.
 * Any extra missing from the Intent reads as null.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nw.R;
import com.nw.activity.base.NWBaseActivity;

/**
 * Description: 微信登录选择注册或者绑定已有账号
 */
public class WeChatSelectTypeActivity extends NWBaseActivity {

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
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvBind)
    TextView tvBind;
    /**
     * Filled in initVariables from the launching Intent; each is null if that extra was not
     * supplied.
     */
    String openId;
    String nickName;
    String headImg;

    public static void startActivity(Context context, String openId, String nickName, String headImg) {
        Intent starter = new Intent(context, WeChatSelectTypeActivity.class);
        // These keys must match the getStringExtra calls in initVariables.
        starter.putExtra("openId", openId);
        starter.putExtra("nickName", nickName);
        starter.putExtra("headImg", headImg);
        context.startActivity(starter);
    }

    @Override
    protected void initVariables() {
        openId = getIntent().getStringExtra("openId");
        nickName = getIntent().getStringExtra("nickName");
        headImg = getIntent().getStringExtra("headImg");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_we_chat_select_type);
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.rl_back, R.id.tvRegister, R.id.tvBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvRegister:
                // This screen is not finished, so pressing back from registration or binding
                // returns here.
                ReRegisterActivity.startActivity(this, openId, nickName, headImg);
                break;
            case R.id.tvBind:
                // Binding receives only openId; nickname and avatar are passed only to
                // registration.
                BindPhoneActivity.startActivity(this, openId);
                break;
        }
    }
}
