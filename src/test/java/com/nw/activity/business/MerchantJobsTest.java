/*
 * Drives the merchant screens reached from the Me tab and checks both what they show and the
 * records in `server.store`. Helpers build the fixtures. `dashboard` logs in as the merchant and
 * waits for `BusinessManagerActivity` to load. `order` and `afterSale` create buyer orders and
 * return the store's own `JsonObject`, so later server changes can be awaited on it directly.
 * `shopOrders`, `orderTab` and `rowOf` reach a row of the shop order list. Because `order` saves
 * the buyer's login, fixtures must be made before `dashboard` or `shopOrders`, or the merchant
 * login must be saved again before a refresh.
 */
package com.nw.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.BusinessManagerActivity;
import com.nw.activity.SearchHomeGoodsActivity;
import com.nw.activity.TiXianActivity;
import com.nw.activity.WebViewActivity;
import com.nw.activity.user.ApplyAfterSaleMainActivity;
import com.nw.activity.wallet.AddBankCardActivity;
import com.nw.activity.wallet.ShopBankCardListActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.user.OrderListResp;
import com.nw.fragment.MyFragment;
import com.nw.fragment.ShopOrderFragment;
import com.nw.fragment.ThemeFragment;
import com.nw.widget.ShowInfoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The merchant jobs 47-54 from the Me tab, through their screens, against the server stand-in. */
public class MerchantJobsTest extends ApiTestBase {

    /** The merchant's dashboard, opened from the Me tab (which keeps the shop id), once loaded. */
    private static ActivityController<BusinessManagerActivity> dashboard() {
        // The login is saved before the Me fragment is built, because the fragment's merchant
        // button works from that saved login.
        saveLogin("13800000002");
        click(me(host(), "李店长").requireView().findViewById(R.id.btn_shangjia_guanli));
        ActivityController<BusinessManagerActivity> screen = nextScreen(BusinessManagerActivity.class);
        // The balance and the total order count load asynchronously. Without this wait, callers
        // could read blank text. The balance must match user 2's `money` in the store exactly,
        // prefixed with "¥".
        await(() -> text(screen.get(), R.id.tv_yu_e).equals("¥" + money("2")) && !text(screen.get(), R.id.tv1).isEmpty());
        return screen;
    }

