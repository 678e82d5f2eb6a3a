/*
 * Shows a dashboard for one shop, keyed by the shop id from the launching intent. A detail request
 * fills the name, address, image, balance and turnover figures, and a statistics request fills
 * order, turnover, user and sales counts over an optional date range. Both requests run on every
 * onResume, so the figures refresh whenever the user comes back from a sub-screen. The date
 * pickers keep the start no later than the end and refetch the statistics as they change. The last
 * balance received is passed to the withdrawal screen.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.business.BillRecordListActivity;
import com.nw.activity.business.GoodsManagerActivity;
import com.nw.activity.business.ShopManagerActivity;
import com.nw.activity.business.ShopOrderActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.shopmanager.ShopManagerDetailsResp;
import com.nw.entity.shopmanager.ShopManagerTJResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PopWindowUtils;
import com.nw.utils.TimeHelpUtils;
import com.nw.widget.ECornerImageView;

/***
 * 商家管理
 */
public class BusinessManagerActivity extends NWBaseActivity {

    /**
     * Taken from the "shopId" extra; it goes with both requests and to every sub-screen opened
     * from here.
     */
    String shopId;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.img_photo)
    ECornerImageView imgPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_yu_e)
    TextView tvYuE;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.btn_tixian)
    TextView btnTixian;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_day_money)
    TextView tvDayMoney;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_day_order)
    TextView tvDayOrder;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_month_order)
    TextView tvMonthOrder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    /**
     * Dates as returned by the picker, compared in "yyyy-MM-dd" form; each stays null until
     * picked, and getTJ then leaves that bound out.
     */
    private String startTime, endTime;

    /**
     * Balance text from the last detail response; "0" until one arrives, and it is what the
     * withdraw button passes on.
     */
    private String money = "0";

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, BusinessManagerActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_manager);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on each resume, not once in loadData, so changes made on the screens
        // opened from here show up on return.
        getDetails();
        getTJ();
    }

    @OnClick({R.id.rl_back, R.id.tv_shop_manager, R.id.tv_goods_manager, R.id.tv_bill_details, R.id.tv_goods_order, R.id.btn_tixian, R.id.tv_end, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_shop_manager:
                ShopManagerActivity.startActivity(this, shopId);
                break;
            case R.id.tv_goods_manager:
                GoodsManagerActivity.startActivity(this, shopId);
                break;
            case R.id.tv_bill_details:
                BillRecordListActivity.startActivity(this);
                break;
            case R.id.tv_goods_order:
                ShopOrderActivity.startActivity(this);
                break;
            case R.id.btn_tixian:
                TiXianActivity.startActivity(this, money, 2, shopId);
                break;
            case R.id.tv_end:
                PopWindowUtils.selectTimePop(this, "请选择结束日期", "", false, (date, position, pickerView) -> {

                    // The comparison is strict, so an end date equal to the start date is accepted
                    // and only an earlier one is rejected.
                    if (TimeHelpUtils.dateTimeStamp(startTime, "yyyy-MM-dd") > TimeHelpUtils.dateTimeStamp(date.toString(), "yyyy-MM-dd")) {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    } else {
                        endTime = date.toString();
                        tvEnd.setText(date.toString());
                        // Choosing an end date always refetches, with the start bound included
                        // only if one was already picked.
                        getTJ();
                    }
                });
                break;
            case R.id.tv_start:
                PopWindowUtils.selectTimePop(this, "请选择起始日期", "", false, (date, position, pickerView) -> {

                    // The start date is checked only once an end date exists, because there is
                    // nothing to compare before that.
                    if (endTime != null && TimeHelpUtils.dateTimeStamp(date.toString(), "yyyy-MM-dd") > TimeHelpUtils.dateTimeStamp(endTime, "yyyy-MM-dd")) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                        return;
                    }
                    startTime = date.toString();
                    tvStart.setText(date.toString());
                    // The refetch waits for an end date, so picking a start date first only
                    // updates the label.
                    if (endTime != null) {
                        getTJ();
                    }

                });
                break;
        }
    }

    private void getDetails() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        RequestCenter.shopManagerDetail(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerDetailsResp shopManagerDetailsResp = (ShopManagerDetailsResp) responseObj;
                // A response with success false closes the screen, as a failed request does.
                if (shopManagerDetailsResp.success) {
                    initUI(shopManagerDetailsResp.data);
                } else {
                    ToastUtils.showLong("查询店铺详情失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("查询店铺详情失败");
                finish();
            }
        }, ShopManagerDetailsResp.class);
    }

    private void initUI(ShopManagerDetailsResp.DataBean data) {
        // With null data no view is changed and money keeps its previous value.
        if (data != null) {
            GlideEngine.createGlideEngine().loadImage(this, data.cover_img, imgPhoto);
            tvName.setText(data.shop_name);
            tvAddr.setText(data.address);
            money = data.balance;
            tvYuE.setText("¥" + data.balance);
            tvDayMoney.setText(String.valueOf(data.turnover_statistics.day_turnover));
            tvMonthMoney.setText(String.valueOf(data.turnover_statistics.month_turnover));
            tvDayOrder.setText(String.valueOf(data.turnover_statistics.day_orders));
            tvMonthOrder.setText(String.valueOf(data.turnover_statistics.month_orders));
        }
    }

    private void getTJ() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        if (startTime != null) {
            // A picked day d is sent as "d 00:00:00" to "d 23:59:59", so both end days count in
            // full.
            requestParams.put("beginTime", startTime + " " + "00:00:00");
        }
        if (endTime != null) {
            requestParams.put("endTime", endTime + " " + "23:59:59");
        }
        RequestCenter.shopManagerDate_statistics(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerTJResp shopManagerTJResp = (ShopManagerTJResp) responseObj;
                if (shopManagerTJResp.success) {
                    tv1.setText(shopManagerTJResp.data.orders);
                    tv2.setText(shopManagerTJResp.data.turnover);
                    tv3.setText(shopManagerTJResp.data.users);
                    tv4.setText(shopManagerTJResp.data.sales_volume);

                } else {
                    // The server's own message is shown and the current figures are left as they
                    // are.
                    ToastUtils.showLong(shopManagerTJResp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("查询");
                // Unlike a false success flag, a failed statistics request closes the whole
                // screen.
                finish();
            }
        }, ShopManagerTJResp.class);
    }

}
