/*
 * Tests the catalogue screens against the server's seeded store: the home feed, the category tree
 * and lists, search, goods details, reviews, a shop, navigation, seckill, group buys and activity
 * lists. Each test logs a user in with saveLogin, builds a screen, waits on conditions until
 * server data has arrived, checks the shown texts and the started intents, and for writes reads
 * the store back. titles and rows read a list adapter's data rather than its laid-out children.
 * tilesGroupForm and payByBalance chain the group-buy screens from list to paid order, so the
 * group tests can run them once per buyer.
 */
package com.nw.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.goods.ActivityGoodsListActivity;
import com.nw.activity.goods.AllCommentsActivity;
import com.nw.activity.goods.ConfirmPayActivity;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.goods.GroupGoodsActivity;
import com.nw.activity.goods.MiaoShaGoodsDeatilsActivity;
import com.nw.activity.goods.NaviActivity;
import com.nw.activity.goods.PaySuccessActivity;
import com.nw.activity.goods.PinTuanDetailsActivity;
import com.nw.activity.goods.PingTuanGoodsDeatilsActivity;
import com.nw.activity.goods.ShopDetailsActivity;
import com.nw.activity.goods.SpikeListActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.InvitePinTuanDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.HomeGoodsListResp;
import com.nw.utils.SavaUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 11-22: home feed, categories, goods lists, search, details, reviews, shop, navigation, activities. */
public class CatalogJobsTest extends ApiTestBase {

    /**
     * The toast expected when a list is asked for a page past its last one.
     */
    private static final String NO_MORE = "全部加载完毕，没有更多了";

