package com.nw.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.goods.AddAddressActivity;
import com.nw.activity.goods.AddressListActivity;
import com.nw.activity.goods.AfterSaleActivity;
import com.nw.activity.goods.ConfirmPayActivity;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.goods.PayFailActivity;
import com.nw.activity.goods.PaySuccessActivity;
import com.nw.activity.goods.SelectAddressActivity;
import com.nw.activity.goods.ShopCarActivity;
import com.nw.activity.user.ApplyAfterSaleMainActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.ShoppingListResponse;
import com.nw.fragment.MyFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Cart, order and pay, addresses, coupons, my orders, after-sale and evaluation (jobs 23-29). */
public class OrderJobsTest extends ApiTestBase {

    @Before
    public void clicksEnabled() throws Exception {
        // ButterKnife lets one click through per main-looper turn; a test that ended before that
        // turn leaves its static switch off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view and lets the main looper turn, as a user's next tap would find it. */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, checks which, and opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).get();
    }

    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The row view at a list position, laid out as on screen. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the confirm button of the dialog shown last (CallDialog, TiShiDialog). */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.tvConfirm);
        click(button != null ? button : dialog.findViewById(R.id.tv_confirm));
    }

    /** The latest toast's text: a plain toast's, or the message view's of a utilcode ToastUtils toast. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** An order row's own button (the goods lines inside have a tv_btn1 too). */
    private static View button(View orderRow, int id) {
        return orderRow.findViewById(R.id.ll_button).findViewById(id);
    }

    private static JsonObject user(String id) {
        return server.store.find("users", "id", id);
    }

    private static JsonObject order(String id) {
        return server.store.find("orders", "id", id);
    }

    private static JsonObject model(String id) {
        return server.store.find("goods_models", "id", id);
    }

    /** The Me tab in a host activity, as MainActivity shows it. */
    private static MyFragment me(AppCompatActivity host) {
        MyFragment me = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    /** The list of the order tab whose fragment is of the class and (OrderFragment) has the type. */
    private static RecyclerView tab(FragmentActivity orders, Class<?> cls, int type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("type") == type)) {
                return f.requireView().findViewById(cls == com.nw.fragment.OrderFragment.class ? R.id.rvOrder : R.id.rv_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** A cart checkout of number units of the model, as ShopCarAdapter starts the order form. */
    private static CreateOrderActivity form(String modelId, int number) {
        ShoppingListResponse.DataBean.GoodsListBean bean = new ShoppingListResponse.DataBean.GoodsListBean();
        JsonObject m = model(modelId);
        bean.id = modelId;
        bean.shop_id = "1";
        bean.goods_id = m.get("goods_id").getAsString();
        bean.goods_name = server.store.find("goods", "id", bean.goods_id).get("goods_name").getAsString();
        bean.mode_name = m.get("mode_name").getAsString();
        bean.price = m.get("price").getAsDouble();
        bean.delivery_fee = 0.0;
        bean.number = number;
        bean.isChecked = true;
        Intent intent = new Intent(App.getContext(), CreateOrderActivity.class).putExtra("shopId", "1")
                .putExtra("goodsList", (Serializable) new ArrayList<>(Collections.singletonList(bean)));
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
    }

    /**
     * An order of the logged-in user for one unit of the model, made as the order form does, paid
     * by balance when state > 0, then shipped (2) and received (3) as the shop and buyer would.
     */
    private static JsonObject placeOrder(String userId, String modelId, int state) {
        JsonObject address = new JsonObject();
        address.addProperty("user_id", Integer.parseInt(userId));
        address.addProperty("contactName", "收货人" + userId);
        address.addProperty("phone", "1390000000" + userId);
        for (String f : new String[]{"provinces", "citys", "areas", "address", "houseNumber"}) {
            address.addProperty(f, f);
        }
        address.addProperty("addressDefault", "N");
        server.store.insert("addresses", address);
        RequestParams params = new RequestParams();
        params.put("jsonString", "{\"shopId\":\"1\",\"addressId\":\"" + address.get("id").getAsString()
                + "\",\"goodsList\":[{\"number\":\"1\",\"modelId\":\"" + modelId + "\"}]}");
        CreateOrderResp created = (CreateOrderResp) send(l -> RequestCenter.caeate_order(params, l, CreateOrderResp.class)).success;
        if (state > 0) {
            RequestParams pay = new RequestParams();
            pay.put("orderId", created.data.id);
            pay.put("payType", "balance");
            send(l -> RequestCenter.pay_order(pay, l, com.nw.entity.pay.BalancePayResp.class));
        }
        JsonObject o = order(created.data.id);
        if (state > 1) {
            o.addProperty("state", state);
            o.addProperty("express_number", "SF100" + created.data.id);
        }
        return o;
    }

    @Test
    public void cartGoodsOrderedAndPaidByBalance() {
        saveLogin("13800000001");
        BigDecimal balance = new BigDecimal(user("1").get("money").getAsString());
        int stock = model("1").get("stock").getAsInt();
        GoodsDeatilsActivity details = null;
        for (String goodsId : new String[]{"1", "2"}) {
            details = Robolectric.buildActivity(GoodsDeatilsActivity.class,
                    new Intent(App.getContext(), GoodsDeatilsActivity.class).putExtra("goodsId", goodsId)).setup().get();
            GoodsDeatilsActivity screen = details;
            await(() -> !text(screen, R.id.tvGoodsName).isEmpty());
            click(screen.findViewById(R.id.tvAddShopCar));
            await(() -> screen.getSupportFragmentManager().findFragmentByTag("bottom_dialog") != null);
            click(screen.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvConfirm));
            await(() -> server.store.where("cart", "goods_id", goodsId).size() == 1);
        }
        click(details.findViewById(R.id.tvShopCar));
        ShopCarActivity cart = next(details, ShopCarActivity.class);
        RecyclerView shops = cart.findViewById(R.id.recyclerview);
        await(() -> shops.getAdapter().getItemCount() == 1);
        RecyclerView goods = row(shops, 0).findViewById(R.id.recyclerview);
        assertEquals(2, goods.getAdapter().getItemCount());
        // "+" on the first goods' count.
        click(((ViewGroup) row(goods, 0).findViewById(R.id.amount_view)).getChildAt(2));
        await(() -> server.store.find("cart", "model_id", "1").get("number").getAsInt() == 2);
        click(row(shops, 0).findViewById(R.id.ckb1));
        assertEquals("¥437.0", text(row(shops, 0), R.id.tvTotalPrice));
        click(row(shops, 0).findViewById(R.id.tvToBuy));

        CreateOrderActivity form = next(cart, CreateOrderActivity.class);
        await(() -> "王小买".equals(text(form, R.id.tvName)));
        assertEquals("¥437.00", text(form, R.id.tvBottomPrice));
        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(form, ConfirmPayActivity.class);
        assertEquals("¥437.00", text(pay, R.id.tvPrice));
        click(pay.findViewById(R.id.tvPay));
        assertEquals("请选择支付方式", toast());
        click(pay.findViewById(R.id.tvBalance));
        click(pay.findViewById(R.id.tvPay));
        confirm();
        PaySuccessActivity done = next(pay, PaySuccessActivity.class);
        assertEquals("余额", text(done, R.id.tvPayType));

        assertEquals(balance.subtract(new BigDecimal("437")).setScale(2).toPlainString(), user("1").get("money").getAsString());
        JsonObject o = server.store.find("orders", "order_number", text(pay, R.id.tvOrderNumber));
        assertEquals(1, o.get("state").getAsInt());
        assertEquals(3, o.get("goodsSum").getAsInt());
        assertTrue(server.store.where("cart", "user_id", "1").isEmpty());
        assertEquals(stock - 2, model("1").get("stock").getAsInt());
    }

    @Test
    public void quickBuyPaidByAlipayEndsOnPayFailAndStaysUnpaid() {
        saveLogin("13800000001");
        String balance = user("1").get("money").getAsString();
        GoodsDeatilsActivity details = Robolectric.buildActivity(GoodsDeatilsActivity.class,
                new Intent(App.getContext(), GoodsDeatilsActivity.class).putExtra("goodsId", "3")).setup().get();
        await(() -> !text(details, R.id.tvGoodsName).isEmpty());
        click(details.findViewById(R.id.tvBuy));
        await(() -> details.getSupportFragmentManager().findFragmentByTag("bottom_dialog") != null);
        click(details.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvConfirm));
        CreateOrderActivity form = next(details, CreateOrderActivity.class);
        await(() -> "王小买".equals(text(form, R.id.tvName)));
        // 2399 plus a delivery fee of 50.
        assertEquals("¥2449.00", text(form, R.id.tvBottomPrice));
        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(form, ConfirmPayActivity.class);
        click(pay.findViewById(R.id.tvAliPay));
        click(pay.findViewById(R.id.tvPay));
        confirm();
        PayFailActivity fail = next(pay, PayFailActivity.class);
        assertEquals("支付宝", text(fail, R.id.tvPayType));
        assertEquals("¥2449.00", text(fail, R.id.tvMoney));
        assertEquals(0, server.store.find("orders", "order_number", text(fail, R.id.tvOrderNumber)).get("state").getAsInt());
        assertEquals(balance, user("1").get("money").getAsString());
    }

    @Test
    public void addressAddedPickedEditedAndDeleted() throws Exception {
        saveLogin("13800000003");
        CreateOrderActivity form = form("1", 1);
        click(form.findViewById(R.id.tvToBuy));
        // No address yet: the order form asks for one.
        confirm();
        assertEquals(AddAddressActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        click(form.findViewById(R.id.llAddress));
        ActivityController<SelectAddressActivity> selectScreen = nextController(form, SelectAddressActivity.class);
        SelectAddressActivity select = selectScreen.get();
        click(select.findViewById(R.id.llAddAddress));
        AddAddressActivity add = next(select, AddAddressActivity.class);
        click(add.findViewById(R.id.tv_right));
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.etName, "张装修");
        type(add, R.id.etPhone, "13800000003");
        type(add, R.id.etAddress, "东直门内大街5号");
        type(add, R.id.etDoorNum, "2-301");
        click(add.findViewById(R.id.tv_right));
        assertEquals("请选择地区", toast());
        Field provinces = AddAddressActivity.class.getDeclaredField("options1Items");
        provinces.setAccessible(true);
        await(() -> {
            try {
                return !((List<?>) provinces.get(add)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(add.findViewById(R.id.tvSelectAddress));
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(2));
        assertEquals("北京市北京市东城区", text(add, R.id.tvSelectAddress));
        click(add.findViewById(R.id.btn3));
        click(add.findViewById(R.id.tv_right));
        await(add::isFinishing);
        JsonObject saved = server.store.where("addresses", "user_id", "3").get(0);
        assertEquals("公司", saved.get("label").getAsString());
        assertEquals("东城区", saved.get("areas").getAsString());

        selectScreen.pause().resume();
        RecyclerView rows = select.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() == 1);
        click(select.findViewById(R.id.tv_right));
        ActivityController<AddressListActivity> listScreen = nextController(select, AddressListActivity.class);
        AddressListActivity list = listScreen.get();
        RecyclerView listRows = list.findViewById(R.id.recyclerview);
        await(() -> listRows.getAdapter().getItemCount() == 1);
        click(row(listRows, 0).findViewById(R.id.tvEditAddress));
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("北京市北京市东城区", text(edit, R.id.tvSelectAddress));
        type(edit, R.id.etDoorNum, "");
        click(edit.findViewById(R.id.tv_right));
        assertEquals("请输入楼层门牌", toast());
        type(edit, R.id.etDoorNum, "2-302");
        click(edit.findViewById(R.id.tv_right));
        await(edit::isFinishing);
        assertEquals("2-302", saved.get("houseNumber").getAsString());

        listScreen.pause().resume();
        await(() -> text(row(listRows, 0), R.id.tvAddress).endsWith("2-302"));
        click(row(listRows, 0).findViewById(R.id.ckb1));
        click(list.findViewById(R.id.tv_right));
        await(() -> listRows.getAdapter().getItemCount() == 0);
        assertTrue(server.store.where("addresses", "user_id", "3").isEmpty());
    }

    @Test
    public void couponTakenOnTheOrderForm() {
        saveLogin("13800000001");
        // 2 x 259 = 518, above the 500 of coupon 1 and below the 2000 of coupon 2.
        CreateOrderActivity form = form("3", 2);
        await(() -> "王小买".equals(text(form, R.id.tvName)));
        click(form.findViewById(R.id.llCoupon));
        CouponActivity coupons = next(form, CouponActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1));
        assertEquals("购买商品未满2000", toast());
        assertFalse(coupons.isFinishing());
        click(row(rows, 0));
        assertTrue(coupons.isFinishing());
        assertEquals("-¥50", text(form, R.id.tvCoupon));
        assertEquals("¥468.00", text(form, R.id.tvBottomPrice));

        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(form, ConfirmPayActivity.class);
        assertEquals("¥468.00", text(pay, R.id.tvPrice));
        JsonObject o = server.store.find("orders", "order_number", text(pay, R.id.tvOrderNumber));
        assertEquals(50, o.get("coupon_money").getAsInt());
        // A coupon held by an order is no longer offered.
        CouponActivity again = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.rv_list);
        await(() -> left.getAdapter().getItemCount() == 1);
        assertEquals("满2000可用", text(row(left, 0), R.id.tv_rule));
    }

    @Test
    public void myOrdersCancelRemindSearchAndConfirm() {
        saveLogin("13800000002");
        int stock = model("2").get("stock").getAsInt();
        JsonObject unpaid = placeOrder("2", "2", 0);
        JsonObject paid = placeOrder("2", "2", 1);
        JsonObject shipped = placeOrder("2", "1", 2);
        assertEquals(stock - 2, model("2").get("stock").getAsInt());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        click(me(host).requireView().findViewById(R.id.btn_daifukuan));
        OrderActivity orders = next(host, OrderActivity.class);

        RecyclerView unpaidTab = tab(orders, com.nw.fragment.OrderFragment.class, 1);
        await(() -> unpaidTab.getAdapter().getItemCount() == 1);
        assertEquals("待付款", text(row(unpaidTab, 0), R.id.tv_state));
        click(button(row(unpaidTab, 0), R.id.tv_btn1));
        confirm();
        await(() -> order(unpaid.get("id").getAsString()).get("state").getAsInt() == 6);
        assertEquals(stock - 1, model("2").get("stock").getAsInt());

        click(orders.findViewById(R.id.tv_dfa));
        RecyclerView toShip = tab(orders, com.nw.fragment.OrderFragment.class, 2);
        await(() -> toShip.getAdapter().getItemCount() == 1);
        click(button(row(toShip, 0), R.id.tv_btn1));
        await(() -> "已提醒商家尽快发货".equals(toast()));
        assertEquals(1, paid.get("remind_number").getAsInt());

        click(orders.findViewById(R.id.tv_all));
        RecyclerView all = tab(orders, com.nw.fragment.OrderFragment.class, 0);
        await(() -> all.getAdapter().getItemCount() == 3);
        EditText search = orders.findViewById(R.id.et_search);
        search.setText(shipped.get("order_number").getAsString());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> all.getAdapter().getItemCount() == 1 && text(row(all, 0), R.id.tv_state).equals("待收货"));
        click(button(row(all, 0), R.id.tv_btn2));
        confirm();
        await(() -> shipped.get("state").getAsInt() == 3);
        // The list reloads with the same search.
        await(() -> all.getAdapter().getItemCount() == 1 && text(row(all, 0), R.id.tv_state).equals("待评价"));
    }

    @Test
    public void afterSaleAppliedForAReceivedOrder() {
        saveLogin("13800000004");
        JsonObject o = placeOrder("4", "1", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        click(me(host).requireView().findViewById(R.id.btn_daishouhuo));
        OrderActivity orders = next(host, OrderActivity.class);
        RecyclerView toReceive = tab(orders, com.nw.fragment.OrderFragment.class, 3);
        await(() -> toReceive.getAdapter().getItemCount() == 1);
        click(button(row(toReceive, 0), R.id.tv_btn1));
        AfterSaleActivity apply = next(orders, AfterSaleActivity.class);
        click(apply.findViewById(R.id.tvSubmit));
        assertEquals("请输入售后原因", toast());
        type(apply, R.id.etContent, "瓷砖有裂纹");
        click(apply.findViewById(R.id.tvSubmit));
        await(apply::isFinishing);
        assertEquals(4, o.get("state").getAsInt());
        assertEquals(1, o.get("after_state").getAsInt());

        // The shop sees the request with its reason.
        saveLogin("13800000002");
        ApplyAfterSaleMainActivity shop = Robolectric.buildActivity(ApplyAfterSaleMainActivity.class,
                new Intent(App.getContext(), ApplyAfterSaleMainActivity.class).putExtra("orderId", o.get("id").getAsString())).setup().get();
        await(() -> text(shop, R.id.tvContent).contains("瓷砖有裂纹"));
    }

    @Test
    public void evaluationWithAPhotoFinishesTheOrder() throws Exception {
        saveLogin("13800000004");
        JsonObject o = placeOrder("4", "1", 3);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        click(me(host).requireView().findViewById(R.id.btn_daipingjia));
        OrderActivity orders = next(host, OrderActivity.class);


        RecyclerView toEvaluate = tab(orders, com.nw.fragment.EvaluateListFragment.class, 0);
        await(() -> toEvaluate.getAdapter().getItemCount() == 1);
        click(row(toEvaluate, 0));
        EvaluateActivity evaluate = next(orders, EvaluateActivity.class);
        click(evaluate.findViewById(R.id.tv_right));
        assertEquals("请输入评论内容", toast());
        type(evaluate, R.id.etContent, "颜色正，铺起来很好看");
        click(row(evaluate.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add));
        // The picker hands back a photo from the gallery.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "floor.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        click(evaluate.findViewById(R.id.tv_right));
        await(evaluate::isFinishing);

        JsonObject comment = server.store.where("comments", "order_id", o.get("id").getAsString()).get(0);
        assertEquals("颜色正，铺起来很好看", comment.get("content").getAsString());
        assertTrue(comment.get("com_img").getAsString().startsWith(server.ossBase()));
        assertEquals(5, o.get("state").getAsInt());

        // The evaluate button of a goods line in the order details hands that line on.
        click(orders.findViewById(R.id.tv_all));
        RecyclerView all = tab(orders, com.nw.fragment.OrderFragment.class, 0);
        await(() -> all.getAdapter().getItemCount() > 0 && text(row(all, 0), R.id.tv_order_number).endsWith(o.get("order_number").getAsString()));
        click(row(all, 0));
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        await(() -> "收货人4".equals(text(details, R.id.tv_nickname)));
        click(row(details.findViewById(R.id.rv_goods), 0).findViewById(R.id.tv_btn1));
        EvaluateListResp.DataBean.ListBean line = (EvaluateListResp.DataBean.ListBean) shadowOf(details).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(o.get("id").getAsInt(), line.order_id);
    }
}