    /** The row of the shop order list that shows the order. */
    private static View rowOf(RecyclerView rv, JsonObject order) {
        // The row shows the number with this prefix, and the match below is whole-string equality,
        // so the prefix must be exact.
        String number = "订单号：" + order.get("order_number").getAsString();
        // Scans every adapter position. Returning null rather than failing lets callers await a
        // row appearing or leaving the list.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(row(rv, i), R.id.tv_order_number).equals(number)) {
                return row(rv, i);
            }
        }
        return null;
    }

    private static ShopOrderActivity shopOrders() {
        // `dashboard()` saves the merchant login. Any `order()` calls, which save a buyer login,
        // must therefore come before this helper.
        BusinessManagerActivity dashboard = dashboard().get();
        click(dashboard, R.id.tv_goods_order);
        return next(ShopOrderActivity.class);
    }

    /** A buyer's paid order of shop 1 put under after-sale by the buyer. */
    private static JsonObject afterSale(String reason) {
        // A paid order of model 1 for user 4. `order()` leaves that buyer logged in, so the
        // after-sale request below is sent as the buyer.
        JsonObject o = order("13800000004", "1", true);
        RequestParams params = new RequestParams();
        params.put("orderId", o.get("id").getAsString());
        params.put("after_reason", reason);
        send(l -> RequestCenter.user_apply_sales(params, l, com.nw.entity.BaseEntity.class));
        // `o` is the store's own record, so the state the request sets shows here without
        // re-reading the store.
        assertEquals(4, o.get("state").getAsInt());
        return o;
    }

    /** A buyer's order of one unit of the model from shop 1, paid by balance (topped up) when paid. */
    private static JsonObject order(String phone, String modelId, boolean paid) {
        // `saveLogin` both logs the phone in and returns its user, whose id keys the store's user
        // record.
        String userId = saveLogin(phone).userId + "";
        if (paid) {
            // Tops the balance up before placing the order, so paying by balance cannot fail for
            // lack of money.
            user(userId).addProperty("money", "5000.00");
        }
        // 1 asks `placeOrder` for a paid order and 0 for an unpaid one.
        return placeOrder(userId, modelId, paid ? 1 : 0);
    }

    /** The list of ShopOrderActivity's tab, after selecting it. */
    private static RecyclerView orderTab(FragmentActivity orders, int tab, String state) {
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Tab position and fragment "type" differ, so a fragment is matched by its type argument
        // after the tab is selected. The tests pair tab 1 with "0", tab 2 with "1" and tab 6 with
        // "4".
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopOrderFragment && state.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f.requireView().findViewById(R.id.rvOrder);
            }
        }
        // There is no wait here, so selecting the tab must already have created the fragment with
        // a view.
        throw new AssertionError("no tab " + tab);
    }

    private static String money(String userId) {
        // Reads the balance straight from the store as a decimal string, for exact comparison with
        // `BigDecimal`.
        return user(userId).get("money").getAsString();
    }

    @Test
    public void applicationFromTheMeTabMakesAPendingShop() throws Exception {
        saveLogin("13800000001");
        // A bare activity hosts the Me fragment, so the test can pause and resume it later to
        // refresh the tab.
        ActivityController<AppCompatActivity> hostScreen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyFragment me = me(hostScreen.get(), "王小买");
        me.requireView().findViewById(R.id.btn_shangjia_shengqing).performClick();
        BusinessActivity apply = next(BusinessActivity.class);
        click(apply, R.id.tvAgreement);
        // The agreement link only has to start `WebViewActivity`; the apply screen stays in use.
        started(WebViewActivity.class);

        click(apply, R.id.tvSubmit);
        // With nothing filled in, the region is the first thing the screen checks.
        assertEquals("请选择地区", toast());
        // The region lists load on a worker thread; the first region is chosen once they are there.
        await(() -> {
            click(apply, R.id.tvArea);
            confirmPicker();
            return !text(apply, R.id.tvArea).isEmpty();
        });
        // The picker's first entries, taken in order, give this combined province, city and
        // district text.
        assertEquals("北京市北京市东城区", text(apply, R.id.tvArea));
        // The message passed to `tapUntil` is the one the screen is expected to ask for next. The
        // order of the steps below therefore follows the order of the screen's checks.
        tapUntil(apply, R.id.tvSubmit, "请选择详细地址");

        // The address: the map picker, searched through the input tips.
        click(apply, R.id.etAddress);
        // The address field ends up holding the text `mapPick` returns for the searched tip.
        assertEquals(mapPick("外滩"), text(apply, R.id.etAddress));

        tapUntil(apply, R.id.tvSubmit, "请输入门店名称");
        type(apply, R.id.etShopName, "外滩家居馆");
        tapUntil(apply, R.id.tvSubmit, "请输入负责人姓名");
        type(apply, R.id.etPersonName, "王小买");
        tapUntil(apply, R.id.tvSubmit, "请输入负责人身份证号");
        type(apply, R.id.etIdentity, "11010119900307123X");
        // The five photos, each asked for in turn until it is uploaded.
        int[] slots = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        // There are six messages for five slots: the last is asked only after all five photos are
        // in, and is used after the loop.
        String[] asks = {"请上传身份证正面照", "请上传身份证反面照", "请上传营业执照", "请上传店招照片", "请上传店内照片", "请同意商家协议"};
        for (int i = 0; i < slots.length; i++) {
            tapUntil(apply, R.id.tvSubmit, asks[i]);
            // Slot i gets the file "shop" + i + ".jpg", so shop0.jpg through shop4.jpg.
            pickPhotoForSlot(apply, slots[i], "shop" + i + ".jpg");
        }
        tapUntil(apply, R.id.tvSubmit, asks[5]);
        ((CheckBox) apply.findViewById(R.id.rb3)).setChecked(true);
        // Plain `performClick` rather than `tapUntil`, because every check should now pass and the
        // screen should close.
        apply.findViewById(R.id.tvSubmit).performClick();
        await(apply::isFinishing);

        // The new shop is looked up by its owner, user 1, who was logged in at the start.
        JsonObject shop = server.store.where("shops", "user_id", "1").get(0);
        assertEquals(1, shop.get("state").getAsInt());
        assertEquals("外滩家居馆", shop.get("shop_name").getAsString());
        // Province and area are expected from the map pick, not from the region picker set
        // earlier.
        assertEquals("上海市", shop.get("provinces").getAsString());
        assertEquals("黄浦区", shop.get("areas").getAsString());
        // The photo fields hold upload URLs, so a stored value starting with the OSS base shows
        // the upload completed.
        assertTrue(shop.get("inside_img").getAsString().startsWith(server.ossBase()));
        // Back on the Me tab the application is pending.
        hostScreen.pause().resume();
        await(() -> {
            me.requireView().findViewById(R.id.btn_shangjia_shengqing).performClick();
            return "商户申请审核中".equals(toast());
        });
    }

    @Test
    public void dashboardCountsTodaysPaidOrders() {
        ActivityController<BusinessManagerActivity> screen = dashboard();
        BusinessManagerActivity dashboard = screen.get();
        // Baselines are read first, so the test holds whatever orders the seed data already has.
        int orders = Integer.parseInt(text(dashboard, R.id.tv_day_order));
        BigDecimal turnover = new BigDecimal(text(dashboard, R.id.tv_day_money));
        int allOrders = Integer.parseInt(text(dashboard, R.id.tv1));
        // One paid order of model 1 and one unpaid order of model 3. Only the paid one is expected
        // to move either count. For example, baselines of 3 and 5 should become 4 and 6.
        order("13800000004", "1", true);
        order("13800000004", "3", false);
        // `order()` left user 4 logged in, so the merchant login is restored before the dashboard
        // reloads.
        saveLogin("13800000002");
        screen.pause().resume();
        await(() -> text(dashboard, R.id.tv_day_order).equals(String.valueOf(orders + 1))
                && text(dashboard, R.id.tv1).equals(String.valueOf(allOrders + 1)));
        // Only the paid model 1 order adds to the day's turnover, by 89.00.
        assertEquals(turnover.add(new BigDecimal("89.00")), new BigDecimal(text(dashboard, R.id.tv_day_money)));
        // Placing orders leaves the merchant's balance unchanged; it still equals the stored
        // value.
        assertEquals("¥" + money("2"), text(dashboard, R.id.tv_yu_e));
    }

    @Test
    public void shopInfoSavedWithNewPicturesAfterTheServerRefusesAPhone() throws Exception {
        BusinessManagerActivity dashboard = dashboard().get();
        click(dashboard, R.id.tv_shop_manager);
        ShopManagerActivity info = next(ShopManagerActivity.class);
        // The form fills asynchronously from the server, so the shop name is awaited before the
        // other fields are read.
        await(() -> text(info, R.id.etShopName).equals("美居建材旗舰店"));
        assertEquals("08:00~20:00", text(info, R.id.tvShopTime));
        assertEquals("299", text(info, R.id.etShopFee2));
        click(info, R.id.tv_right);
        // The seeded shop has no pictures, so saving first asks for them.
        assertEquals("请上传相关图片", toast());
        pickMedia(row(info.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add), "cover.jpg");
        tapUntil(info, R.id.tv_right, "请上传轮播图片");
        pickMedia(row(info.findViewById(R.id.rvBanner), 0).findViewById(R.id.btn_add), "banner.jpg");
        type(info, R.id.etShopName, "美居建材旗舰店(望京)");
        type(info, R.id.etShopPhone, "call me");
        // A phone value that is not a number is refused, and the screen stays open.
        tapUntil(info, R.id.tv_right, "请输入正确的店铺电话");
        assertFalse(info.isFinishing());
        type(info, R.id.etShopPhone, "010-64001234");
        click(info, R.id.tv_right);
        await(info::isFinishing);
        // Shop 1 is the merchant's shop; the saved fields and the uploaded banner URL are checked
        // on its record.
        JsonObject shop = server.store.find("shops", "id", "1");
        assertEquals("美居建材旗舰店(望京)", shop.get("shop_name").getAsString());
        assertEquals("010-64001234", shop.get("phone").getAsString());
        assertTrue(shop.get("banner").getAsString().startsWith(server.ossBase()));
    }

    @Test
    public void goodsAddedShowInTheShopListAndTheCatalogue() throws Exception {
        BusinessManagerActivity dashboard = dashboard().get();
        click(dashboard, R.id.tv_goods_manager);
        ActivityController<GoodsManagerActivity> goodsScreen = nextScreen(GoodsManagerActivity.class);
        GoodsManagerActivity goods = goodsScreen.get();
        TabLayout tabs = goods.findViewById(R.id.tab_layout);
        // The category tabs load asynchronously. The "全部" tab plus two top categories gives three
        // tabs.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("建材", tabs.getTabAt(1).getText().toString());
        RecyclerView all = themeList(goods, "");
        // The expected count comes from the store, so the check follows whatever goods are seeded
        // for shop 1.
        int count = server.store.where("goods", "shop_id", "1").size();
        await(() -> all.getAdapter().getItemCount() == count);

        click(goods, R.id.tv_right);
        AddGoodsActivity add = next(AddGoodsActivity.class);
        tapUntil(add, R.id.tv_right, "请输入商品名称");
        type(add, R.id.evGoodsName, "大理石瓷砖 800x800");
        tapUntil(add, R.id.tv_right, "请选择商品分类");
        // Retried like the region picker, since the categories must load before confirming picks
        // anything.
        await(() -> {
            click(add, R.id.tvCategory);
            confirmPicker();
            return !text(add, R.id.tvCategory).isEmpty();
        });
        assertEquals("仿古砖", text(add, R.id.tvCategory));
        tapUntil(add, R.id.tv_right, "请选择规格图片");
        // The first spec row holds the model whose picture, name, stock and prices are typed.
        View spec = row(add.findViewById(R.id.rv_guige), 0);
        pickMedia(spec.findViewById(R.id.iv5), "spec.jpg");
        type(spec, R.id.etGuigeName, "米白");
        type(spec, R.id.etGuigeStore, "100");
        type(spec, R.id.etCostPrice, "60");
        type(spec, R.id.etMarketPrice, "150");
        type(spec, R.id.etPrice, "99");
        type(add, R.id.etDeliveryFee, "0");
        type(add, R.id.etDesc, "通体大理石纹");
        click(((ShowInfoView) add.findViewById(R.id.siv_message)).getRightLinearLayout());
        tapUntil(add, R.id.tv_right, "请上传描述图片");
        pickMedia(row(add.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add), "main.jpg");
        tapUntil(add, R.id.tv_right, "请上传轮播图片");
        pickMedia(row(add.findViewById(R.id.rvBanner), 0).findViewById(R.id.btn_add), "carousel1.jpg", "carousel2.jpg");
        tapUntil(add, R.id.tv_right, "请上传详情图片");
        pickMedia(row(add.findViewById(R.id.rvGoodsDetails), 0).findViewById(R.id.btn_add), "details.jpg");
        // Waits until the details upload has set `detailsImg`, so the final submit sees every
        // picture.
        await(() -> add.detailsImg != null);
        click(add, R.id.tv_right);
        await(add::isFinishing);

        JsonObject g = server.store.find("goods", "goods_name", "大理石瓷砖 800x800");
        assertEquals(111, g.get("type_id").getAsInt());
        assertEquals(1, g.get("is_show").getAsInt());
        assertEquals(99.0, g.get("price").getAsDouble(), 0);
        // The main picture is the goods' one list picture, the two carousel pictures its banner.
        assertTrue(g.get("img").getAsString().startsWith(server.ossBase()) && !g.get("img").getAsString().contains(","));
        // `describe_img` holds a comma-separated list, and the two carousel uploads give two
        // entries.
        assertEquals(2, g.get("describe_img").getAsString().split(",").length);
        // The spec's typed stock of 100 is saved on the new goods' model.
        assertEquals(100, server.store.find("goods_models", "goods_id", g.get("id").getAsString()).get("stock").getAsInt());
        // Pause and resume reload the list. The new goods are expected first, shown as on sale.
        goodsScreen.pause().resume();
        await(() -> all.getAdapter().getItemCount() == count + 1);
        assertEquals("大理石瓷砖 800x800", text(row(all, 0), R.id.tvTitle));
        assertEquals("上架中", text(row(all, 0), R.id.tvOnline));
        RequestParams params = new RequestParams();
        params.put("shopId", "1");
        params.put("goodsName", "大理石");
        // The public goods list for shop 1, filtered by name, returns the new goods first.
        GoodsListResponse catalogue = (GoodsListResponse) send(l -> RequestCenter.goods_list(params, l, GoodsListResponse.class)).success;
        assertEquals(g.get("id").getAsInt(), catalogue.data.list.get(0).id);
        // A buyer finds it by search; with no comments yet it reads as fully praised.
        saveLogin("13800000001");
        // A fresh search screen, opened after switching to a buyer login.
        SearchHomeGoodsActivity search = Robolectric.buildActivity(SearchHomeGoodsActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_order);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("大理石");
        // The search runs on the keyboard's search action, not on typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for exactly one result row, the new goods.
        await(() -> found.getChildCount() == 1);
        assertEquals("好评率：100%", text(row(found, 0), R.id.tv_haoping));
    }

    @Test
    public void goodsEditedFromTheListAndAppliedToAnActivity() throws Exception {
        BusinessManagerActivity dashboard = dashboard().get();
        click(dashboard, R.id.tv_goods_manager);
        GoodsManagerActivity goods = next(GoodsManagerActivity.class);
        RecyclerView all = themeList(goods, "");
        JsonObject sofa = server.store.find("goods", "id", "3");
        EditText search = goods.findViewById(R.id.etSearch);
        search.setText("沙发");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list search narrows the "全部" tab to the one sofa.
        await(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("北欧布艺三人沙发", text(row(all, 0), R.id.tvTitle));

        // The row's menu: "编辑".
        click(row(all, 0));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0));
        EditGoodsActivity edit = next(EditGoodsActivity.class);
        // The editor fills asynchronously from the server.
        await(() -> text(edit, R.id.evGoodsName).equals("北欧布艺三人沙发"));
        assertEquals("布艺沙发", text(edit, R.id.tvCategory));
        View spec = row(edit.findViewById(R.id.rv_guige), 0);
        assertEquals("浅灰", text(spec, R.id.etGuigeName));
        // The new price 2199 is the price the seckill price is later checked against.
        type(spec, R.id.etPrice, "2199");
        type(edit, R.id.evGoodsName, "北欧布艺沙发(三人位)");
        // The seeded goods have no pictures: the editor asks for them.
        click(edit, R.id.tv_right);
        assertEquals("请上传描述图片", toast());
        pickMedia(row(edit.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add), "sofa.jpg");
        tapUntil(edit, R.id.tv_right, "请上传轮播图片");
        pickMedia(row(edit.findViewById(R.id.rvBanner), 0).findViewById(R.id.btn_add), "sofa2.jpg");
        tapUntil(edit, R.id.tv_right, "请上传详情图片");
        pickMedia(row(edit.findViewById(R.id.rvGoodsDetails), 0).findViewById(R.id.btn_add), "sofa3.jpg");
        tapUntil(edit, R.id.tv_right, "请选择规格图片");
        pickMedia(spec.findViewById(R.id.iv5), "sofa4.jpg");
        // The final save is retried until the editor closes, since the uploads must finish first.
        await(() -> {
            click(edit, R.id.tv_right);
            return edit.isFinishing();
        });
        // `sofa` is the store's own record, so the rename shows here.
        assertEquals("北欧布艺沙发(三人位)", sofa.get("goods_name").getAsString());
        assertEquals(2199.0, server.store.find("goods_models", "id", "4").get("price").getAsDouble(), 0);
        // Editing kept a single model for goods 3 and changed its price in place.
        assertEquals(1, server.store.where("goods_models", "goods_id", "3").size());

        // The row's menu: "活动管理", a seckill of the model below its price.
        click(row(all, 0));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1));
        // The activity form is a dialog. Its type and model fields each open a further list
        // dialog.
        View apply = dialogView();
        click(apply.findViewById(R.id.tv_activity_type));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0));
        click(apply.findViewById(R.id.tv_model));
        RecyclerView models = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The models load asynchronously; the one model of goods 3 is awaited and picked.
        await(() -> models.getAdapter().getItemCount() == 1);
        click(row(models, 0));
        type(apply, R.id.et_price, "2500");
        type(apply, R.id.et_stock, "5");
        click(apply.findViewById(R.id.btn_confirm));
        // 2500 is above the 2199 price, so the form refuses it; 1899 below it is accepted.
        awaitToast("活动价格须低于售价");
        type(apply, R.id.et_price, "1899");
        click(apply.findViewById(R.id.btn_confirm));
        awaitToast("申请成功");
        JsonObject applied = server.store.where("activity_applies", "goods_id", "3").get(0);
        // The first activity type and model 4 are what the application records.
        assertEquals(1, applied.get("active_id").getAsInt());
        assertEquals(4, applied.get("model_id").getAsInt());
    }

    /** The goods list of GoodsManagerActivity's tab of the top category ("" for "全部"). */
    private static RecyclerView themeList(FragmentActivity goods, String bigCategoryId) {
        // Waits until at least one `ThemeFragment` has a view. The loop then matches the tab by
        // its `bigCategoryId` argument.
        await(() -> goods.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThemeFragment && f.getView() != null));
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThemeFragment && bigCategoryId.equals(f.getArguments().getString("bigCategoryId"))) {
                return f.requireView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tab " + bigCategoryId);
    }

    @Test
    public void shopOrdersShippedFromListAndDetailsAndAnUnpaidOneCancelled() {
        // Creates the unpaid and paid orders first; `shopOrders()` then restores the merchant
        // login.
        JsonObject unpaid = order("13800000004", "2", false);
        JsonObject paid = order("13800000004", "2", true);
        JsonObject paid2 = order("13800000004", "1", true);
        ShopOrderActivity orders = shopOrders();

        // Tab 2 shows the orders of type "1", the paid ones waiting to ship.
        RecyclerView toShip = orderTab(orders, 2, "1");
        await(() -> rowOf(toShip, paid) != null && rowOf(toShip, paid2) != null);
        assertEquals("待发货", text(rowOf(toShip, paid), R.id.tv_state));
        click(button(rowOf(toShip, paid), R.id.tv_btn2));
        // Confirming with no waybill number is refused with a toast. The number is then typed into
        // the same dialog.
        confirm();
        assertEquals("请输入运单号", toast());
        type(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content, "SF1234567890");
        confirm();
        // Shipping sets state 2 and stores the waybill number on the order.
        await(() -> paid.get("state").getAsInt() == 2);
        assertEquals("SF1234567890", paid.get("express_number").getAsString());
        // The shipped order leaves the to-ship tab, and the other paid order stays in it.
        await(() -> rowOf(toShip, paid) == null && rowOf(toShip, paid2) != null);

        // From the details screen; the typed waybill number is what is sent.
        click(rowOf(toShip, paid2));
        ShopOrderDetailsActivity details = next(ShopOrderDetailsActivity.class);
        await(() -> "收货人4".equals(text(details, R.id.tv_nickname)));
        assertEquals(paid2.get("order_number").getAsString(), text(details, R.id.tv_order_number));
        click(details, R.id.tv_btn2);
        type(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content, "YT9876543210");
        confirm();
        // Shipping from the details screen closes it.
        await(details::isFinishing);
        assertEquals(2, paid2.get("state").getAsInt());
        assertEquals("YT9876543210", paid2.get("express_number").getAsString());

        RecyclerView toPay = orderTab(orders, 1, "0");
        await(() -> rowOf(toPay, unpaid) != null);
        // In the to-pay tab, `tv_btn1` cancels; once confirmed, the order's state becomes 6.
        click(button(rowOf(toPay, unpaid), R.id.tv_btn1));
        confirm();
        await(() -> unpaid.get("state").getAsInt() == 6);

        // The buyer sees the shipped order among those to receive.
        saveLogin("13800000004");
        RequestParams params = new RequestParams();
        // The buyer's list asked with state "3" returns the order the store now holds in state 2.
        params.put("state", "3");
        params.put("orderNumber", paid.get("order_number").getAsString());
        OrderListResp mine = (OrderListResp) send(l -> RequestCenter.order_list(params, l, OrderListResp.class)).success;
        assertEquals(paid.get("id").getAsInt(), mine.data.list.get(0).id);
    }

    @Test
    public void afterSaleApprovedRefundsTheBuyerAndARefusedOneGoesBack() {
        // Each call tops buyer 4 up and pays. The buyer's balance is read after all three, so the
        // refund is measured alone.
        JsonObject approved = afterSale("瓷砖有裂纹");
        JsonObject refused = afterSale("颜色不对");
        JsonObject accepted = afterSale("尺寸不对");
        BigDecimal buyerMoney = new BigDecimal(money("4"));
        ShopOrderActivity orders = shopOrders();
        // Tab 6 shows the orders of type "4", those under after-sale.
        RecyclerView afterSales = orderTab(orders, 6, "4");
        await(() -> rowOf(afterSales, approved) != null);
        assertEquals("售后中", text(rowOf(afterSales, approved), R.id.tv_state));

        click(rowOf(afterSales, approved));
        ApplyAfterSaleMainActivity pass = next(ApplyAfterSaleMainActivity.class);
        await(() -> text(pass, R.id.tvContent).equals("瓷砖有裂纹"));
        click(pass, R.id.tvPass);
        await(pass::isFinishing);
        assertEquals(2, approved.get("after_state").getAsInt());
        // Approving sets `after_state` 2 and refunds the 89.00 paid to buyer 4's balance.
        assertEquals(buyerMoney.add(new BigDecimal("89.00")), new BigDecimal(money("4")));

        click(rowOf(afterSales, refused));
        ApplyAfterSaleMainActivity refuse = next(ApplyAfterSaleMainActivity.class);
        await(() -> text(refuse, R.id.tvContent).equals("颜色不对"));
        click(refuse, R.id.tvRefuse);
        View reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Submitting the refuse dialog empty is refused until a reason is typed.
        click(reason.findViewById(R.id.tvSubmit));
        assertEquals("请输入拒绝原因", toast());
        type(reason, R.id.etContent, "商品无质量问题");
        click(reason.findViewById(R.id.tvSubmit));
        await(refuse::isFinishing);
        // The refused order goes back to state 1, with `after_state` 3.
        assertEquals(1, refused.get("state").getAsInt());
        assertEquals(3, refused.get("after_state").getAsInt());

        // The list's accept button (which the row hides in this state) sends the approve code too.
        click(button(rowOf(afterSales, accepted), R.id.tv_btn2));
        assertEquals("是否接受该售后订单？", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content));
        confirm();
        await(() -> accepted.get("after_state").getAsInt() == 2);
    }

    @Test
    public void billsListTheIncomeOfAFinishedOrderNewestFirst() {
        JsonObject done = order("13800000004", "1", true);
        // The order is marked state 5 directly in the store before the dashboard opens.
        done.addProperty("state", 5);
        BigDecimal before = new BigDecimal(money("2"));
        BusinessManagerActivity dashboard = dashboard().get();
        // Opening the dashboard credits the finished order's 89.00 to the merchant's balance.
        assertEquals(before.add(new BigDecimal("89.00")), new BigDecimal(money("2")));
        click(dashboard, R.id.tv_bill_details);
        BillRecordListActivity bills = next(BillRecordListActivity.class);
        RecyclerView rv = bills.findViewById(R.id.rv_list);
        // The bill list loads asynchronously. Three rows at least, counting the new income.
        await(() -> rv.getAdapter().getItemCount() >= 3);
        // The newest bill, the income just credited, comes first with the order number in its
        // title.
        assertEquals("订单收入(" + done.get("order_number").getAsString() + ")", text(row(rv, 0), R.id.tv_title));
        assertEquals("89.0", text(row(rv, 0), R.id.tv_money));
        int last = rv.getAdapter().getItemCount() - 1;
        // The last row is the oldest seeded bill.
        assertEquals("2024-03-10 10:00:00", text(row(rv, last), R.id.tv_time));
    }

    @Test
    public void shopWithdrawalToANewShopCardLowersTheOwnersBalance() {
        BusinessManagerActivity dashboard = dashboard().get();
        BigDecimal balance = new BigDecimal(money("2"));
        click(dashboard, R.id.btn_tixian);
        TiXianActivity withdraw = next(TiXianActivity.class);
        assertEquals("我的余额 " + money("2"), text(withdraw, R.id.tv_yu_e));
        // The card picker is started for a result. The test builds it from that intent and hands
        // its result back by hand.
        click(withdraw, R.id.btn_check);
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals(ShopBankCardListActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<ShopBankCardListActivity> listScreen = Robolectric.buildActivity(ShopBankCardListActivity.class, pick.intent).setup();
        ShopBankCardListActivity list = listScreen.get();
        click(list, R.id.llAdd);
        AddBankCardActivity add = next(AddBankCardActivity.class);
        type(add, R.id.etName, "李店长");
        type(add, R.id.etCardNumber, "6222020200998877665");
        type(add, R.id.etBankName, "工商银行");
        type(add, R.id.etPhone, "13800000002");
        click(add, R.id.btnSubmit);
        await(add::isFinishing);
        // No row with the new card number appears in `bank_cards`, yet the list shows one card
        // once reloaded.
        assertEquals(0, server.store.where("bank_cards", "bank_card", "6222020200998877665").size());
        listScreen.pause().resume();
        RecyclerView cards = list.findViewById(R.id.recyclerview);
        await(() -> cards.getAdapter().getItemCount() == 1);
        // Tapping the row's content selects the card, setting the picker's result.
        click(((ViewGroup) row(cards, 0).findViewById(R.id.swipe_content)).getChildAt(0));
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // One more than the balance is refused before any request.
        type(withdraw, R.id.et_money, balance.add(BigDecimal.ONE).toPlainString());
        click(withdraw, R.id.btn_tixian);
        assertEquals("提现金额超出余额，请重新输入", toast());
        type(withdraw, R.id.et_money, "100");
        click(withdraw, R.id.btn_tixian);
        await(withdraw::isFinishing);
        assertEquals(balance.subtract(new BigDecimal("100")), new BigDecimal(money("2")));
        // The last `shop_bills` row of shop 1 records the withdrawal as -100.
        JsonObject bill = server.store.where("shop_bills", "shop_id", "1").get(server.store.where("shop_bills", "shop_id", "1").size() - 1);
        assertEquals(-100.0, bill.get("change_amount").getAsDouble(), 0);
    }
}