    /** The titles of a goods list's rows (the header of a list with one is skipped). */
    private static List<String> titles(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Any row that is not a GoodsListResponse row is cast as a HomeGoodsListResp row, so
            // an adapter holding another type fails here.
            names.add(row instanceof GoodsListResponse.DataBean.ListBean
                    ? ((GoodsListResponse.DataBean.ListBean) row).goods_name
                    : ((HomeGoodsListResp.DataBean.ListBean) row).goods_name);
        }
        return names;
    }

    private static int rows(RecyclerView list) {
        // Counts adapter data, which includes rows not laid out, unlike getChildCount.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits for the goods sheet a buy button opens (its models arrive after the tap). */
    private static void awaitSheet() {
        // Both parts are needed: the latest dialog may be an earlier one, so only a dialog whose
        // view holds tvConfirm counts as the sheet.
        await(() -> ShadowDialog.getLatestDialog() != null && dialogView().findViewById(R.id.tvConfirm) != null);
    }

    @Test
    public void homeFeedShowsItsPartsAndTheDevicePositionAndLeadsOn() {
        saveLogin("13800000001");
        // The fix is set before MainActivity is built, so it is the last known position when the
        // home screen reads it.
        gpsOn().setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix(39.9962, 116.4806));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        RecyclerView goods = main.findViewById(R.id.recyclerview);
        // Waits for the three tabs, both goods rows and the fourth entry label together, since
        // they arrive in separate server replies.
        await(() -> tabs.getTabCount() == 3 && rows(goods) == 2 && "好评回购".equals(text(main, R.id.tv4)));
        // Exact double comparison: the saved position must be the very fix set above.
        await(() -> SavaUtils.getLat() == 39.9962 && SavaUtils.getLon() == 116.4806);
        assertEquals("建材", tabs.getTabAt(1).getText());
        assertEquals(List.of("限时秒杀", "拼团", "每日推新"), List.of(text(main, R.id.tv1), text(main, R.id.tv2), text(main, R.id.tv3)));
        // Featured activity 1 (the first of the two on shelf) and its goods; two type-0 banners.
        assertEquals(List.of("仿古瓷砖 600x600", "北欧布艺三人沙发"), titles(goods));
        assertEquals("好评率：80%", text(row(goods, 1), R.id.tv_haoping));
        // The banner's pages live in a ViewPager that is the first child of xbanner.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        click(banner.getChildAt(0));
        Intent mall = started(CategoryListActivity.class);
        assertEquals("1", mall.getStringExtra("typeId"));
        // Buttons and screens pair by index, so each tap must open the screen at the same place.
        int[] buttons = {R.id.btn_search, R.id.ff1, R.id.ff2, R.id.ff3};
        Class<?>[] screens = {SearchHomeGoodsActivity.class, SpikeListActivity.class, GroupGoodsActivity.class, ActivityGoodsListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            started(screens[i]);
        }
    }

    @Test
    public void categoriesShowTheTreeAndAChildOpensItsList() {
        saveLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap goes to the parent of the tab's label, which holds the click.
        click(((View) withText(main.findViewById(R.id.tabbar), "分类").getParent()));
        // Runs pending main-looper work once so the category fragment's views exist before lv_menu
        // is looked up.
        shadowOf(getMainLooper()).idle();
        ListView menu = main.findViewById(R.id.lv_menu);
        await(() -> menu.getAdapter().getCount() == 2 && main.findViewById(R.id.lv_home) != null);
        ListView sections = main.findViewById(R.id.lv_home);
        await(() -> sections.getChildCount() == 2);
        assertEquals("瓷砖", text(sections.getChildAt(0), R.id.blank));
        GridView grid = sections.getChildAt(0).findViewById(R.id.gridView);
        await(() -> grid.getChildCount() == 2);
        assertEquals("抛光砖", text(grid.getChildAt(1), R.id.item_home_name));

        // Tapping the second child of the first section's grid (position 1) must open that child's
        // list with typeId "11" and position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent list = started(CategoryListActivity.class);
        assertEquals("11", list.getStringExtra("typeId"));
        assertFalse(list.getBooleanExtra("isHome", true));
        assertEquals(1, list.getIntExtra("position", 0));
    }

    @Test
    public void aCategoryListSortsPagesAndSearchesByOneName() {
        saveLogin("13800000001");
        // Ten copies of goods 1 with monthly sales 1 to 10 are inserted before the screen loads,
        // so category 11 then holds eleven goods, one more than the first page of ten.
        for (int i = 1; i <= 10; i++) {
            JsonObject g = server.store.find("goods", "id", "1").deepCopy();
            g.addProperty("goods_name", "抛釉砖 A" + i);
            g.addProperty("monthly_sales", i);
            server.store.insert("goods", g);
        }
        CategoryListActivity a = Robolectric.buildActivity(CategoryListActivity.class, new Intent()
                .putExtra("typeId", "11").putExtra("isHome", false).putExtra("position", 0)).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The page fragment and its view are created later than the adapter, so all three are
        // awaited.
        await(() -> pager.getAdapter() != null && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView() != null);
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        await(() -> rows(list) == 10);
        assertNotNull(withText(a.findViewById(R.id.viewpagertab), "抛光砖"));
        assertEquals("仿古瓷砖 600x600", titles(list).get(0));

        click(page.findViewById(R.id.ll2));
        // After the ll2 tap the order follows monthly sales: goods 1 (32 sales, as the details
        // test shows) stays first, A10 comes second and A1 last.
        await(() -> rows(list) == 10 && "抛釉砖 A10".equals(titles(list).get(1)));
        assertEquals("仿古瓷砖 600x600", titles(list).get(0));
        // Here a pull with false loads the next page: 10 rows become 11, A1 at the end, and one
        // more pull finds nothing left.
        pull(page.findViewById(R.id.refreshLayout), false);
        await(() -> rows(list) == 11);
        assertEquals("抛釉砖 A1", titles(list).get(10));
        pull(page.findViewById(R.id.refreshLayout), false);
        assertEquals(NO_MORE, toast());

        EditText search = a.findViewById(R.id.et_search);
        search.setText("仿古");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 1);
        // A refresh asks for the same name as the search did.
        pull(page.findViewById(R.id.refreshLayout), true);
        // Runs the refresh's posted work before waiting for the single row again.
        shadowOf(getMainLooper()).idle();
        await(() -> rows(list) == 1);
        assertEquals(List.of("仿古瓷砖 600x600"), titles(list));
    }

    @Test
    public void searchFindsTwoGoodsOrNoneAndQuickBuysOne() {
        saveLogin("13800000001");
        SearchHomeGoodsActivity a = Robolectric.buildActivity(SearchHomeGoodsActivity.class).setup().get();
        EditText box = a.findViewById(R.id.et_search);
        RecyclerView list = a.findViewById(R.id.rv_order);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty box must only show a toast.
        awaitToast("搜索的内容不能为空");

        box.setText("木");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both data and laid-out children must reach two, so getChildAt below returns real rows.
        await(() -> rows(list) == 2 && list.getChildCount() == 2);
        assertEquals(List.of("橡木实木复合地板", "实木双人床 1.8m"), titles(list));
        click(list.getChildAt(0));
        Intent details = started(GoodsDeatilsActivity.class);
        assertEquals("2", details.getStringExtra("goodsId"));

        // Quick buy from the second row opens the goods sheet with a model already selected;
        // confirming passes modelId "5" to the order form.
        click(list.getChildAt(1).findViewById(R.id.tvToBuy));
        awaitSheet();
        assertEquals("已选胡桃色", text(dialogView(), R.id.tv_selected));
        confirm();
        Intent order = started(CreateOrderActivity.class);
        assertEquals("5", order.getStringExtra("modelId"));

        box.setText("大理石");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows the adapter's empty view and leaves no rows.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView());
        assertEquals(0, rows(list));
    }

    @Test
    public void goodsDetailsShowTheGoodsAndToggleTheFavourite() {
        saveLogin("13800000003");
        GoodsDeatilsActivity d = goodsDetails("1");
        assertEquals("¥89.0", text(d, R.id.tvPrice));
        assertEquals("月销32件", text(d, R.id.tvSales));
        assertEquals("免运费", text(d, R.id.tvFreight));
        assertEquals("北京市朝阳区望京街10号1层101", text(d, R.id.tvAddress));
        RecyclerView comments = d.findViewById(R.id.recyclerview);
        await(() -> rows(comments) == 2);
        // Opening the details records one footprint for user 3.
        assertEquals(1, server.store.where("footprints", "user_id", "3").size());

        click(d.findViewById(R.id.tvCollection));
        // The favourite toggles: the first tap adds one favorites row for user 3 and the second
        // removes it.
        await(() -> "已收藏".equals(text(d, R.id.tvCollection)));
        assertEquals(1, server.store.where("favorites", "user_id", "3").size());
        click(d.findViewById(R.id.tvCollection));
        await(() -> "收藏".equals(text(d, R.id.tvCollection)));
        assertTrue(server.store.where("favorites", "user_id", "3").isEmpty());

        // Goods that do not exist (or are off sale) close the screen with the server's word.
        GoodsDeatilsActivity gone = Robolectric.buildActivity(GoodsDeatilsActivity.class,
                new Intent().putExtra("goodsId", "99")).setup().get();
        // The screen must both finish and show the server's message.
        await(() -> gone.isFinishing() && "商品不存在或已下架".equals(toast()));
    }

    @Test
    public void allReviewsListNewestFirstWithAnonymousNames() {
        saveLogin("13800000001");
        GoodsDeatilsActivity d = goodsDetails("1");
        click(d.findViewById(R.id.tvComments));
        AllCommentsActivity a = next(AllCommentsActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Three reviews in all, with at least two laid out so the first two rows can be read.
        await(() -> rows(list) == 3 && list.getChildCount() >= 2);
        assertEquals("仿古瓷砖 600x600", text(a, R.id.tvGoodsName));
        assertEquals("防滑效果不错", text(list.getChildAt(0), R.id.tvContent));
        assertEquals("匿名用户", text(list.getChildAt(1), R.id.tvName));
        pull(a.findViewById(R.id.refreshLayout), false);
        // All three reviews fit on the first page, so loading more finds nothing.
        assertEquals(NO_MORE, toast());
    }

    @Test
    public void aShopShowsItsHeaderAndItsGoodsByRating() {
        saveLogin("13800000001");
        GoodsDeatilsActivity d = goodsDetails("1");
        click(d.findViewById(R.id.tvShop));
        ShopDetailsActivity shop = next(ShopDetailsActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        await(() -> rows(list) == 4 && "美居建材旗舰店".equals(text(list, R.id.tvShopName)));
        // Only a prefix is checked: the address joins the region parts with the street address.
        assertTrue(text(list, R.id.tvAddress).startsWith("北京市北京市朝阳区北京市朝阳区望京街10号"));
        click(list.findViewById(R.id.ll3));
        await(() -> rows(list) == 4);
        // After the ll3 tap all four goods come back in this order.
        assertEquals(List.of("仿古瓷砖 600x600", "橡木实木复合地板", "实木双人床 1.8m", "北欧布艺三人沙发"), titles(list));

        // Shop 99 does not exist, so only the toast is checked.
        Robolectric.buildActivity(ShopDetailsActivity.class, new Intent().putExtra("shopId", "99")).setup();
        awaitToast("店铺不存在");
    }

    @Test
    public void navigationOffersOnlyInstalledMapAppsAndHandsThemTheShop() {
        saveLogin("13800000001");
        GoodsDeatilsActivity d = goodsDetails("1");
        click(d.findViewById(R.id.ll_address));
        // The navigation intent is captured once and reused, so both screens get the same shop
        // data.
        Intent navi = shadowOf(d).getNextStartedActivity();
        NaviActivity none = Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        // With no map app installed both options are hidden, and cancel finishes the screen.
        assertEquals(View.GONE, none.findViewById(R.id.tv_gaode_navi).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.tv_baidu_navi).getVisibility());
        click(none.findViewById(R.id.tv_cancle));
        assertTrue(none.isFinishing());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only one map app's package is installed, so only its option shows and the other stays
        // hidden.
        shadowOf(app().getPackageManager()).installPackage(amap);
        NaviActivity one = Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.tv_baidu_navi).getVisibility());
        click(one.findViewById(R.id.tv_gaode_navi));
        Intent map = shadowOf(one).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The map intent targets that package and carries the destination coordinates in its data.
        assertTrue(map.getDataString().contains("dlat=39.9962&dlon=116.4806"));
        assertTrue(one.isFinishing());
    }

    @Test
    public void seckillListsRunningSalesAndBuysAtTheSalePrice() {
        saveLogin("13800000001");
        SpikeListActivity a = Robolectric.buildActivity(SpikeListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Seckill 3 has ended and is not listed.
        await(() -> list.getChildCount() == 1);
        assertEquals("秒杀价 ¥59.00", text(list.getChildAt(0), R.id.tvPayPrice));
        assertEquals("原价 ¥89.00", text(list.getChildAt(0), R.id.tvOldPrice));
        click(list.getChildAt(0));
        MiaoShaGoodsDeatilsActivity d = next(MiaoShaGoodsDeatilsActivity.class);
        // Waits for the sale price and for the countdown's day field to be filled, which must be
        // positive for a running sale.
        await(() -> "¥59.0".equals(text(d, R.id.tvPrice)) && !text(d, R.id.tv_days).isEmpty());
        assertTrue(Integer.parseInt(text(d, R.id.tv_days)) > 0);

        click(d.findViewById(R.id.tvBuy));
        awaitSheet();
        confirm();
        Intent order = started(CreateOrderActivity.class);
        // Confirming the sheet passes the seckill's activity id "2" to the order form.
        assertEquals("2", order.getStringExtra("activeId"));
    }

    /**
     * From the group-buy list, the tiles (its second row, activity 4), their buy sheet confirmed
     * (after opening the group the buyer opened, to join it): the order form.
     */
    private static CreateOrderActivity tilesGroupForm(boolean join) {
        GroupGoodsActivity a = Robolectric.buildActivity(GroupGoodsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Both running group buys are listed; the second row is the one checked.
        await(() -> list.getChildCount() == 2);
        assertEquals("拼团价 ¥79.00", text(list.getChildAt(1), R.id.tvPayPrice));
        click(list.getChildAt(1));
        PingTuanGoodsDeatilsActivity d = next(PingTuanGoodsDeatilsActivity.class);
        ViewGroup groups = d.findViewById(R.id.qmui);
        await(() -> "¥79.0".equals(text(d, R.id.tvPrice)));
        if (join) {
            // Joining needs a group already opened on these goods: one row, whose owner and count
            // are checked before its join button is tapped.
            await(() -> groups.getChildCount() == 1);
            assertEquals("王小买", text(groups, R.id.tvName));
            assertEquals("2", text(groups, R.id.tvPerson));
            click(groups.findViewById(R.id.tvPinDan));
        } else {
            click(d.findViewById(R.id.tvBuy));
        }
        awaitSheet();
        confirm();
        CreateOrderActivity form = next(CreateOrderActivity.class);
        // The form is returned only once tvName is filled, after its own data has arrived.
        await(() -> !text(form, R.id.tvName).isEmpty());
        return form;
    }

    /** The order form's order, paid by balance on the pay screen. */
    private static JsonObject payByBalance(CreateOrderActivity form) {
        click(form.findViewById(R.id.tvToBuy));
        ConfirmPayActivity pay = next(ConfirmPayActivity.class);
        // Balance is chosen before paying; the confirm step then answers the dialog the pay tap
        // shows.
        click(pay.findViewById(R.id.tvBalance));
        click(pay.findViewById(R.id.tvPay));
        confirm();
        started(PaySuccessActivity.class);
        // The paid order is read from the store by the number the pay screen shows.
        return server.store.find("orders", "order_number", text(pay, R.id.tvOrderNumber));
    }

    @Test
    public void groupBuyOpenedByOneBuyerIsJoinedByAnother() {
        // The buyer opens a 3-person group on the tiles on the fresh seed.
        saveLogin("13800000001");
        JsonObject opened = payByBalance(tilesGroupForm(false));
        // A paid order has state 1, and its group belongs to activity 4.
        assertEquals(1, opened.get("state").getAsInt());
        JsonObject group = server.store.find("groups", "id", opened.get("group_id").getAsString());
        assertEquals("4", group.get("active_id").getAsString());

        // The merchant's user finds it on the same goods and joins it.
        saveLogin("13800000002");
        CreateOrderActivity form = tilesGroupForm(true);
        // The join form carries the opener's order id as masterOrderId, so the second order lands
        // in the same group.
        assertEquals(opened.get("id").getAsString(), form.getIntent().getStringExtra("masterOrderId"));
        JsonObject joined = payByBalance(form);
        assertEquals(1, joined.get("state").getAsInt());
        assertEquals(group.get("id"), joined.get("group_id"));
        assertEquals(2, group.get("entry_bar").getAsInt());
    }

    @Test
    public void aGroupOrderShowsItsProgressAndCopiesTheInvite() {
        // The buyer opens a 3-person group on the tiles (activity 4) and pays from the balance.
        saveLogin("13800000001");
        // The order and its payment are made by request calls, not screens, so the test starts
        // straight on the group order's details.
        RequestParams order = new RequestParams();
        order.put("activeId", "4");
        order.put("addressId", "1");
        order.put("number", "1");
        order.put("masterOrderId", "");
        String orderId = ((CreateOrderResp) send(l -> RequestCenter.sub_group(order, l, CreateOrderResp.class)).success).data.id;
        RequestParams pay = new RequestParams();
        pay.put("orderId", orderId);
        pay.put("payType", "balance");
        assertTrue(((BaseEntity) send(l -> RequestCenter.pay_order(pay, l, BaseEntity.class)).success).success);

        PinTuanDetailsActivity a = Robolectric.buildActivity(PinTuanDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        await(() -> "3人拼团".equals(text(a, R.id.tvPinTuan)));
        assertEquals("拼团价¥79.00", text(a, R.id.tvPayPrice));
        assertEquals("拼团中，还差2人拼团成功", text(a, R.id.tvPerson));
        // Three children, matching the group size of three.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.qmui)).getChildCount());

        click(a.findViewById(R.id.tvCopy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InvitePinTuanDialog);
        // The dialog's copy button puts the group's share_copywriting on the clipboard.
        click(dialogView().findViewById(R.id.tvCopy));
        String groupId = server.store.find("orders", "id", orderId).get("group_id").getAsString();
        String invite = server.store.find("groups", "id", groupId).get("share_copywriting").getAsString();
        assertEquals(invite, ClipboardUtils.getText().toString());

        // siv1 leads back to the group-buy list.
        click(a.findViewById(R.id.siv1));
        started(GroupGoodsActivity.class);

        // A paid order is not cancelled: the server says so and the screen stays.
        click(a.findViewById(R.id.tvCancel));
        // Cancelling first asks in a TiShiDialog; after confirming, the server's refusal arrives
        // as a toast and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TiShiDialog);
        confirm();
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(a.isFinishing());
    }

    @Test
    public void activityListsShowTheirTypesGoods() {
        saveLogin("13800000001");
        // The type extra picks the list; type 1 shows two goods and type 2 below shows one.
        ActivityGoodsListActivity a = Robolectric.buildActivity(ActivityGoodsListActivity.class,
                new Intent().putExtra("type", 1).putExtra("title", "每日推新")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 2);
        assertEquals("每日推新", text(a, R.id.tv_titile));
        assertEquals("北欧布艺三人沙发", text(list.getChildAt(0), R.id.tvTitle));
        // Prices are shown with two decimals, the current one and the original one.
        assertEquals("现价 ¥2299.00", text(list.getChildAt(0), R.id.tvPayPrice));
        assertEquals("原价 ¥2999.00", text(list.getChildAt(0), R.id.tvOldPrice));
        click(list.getChildAt(0));
        Intent details = started(GoodsDeatilsActivity.class);
        assertEquals("3", details.getStringExtra("goodsId"));

        ActivityGoodsListActivity praise = Robolectric.buildActivity(ActivityGoodsListActivity.class,
                new Intent().putExtra("type", 2).putExtra("title", "好评回购")).setup().get();
        RecyclerView praised = praise.findViewById(R.id.recyclerview);
        await(() -> praised.getChildCount() == 1);
        assertEquals("仿古瓷砖 600x600", text(praised.getChildAt(0), R.id.tvTitle));
    }
}
