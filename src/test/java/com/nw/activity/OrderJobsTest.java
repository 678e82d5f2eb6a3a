/*
 * Drives the shopping screens end to end under Robolectric against the fake server that
 * ApiTestBase provides, then checks both what the screens show and the rows left in server.store.
 * Each test logs a seeded user in with saveLogin, then opens a screen through the UI or builds the
 * activity from an Intent. It moves on with the next(), click() and await() helpers, and asserts
 * the effects on goods, model stock, carts, orders, addresses, coupons and comments. Seeded rows
 * are edited in place for a test's needs; in the cart test the stock is put back before the final
 * stock check.
 */
package com.nw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import com.nw.application.App;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.ShoppingListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Cart, order and pay, addresses, coupons, my orders, after-sale and evaluation (jobs 23-29). */
public class OrderJobsTest extends ApiTestBase {

    /**
     * Looks an order up by id. Tests re-read state through objects fetched earlier, so the store
     * hands out its live records rather than snapshots.
     */
    private static JsonObject order(String id) {
        return server.store.find("orders", "id", id);
    }

    /**
     * Model rows carry price and stock; the cart and order tests both read and overwrite stock
     * here.
     */
    private static JsonObject model(String id) {
        return server.store.find("goods_models", "id", id);
    }

    /** The list of the order tab whose fragment is of the class and (OrderFragment) has the type. */
    private static RecyclerView tab(FragmentActivity orders, Class<?> cls, int type) {
        // Takes the first matching fragment in the manager's order. A fragment with no arguments
        // matches any type, which is how EvaluateListFragment is found with type 0.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("type") == type)) {
                // OrderFragment keeps its list under rvOrder; every other fragment class is
                // expected to use rv_list.
                return f.requireView().findViewById(cls == com.nw.fragment.OrderFragment.class ? R.id.rvOrder : R.id.rv_list);
            }
        }
        // Fails the test rather than returning null when the requested tab has not been created
        // yet.
        throw new AssertionError("no tab " + type);
    }

    /** A cart checkout of number units of the model, as ShopCarAdapter starts the order form. */
    private static CreateOrderActivity form(String modelId, int number) {
        // Builds the same bean the cart passes on, filled from the store's goods and model rows,
        // with shop 1 and no delivery fee.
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
        // The list is wrapped in an ArrayList before the Serializable cast, because the extra must
        // be a Serializable list.
        Intent intent = new Intent(App.getContext(), CreateOrderActivity.class).putExtra("shopId", "1")
                .putExtra("goodsList", (Serializable) new ArrayList<>(Collections.singletonList(bean)));
        // setup() runs create, start and resume, so the form's address and coupon requests are
        // already under way on return.
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
    }

    @Test
    public void cartGoodsOrderedAndPaidByBalance() {
        saveLogin("13800000001");
        // BigDecimal keeps the balance exact for the subtraction at the end; a double could drift
        // on values such as 0.1.
        BigDecimal balance = new BigDecimal(user("1").get("money").getAsString());
        int stock = model("1").get("stock").getAsInt();
        GoodsDeatilsActivity details = null;
        // Adds goods 1 and then goods 2 through the spec dialog. details ends holding goods 2's
        // screen, which is used to open the cart.
        for (String goodsId : new String[]{"1", "2"}) {
            GoodsDeatilsActivity screen = details = goodsDetails(goodsId);
            click(screen.findViewById(R.id.tvAddShopCar));
            // The spec sheet is shown asynchronously under the tag bottom_dialog, so the test
            // waits for it before reaching into its view.
            await(() -> screen.getSupportFragmentManager().findFragmentByTag("bottom_dialog") != null);
            click(screen.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvConfirm));
            // Each confirm must leave exactly one cart row for that goods; a duplicate row would
            // fail here.
            await(() -> server.store.where("cart", "goods_id", goodsId).size() == 1);
        }
        click(details.findViewById(R.id.tvShopCar));
        ShopCarActivity cart = next(ShopCarActivity.class);
        RecyclerView shops = cart.findViewById(R.id.recyclerview);
        await(() -> shops.getAdapter().getItemCount() == 1);
        RecyclerView goods = row(shops, 0).findViewById(R.id.recyclerview);
        assertEquals(2, goods.getAdapter().getItemCount());
        // "+" on the first goods' count.
        click(((ViewGroup) row(goods, 0).findViewById(R.id.amount_view)).getChildAt(2));
        // Waits until the server has stored the new count before touching stock, so the next press
        // is the one that gets refused.
        await(() -> server.store.find("cart", "model_id", "1").get("number").getAsInt() == 2);
        // Sold down to 2 meanwhile: the server refuses a third, and the count goes back to 2.
        model("1").addProperty("stock", 2);
        click(((ViewGroup) row(goods, 0).findViewById(R.id.amount_view)).getChildAt(2));
        awaitToast("库存不足");
        assertEquals("2", ((TextView) ((ViewGroup) row(goods, 0).findViewById(R.id.amount_view)).getChildAt(1)).getText().toString());
        // Restores the seeded stock so the final check can expect exactly stock - 2 for the two
        // units bought.
        model("1").addProperty("stock", stock);
        // Ticks the shop's box, which selects its goods so that a total is shown and checkout is
        // possible.
        click(row(shops, 0).findViewById(R.id.ckb1));
        // The total covers 2 units of model 1 and 1 unit of goods 2, at the cart view's
        // one-decimal format.
        assertEquals("¥437.0", text(row(shops, 0), R.id.tvTotalPrice));
        click(row(shops, 0).findViewById(R.id.tvToBuy));

        CreateOrderActivity form = next(CreateOrderActivity.class);
        // The order form loads the default address asynchronously; the receiver name appearing
        // shows it has loaded.
        await(() -> "王小买".equals(text(form, R.id.tvName)));
        assertEquals("¥437.00", text(form, R.id.tvBottomPrice));
        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(ConfirmPayActivity.class);
        assertEquals("¥437.00", text(pay, R.id.tvPrice));
        click(pay.findViewById(R.id.tvPay));
        // Paying with no method chosen only toasts and stays on the screen.
        assertEquals("请选择支付方式", toast());
        click(pay.findViewById(R.id.tvBalance));
        click(pay.findViewById(R.id.tvPay));
        // Answers the balance-payment confirmation dialog before the success screen opens.
        confirm();
        PaySuccessActivity done = next(PaySuccessActivity.class);
        assertEquals("余额", text(done, R.id.tvPayType));

        // setScale(2) matches the two-decimal string the store keeps; for example 1000.00 - 437
        // gives 563.00. Without a rounding mode it throws if more decimals were needed.
        assertEquals(balance.subtract(new BigDecimal("437")).setScale(2).toPlainString(), user("1").get("money").getAsString());
        // The pay screen shows the order number, which is the only key linking the UI to the new
        // order row.
        JsonObject o = server.store.find("orders", "order_number", text(pay, R.id.tvOrderNumber));
        assertEquals(1, o.get("state").getAsInt());
        // goodsSum counts units, not lines: 2 of model 1 plus 1 of goods 2 gives 3.
        assertEquals(3, o.get("goodsSum").getAsInt());
        assertTrue(server.store.where("cart", "user_id", "1").isEmpty());
        // Paying deducts only the 2 units of model 1 from its stock.
        assertEquals(stock - 2, model("1").get("stock").getAsInt());
    }

    @Test
    public void quickBuyPaidByAlipayEndsOnPayFailAndStaysUnpaid() {
        saveLogin("13800000001");
        String balance = user("1").get("money").getAsString();
        GoodsDeatilsActivity details = goodsDetails("3");
        click(details.findViewById(R.id.tvBuy));
        await(() -> details.getSupportFragmentManager().findFragmentByTag("bottom_dialog") != null);
        click(details.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvConfirm));
        CreateOrderActivity form = next(CreateOrderActivity.class);
        await(() -> "王小买".equals(text(form, R.id.tvName)));
        // 2399 plus a delivery fee of 50.
        assertEquals("¥2449.00", text(form, R.id.tvBottomPrice));
        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(ConfirmPayActivity.class);
        click(pay.findViewById(R.id.tvAliPay));
        click(pay.findViewById(R.id.tvPay));
        // Confirms the Alipay prompt; the flow then lands on the fail screen instead of success.
        confirm();
        PayFailActivity fail = next(PayFailActivity.class);
        assertEquals("支付宝", text(fail, R.id.tvPayType));
        assertEquals("¥2449.00", text(fail, R.id.tvMoney));
        // State 0 is unpaid: a failed Alipay payment leaves the order as it was created.
        assertEquals(0, server.store.find("orders", "order_number", text(fail, R.id.tvOrderNumber)).get("state").getAsInt());
        // The balance string is compared as stored, showing that nothing was charged.
        assertEquals(balance, user("1").get("money").getAsString());
    }

    /** A fee such as 1.2 has no exact double; the form still opens and adds it in cents. */
    @Test
    public void quickBuyAddsADeliveryFeeOfOnePointTwo() {
        saveLogin("13800000001");
        // The fee is stored as the string 1.2 to exercise parsing of a value that has no exact
        // double.
        server.store.find("goods", "id", "1").addProperty("delivery_fee", "1.2");
        GoodsDeatilsActivity details = goodsDetails("1");
        click(details.findViewById(R.id.tvBuy));
        await(() -> details.getSupportFragmentManager().findFragmentByTag("bottom_dialog") != null);
        click(details.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvConfirm));
        CreateOrderActivity form = next(CreateOrderActivity.class);
        assertEquals("¥1.20", text(form, R.id.tvDeliveryFee));
        // Goods 1's price plus 1.20 gives 90.20, printed with two decimals and no binary drift
        // such as 90.19999.
        assertEquals("¥90.20", text(form, R.id.tvBottomPrice));
    }

    @Test
    public void addressAddedPickedEditedAndDeleted() throws Exception {
        saveLogin("13800000003");
        // User 3 starts with no address, so the form's first submit cannot proceed.
        CreateOrderActivity form = form("1", 1);
        click(form.findViewById(R.id.tvToBuy));
        // No address yet: the order form asks for one.
        confirm();
        // Accepting the prompt leads straight to the add-address screen.
        started(AddAddressActivity.class);

        click(form.findViewById(R.id.llAddress));
        ActivityController<SelectAddressActivity> selectScreen = nextScreen(SelectAddressActivity.class);
        SelectAddressActivity select = selectScreen.get();
        click(select.findViewById(R.id.llAddAddress));
        AddAddressActivity add = next(AddAddressActivity.class);
        click(add.findViewById(R.id.tv_right));
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.etName, "张装修");
        type(add, R.id.etPhone, "13800000003");
        type(add, R.id.etAddress, "东直门内大街5号");
        type(add, R.id.etDoorNum, "2-301");
        click(add.findViewById(R.id.tv_right));
        assertEquals("请选择地区", toast());
        // Region data loads asynchronously into a private list. Reflection lets the test wait
        // until it is filled, since opening the picker earlier would show nothing to pick.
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
        // Accepts the picker's default selection, the first entry at each of the three levels.
        confirmPicker();
        assertEquals("北京市北京市东城区", text(add, R.id.tvSelectAddress));
        // btn3 sets the label, stored below as the address label and kept through the later edit.
        click(add.findViewById(R.id.btn3));
        click(add.findViewById(R.id.tv_right));
        await(add::isFinishing);
        // The first address row for user 3 is kept, and the asserts after the edit read this same
        // object.
        JsonObject saved = server.store.where("addresses", "user_id", "3").get(0);
        assertEquals("公司", saved.get("label").getAsString());
        assertEquals("东城区", saved.get("areas").getAsString());

        // Cycling pause and resume re-runs the screen's resume path; the wait below expects the
        // new address in its list.
        selectScreen.pause().resume();
        RecyclerView rows = select.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() == 1);
        click(select.findViewById(R.id.tv_right));
        ActivityController<AddressListActivity> listScreen = nextScreen(AddressListActivity.class);
        AddressListActivity list = listScreen.get();
        RecyclerView listRows = list.findViewById(R.id.recyclerview);
        await(() -> listRows.getAdapter().getItemCount() == 1);
        click(row(listRows, 0).findViewById(R.id.tvEditAddress));
        AddAddressActivity edit = next(AddAddressActivity.class);
        assertEquals("北京市北京市东城区", text(edit, R.id.tvSelectAddress));
        // Clearing the door number hits the edit form's own required-field check.
        type(edit, R.id.etDoorNum, "");
        click(edit.findViewById(R.id.tv_right));
        assertEquals("请输入楼层门牌", toast());
        type(edit, R.id.etDoorNum, "2-302");
        click(edit.findViewById(R.id.tv_right));
        await(edit::isFinishing);
        // The edit updates the existing record in place instead of adding a second address.
        assertEquals("2-302", saved.get("houseNumber").getAsString());
        assertEquals("公司", saved.get("label").getAsString());

        // Resuming the list shows the edited address before it is deleted.
        listScreen.pause().resume();
        await(() -> text(row(listRows, 0), R.id.tvAddress).endsWith("2-302"));
        // Ticks the row, and the right-hand button then deletes the checked addresses, both on
        // screen and on the server.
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
        CouponActivity coupons = next(CouponActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.rv_list);
        // Both of user 1's coupons are listed, including one the order total does not reach.
        await(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1));
        // Tapping the coupon that is out of reach only toasts and keeps the picker open.
        assertEquals("购买商品未满2000", toast());
        assertFalse(coupons.isFinishing());
        click(row(rows, 0));
        assertTrue(coupons.isFinishing());
        // Coupon 1 takes 50 off, so 518 - 50 = 468 at the bottom.
        assertEquals("-¥50", text(form, R.id.tvCoupon));
        assertEquals("¥468.00", text(form, R.id.tvBottomPrice));

        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(ConfirmPayActivity.class);
        assertEquals("¥468.00", text(pay, R.id.tvPrice));
        JsonObject o = server.store.find("orders", "order_number", text(pay, R.id.tvOrderNumber));
        // The order records the coupon's value, which ties the coupon to that order.
        assertEquals(50, o.get("coupon_money").getAsInt());
        // A coupon held by an order is no longer offered.
        CouponActivity again = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.rv_list);
        await(() -> left.getAdapter().getItemCount() == 1);
        // Only the coupon needing 2000 is left.
        assertEquals("满2000可用", text(row(left, 0), R.id.tv_rule));
    }

    @Test
    public void myOrdersCancelRemindSearchAndConfirm() {
        saveLogin("13800000003");
        int stock = model("2").get("stock").getAsInt();
        // Places three orders for user 3 directly in the store, with states 0, 1 and 2. The first
        // two take one unit each of model 2's stock.
        JsonObject unpaid = placeOrder("3", "2", 0);
        JsonObject paid = placeOrder("3", "2", 1);
        JsonObject shipped = placeOrder("3", "1", 2);
        assertEquals(stock - 2, model("2").get("stock").getAsInt());
        click(me(host(), "张装修").requireView().findViewById(R.id.btn_daifukuan));
        OrderActivity orders = next(OrderActivity.class);

        // Tab type 1 lists only unpaid orders.
        RecyclerView unpaidTab = tab(orders, com.nw.fragment.OrderFragment.class, 1);
        await(() -> unpaidTab.getAdapter().getItemCount() == 1);
        assertEquals("待付款", text(row(unpaidTab, 0), R.id.tv_state));
        click(button(row(unpaidTab, 0), R.id.tv_btn1));
        confirm();
        // Cancelling an unpaid order moves it to state 6.
        await(() -> order(unpaid.get("id").getAsString()).get("state").getAsInt() == 6);
        // The cancel returns the one unit that order held, so stock drops from stock - 2 to stock
        // - 1.
        assertEquals(stock - 1, model("2").get("stock").getAsInt());

        click(orders.findViewById(R.id.tv_dfa));
        RecyclerView toShip = tab(orders, com.nw.fragment.OrderFragment.class, 2);
        await(() -> toShip.getAdapter().getItemCount() == 1);
        click(button(row(toShip, 0), R.id.tv_btn1));
        awaitToast("已提醒商家尽快发货");
        // The paid order's remind counter rises from 0 to 1 in the same store record.
        assertEquals(1, paid.get("remind_number").getAsInt());
        // The search screen's first button on that paid order asks before cancelling.
        SearchOrderActivity find = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        EditText key = find.findViewById(R.id.et_search);
        key.setText(paid.get("order_number").getAsString());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = find.findViewById(R.id.rv_order);
        await(() -> found.getAdapter().getItemCount() == 1);
        click(button(row(found, 0), R.id.tv_btn1));
        // The dialog is not answered, so the paid order is still counted in the all-orders list
        // below.
        assertEquals("是否确认取消该订单？", text(dialogView(), R.id.tv_content));

        click(orders.findViewById(R.id.tv_all));
        RecyclerView all = tab(orders, com.nw.fragment.OrderFragment.class, 0);
        // All three orders show under tab 0, whatever their state.
        await(() -> all.getAdapter().getItemCount() == 3);
        EditText search = orders.findViewById(R.id.et_search);
        search.setText(shipped.get("order_number").getAsString());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search by order number narrows the list to the shipped order.
        await(() -> all.getAdapter().getItemCount() == 1 && text(row(all, 0), R.id.tv_state).equals("待收货"));
        click(button(row(all, 0), R.id.tv_btn2));
        confirm();
        // Confirming receipt moves the order to state 3.
        await(() -> shipped.get("state").getAsInt() == 3);
        // The list reloads with the same search.
        await(() -> all.getAdapter().getItemCount() == 1 && text(row(all, 0), R.id.tv_state).equals("待评价"));
    }

    @Test
    public void afterSaleAppliedForAReceivedOrder() {
        saveLogin("13800000004");
        // An order in state 2 is one the buyer can still receive, which is the tab opened below.
        JsonObject o = placeOrder("4", "1", 2);
        click(me(host(), "赵师傅").requireView().findViewById(R.id.btn_daishouhuo));
        OrderActivity orders = next(OrderActivity.class);
        // Tab type 3 lists orders waiting for receipt, and its first button starts an after-sale
        // request.
        RecyclerView toReceive = tab(orders, com.nw.fragment.OrderFragment.class, 3);
        await(() -> toReceive.getAdapter().getItemCount() == 1);
        click(button(row(toReceive, 0), R.id.tv_btn1));
        AfterSaleActivity apply = next(AfterSaleActivity.class);
        click(apply.findViewById(R.id.tvSubmit));
        assertEquals("请输入售后原因", toast());
        type(apply, R.id.etContent, "瓷砖有裂纹");
        click(apply.findViewById(R.id.tvSubmit));
        await(apply::isFinishing);
        // Applying moves the order to state 4 and sets the after-sale flag to 1.
        assertEquals(4, o.get("state").getAsInt());
        assertEquals(1, o.get("after_state").getAsInt());

        // The shop sees the request with its reason.
        saveLogin("13800000002");
        // The shop's screen is opened directly with the order id, after switching the logged-in
        // user to the shop.
        ApplyAfterSaleMainActivity shop = Robolectric.buildActivity(ApplyAfterSaleMainActivity.class,
                new Intent(App.getContext(), ApplyAfterSaleMainActivity.class).putExtra("orderId", o.get("id").getAsString())).setup().get();
        await(() -> text(shop, R.id.tvContent).contains("瓷砖有裂纹"));
    }

    @Test
    public void evaluationWithAPhotoFinishesTheOrder() throws Exception {
        saveLogin("13800000004");
        // State 3 is awaiting evaluation, the tab that the evaluate button opens.
        JsonObject o = placeOrder("4", "1", 3);
        click(me(host(), "赵师傅").requireView().findViewById(R.id.btn_daipingjia));
        OrderActivity orders = next(OrderActivity.class);

        // The evaluate tab is an EvaluateListFragment, found through tab()'s no-arguments rule.
        RecyclerView toEvaluate = tab(orders, com.nw.fragment.EvaluateListFragment.class, 0);
        await(() -> toEvaluate.getAdapter().getItemCount() == 1);
        click(row(toEvaluate, 0));
        EvaluateActivity evaluate = next(EvaluateActivity.class);
        click(evaluate.findViewById(R.id.tv_right));
        assertEquals("请输入评论内容", toast());
        type(evaluate, R.id.etContent, "颜色正，铺起来很好看");
        // Attaches an image through the first slot of the photo grid.
        pickMedia(row(evaluate.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add), "floor.jpg");
        click(evaluate.findViewById(R.id.tv_right));
        await(evaluate::isFinishing);

        JsonObject comment = server.store.where("comments", "order_id", o.get("id").getAsString()).get(0);
        assertEquals("颜色正，铺起来很好看", comment.get("content").getAsString());
        // Uploaded images are stored as addresses under the fake object-storage base.
        assertTrue(comment.get("com_img").getAsString().startsWith(server.ossBase()));
        // Submitting the evaluation moves the order to state 5.
        assertEquals(5, o.get("state").getAsInt());

        // The evaluate button of a goods line in the order details hands that line on.
        click(orders.findViewById(R.id.tv_all));
        RecyclerView all = tab(orders, com.nw.fragment.OrderFragment.class, 0);
        // The all tab may still show older rows, so the wait is for this order's number in the
        // first row.
        await(() -> all.getAdapter().getItemCount() > 0 && text(row(all, 0), R.id.tv_order_number).endsWith(o.get("order_number").getAsString()));
        click(row(all, 0));
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        await(() -> "收货人4".equals(text(details, R.id.tv_nickname)));
        click(row(details.findViewById(R.id.rv_goods), 0).findViewById(R.id.tv_btn1));
        // The goods line's evaluate button passes the line itself as the data extra; its order_id
        // must match the order.
        EvaluateListResp.DataBean.ListBean line = (EvaluateListResp.DataBean.ListBean) shadowOf(details).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(o.get("id").getAsInt(), line.order_id);
    }
}
