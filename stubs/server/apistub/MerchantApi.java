// Stand-in for the app's API server: the merchant (shop) endpoints.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nw.entity.request.ShopManagerAddGoodsModel;
import com.nw.entity.shopmanager.ShopGoodsCategoryResp;
import com.nw.entity.shopmanager.ShopManagerBillResp;
import com.nw.entity.shopmanager.ShopManagerDetailsResp;
import com.nw.entity.shopmanager.ShopManagerGoodsDetailsResp;
import com.nw.entity.shopmanager.ShopManagerGoodsListResp;
import com.nw.entity.shopmanager.ShopManagerOrderListResp;
import com.nw.entity.shopmanager.ShopManagerShopDetailsResp;
import com.nw.entity.shopmanager.ShopManagerTJResp;
import com.nw.entity.shopmanager.ShopManagerTypesResp;
import com.nw.entity.wallet.BankListResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Jobs 47-54: the shop application, the dashboard, shop info, goods, shop orders, after-sale,
 * bills, shop bank cards and withdrawal.
 * - An application adds a "shops" row in state 1 (pending; 2 approved, 3 refused), which
 *   user/my_info reports as the user's shop_state. Every other call needs the caller's approved shop.
 * - Goods are the catalogue's "goods"/"goods_models" rows. The merchant screens treat show/is_show
 *   0 as listed (ShopManagerTypesListAdapter shows 0 as "上架中"), the catalogue's is_show 1 as
 *   listed: the answers here turn one into the other. The screens' img is the carousel
 *   ("产品轮播图片"), the goods' describe_img (the details page's banner); their describeImg the
 *   main picture, the goods' img (one picture, shown in goods lists).
 * - Shop orders are the order area's "orders" rows of the shop. Shipping moves state 1 to 2,
 *   the shop's cancel moves an unpaid order to 6, after-sale approval (type 1) sets after_state 2
 *   and refunds the buyer's balance, refusal (type 2) puts the order back in its state before the
 *   request with after_state 3 and after_refuse_reason.
 * - The shop's balance is its owner's "money". A finished order (state 5) is paid to the owner
 *   (shop_settlment) the next time the shop's money is looked at and gets "settled": 1. Income
 *   and withdrawals are listed in "shop_bills" {shop_id, change_amount (signed), change_reason,
 *   create_at}. Shop cards are "shop_bank_cards" {shop_id, user_id, user_name, bank_card,
 *   bank_name, publish_time}; activity applications "activity_applies" {shop_id, goods_id,
 *   model_id, active_id, price, stock, state 0 asked, crt_at}.
 */
