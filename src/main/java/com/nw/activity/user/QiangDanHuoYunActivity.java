/*
 * Shows one freight or moving order carried in the launching Intent and lets the user accept it.
 * startActivity serializes the bean under "data" and initVariables restores it into bean.
 * initViews then inflates the layout and calls initUI. Besides price and time, the screen lists
 * the amount and the departure and destination places. Submitting sends the saved user's id and
 * the order id to RequestCenter.accept_order, opens the success screen as "freight_moving" on
 * success, and finishes this screen on every reply.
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

public class QiangDanHuoYunActivity extends NWBaseActivity {
    /**
     * Order shown here; null when the Intent has no "data" extra, which leaves all views unfilled.
     */
    QiangdanPush.BodyBean.FreightMovingBean bean;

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
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    public static void startActivity(Context context, QiangdanPush.BodyBean.FreightMovingBean data) {
        Intent intent = new Intent(context, QiangDanHuoYunActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        // NEW_TASK permits launching from a non-Activity Context; CLEAR_TOP closes activities
        // above an already running instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        bean = (QiangdanPush.BodyBean.FreightMovingBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiang_dan_huo_yun);
        initUI();
    }

    @Override
    protected void loadData() {

    }

    private void initUI() {
        if (bean != null) {
            tv1.setText("施工时间：" + bean.startTime);
            tv2.setText("工种：" + bean.workTypeName);
            // tollMode 1 shows budget as the total price; any other value shows the fixed
            // negotiable-price text.
            if (bean.tollMode==1) {
                tv3.setText("总价：" + bean.budget);
            }else{
                tv3.setText("总价：面议");
            }
            // The area field is shown here as the total amount to carry, not as a floor area.
            tv4.setText("总量：" + bean.area);
            // Departure and destination take the place of the single address row used by the other
            // order screens.
            tv5.setText("出发地：" + bean.outset);
            tv6.setText("收货地：" + bean.destination);
            // Only a null detail gets the placeholder text.
            if (bean.detail == null) {
                tv7.setText("详细说明：无");
            } else {
                tv7.setText("详细说明：" + bean.detail);
            }

        }
    }


    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClicked() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        // userId comes from the login object saved by ObjectSaveUtil and is sent as its string
        // form.
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("orderId", bean.id);
        RequestCenter.accept_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    // "freight_moving" selects the branch in QiangDanSuccessActivity that joins
                    // outset and destination into one address text.
                    QiangDanSuccessActivity.startActivity(QiangDanHuoYunActivity.this, "freight_moving", bean);
                } else {
                    ToastUtils.showLong(baseEntity.msg);
                }
                // Reached for both success and refusal, so the screen never stays open after a
                // server reply.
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
