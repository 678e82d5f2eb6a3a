/*
 * Shows one decoration order carried in the launching Intent and lets the user grab it.
 * startActivity serializes the order under "data", initVariables casts it back into
 * decorationOrderBean, and initViews inflates the layout before initUI writes the fields. Unlike
 * the maintenance and freight screens, one click handler switches on the view id to serve both the
 * close and the grab views. Grabbing posts the saved user's id and the order id to
 * RequestCenter.accept_order, opens the success screen with type "decoration_order" on success,
 * and always finishes this screen afterwards.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class QiangDanDetailsActivity extends NWBaseActivity {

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
    @BindView(R.id.tvQiang)
    TextView tvQiang;

    /**
     * Set only from the Intent; initUI skips all text when it is null.
     */
    QiangdanPush.BodyBean.DecorationOrderBean decorationOrderBean;

    public static void startActivity(Context context, QiangdanPush.BodyBean.DecorationOrderBean data) {
        Intent intent = new Intent(context, QiangDanDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        // NEW_TASK lets a non-Activity Context start this screen, and CLEAR_TOP reuses an existing
        // instance by closing what sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        decorationOrderBean = (QiangdanPush.BodyBean.DecorationOrderBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiang_dan_details);
        initUI();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both ids route here, so a new clickable view needs its id added both to the annotation and
     * to the switch.
     */
    @OnClick({R.id.ivClose, R.id.tvQiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvQiang:
                // The stored user is cast straight to LoginResponse.DataBean, so whatever
                // ObjectSaveUtil saved must be that type.
                LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
                RequestParams params = new RequestParams();
                params.put("userId", String.valueOf(userInfo.userId));
                params.put("orderId", decorationOrderBean.id);
                // The reply is parsed into BaseEntity, which is why onSuccess can cast responseObj
                // to that class.
                RequestCenter.accept_order(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity baseEntity = (BaseEntity) responseObj;
                        if (baseEntity.success) {
                            // "decoration_order" picks the matching branch in
                            // QiangDanSuccessActivity, which also builds its work-type line from
                            // this bean's peoples count.
                            QiangDanSuccessActivity.startActivity(QiangDanDetailsActivity.this, "decoration_order", decorationOrderBean);
                        } else {
                            ToastUtils.showLong(baseEntity.msg);
                        }
                        // The screen closes on acceptance and on a server-side refusal alike.
                        finish();
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        ToastUtils.showLong("抢单失败");
                        finish();
                    }
                }, BaseEntity.class);
                break;
        }
    }

    private void initUI() {
        if (decorationOrderBean != null) {
            tv1.setText("施工时间：" + decorationOrderBean.startTime);
            tv2.setText("工种：" + decorationOrderBean.workTypeName);
            // Headcount and area appear only on this decoration screen; the maintenance and
            // freight screens have no such rows.
            tv3.setText("人数：" + decorationOrderBean.peoples);
            tv4.setText("面积：" + decorationOrderBean.area);
            // tollMode 1 shows budget as a unit price; any other value shows the fixed
            // negotiable-price text.
            if (decorationOrderBean.tollMode == 1) {
                tv5.setText("单价：" + decorationOrderBean.budget);
            } else {
                tv5.setText("单价：面议");
            }
            tv6.setText("位置：" + decorationOrderBean.address);
            // Only null falls back to the placeholder; an empty detail leaves the label with
            // nothing after it.
            if (decorationOrderBean.detail == null) {
                tv7.setText("详细说明：无");
            } else {
                tv7.setText("详细说明：" + decorationOrderBean.detail);
            }

        }
    }

}