public class MerchantApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        // ---- job 47: apply ----
        s.on("shop/apply_shop", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            for (JsonObject shop : store.where("shops", "user_id", OrderApi.str(u, "id"))) {
                int state = shop.get("state").getAsInt();
                if (state == 1 || state == 2) {
                    return ApiServer.fail(state == 1 ? "商户申请审核中" : "已经完成商户申请");
                }
            }
            String[][] required = {{"provinces", "请选择地区"}, {"address", "请选择详细地址"}, {"shop_name", "请输入门店名称"},
                    {"head_name", "请输入负责人姓名"}, {"id_number", "请输入负责人身份证号"}, {"positive_img", "请上传身份证正面照"},
                    {"back_img", "请上传身份证反面照"}, {"business_license", "请上传营业执照"}, {"cover_img", "请上传店招照片"},
                    {"inside_img", "请上传店内照片"}, {"longitude", "请选择详细地址"}, {"latitude", "请选择详细地址"}};
            for (String[] r : required) {
                if (OrderApi.blank(req.param(r[0]))) {
                    return ApiServer.fail(r[1]);
                }
            }
            if (!req.param("id_number").trim().matches("\\d{17}[\\dXx]")) {
                return ApiServer.fail("身份证号格式不正确");
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("user_id", u.get("id").getAsInt());
            for (String f : new String[]{"shop_name", "head_name", "id_number", "provinces", "citys", "areas", "address",
                    "longitude", "latitude", "positive_img", "back_img", "business_license", "cover_img", "inside_img"}) {
                shop.addProperty(f, req.param(f) == null ? "" : req.param(f).trim());
            }
            shop.addProperty("phone", OrderApi.str(u, "phone"));
            shop.addProperty("address_del", "");
            shop.addProperty("state", 1);
            shop.addProperty("type_name", "");
            shop.addProperty("label", "");
            shop.addProperty("preferential", "");
            shop.addProperty("business_start_time", "");
            shop.addProperty("business_end_time", "");
            shop.addProperty("star_number", 5);
            shop.addProperty("com_number", 0);
            shop.addProperty("freight", "0");
            shop.addProperty("cu_freight", "0");
            shop.addProperty("banner", "");
            shop.addProperty("set_switch", 1);
            shop.addProperty("publish_time", OrderApi.now());
            store.insert("shops", shop);
            return ApiServer.ok("申请已提交，请等待审核", null);
        });

        // ---- job 48: dashboard ----
        s.on("user/shopManager/detail", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            settle(store, shop);
            String today = OrderApi.now().substring(0, 10);
            ShopManagerDetailsResp r = new ShopManagerDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(shop, ShopManagerDetailsResp.DataBean.class);
            r.data.balance = WalletApi.balance(req.user()).toPlainString();
            r.data.turnover_statistics = new ShopManagerDetailsResp.DataBean.TurnoverStatisticsBean();
            List<JsonObject> day = paid(store, shop, today + " 00:00:00", today + " 23:59:59");
            List<JsonObject> month = paid(store, shop, today.substring(0, 8) + "01 00:00:00", today + " 23:59:59");
            r.data.turnover_statistics.day_turnover = OrderApi.money(sum(day, "money"));
            r.data.turnover_statistics.day_orders = String.valueOf(day.size());
            r.data.turnover_statistics.month_turnover = OrderApi.money(sum(month, "money"));
            r.data.turnover_statistics.month_orders = String.valueOf(month.size());
            return r;
        });

        s.on("user/shopManager/date_statistics", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            List<JsonObject> orders = paid(store, shop, req.param("beginTime"), req.param("endTime"));
            Set<String> users = new HashSet<>();
            int units = 0;
            for (JsonObject o : orders) {
                users.add(OrderApi.str(o, "user_id"));
                units += o.get("goodsSum").getAsInt();
            }
            ShopManagerTJResp r = new ShopManagerTJResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ShopManagerTJResp.DataBean();
            r.data.orders = String.valueOf(orders.size());
            r.data.turnover = OrderApi.money(sum(orders, "money"));
            r.data.users = String.valueOf(users.size());
            r.data.sales_volume = String.valueOf(units);
            return r;
        });

        // ---- job 49: shop info ----
        s.on("user/shopManager/base_detail", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            ShopManagerShopDetailsResp r = new ShopManagerShopDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(shop, ShopManagerShopDetailsResp.DataBean.class);
            return r;
        });

        s.on("user/shopManager/edit_base_info", req -> {
            JsonObject shop = ownShop(store, req, req.param("shop_id"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            if (OrderApi.blank(req.param("shop_name"))) {
                return ApiServer.fail("请输入店铺名称");
            }
            if (req.param("phone") == null || !req.param("phone").trim().matches("[\\d-]{7,13}")) {
                return ApiServer.fail("请输入正确的店铺电话");
            }
            String begin = req.param("business_start_time");
            String end = req.param("business_end_time");
            if (begin == null || end == null || !begin.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || begin.compareTo(end) >= 0) {
                return ApiServer.fail("请选择正确的营业时间");
            }
            if (number(req.param("freight")) == null || number(req.param("cu_freight")) == null) {
                return ApiServer.fail("请输入正确的运费");
            }
            if (OrderApi.blank(req.param("cover_img")) || OrderApi.blank(req.param("banner"))) {
                return ApiServer.fail("请上传店铺图片");
            }
            for (String f : new String[]{"shop_name", "address", "phone", "business_start_time", "business_end_time", "freight",
                    "cu_freight", "cover_img", "banner", "provinces", "citys", "areas", "longitude", "latitude"}) {
                shop.addProperty(f, req.param(f) == null ? "" : req.param(f).trim());
            }
            shop.addProperty("set_switch", "1".equals(req.param("set_switch")) ? 1 : 0);
            return ApiServer.ok("修改成功", null);
        });

        // ---- job 50: goods ----
        s.on("user/shopManager/categories", req -> {
            ShopGoodsCategoryResp r = new ShopGoodsCategoryResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject c : children(store, "0")) {
                ShopGoodsCategoryResp.DataBean row = ApiServer.GSON.fromJson(c, ShopGoodsCategoryResp.DataBean.class);
                row.child = categoryTree(store, OrderApi.str(c, "id"));
                r.data.add(row);
            }
            return r;
        });

        // The top categories the shop has goods in, one tab each.
        s.on("shop/goodsManager/types", req -> {
            JsonObject shop = store.find("shops", "id", req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            Set<String> roots = new HashSet<>();
            for (JsonObject g : store.where("goods", "shop_id", req.param("shopId"))) {
                roots.add(root(store, OrderApi.str(g, "type_id")));
            }
            ShopManagerTypesResp r = new ShopManagerTypesResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject c : children(store, "0")) {
                if (roots.contains(OrderApi.str(c, "id"))) {
                    r.data.add(ApiServer.GSON.fromJson(c, ShopManagerTypesResp.DataBean.class));
                }
            }
            return r;
        });

        // The shop's goods, newest first, by name part and top category when given.
        s.on("shop/goodsManager/list", req -> {
            String keyWord = req.param("keyWord");
            String big = req.param("bigCategory");
            ShopManagerGoodsListResp r = new ShopManagerGoodsListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject g : store.where("goods", "shop_id", req.param("shopId"))) {
                String root = root(store, OrderApi.str(g, "type_id"));
                if ((OrderApi.blank(keyWord) || OrderApi.str(g, "goods_name").contains(keyWord.trim()))
                        && (OrderApi.blank(big) || big.equals(root))) {
                    ShopManagerGoodsListResp.DataBean row = ApiServer.GSON.fromJson(g, ShopManagerGoodsListResp.DataBean.class);
                    row.is_show = shown(g) ? 0 : 1;
                    row.big_category = Integer.parseInt(root);
                    row.secondary_classification = Integer.parseInt(second(store, OrderApi.str(g, "type_id")));
                    r.data.add(0, row);
                }
            }
            return r;
        });

        s.on("shop/goodsManager/detail", req -> {
            JsonObject g = store.find("goods", "id", req.param("goodsId"));
            if (g == null || ownShop(store, req, OrderApi.str(g, "shop_id")) == null) {
                return ApiServer.fail("商品不存在");
            }
            ShopManagerGoodsDetailsResp.DataBean d = new ShopManagerGoodsDetailsResp.DataBean();
            d.id = g.get("id").getAsInt();
            d.name = OrderApi.str(g, "goods_name");
            d.type = g.get("type_id").getAsInt();
            JsonObject type = store.find("categories", "id", OrderApi.str(g, "type_id"));
            d.typeName = OrderApi.str(type, "type_name");
            d.describe = OrderApi.str(g, "describe");
            d.img = OrderApi.str(g, "describe_img");
            d.describeImg = OrderApi.str(g, "img");
            d.detailsImg = OrderApi.str(g, "details_img");
            d.deliveryFee = OrderApi.str(g, "delivery_fee");
            d.show = shown(g) ? 0 : 1;
            d.installation = OrderApi.intOf(g, "installation");
            d.homeDelivery = OrderApi.intOf(g, "home_delivery");
            d.insurance = OrderApi.intOf(g, "insurance");
            d.userId = req.user().get("id").getAsInt();
            d.models = new ArrayList<>();
            for (JsonObject m : store.where("goods_models", "goods_id", OrderApi.str(g, "id"))) {
                ShopManagerAddGoodsModel model = new ShopManagerAddGoodsModel();
                model.id = OrderApi.str(m, "id");
                model.modelName = OrderApi.str(m, "mode_name");
                model.price = OrderApi.money(OrderApi.dec(m, "price"));
                model.marketPrice = OrderApi.money(OrderApi.dec(m, "market_price"));
                model.costPrice = OrderApi.money(OrderApi.dec(m, "cost_price"));
                model.stock = OrderApi.str(m, "stock");
                model.cover = OrderApi.str(m, "cover");
                d.models.add(model);
            }
            ShopManagerGoodsDetailsResp r = new ShopManagerGoodsDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = d;
            return r;
        });

        // JSON (ShopManagerAddGoodsRequest): a new goods of the caller's shop, or with id an edit of one.
        s.on("shop/goodsManager/save", req -> {
            JsonObject u = req.user();
            JsonObject shop = u == null ? null : approvedShop(store, u);
            if (shop == null) {
                return ApiServer.fail("请先完成商户认证");
            }
            JsonObject body = req.json;
            JsonObject g = null;
            if (!OrderApi.blank(req.param("id"))) {
                g = store.find("goods", "id", req.param("id"));
                if (g == null || !OrderApi.str(g, "shop_id").equals(OrderApi.str(shop, "id"))) {
                    return ApiServer.fail("商品不存在");
                }
            }
            if (OrderApi.blank(req.param("name"))) {
                return ApiServer.fail("请输入商品名称");
            }
            if (store.find("categories", "id", req.param("type")) == null) {
                return ApiServer.fail("请选择商品分类");
            }
            if (OrderApi.blank(req.param("describeImg")) || OrderApi.blank(req.param("img"))) {
                return ApiServer.fail("请上传商品图片");
            }
            if (number(req.param("deliveryFee")) == null) {
                return ApiServer.fail("请输入正确的运费");
            }
            JsonArray models = body.has("models") && body.get("models").isJsonArray() ? body.getAsJsonArray("models") : new JsonArray();
            if (models.size() == 0) {
                return ApiServer.fail("请添加商品规格");
            }
            for (JsonElement e : models) {
                JsonObject m = e.getAsJsonObject();
                if (OrderApi.blank(OrderApi.str(m, "modelName"))) {
                    return ApiServer.fail("请输入规格名称");
                }
                if (number(OrderApi.str(m, "price")) == null || number(OrderApi.str(m, "marketPrice")) == null
                        || number(OrderApi.str(m, "costPrice")) == null) {
                    return ApiServer.fail("请输入正确的价格");
                }
                if (!OrderApi.str(m, "stock").trim().matches("\\d{1,7}")) {
                    return ApiServer.fail("请输入正确的库存");
                }
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("shop_id", shop.get("id").getAsInt());
                g.addProperty("monthly_sales", 0);
                g.addProperty("state", 1);
                g.addProperty("star", 100);
                g.addProperty("comments", 0);
                g.addProperty("publish_time", OrderApi.now());
                store.insert("goods", g);
            }
            g.addProperty("type_id", Integer.parseInt(req.param("type")));
            g.addProperty("goods_name", req.param("name").trim());
            g.addProperty("describe", req.param("describe") == null ? "" : req.param("describe"));
            g.addProperty("img", req.param("describeImg"));
            g.addProperty("describe_img", req.param("img"));
            g.addProperty("details_img", req.param("detailsImg") == null ? "" : req.param("detailsImg"));
            g.addProperty("delivery_fee", number(req.param("deliveryFee")).toPlainString());
            g.addProperty("is_show", "0".equals(req.param("show")) ? 1 : 0);
            g.addProperty("installation", "1".equals(req.param("installation")) ? 1 : 0);
            g.addProperty("home_delivery", "1".equals(req.param("homeDelivery")) ? 1 : 0);
            g.addProperty("insurance", "1".equals(req.param("insurance")) ? 1 : 0);
            saveModels(store, g, models);
            return ApiServer.ok("保存成功", null);
        });

        // JSON {goodsId, modelId, activeId (1-5, ActivityTypeDialog's order), price, stock}.
        s.on("shop/goodsManager/activity_apply", req -> {
            JsonObject g = store.find("goods", "id", req.param("goodsId"));
            JsonObject m = store.find("goods_models", "id", req.param("modelId"));
            JsonObject shop = g == null ? null : ownShop(store, req, OrderApi.str(g, "shop_id"));
            int active = req.intParam("activeId", 0);
            BigDecimal price = WalletApi.amount(req.param("price"));
            int stock = req.intParam("stock", 0);
            if (shop == null || m == null || !OrderApi.str(m, "goods_id").equals(OrderApi.str(g, "id"))) {
                return ApiServer.fail("商品不存在");
            }
            if (active < 1 || active > 5) {
                return ApiServer.fail("请选择活动类型");
            }
            if (price == null || price.compareTo(OrderApi.dec(m, "price")) >= 0) {
                return ApiServer.fail("活动价格须低于售价");
            }
            if (stock < 1 || stock > m.get("stock").getAsInt()) {
                return ApiServer.fail("请输入正确的活动库存");
            }
            for (JsonObject a : store.where("activity_applies", "model_id", req.param("modelId"))) {
                if (a.get("active_id").getAsInt() == active && a.get("state").getAsInt() == 0) {
                    return ApiServer.fail("该规格已申请过此活动");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("shop_id", shop.get("id").getAsInt());
            a.addProperty("goods_id", g.get("id").getAsInt());
            a.addProperty("model_id", m.get("id").getAsInt());
            a.addProperty("active_id", active);
            a.addProperty("price", OrderApi.money(price));
            a.addProperty("stock", stock);
            a.addProperty("state", 0);
            a.addProperty("crt_at", OrderApi.now());
            store.insert("activity_applies", a);
            return ApiServer.ok("申请成功", null);
        });

        // ---- jobs 51, 52: shop orders ----
        // state "" is every order but the cancelled ones; else the orders in that state.
        s.on("shop/order/list", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            String state = req.param("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("orders", "shop_id", OrderApi.str(shop, "id"))) {
                String own = OrderApi.str(o, "state");
                if (OrderApi.blank(state) ? !"6".equals(own) : state.equals(own)) {
                    rows.add(0, o);
                }
            }
            ShopManagerOrderListResp r = new ShopManagerOrderListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, ShopManagerOrderListResp.DataBean.class);
            return r;
        });

        s.on("shop/order/ship", req -> {
            JsonObject o = shopOrder(store, req);
            String number = req.param("express_number");
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 1) {
                return ApiServer.fail("该订单不是待发货状态");
            }
            if (number == null || !number.trim().matches("[A-Za-z0-9]{6,30}")) {
                return ApiServer.fail("请输入正确的运单号");
            }
            o.addProperty("state", 2);
            o.addProperty("express_number", number.trim());
            o.addProperty("delivery_time", OrderApi.now());
            return ApiServer.ok("发货成功", null);
        });

        s.on("shop/order/cancel", req -> {
            JsonObject o = shopOrder(store, req);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 0) {
                return ApiServer.fail("订单已付款，不能取消");
            }
            o.addProperty("state", 6);
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                OrderApi.addStock(store, e.getAsJsonObject(), e.getAsJsonObject().get("number").getAsInt());
            }
            JsonObject act = store.find("activities", "id", OrderApi.str(o, "active_id"));
            if (act != null) {
                act.addProperty("stock", act.get("stock").getAsInt() + o.get("goodsSum").getAsInt());
            }
            JsonObject coupon = store.find("coupons", "id", OrderApi.str(o, "coupon_id"));
            if (coupon != null) {
                coupon.remove("order_id");
            }
            return ApiServer.ok("订单已取消", null);
        });

        s.on("order/shop_order_sales", req -> {
            JsonObject o = store.find("orders", "id", req.param("orderId"));
            String type = req.param("type");
            if (o == null || ownShop(store, req, OrderApi.str(o, "shop_id")) == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 4 || o.get("after_state").getAsInt() != 1) {
                return ApiServer.fail("该订单没有待处理的售后申请");
            }
            if ("1".equals(type)) {
                o.addProperty("after_state", 2);
                JsonObject buyer = store.find("users", "id", OrderApi.str(o, "user_id"));
                WalletApi.change(store, buyer, OrderApi.dec(o, "money"), "售后退款(" + OrderApi.str(o, "order_number") + ")");
                return ApiServer.ok("已同意售后，款项已退回买家余额", null);
            }
            if (!"2".equals(type)) {
                return ApiServer.fail("操作类型有误");
            }
            if (OrderApi.blank(req.param("description"))) {
                return ApiServer.fail("请输入拒绝原因");
            }
            o.addProperty("state", o.get("after_from_state").getAsInt());
            o.addProperty("after_state", 3);
            o.addProperty("after_refuse_reason", req.param("description").trim());
            return ApiServer.ok("已拒绝售后", null);
        });

        // ---- job 53: bills ----
        s.on("user/shopManager/transaction", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            settle(store, shop);
            String begin = req.param("beginTime");
            String end = req.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : store.where("shop_bills", "shop_id", OrderApi.str(shop, "id"))) {
                String at = OrderApi.str(b, "create_at");
                if ((begin == null || at.compareTo(begin) >= 0) && (end == null || at.compareTo(end) <= 0)) {
                    rows.add(0, b);
                }
            }
            ShopManagerBillResp r = new ShopManagerBillResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, ShopManagerBillResp.DataBean.class);
            return r;
        });

        // ---- job 54: shop cards and withdrawal ----
        s.on("shop/finance/bankCardList", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            BankListResp r = new BankListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject card : store.where("shop_bank_cards", "shop_id", OrderApi.str(shop, "id"))) {
                r.data.add(ApiServer.GSON.fromJson(card, BankListResp.DataBean.class));
            }
            return r;
        });

        s.on("shop/finance/saveBackCard", req -> {
            JsonObject shop = ownShop(store, req, req.param("bank.shopId"));
            String name = req.param("bank.user_name");
            String number = req.param("bank.bank_card");
            String bank = req.param("bank.bank_name");
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            if (WalletApi.empty(name) || WalletApi.empty(bank)) {
                return ApiServer.fail("请完善银行卡信息");
            }
            if (number == null || !number.matches("\\d{12,19}")) {
                return ApiServer.fail("请输入正确的银行卡号");
            }
            for (JsonObject card : store.where("shop_bank_cards", "shop_id", OrderApi.str(shop, "id"))) {
                if (number.equals(OrderApi.str(card, "bank_card"))) {
                    return ApiServer.fail("该银行卡已添加");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("shop_id", shop.get("id").getAsInt());
            card.addProperty("user_id", shop.get("user_id").getAsInt());
            card.addProperty("user_name", name.trim());
            card.addProperty("bank_card", number);
            card.addProperty("bank_name", bank.trim());
            card.addProperty("publish_time", OrderApi.now());
            store.insert("shop_bank_cards", card);
            return ApiServer.ok("添加成功", null);
        });

        s.on("shop/finance/removeBankCard", req -> {
            JsonObject card = store.find("shop_bank_cards", "id", req.param("bank.id"));
            if (card == null || !OrderApi.str(card, "shop_id").equals(req.param("bank.shopId"))
                    || ownShop(store, req, req.param("bank.shopId")) == null) {
                return ApiServer.fail("银行卡不存在");
            }
            store.table("shop_bank_cards").remove(card);
            return ApiServer.ok("删除成功", null);
        });

        s.on("shop/finance/withdraw", req -> {
            JsonObject shop = ownShop(store, req, req.param("shopId"));
            JsonObject card = store.find("shop_bank_cards", "id", req.param("bankId"));
            BigDecimal amount = WalletApi.amount(req.param("money"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            if (card == null || !OrderApi.str(card, "shop_id").equals(OrderApi.str(shop, "id"))) {
                return ApiServer.fail("请选择银行卡");
            }
            if (amount == null) {
                return ApiServer.fail("请输入正确的金额");
            }
            settle(store, shop);
            JsonObject owner = req.user();
            if (amount.compareTo(WalletApi.balance(owner)) > 0) {
                return ApiServer.fail("余额不足");
            }
            String number = OrderApi.str(card, "bank_card");
            String reason = "店铺提现到" + OrderApi.str(card, "bank_name") + "(" + number.substring(number.length() - 4) + ")";
            WalletApi.change(store, owner, amount.negate(), reason);
            bill(store, shop, amount.negate(), reason);
            return ApiServer.ok("提现申请已提交", null);
        });
    }

    // ---- helpers ----

    /** The approved shop with this id if the caller owns it, else null. */
    static JsonObject ownShop(Store store, ApiServer.Req req, String shopId) {
        JsonObject shop = store.find("shops", "id", shopId);
        JsonObject u = req.user();
        if (shop == null || u == null || shop.get("state").getAsInt() != 2) {
            return null;
        }
        return OrderApi.str(shop, "user_id").equals(OrderApi.str(u, "id")) ? shop : null;
    }

    static JsonObject approvedShop(Store store, JsonObject u) {
        for (JsonObject shop : store.where("shops", "user_id", OrderApi.str(u, "id"))) {
            if (shop.get("state").getAsInt() == 2) {
                return shop;
            }
        }
        return null;
    }

    /** The order named by orderId if it is of the caller's shop named by shopId. */
    static JsonObject shopOrder(Store store, ApiServer.Req req) {
        JsonObject shop = ownShop(store, req, req.param("shopId"));
        JsonObject o = store.find("orders", "id", req.param("orderId"));
        return shop == null || o == null || !OrderApi.str(o, "shop_id").equals(OrderApi.str(shop, "id")) ? null : o;
    }

    /** The shop's paid orders, not cancelled or refunded, paid inside [begin, end] (each may be null). */
    static List<JsonObject> paid(Store store, JsonObject shop, String begin, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", "shop_id", OrderApi.str(shop, "id"))) {
            String at = OrderApi.str(o, "pay_time");
            int state = o.get("state").getAsInt();
            boolean refunded = state == 4 && o.get("after_state").getAsInt() == 2;
            if (!at.isEmpty() && state != 6 && !refunded && (OrderApi.blank(begin) || at.compareTo(begin) >= 0)
                    && (OrderApi.blank(end) || at.compareTo(end) <= 0)) {
                rows.add(o);
            }
        }
        return rows;
    }

    static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : rows) {
            total = total.add(OrderApi.dec(o, field));
        }
        return total;
    }

    /** Pays the shop's finished, unsettled orders to its owner. */
    static void settle(Store store, JsonObject shop) {
        JsonObject owner = store.find("users", "id", OrderApi.str(shop, "user_id"));
        for (JsonObject o : store.where("orders", "shop_id", OrderApi.str(shop, "id"))) {
            if (o.get("state").getAsInt() == 5 && !o.has("settled")) {
                o.addProperty("settled", 1);
                String reason = "订单收入(" + OrderApi.str(o, "order_number") + ")";
                WalletApi.change(store, owner, OrderApi.dec(o, "shop_settlment"), reason);
                bill(store, shop, OrderApi.dec(o, "shop_settlment"), reason);
            }
        }
    }

    static void bill(Store store, JsonObject shop, BigDecimal amount, String reason) {
        JsonObject row = new JsonObject();
        row.addProperty("shop_id", shop.get("id").getAsInt());
        row.addProperty("change_amount", amount.setScale(2, java.math.RoundingMode.HALF_UP));
        row.addProperty("change_reason", reason);
        row.addProperty("create_at", OrderApi.now());
        store.insert("shop_bills", row);
    }

    /** Listed in the catalogue. */
    static boolean shown(JsonObject goods) {
        return OrderApi.intOf(goods, "is_show") == 1;
    }

    /** A number of at most two decimals, zero allowed, or null. */
    static BigDecimal number(String text) {
        return text != null && text.trim().matches("\\d+(\\.\\d{1,2})?") ? new BigDecimal(text.trim()) : null;
    }

    static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> rows = new ArrayList<>(store.where("categories", "param_id", parentId));
        rows.sort((a, b) -> a.get("sequence").getAsInt() - b.get("sequence").getAsInt());
        return rows;
    }

    static List<ShopGoodsCategoryResp.DataBean.ChildBean> categoryTree(Store store, String parentId) {
        List<ShopGoodsCategoryResp.DataBean.ChildBean> rows = new ArrayList<>();
        for (JsonObject c : children(store, parentId)) {
            ShopGoodsCategoryResp.DataBean.ChildBean row = ApiServer.GSON.fromJson(c, ShopGoodsCategoryResp.DataBean.ChildBean.class);
            row.child = categoryTree(store, OrderApi.str(c, "id"));
            rows.add(row);
        }
        return rows;
    }

    /** The id of the top category above (or at) the category. */
    static String root(Store store, String typeId) {
        JsonObject c = store.find("categories", "id", typeId);
        while (c != null && !"0".equals(OrderApi.str(c, "param_id"))) {
            typeId = OrderApi.str(c, "param_id");
            c = store.find("categories", "id", typeId);
        }
        return typeId;
    }

    /** The id of the second-level category above (or at) the category; the top one's for a top category. */
    static String second(Store store, String typeId) {
        String top = root(store, typeId);
        JsonObject c = store.find("categories", "id", typeId);
        while (c != null && !"0".equals(OrderApi.str(c, "param_id")) && !top.equals(OrderApi.str(c, "param_id"))) {
            typeId = OrderApi.str(c, "param_id");
            c = store.find("categories", "id", typeId);
        }
        return typeId;
    }

    /**
     * Makes the goods' models those sent: a model with an id of this goods is updated, one without
     * is added, the goods' other models are removed. The goods' price, old price and stock follow
     * its cheapest model and the total.
     */
    static void saveModels(Store store, JsonObject g, JsonArray models) {
        String goodsId = OrderApi.str(g, "id");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : models) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject m = store.find("goods_models", "id", OrderApi.str(sent, "id"));
            if (m == null || !OrderApi.str(m, "goods_id").equals(goodsId)) {
                m = new JsonObject();
                m.addProperty("goods_id", g.get("id").getAsInt());
                store.insert("goods_models", m);
            }
            m.addProperty("mode_name", OrderApi.str(sent, "modelName").trim());
            m.addProperty("price", number(OrderApi.str(sent, "price")).doubleValue());
            m.addProperty("market_price", number(OrderApi.str(sent, "marketPrice")).doubleValue());
            m.addProperty("cost_price", number(OrderApi.str(sent, "costPrice")).doubleValue());
            m.addProperty("stock", Integer.parseInt(OrderApi.str(sent, "stock").trim()));
            m.addProperty("cover", OrderApi.str(sent, "cover"));
            kept.add(m);
        }
        for (JsonObject m : store.where("goods_models", "goods_id", goodsId)) {
            if (!kept.contains(m)) {
                store.table("goods_models").remove(m);
            }
        }
        JsonObject cheapest = kept.get(0);
        int stock = 0;
        for (JsonObject m : kept) {
            cheapest = m.get("price").getAsDouble() < cheapest.get("price").getAsDouble() ? m : cheapest;
            stock += m.get("stock").getAsInt();
        }
        g.addProperty("price", cheapest.get("price").getAsDouble());
        g.addProperty("old_price", cheapest.get("market_price").getAsDouble());
        g.addProperty("stock", stock);
    }
}
