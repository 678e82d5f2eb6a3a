/*
 * Shows a static about screen and sends taps on three info rows and the back bar through one click
 * handler. The first two rows open the in-app web view on the agreement and privacy URLs held in
 * NetUtils. The third row prepares a confirmation before a customer-service call, and back
 * finishes the activity. The screen loads no data, so initVariables and loadData stay empty.
 */
package com.nw.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.NetUtils;
import com.nw.dialog.TiShiDialog;
import com.nw.widget.ShowInfoView;

public class AboutUsActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.siv1)
    ShowInfoView siv1;
    @BindView(R.id.siv2)
    ShowInfoView siv2;
    @BindView(R.id.siv3)
    ShowInfoView siv3;

    /**
     * Starts the screen with a bare intent, because this activity reads no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title is set only after this layout is in place, since the title view belongs to it.
        setContentView(R.layout.activity_about_us);

        tvTitile.setText("关于我们");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.siv1, R.id.siv2, R.id.siv3, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.siv1:
                WebViewActivity.startWebViewActivity(this, NetUtils.userAgreement, "用户协议");
                break;
            case R.id.siv2:
                WebViewActivity.startWebViewActivity(this, NetUtils.privacyAgreement, "隐私政策");
                break;
            case R.id.siv3:
                // The runtime CALL_PHONE grant is checked first. Without it the handler shows a
                // toast and returns before any dialog is built, so no call can be placed.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showTextToast(this, "没有拨打电话权限");
                    return;
                }
                TiShiDialog dialog = new TiShiDialog(this);
                dialog.setDate("是否拨打客服电话？");
                // The call is placed only when the dialog's listener reports which equal to 2. Any
                // other value does nothing.
                dialog.setClickListener((dialog1, which, msg) -> {
                    if (which == 2) {
                        PhoneUtils.call("12300000000");
                    }
                });
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
