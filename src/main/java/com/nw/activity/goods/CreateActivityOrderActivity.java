/*
 * Builds a one-item order form for a goods entry passed in the launching Intent, shows the
 * delivery address and totals, and submits the order. startActivity packs the goods into the
 * Intent, initVariables unpacks it, and initViews renders the item and starts an asynchronous
 * default-address request. The field addressId is shared between the address sources (the
 * default-address response or a SelectedAddressEvent) and the buy click, which passes it to
 * createOrder. EventBus registration in initViews is paired with unregistration in onDestroy so
 * the activity stops receiving address events once destroyed.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.nw.dialog.CallDialog;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.DefaultAddressResponse;
import com.nw.entity.HomeGoodsListResp;
import com.nw.entity.LoginResponse;
import com.nw.event.SelectedAddressEvent;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.QMUIFloatLayout;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateActivityOrderActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.qmui)
    QMUIFloatLayout qmui;
    @BindView(R.id.tvDeliveryFee)
    TextView tvDeliveryFee;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvBottomCount)
    TextView tvBottomCount;
    @BindView(R.id.tvBottomPrice)
    TextView tvBottomPrice;
    @BindView(R.id.ckbPay)
    CheckBox ckbPay;
    @BindView(R.id.tvToBuy)
    TextView tvToBuy;

    /**
     * Filled in initVariables from the "goods" extra; both initShopCarUI and the buy click read
     * it.
     */
    HomeGoodsListResp.DataBean.ListBean goods;

    /**
     * The key "goods" must match the one initVariables reads back, or the opened screen gets no
     * goods.
     */
    public static void startActivity(Context context, HomeGoodsListResp.DataBean.ListBean goods) {
        Intent intent = new Intent(context, CreateActivityOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initVariables() {
        goods = (HomeGoodsListResp.DataBean.ListBean) getIntent().getSerializableExtra("goods");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_order);
        // Registration lets onEvent receive the address chosen in SelectAddressActivity; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tvTitile.setText("订单填写");
        // The request is asynchronous, so addressId stays null until it answers; tapping buy
        // before then goes to the empty-address dialog in createOrder.
        getDefaultAddress();
        initShopCarUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Renders exactly one item with quantity 1 and computes the payable total as price × 1 +
     * delivery fee, e.g. price 12.5 and fee 3 give 15.5, shown as "¥15.50". Because setScale(2) is
     * called without a rounding mode, price and fee must have at most two decimal places or
     * setScale throws.
     */
    private void initShopCarUI() {

        BigDecimal big = new BigDecimal(0);
        BigDecimal deliveryFee = new BigDecimal(0);
        View view = LayoutInflater.from(this).inflate(R.layout.item_create_order,null);
        ImageView iv1 = view.findViewById(R.id.iv1);
        TextView tvGoodsName = view.findViewById(R.id.tvGoodsName);
        TextView tvGuige = view.findViewById(R.id.tvGuige);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        GlideEngine engine = GlideEngine.createGlideEngine();
        // Appends an OSS image-processing style parameter to the image URL before loading it into
        // the row.
        engine.loadImage(this,goods.img+"?x-oss-process=style/mark",iv1);

        tvGoodsName.setText(goods.goods_name);

        tvGuige.setText(goods.mode_name);
        tvPrice.setText("¥"+goods.price);
        tvNumber.setText("x 1");


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // qmui holds the item rows; here it only ever receives this single row.
        qmui.addView(view,layoutParams);

        BigDecimal price = new BigDecimal(goods.price);
        price = price.multiply(new BigDecimal(1));
        big = big.add(price);
        // A missing delivery fee counts as zero, so the total is just the price.
        if (goods.delivery_fee != null){
            deliveryFee  = deliveryFee.add(new BigDecimal(goods.delivery_fee));
        }
        big = big.add(deliveryFee);


        tvTotalCount.setText("共"+1+"件商品");
        // Both total labels show the same scaled value; the item count is fixed at 1.
        tvTotalPrice.setText("¥"+big.setScale(2));
        tvBottomCount.setText("共计"+1+"件商品  应付金额");
        tvBottomPrice.setText("¥"+big.setScale(2));
        tvDeliveryFee.setText("¥"+deliveryFee.setScale(2).toString());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler serves the back button, the address row, and the buy button, switching on the
     * clicked view id.
     */
    @OnClick({R.id.rl_back, R.id.llAddress, R.id.tvToBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.llAddress:
                SelectAddressActivity.startActivity(this);
                break;
            case R.id.tvToBuy:
                // The logged-in user is read from saved storage; its numeric userId is turned into
                // text for the request.
                LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
                createOrder(addressId, String.valueOf(userInfo.userId),goods.id,goods.model_id);
                break;

        }
    }

    String number;

    String shopId;

    String modelId;


    /**
     * Sends user, goods, model and address ids to sub_order when an address is set; otherwise asks
     * the user to add one instead of sending the request.
     */
    private void createOrder(String addressId, String userId,String goodsId,String modelId) {
        if (addressId != null) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            params.put("goodsId", goodsId);
            params.put("modelId", modelId);
            params.put("addressId", addressId);
            RequestCenter.sub_order(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    CreateOrderResp resp = (CreateOrderResp) responseObj;
                    // When success is false nothing is shown; only a transport failure reaches
                    // onFailure's toast.
                    if (resp.success) {
                        // Forwards the created order's id, number, time, amount, user, payment
                        // type and contact to the payment screen.
                        ConfirmPayActivity.startActivity(CreateActivityOrderActivity.this, resp.data.id, resp.data.order_number, resp.data.publish_time, resp.data.money,resp.data.user_id, resp.data.pay_type,resp.data.contactName);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtil.showTextToast(getApplicationContext(), "创建订单失败");
                }
            }, CreateOrderResp.class);
        } else {
            CallDialog dialog = new CallDialog(this, "地址信息为空，请填写地址信息", "取消", "确定");
            // Only which == 2 opens AddAddressActivity, passing null; any other reported button
            // just closes the dialog.
            dialog.setClickListener((obj, which, view1) -> {
                if (which == 2) {
                    AddAddressActivity.startActivity(this, null);
                }
            });
            dialog.show();
        }
    }


    /**
     * Null until the default-address response or an address event sets it; createOrder treats null
     * as "no address".
     */
    String addressId;

    /**
     * 获取默认地址
     */
    private void getDefaultAddress() {
        // Reads the same saved login object as the buy click to get the userId.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.get_default(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DefaultAddressResponse response = (DefaultAddressResponse) responseObj;
                if (response.success) {
                    // A successful response with no data leaves the labels empty and addressId
                    // null, so buying prompts for an address.
                    if (response.data != null) {
                        tvName.setText(response.data.contactName);
                        tvPhone.setText(response.data.phone);
                        // The parts are joined with no separators, e.g. province, city, district,
                        // street and house number run together.
                        tvAddress.setText(response.data.provinces + response.data.citys + response.data.areas + response.data.address+response.data.houseNumber);
                        addressId = response.data.id;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, DefaultAddressResponse.class);
    }


    /**
     * Delivered on the main thread so the labels can be updated directly; a later selection
     * overwrites the default address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //ThreadMode.MAIN 表示在主线程中执行
    public void onEvent(SelectedAddressEvent selectedAddressEvent) {
        if (selectedAddressEvent != null) {
            tvName.setText(selectedAddressEvent.addressBean.contactName);
            tvPhone.setText(selectedAddressEvent.addressBean.phone);
            tvAddress.setText(selectedAddressEvent.addressBean.provinces+selectedAddressEvent.addressBean.citys+selectedAddressEvent.addressBean.areas+selectedAddressEvent.addressBean.address);
            // Replacing addressId makes the next createOrder use the selected address rather than
            // the default one.
            addressId = selectedAddressEvent.addressBean.id;
        }
    }

}
