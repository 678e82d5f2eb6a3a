/*
 * Settings screen that lets the user toggle a message switch, clear the cache, open the address
 * list or identity page, close the account and log out. On load it asks the server for the user's
 * work info, and it reveals the identity row and its divider only when that reply allows it.
 * Log-out and cache clearing both go through one shared confirmation dialog whose text and
 * listener are set on each click. Cache clearing finishes later through the delayed handler.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.goods.AddressListActivity;
import com.nw.activity.user.IdentityAuthActivity;
import com.nw.activity.user.PhoneLoginActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.dialog.CancellationDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.MyWorkInfoResp;
import com.nw.utils.DataCleanManager;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.ShowInfoView;

import qiu.niorgai.StatusBarCompat;

public class SetActivity extends NWBaseActivity {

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
    @BindView(R.id.siv_message)
    ShowInfoView sivMessage;
    @BindView(R.id.siv_cache)
    ShowInfoView sivCache;
    @BindView(R.id.siv_addr)
    ShowInfoView sivAddr;
    @BindView(R.id.btn_loginout)
    TextView btnLoginout;
    @BindView(R.id.siv_type)
    ShowInfoView sivType;
    @BindView(R.id.line)
    View line;
    /**
     * Single confirmation dialog reused by the log-out and clear-cache actions; each click sets
     * its text and listener again, so the action clicked last decides what a confirmation does.
     */
    private TiShiDialog dialog;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    /**
     * Runs once the two-second delay posted by the clear-cache confirmation has passed. It
     * re-reads the cache size into the cache row and shows the success toast, and it hides the
     * loading indicator even when reading the size throws, because that call sits outside the try.
     * It is bound to the looper of the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                sivCache.setRightText(DataCleanManager.getTotalCacheSize(SetActivity.this));
                ToastUtils.showShort("清除成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissLoading();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        // 设置状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);

        tvTitile.setText("设置");
        dialog = new TiShiDialog(this);

        // Tapping the right area of the message row only flips the selected state of its right
        // image; nothing here saves or sends the new state.
        sivMessage.getRightLinearLayout().setOnClickListener(v -> sivMessage.getRightImageView().setSelected(!sivMessage.getRightImageView().isSelected()));

    }

    @Override
    protected void loadData() {
        getMyWorkInfo();
    }

    //获取我的工作信息
    private void getMyWorkInfo(){
        // The user id comes from the login object saved on the device, so a stored login is
        // expected before this screen loads.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.my_work_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyWorkInfoResp workInfoResp = (MyWorkInfoResp) responseObj;
                // The identity row and divider appear only when the call succeeds, real_verified
                // is present and its status is 2. Any other reply leaves them as the layout set
                // them, and a failed request is ignored.
                if (workInfoResp.success) {
                    if (workInfoResp.data.real_verified != null) {
                        if (workInfoResp.data.real_verified.status == 2) {
                            sivType.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, MyWorkInfoResp.class);
    }

    @Override
    protected void initVariables() {

    }

    @OnClick({R.id.btn_loginout, R.id.rl_back, R.id.siv_type, R.id.siv_cache, R.id.siv_addr,R.id.tv_cancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancellation:
                new CancellationDialog(this).show();
                break;
            case R.id.btn_loginout:
                if (dialog != null) {
                    dialog.setDate("是否退出登录？");
                    // Position 2 is the only value that runs the log-out; any other position does
                    // nothing here.
                    dialog.setClickListener((dialog, position, date) -> {
                        if (position == 2) {
                            // Session state is dropped first: cached user info, shared
                            // preferences, the saved login object, the IM session and the token.
                            CacheData.userInfo = null;
                            SPUtils.getInstance().clear();
                            ObjectSaveUtil.saveObject(SetActivity.this, null);
                            IMUtils.getInstance().logout();
                            CacheData.token = null;
                            // The xieyi flag is written after the preferences are cleared, so it
                            // is the one stored value that survives log-out; writing it before
                            // clear() would erase it.
                            SPUtils.getInstance().put("xieyi", true);
                            // The push alias is removed with sequence 0 before the login screen
                            // opens and this screen finishes, so back navigation cannot return
                            // here.
                            JPushInterface.deleteAlias(SetActivity.this, 0);
                            PhoneLoginActivity.startActivity(SetActivity.this);
                            finish();
                        }
                    });
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.siv_addr:
                AddressListActivity.startActivity(this);
                break;
            case R.id.siv_type:
                IdentityAuthActivity.startActivity(this,2);
                break;
            case R.id.siv_cache:
                if (dialog != null) {
                    dialog.setDate("是否清空缓存？");
                    dialog.setClickListener((dialog, position, date) -> {
                        if (position == 2) {
                            // On position 2 the steps run in this order: show a loading indicator,
                            // clear the cache, then post an empty message 2000 ms later so the
                            // handler can refresh the size and hide the indicator.
                            showLoading("正在清理");
                            DataCleanManager.clearAllCache(SetActivity.this);
                            handler.sendMessageDelayed(new Message(), 2000);
                        }
                    });
                }
                break;
        }
    }
}
