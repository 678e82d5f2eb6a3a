/*
 * Shows one maintenance order carried in the launching Intent and lets the user accept it.
 * startActivity serializes the order under the "data" key and initVariables reads it back into
 * maintenanceBean. initViews inflates the layout and then has initUI fill the text views from that
 * bean. The submit view sends the saved user's id and the order id to RequestCenter.accept_order.
 * If the BaseEntity reply reports success, the success screen opens with the "maintenance" type,
 * and this screen finishes whatever the outcome.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.nw.entity.user.QiangdanPush;
import com.nw.utils.ObjectSaveUtil;

public class QiangDanAnZhuanDetailsActivity extends NWBaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Order on screen; null when the Intent has no "data" extra, in which case initUI leaves every
     * view as the layout defines it.
     */
    QiangdanPush.BodyBean.MaintenanceBean maintenanceBean;

    public static void startActivity(Context context, QiangdanPush.BodyBean.MaintenanceBean data) {
        Intent intent = new Intent(context, QiangDanAnZhuanDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        // NEW_TASK allows starting from a Context that is not an Activity; CLEAR_TOP closes any
        // activities above an existing instance of this screen instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // The cast holds only because startActivity stores a MaintenanceBean under the same "data"
        // key.
        maintenanceBean = (QiangdanPush.BodyBean.MaintenanceBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiang_dan_an_zhuan_details);
        initUI();
    }

    private void initUI() {
        if (maintenanceBean != null) {
            tv1.setText("施工时间：" + maintenanceBean.startTime);
            tv2.setText("工种：" + maintenanceBean.workTypeName);
            // Only tollMode 1 shows the budget as the total; every other value shows the fixed
            // negotiable-price text.
            if (maintenanceBean.tollMode==1) {
                tv3.setText("总价：" + maintenanceBean.budget);
            }else{
                tv3.setText("总价：面议");
            }
            tv5.setText("位置：" + maintenanceBean.address);
            // A null detail gets the fallback text, while an empty string is shown after the label
            // as nothing.
            if (maintenanceBean.detail == null) {
                tv6.setText("详细说明：无");
            } else {
                tv6.setText("详细说明：" + maintenanceBean.detail);
            }

        }
    }

    @Override
    protected void loadData() {

    }


    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClicked() {
        // Reads the logged-in user that ObjectSaveUtil saved earlier; its numeric userId is sent
        // as a string.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("orderId", maintenanceBean.id);
        RequestCenter.accept_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    // "maintenance" must match a case label in
                    // QiangDanSuccessActivity.initVariables and initViews, or that screen fills
                    // none of its fields.
                    QiangDanSuccessActivity.startActivity(QiangDanAnZhuanDetailsActivity.this, "maintenance", maintenanceBean);
                } else {
                    ToastUtils.showLong(baseEntity.msg);
                }
                // Runs on both branches, so a rejected grab also closes the screen right after the
                // server's message is toasted.
                finish();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("抢单失败");
                finish();
            }
        }, BaseEntity.class);
    }


}
