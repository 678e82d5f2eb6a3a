/*
 * Builds the order-confirmation screen for four entry paths (group-buy, flash sale, cart checkout
 * and direct purchase from a product page) and submits the matching order request. A static
 * launcher packs intent extras, initVariables reads them back, and initViews checks which of
 * activeId, masterOrderId and goodsList are non-null to pick the rendering path and to hide the
 * coupon row for activity orders. Rendering adds the goods price to a per-unit delivery fee with
 * BigDecimal, then stores the two-decimal result in mTotalPrice and as the tag of the bottom price
 * view. The default-address request and EventBus events from the address and coupon pickers fill
 * addressId and coupon_id, which the submit click reads later; with no address, submission is
 * replaced by a prompt to add one. When an order is created, the server's order data goes to the
 * payment confirmation screen and this screen closes.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.CouponActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.CallDialog;
import com.nw.entity.CreateOrderRequest;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.DefaultAddressResponse;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShoppingListResponse;
import com.nw.event.SelectedAddressEvent;
import com.nw.event.SelectedCouponEvent;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.QMUIFloatLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateOrderActivity extends NWBaseActivity {

    /**
     * Intent extras, each null when its launcher does not supply it, and that nullness picks the
     * mode: activeId marks group-buy or flash sale, masterOrderId marks group-buy, and shopId is
     * set for cart and direct purchase.
     */
    String shopId, activeId, modelId, number, modelName, masterOrderId;
    /**
     * Product passed as a serializable extra by every launcher except the cart one;
     * initGoodsDetailsUI dereferences it, so every non-cart launch needs it non-null.
     */
    GoodsDetailsResponse.DataBean goodsDetails;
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
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvBottomCount)
    TextView tvBottomCount;
    @BindView(R.id.tvBottomPrice)
    TextView tvBottomPrice;
    @BindView(R.id.tvToBuy)
    TextView tvToBuy;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.ckbPay)
    CheckBox ckbPay;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.tvDeliveryFee)
    TextView tvDeliveryFee;

    /**
     * Cart entries, non-null only when the cart launcher was used; this also decides how
     * createOrder builds its goods lines.
     */
    List<ShoppingListResponse.DataBean.GoodsListBean> goodsList;
    /**
     * Stays null until the default-address request returns data or the user picks an address; each
     * submit method refuses to send while it is null.
     */
    String addressId;
    /**
     * Id of the last coupon chosen through SelectedCouponEvent, null if none; only createOrder
     * sends it.
     */
    private String coupon_id;
    /**
     * Pre-discount payable total as a two-decimal string, written by both UI builders. Each coupon
     * event starts from this value, so choosing a second coupon replaces the first discount
     * instead of stacking on it.
     */
    String mTotalPrice;

    /**
     * 拼团活动获取拼团订单信息
     *
     * @param context
     * @param activeId
     * @param mModelName
     * @param number
     * @param goodsDetails
     */
    public static void startActivity(Context context, String activeId, String mModelName, String number, GoodsDetailsResponse.DataBean goodsDetails, String masterOrderId) {
        // These keys must match the names initVariables reads; masterOrderId is what makes the
        // submit click route this launch to the group-buy request instead of the flash-sale one.
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("mModelName", mModelName);
        intent.putExtra("number", number);
        intent.putExtra("masterOrderId", masterOrderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goodsDetails);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 秒杀信息获取秒杀订单信息
     *
     * @param context
     * @param number
     * @param goodsDetails
     */
    public static void startActivity(Context context, String activeId, String mModelName, String number, GoodsDetailsResponse.DataBean goodsDetails) {
        // Same keys as the group-buy launcher except masterOrderId, which stays null, so the
        // submit click takes the flash-sale branch because activeId is set.
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("activeId", activeId);
        intent.putExtra("mModelName", mModelName);
        intent.putExtra("number", number);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goodsDetails);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 从购物物车点击结算，传商家信息和商品List
     *
     * @param context
     * @param shopId
     * @param goodsList
     */
    public static void startActivity(Context context, String shopId, List<ShoppingListResponse.DataBean.GoodsListBean> goodsList) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("shopId", shopId);
        // The cast needs the list to be Serializable at runtime, or it throws ClassCastException;
        // with no activeId or goods extra, initViews picks the cart rendering.
        intent.putExtra("goodsList", (Serializable) goodsList);
        context.startActivity(intent);
    }

    /**
     * 从商品详情点击购买，传商家信息，购买数量，商品数据
     *
     * @param context
     * @param shopId
     * @param number
     * @param goodsDetails
     */
    public static void startActivity(Context context, String shopId, String number, String modelId, String mModelName, GoodsDetailsResponse.DataBean goodsDetails) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        // Without activeId or masterOrderId, initViews falls through to its last branch and the
        // submit click uses createOrder with this modelId and number.
        intent.putExtra("shopId", shopId);
        intent.putExtra("number", number);
        intent.putExtra("modelId", modelId);
        intent.putExtra("mModelName", mModelName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goodsDetails);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        shopId = getIntent().getStringExtra("shopId");
        activeId = getIntent().getStringExtra("activeId");
        modelId = getIntent().getStringExtra("modelId");
        number = getIntent().getStringExtra("number");
        modelName = getIntent().getStringExtra("mModelName");
        masterOrderId = getIntent().getStringExtra("masterOrderId");
        // The list cast is unchecked, so the element type is not verified here; a wrong element
        // type only fails when an item is read.
        goodsDetails = (GoodsDetailsResponse.DataBean) getIntent().getSerializableExtra("goods");
        goodsList = (List<ShoppingListResponse.DataBean.GoodsListBean>) getIntent().getSerializableExtra("goodsList");
    }

    /**
     * Depends on the fields set by initVariables, because the branch below is chosen from them.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_order);
        // Registration pairs with the unregister in onDestroy and is what lets the two subscriber
        // methods receive picker results.
        EventBus.getDefault().register(this);

        tvTitile.setText("订单填写");
        // Runs asynchronously and only touches the address views and addressId, so it does not
        // interfere with the totals rendered below.
        getDefaultAddress();
        // A group-buy launch sets both activeId and masterOrderId, so this first branch catches
        // it. Both activity branches hide the coupon row, so coupons can only be picked for cart
        // and direct-purchase orders.
        if (activeId != null) {
            llCoupon.setVisibility(View.GONE);
            initGoodsDetailsUI();
        } else if (masterOrderId != null) {
            llCoupon.setVisibility(View.GONE);
            initGoodsDetailsUI();
        } else if (goodsList != null) {
            initShopCarUI();
        } else {
            initGoodsDetailsUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a strong reference to registered subscribers; unregistering stops it
        // holding this destroyed activity and delivering events to its views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds one row per cart entry and sums price times quantity plus delivery_fee times quantity.
     * Example: A at 12.50 x2 with fee 1.5 and B at 8 x1 with no fee gives goods 33.00, delivery
     * 3.0, payable 36.00 and count 3.
     */
    private void initShopCarUI() {
        // Starts at scale 0; the sum takes its scale from the price values added to it.
        BigDecimal total = new BigDecimal(0.00);
        BigDecimal deliveryFee = new BigDecimal(0.00);
        int count = 0;

        for (ShoppingListResponse.DataBean.GoodsListBean bean : goodsList) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_create_order, null);
            ImageView iv1 = itemView.findViewById(R.id.iv1);
            TextView tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            TextView tvGuige = itemView.findViewById(R.id.tvGuige);
            TextView tvPrice = itemView.findViewById(R.id.tvPrice);
            TextView tvNumber = itemView.findViewById(R.id.tvNumber);
            // Cart images get an OSS style parameter appended to the URL, while the detail path
            // loads the plain image URL.
            GlideEngine.createGlideEngine().loadImage(this, bean.img + "?x-oss-process=style/mark", iv1);
            tvGoodsName.setText(bean.goods_name);
            tvGuige.setText(bean.mode_name);
            tvPrice.setText("¥" + bean.price);
            tvNumber.setText("x " + bean.number);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            qmui.addView(itemView, params);

            // Built from the string form, so the decimal digits match what is printed on the row.
            BigDecimal price = new BigDecimal(bean.price.toString());
            BigDecimal number = new BigDecimal(bean.number);
            total = total.add(price.multiply(number));

            // An item with a null delivery_fee adds nothing; otherwise the fee counts once per
            // unit bought.
            if (bean.delivery_fee != null) {
                BigDecimal deliveryFee2 = new BigDecimal(bean.delivery_fee.toString());
                BigDecimal number2 = new BigDecimal(bean.number + "");
                deliveryFee = deliveryFee.add(deliveryFee2.multiply(number2));
            }

            count = count + bean.number;
        }

        BigDecimal totalCount = total.add(deliveryFee);

        tvTotalCount.setText("共" + count + "件商品");
        // setScale(2) with no rounding mode throws ArithmeticException if digits past two places
        // would have to be dropped, so prices and fees must carry at most two decimals.
        tvTotalPrice.setText("¥" + totalCount.setScale(2));
        tvBottomCount.setText("共计" + count + "件商品" + "  应付金额");
        tvBottomPrice.setText("¥" + totalCount.setScale(2));
        // The tag is what the coupon picker receives as the order amount when the coupon row is
        // tapped.
        tvBottomPrice.setTag(totalCount.setScale(2));
        mTotalPrice = totalCount.setScale(2).toString();
        tvDeliveryFee.setText("¥" + deliveryFee.setScale(2).toString());
    }

    /**
     * Renders the single product from goodsDetails with quantity from number and the model label
     * from modelName. Example: price 9.9, number "3", delivery fee 2 gives 29.7 + 6 = 35.70
     * payable.
     */
    private void initGoodsDetailsUI() {
        BigDecimal total = new BigDecimal(0.00);
        BigDecimal deliveryFee2 = new BigDecimal(0.00);
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_create_order, null);
        ImageView iv1 = itemView.findViewById(R.id.iv1);
        TextView tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
        TextView tvGuige = itemView.findViewById(R.id.tvGuige);
        TextView tvPrice = itemView.findViewById(R.id.tvPrice);
        TextView tvNumber = itemView.findViewById(R.id.tvNumber);
        GlideEngine.createGlideEngine().loadImage(this, goodsDetails.goods.img, iv1);
        tvGoodsName.setText(goodsDetails.goods.goods_name);
        tvGuige.setText(modelName);
        tvPrice.setText("¥" + goodsDetails.goods.price);
        tvNumber.setText("x " + number);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qmui.addView(itemView, params);

        BigDecimal price = new BigDecimal(goodsDetails.goods.price + "");
        // number must be a numeric string; new BigDecimal throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        BigDecimal goodsNumber = new BigDecimal(number);
        total = total.add(price.multiply(goodsNumber));

        //配送费计算
        BigDecimal dFee;
        if (goodsDetails.goods.delivery_fee != null) {
            deliveryFee2 = deliveryFee2.add(new BigDecimal(goodsDetails.goods.delivery_fee.toString()));
        }
        // The fee is multiplied by the quantity even when the product has no fee, in which case it
        // stays zero.
        dFee = deliveryFee2.multiply(new BigDecimal(number + ""));

        BigDecimal totalCount = total.add(dFee);

        // The count shown is the number string exactly as passed, not a parsed value.
        tvTotalCount.setText("共" + number + "件商品");
        tvTotalPrice.setText("¥" + totalCount.setScale(2));
        tvBottomCount.setText("共计" + number + "件商品" + "  应付金额");
        tvBottomPrice.setText("¥" + totalCount.setScale(2));
        tvBottomPrice.setTag(totalCount.setScale(2));
        mTotalPrice = totalCount.setScale(2).toString();
        tvDeliveryFee.setText("¥" + dFee.setScale(2).toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_back, R.id.llCoupon, R.id.tvToBuy, R.id.llAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.llAddress:
                SelectAddressActivity.startActivity(this);
                break;
            case R.id.tvToBuy:
                // userId comes from the login object stored by ObjectSaveUtil.
                LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
                // masterOrderId is tested before activeId because group-buy launches set both;
                // flash sale has only activeId, and every other launch places a regular order.
                if (masterOrderId != null) {
                    createPinTuanOrder(addressId, String.valueOf(dataBean.userId));
                } else if (activeId != null) {
                    createSpikeOrder(addressId, String.valueOf(dataBean.userId));
                } else {
                    createOrder(addressId, String.valueOf(dataBean.userId), shopId);
                }
                break;
            case R.id.llCoupon:
                // Passes the current tag as text, so after a type-1 coupon the picker receives the
                // already-discounted amount.
                CouponActivity.startActivity(this, tvBottomPrice.getTag().toString());
                break;
        }
    }

    /**
     * Builds a JsonStringBean of goods lines plus shop, address and coupon ids, serializes it with
     * Gson and sends it as the jsonString form field next to userId.
     */
    private void createOrder(String addressId, String userId, String shopId) {
        if (addressId != null) {
            CreateOrderRequest.JsonStringBean bean = new CreateOrderRequest.JsonStringBean();
            List<CreateOrderRequest.JsonStringBean.GoodsListBean> listBeans = new ArrayList<>();

            /*
             下单商品来自下面两个中的一个
             1、商品详情直接下单
             2、购物车商品结算
             */

            //从商品详情直接下单
            if (goodsList == null) {
                // Direct purchase yields exactly one line, using the number and modelId from the
                // launch extras.
                CreateOrderRequest.JsonStringBean.GoodsListBean listBean = new CreateOrderRequest.JsonStringBean.GoodsListBean();
                listBean.number = number;
                listBean.modelId = modelId;
                // A stored share code is attached to the line as stem; it is removed after a
                // successful order so later orders do not carry it.
                String local_stem = SPUtils.getInstance().getString("share_code");
                if (local_stem != null) {
                    listBean.stem = local_stem;
                }
                listBeans.add(listBean);
            } else {
                for (int i = 0; i < goodsList.size(); i++) {
                    ShoppingListResponse.DataBean.GoodsListBean bean2 = goodsList.get(i);
                    // Only checked cart entries become order lines, and the cart entry's id is
                    // sent as modelId.
                    if (bean2.isChecked) {
                        CreateOrderRequest.JsonStringBean.GoodsListBean goodsListBean = new CreateOrderRequest.JsonStringBean.GoodsListBean();
                        goodsListBean.number = bean2.number + "";
                        goodsListBean.modelId = bean2.id;
                        listBeans.add(goodsListBean);
                    }
                }

            }

            bean.goodsList = listBeans;
            bean.shopId = shopId;
            bean.addressId = addressId;
            bean.coupon_id = coupon_id;
            String jsonString = GsonUtils.toJson(bean);
            Log.i("eventlog", "下单商品：" + jsonString);
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            params.put("jsonString", jsonString);
            RequestCenter.caeate_order(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    CreateOrderResp response = (CreateOrderResp) responseObj;
                    // The screen is finished only on success, so after the server's message or the
                    // generic failure toast the user can retry.
                    if (response.success) {
                        SPUtils.getInstance().remove("share_code");
                        ConfirmPayActivity.startActivity(CreateOrderActivity.this, response.data.id, response.data.order_number, response.data.publish_time, response.data.money, response.data.user_id, response.data.pay_type, response.data.contactName);
                        finish();
                    } else {
                        ToastUtil.showTextToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtil.showTextToast(CreateOrderActivity.this.getApplicationContext(), "创建订单失败");
                }
            }, CreateOrderResp.class);
        } else {
            // Shown when no address is known; when the listener reports index 2, the add-address
            // screen opens with a null argument.
            CallDialog dialog = new CallDialog(this, "地址信息为空，请填写地址信息", "取消", "确定");
            dialog.setClickListener((o, i, view) -> {
                if (i == 2) {
                    AddAddressActivity.startActivity(CreateOrderActivity.this, null);
                }
            });
            dialog.show();
        }
    }

    /**
     * The flash-sale request sends userId, addressId, activeId and an empty note; neither the
     * quantity nor a coupon is included.
     */
    private void createSpikeOrder(String addressId, String userId) {
        if (addressId != null) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            params.put("addressId", addressId);
            params.put("activeId", activeId);
            params.put("note", "");
            RequestCenter.sub_spike(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    CreateOrderResp response = (CreateOrderResp) responseObj;
                    if (response.success) {
                        ConfirmPayActivity.startActivity(CreateOrderActivity.this, response.data.id, response.data.order_number, response.data.publish_time, response.data.money, response.data.user_id, response.data.pay_type, response.data.contactName);
                        finish();
                    } else {
                        ToastUtil.showTextToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtil.showTextToast(CreateOrderActivity.this.getApplicationContext(), "创建秒杀订单失败");
                }
            }, CreateOrderResp.class);
        } else {
            CallDialog dialog = new CallDialog(this, "地址信息为空，请填写地址信息", "取消", "确定");
            dialog.setClickListener((o, i, view) -> {
                if (i == 2) {
                    AddAddressActivity.startActivity(CreateOrderActivity.this, null);
                }
            });
            dialog.show();
        }
    }

    /**
     * The group-buy request adds the quantity and masterOrderId to userId, activeId and addressId.
     */
    private void createPinTuanOrder(String addressId, String userId) {
        if (addressId != null) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            params.put("activeId", activeId);
            params.put("addressId", addressId);
            params.put("number", number);
            params.put("masterOrderId", masterOrderId);
            RequestCenter.sub_group(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    CreateOrderResp response = (CreateOrderResp) responseObj;
                    if (response.success) {
                        ConfirmPayActivity.startActivity(CreateOrderActivity.this, response.data.id, response.data.order_number, response.data.publish_time, response.data.money, response.data.user_id, response.data.pay_type, response.data.contactName);
                        finish();
                    } else {
                        ToastUtil.showTextToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtil.showTextToast(CreateOrderActivity.this.getApplicationContext(), "创建秒杀订单失败");
                }
            }, CreateOrderResp.class);
        } else {
            CallDialog dialog = new CallDialog(this, "地址信息为空，请填写地址信息", "取消", "确定");
            dialog.setClickListener((o, i, view) -> {
                if (i == 2) {
                    AddAddressActivity.startActivity(CreateOrderActivity.this, null);
                }
            });
            dialog.show();
        }
    }

    /**
     * 请求默认地址信息
     */
    private void getDefaultAddress() {
        // Fills the address block and addressId from the user's default address; if the call fails
        // or returns no data, addressId keeps its current value.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.get_default(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DefaultAddressResponse response = (DefaultAddressResponse) responseObj;
                if (response.success && response.data != null) {
                    tvName.setText(response.data.contactName);
                    tvPhone.setText(response.data.phone);
                    // The default address text ends with houseNumber, while the selected-address
                    // event text leaves it out.
                    tvAddress.setText(response.data.provinces + response.data.citys + response.data.areas + response.data.address + response.data.houseNumber);
                    addressId = response.data.id;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, DefaultAddressResponse.class);
    }

    /**
     * Delivered on the main thread, which the view updates below need; a later selection
     * overwrites whatever the default-address request filled in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedAddressEvent selectedAddressEvent) {
        if (selectedAddressEvent != null) {
            tvName.setText(selectedAddressEvent.addressBean.contactName);
            tvPhone.setText(selectedAddressEvent.addressBean.phone);
            tvAddress.setText(selectedAddressEvent.addressBean.provinces + selectedAddressEvent.addressBean.citys + selectedAddressEvent.addressBean.areas + selectedAddressEvent.addressBean.address);
            // The next submit click uses this id.
            addressId = selectedAddressEvent.addressBean.id;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCoupon(SelectedCouponEvent couponEvent) {
        if (couponEvent != null) {
            tvCoupon.setText("-¥" + couponEvent.couponData.valuation);
            coupon_id = couponEvent.couponData.id;
            switch (couponEvent.couponData.type) {
                case 1:
                    // Example: mTotalPrice "35.70" with valuation "5" gives "30.70", shown and
                    // stored as the tag. mTotalPrice is set by whichever UI builder ran in
                    // initViews.
                    BigDecimal orderPrice = new BigDecimal(mTotalPrice);
                    BigDecimal couponmoney = new BigDecimal(couponEvent.couponData.valuation);
                    BigDecimal minPrice = orderPrice.subtract(couponmoney);
                    tvBottomPrice.setText("¥" + minPrice.toString());
                    tvBottomPrice.setTag(minPrice.toString());
                    break;
                case 2:
                    // the payable amount never drops below zero
                    BigDecimal orderPrice2 = new BigDecimal(mTotalPrice);
                    BigDecimal couponmoney2 = new BigDecimal(couponEvent.couponData.valuation);
                    // compareTo above -1 means the coupon is at least the total. Example:
                    // valuation 40 against 35.70 shows ¥0.00, while valuation 10 shows ¥25.70.
                    if (couponmoney2.compareTo(orderPrice2) > -1) {
                        tvBottomPrice.setText("¥0.00");
                    } else {
                        BigDecimal minPrice2 = orderPrice2.subtract(couponmoney2);
                        tvBottomPrice.setText("¥" + minPrice2.toString());
                    }
                    break;
            }
            tvTotalPrice.getText().toString();
        }
    }

}
