// Stand-in for the app's API server: cart, orders and pay, addresses, coupons, after-sale, evaluation.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nw.entity.AddressListResp;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.DefaultAddressResponse;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.OrderDetailsResp;
import com.nw.entity.ShoppingListResponse;
import com.nw.entity.pay.BalancePayResp;
import com.nw.entity.user.CouponResp;
import com.nw.entity.user.GuessLikeResp;
import com.nw.entity.user.OrderListResp;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Jobs 23-29. Tables:
 * - cart {user_id, shop_id, goods_id, model_id, number}; its id is the app's shopping_id.
 * - addresses {user_id, contactName, phone, provinces, citys, areas, address, houseNumber, label,
 *   addressDefault "Y"/"N", state, publishTime}; at most one "Y" per user.
 * - orders: one record per order in the shape of the order entities (OrderListResp,
 *   OrderDetailsResp, ShopManagerOrderListResp): id, order_number, user_id, shop_id, shop_name,
 *   state (0 unpaid, 1 paid/to ship, 2 shipped/to receive, 3 to evaluate, 4 after-sale with
 *   after_state 1 asked / 2 done and after_from_state the state before, 5 done, 6 cancelled),
 *   sell_type (1 plain, 2 seckill, 3 group), money (paid total, text), freight, coupon_id,
 *   coupon_money, goodsSum, shop_settlment, pay_type/pay_type_name/pay_time, publish_time,
 *   express_number, delivery_time, com_time, after_reason, after_img, the address copied
 *   (contactName, phone, provinces, citys, areas, houseNumber, address_id, and "address" as an
 *   object), active_id/group_id for activities, and goodsList [{id, order_id, goods_id, model_id,
 *   goods_name, mode_name, img, price, unit_price, number, money, stem, evaluate 0/1, praise,
 *   installation, publish_time}].
 * - coupons get order_id while an order holds them; comments {user_id, order_id, goods_id,
 *   model_id, shop_id, name, avatar, star_rating, express_packaging, del_speed,
 *   del_person_service, content, com_img, anonymous, publish_time} (what goods/comments lists).
 * - activities {type "spike"/"group", goods_id, model_id, price, stock, most, order_size, hours,
 *   start_time, end_time}; a paid group order opens a "groups" row (named by the opener's
 *   order_id, the masterOrderId of those who join) or counts in the one it joined (group_id).
 * Ordering takes stock from goods_models and goods (cancel gives it back) and takes the ordered
 * models out of the cart; balance pay takes the user's money through WalletApi.change.
 */
public class OrderApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Random RANDOM = new Random();

    public static void register(ApiServer s) {
        Store store = s.store;

        // ---- cart ----
        s.on("goods/add_shpping", req -> {
            JsonObject u = req.user();
            JsonObject model = store.find("goods_models", "id", req.param("modelId"));
            JsonObject goods = model == null ? null : store.find("goods", "id", str(model, "goods_id"));
            int number = req.intParam("number", 0);
            if (u == null) {
                return ApiServer.fail("请先登录");
            }
            if (goods == null || !str(goods, "shop_id").equals(req.param("shopId"))) {
                return ApiServer.fail("商品不存在");
            }
            if (number < 1) {
                return ApiServer.fail("请选择购买数量");
            }
            JsonObject row = cartRow(store, u, str(model, "id"));
            int total = number + (row == null ? 0 : row.get("number").getAsInt());
            if (total > model.get("stock").getAsInt()) {
                return ApiServer.fail("库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", u.get("id").getAsInt());
                row.addProperty("shop_id", goods.get("shop_id").getAsInt());
                row.addProperty("goods_id", goods.get("id").getAsInt());
                row.addProperty("model_id", model.get("id").getAsInt());
                store.insert("cart", row);
            }
            row.addProperty("number", total);
            return ApiServer.ok("加入购物车成功", null);
        });

        s.on("goods/shopping_list", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("请先登录");
            }
            Map<String, ShoppingListResponse.DataBean> byShop = new LinkedHashMap<>();
            for (JsonObject row : store.where("cart", "user_id", str(u, "id"))) {
                JsonObject model = store.find("goods_models", "id", str(row, "model_id"));
                JsonObject goods = store.find("goods", "id", str(row, "goods_id"));
                JsonObject shop = store.find("shops", "id", str(row, "shop_id"));
                if (model == null || goods == null || shop == null) {
                    continue;
                }
                ShoppingListResponse.DataBean group = byShop.computeIfAbsent(str(shop, "id"), k -> {
                    ShoppingListResponse.DataBean g = ApiServer.GSON.fromJson(shop, ShoppingListResponse.DataBean.class);
                    g.user_id = str(u, "id");
                    g.shop_id = str(shop, "id");
                    g.goodsList = new ArrayList<>();
                    return g;
                });
                ShoppingListResponse.DataBean.GoodsListBean item = new ShoppingListResponse.DataBean.GoodsListBean();
                item.id = str(model, "id");
                item.shop_id = str(shop, "id");
                item.shopping_id = str(row, "id");
                item.goods_id = str(goods, "id");
                item.goods_name = str(goods, "goods_name");
                item.price = model.get("price").getAsDouble();
                item.market_price = str(model, "market_price");
                item.delivery_fee = dec(goods, "delivery_fee").doubleValue();
                item.img = str(goods, "img");
                item.model_img = str(model, "cover");
                item.mode_name = str(model, "mode_name");
                item.stock = model.get("stock").getAsInt();
                item.number = row.get("number").getAsInt();
                item.pay_number = str(goods, "monthly_sales");
                group.goodsList.add(item);
            }
            ShoppingListResponse r = new ShoppingListResponse();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>(byShop.values());
            return r;
        });

        s.on("goods/updete_shopping", req -> {
            JsonObject u = req.user();
            JsonObject row = u == null ? null : cartRow(store, u, req.param("modelId"));
            int number = req.intParam("number", 0);
            if (row == null || !str(row, "shop_id").equals(req.param("shopId"))) {
                return ApiServer.fail("购物车中没有该商品");
            }
            if (number < 1) {
                return ApiServer.fail("请选择购买数量");
            }
            if (number > store.find("goods_models", "id", str(row, "model_id")).get("stock").getAsInt()) {
                return ApiServer.fail("库存不足");
            }
            row.addProperty("number", number);
            return ApiServer.ok("修改成功", null);
        });

        s.on("goods/delete_shopping", req -> {
            JsonObject row = store.find("cart", "id", req.param("shoppingId"));
            if (row == null || !str(row, "user_id").equals(req.param("userId"))) {
                return ApiServer.fail("购物车中没有该商品");
            }
            store.table("cart").remove(row);
            return ApiServer.ok("删除成功", null);
        });

        // Goods on sale that are not in the user's cart, best sellers first.
        s.on("goods/youMayAlsoLike", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : store.table("goods")) {
                boolean inCart = false;
                for (JsonObject c : store.where("cart", "goods_id", str(g, "id"))) {
                    inCart |= str(c, "user_id").equals(req.param("userId"));
                }
                if (g.get("state").getAsInt() == 1 && g.get("is_show").getAsInt() == 1 && !inCart) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(g, "id"));
                    row.addProperty("goods_name", str(g, "goods_name"));
                    row.addProperty("img", str(g, "img"));
                    row.addProperty("price", money(dec(g, "price")));
                    row.addProperty("pay_number", g.get("monthly_sales").getAsInt());
                    row.addProperty("shop_id", g.get("shop_id").getAsInt());
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.get("pay_number").getAsInt() - a.get("pay_number").getAsInt());
            GuessLikeResp r = new GuessLikeResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, GuessLikeResp.DataBean.class);
            return r;
        });

        // ---- addresses ----
        s.on("address/address_list", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.where("addresses", "user_id", req.param("userId"))) {
                rows.add("Y".equals(str(a, "addressDefault")) ? 0 : rows.size(), a);
            }
            AddressListResp r = new AddressListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            rows.forEach(a -> r.data.add(ApiServer.GSON.fromJson(a, DefaultAddressResponse.DataBean.class)));
            return r;
        });

        s.on("address/get_default", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            DefaultAddressResponse r = new DefaultAddressResponse();
            r.success = true;
            r.msg = "查询成功";
            for (JsonObject a : store.where("addresses", "user_id", req.param("userId"))) {
                if ("Y".equals(str(a, "addressDefault"))) {
                    r.data = ApiServer.GSON.fromJson(a, DefaultAddressResponse.DataBean.class);
                }
            }
            return r;
        });

        s.on("address/add_address", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("请先登录");
            }
            String wrong = addressFields(req);
            if (wrong != null) {
                return ApiServer.fail(wrong);
            }
            JsonObject a = new JsonObject();
            a.addProperty("user_id", u.get("id").getAsInt());
            a.addProperty("state", 1);
            a.addProperty("publishTime", now());
            store.insert("addresses", a);
            saveAddress(store, a, req);
            return ApiServer.ok("添加成功", null);
        });

        s.on("address/update_address", req -> {
            JsonObject a = store.find("addresses", "id", req.param("addressId"));
            if (a == null || !str(a, "user_id").equals(req.param("userId"))) {
                return ApiServer.fail("地址不存在");
            }
            String wrong = addressFields(req);
            if (wrong != null) {
                return ApiServer.fail(wrong);
            }
            saveAddress(store, a, req);
            return ApiServer.ok("修改成功", null);
        });

        s.on("address/delete_address", req -> {
            JsonObject a = store.find("addresses", "id", req.param("addressId"));
            if (a == null || !str(a, "user_id").equals(req.param("userId"))) {
                return ApiServer.fail("地址不存在");
            }
            store.table("addresses").remove(a);
            return ApiServer.ok("删除成功", null);
        });

        // ---- coupons ----
        s.on("user/coupon/list", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.where("coupons", "user_id", str(u, "id"))) {
                if (usable(c)) {
                    JsonObject row = c.deepCopy();
                    row.addProperty("coupon_id", c.get("id").getAsInt());
                    rows.add(row);
                }
            }
            CouponResp r = new CouponResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, CouponResp.DataBean.class);
            return r;
        });

        // ---- creating orders ----
        s.on("order/caeate_order", req -> {
            JsonObject u = req.user();
            JsonObject json;
            try {
                json = JsonParser.parseString(req.param("jsonString")).getAsJsonObject();
            } catch (Exception e) {
                return ApiServer.fail("订单信息有误");
            }
            List<JsonObject> lines = new ArrayList<>();
            JsonArray goodsList = json.has("goodsList") ? json.getAsJsonArray("goodsList") : new JsonArray();
            for (JsonElement e : goodsList) {
                JsonObject g = e.getAsJsonObject();
                JsonObject line = line(store, str(g, "modelId"), intOf(g, "number"), null);
                if (line == null) {
                    return ApiServer.fail("商品不存在");
                }
                if (!str(line, "shop_id").equals(str(json, "shopId"))) {
                    return ApiServer.fail("商品不属于该店铺");
                }
                line.addProperty("stem", str(g, "stem"));
                lines.add(line);
            }
            if (goodsList.size() == 0) {
                return ApiServer.fail("请选择要购买的商品");
            }
            return created(newOrder(store, u, str(json, "addressId"), lines, 1, str(json, "coupon_id"), null, null));
        });

        // One unit of a model at its own price (CreateActivityOrderActivity).
        s.on("activityFeatured/sub_order", req -> {
            JsonObject line = line(store, req.param("modelId"), 1, null);
            if (line == null || !str(line, "goods_id").equals(req.param("goodsId"))) {
                return ApiServer.fail("商品不存在");
            }
            return created(newOrder(store, req.user(), req.param("addressId"), List.of(line), 1, null, null, null));
        });

        s.on("order/sub_spike", req -> {
            JsonObject act = activity(store, req.param("activeId"), "spike");
            JsonObject u = req.user();
            if (act == null) {
                return ApiServer.fail("活动不存在或已结束");
            }
            int number = req.intParam("number", 1);
            int bought = 0;
            for (JsonObject o : u == null ? List.<JsonObject>of() : store.where("orders", "user_id", str(u, "id"))) {
                bought += str(act, "id").equals(str(o, "active_id")) && o.get("state").getAsInt() != 6 ? o.get("goodsSum").getAsInt() : 0;
            }
            if (act.has("most") && bought + number > act.get("most").getAsInt()) {
                return ApiServer.fail("每人限购" + act.get("most").getAsInt() + "件");
            }
            if (number > act.get("stock").getAsInt()) {
                return ApiServer.fail("秒杀商品已抢光");
            }
            JsonObject line = line(store, str(act, "model_id"), number, dec(act, "price"));
            return created(newOrder(store, u, req.param("addressId"), List.of(line), 2, null, act, null));
        });

        // masterOrderId "" opens a new group when paid; else the opener's order id of the open group to join.
        s.on("order/sub_group", req -> {
            JsonObject act = activity(store, req.param("activeId"), "group");
            if (act == null) {
                return ApiServer.fail("活动不存在或已结束");
            }
            JsonObject group = null;
            String master = req.param("masterOrderId");
            if (master != null && !master.isEmpty()) {
                group = store.find("groups", "order_id", master);
                if (group == null || !str(group, "active_id").equals(str(act, "id")) || group.get("state").getAsInt() != 0) {
                    return ApiServer.fail("该团已结束");
                }
                if (str(group, "user_id").equals(req.param("userId"))) {
                    return ApiServer.fail("不能参加自己的团");
                }
            }
            JsonObject line = line(store, str(act, "model_id"), req.intParam("number", 1), dec(act, "price"));
            return created(newOrder(store, req.user(), req.param("addressId"), List.of(line), 3, null, act, group));
        });

        // ---- paying ----
        s.on("order/pay_order", req -> {
            JsonObject u = req.user();
            JsonObject o = store.find("orders", "id", req.param("orderId"));
            String payType = req.param("payType");
            if (u == null || o == null || !str(o, "user_id").equals(str(u, "id"))) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 0) {
                return ApiServer.fail("订单已支付或已关闭");
            }
            BigDecimal amount = dec(o, "money");
            if ("balance".equals(payType)) {
                if (amount.compareTo(WalletApi.balance(u)) > 0) {
                    return ApiServer.fail("余额不足");
                }
                WalletApi.change(store, u, amount.negate(), "余额支付订单");
                o.addProperty("state", 1);
                o.addProperty("pay_type", payType);
                o.addProperty("pay_type_name", "余额");
                o.addProperty("pay_time", now());
                o.addProperty("pay_number", "YE" + str(o, "order_number"));
                if (o.get("sell_type").getAsInt() == 3) {
                    joinGroup(store, o);
                }
                BalancePayResp r = new BalancePayResp();
                r.success = true;
                r.msg = "支付成功";
                r.data = new BalancePayResp.DataBean();
                r.data.balance = new BalancePayResp.DataBean.BalanceBean();
                r.data.balance.success = true;
                r.data.balance.message = "支付成功";
                return r;
            }
            // Alipay and WeChat: the order stays unpaid until their notice, which never comes here.
            String tradeNo = str(o, "order_number");
            if ("alipay".equals(payType)) {
                return WalletApi.aliPay(tradeNo, money(amount), str(o, "shop_name"));
            }
            if ("wxpay".equals(payType)) {
                return WalletApi.wxPay(tradeNo);
            }
            return ApiServer.fail("不支持的支付方式");
        });

        // ---- my orders ----
        // state is the tab: 0 all, 1 unpaid, 2 to ship, 3 to receive (order states 0, 1, 2).
        s.on("order/order_list", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            int tab = req.intParam("state", 0);
            String number = req.param("orderNumber");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("orders", "user_id", req.param("userId"))) {
                if ((tab == 0 || o.get("state").getAsInt() == tab - 1) && (number == null || str(o, "order_number").contains(number))) {
                    rows.add(0, o);
                }
            }
            OrderListResp r = new OrderListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, OrderListResp.DataBean.class);
            return r;
        });

        s.on("order/get_order", req -> {
            JsonObject o = order(store, req, true);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            OrderDetailsResp r = new OrderDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(o, OrderDetailsResp.DataBean.class);
            return r;
        });

        s.on("order/cancel_order", req -> {
            JsonObject o = order(store, req, true);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 0) {
                return ApiServer.fail("订单已付款，不能取消");
            }
            o.addProperty("state", 6);
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                JsonObject line = e.getAsJsonObject();
                addStock(store, line, line.get("number").getAsInt());
            }
            JsonObject act = store.find("activities", "id", str(o, "active_id"));
            if (act != null) {
                act.addProperty("stock", act.get("stock").getAsInt() + o.get("goodsSum").getAsInt());
            }
            JsonObject coupon = store.find("coupons", "id", str(o, "coupon_id"));
            if (coupon != null) {
                coupon.remove("order_id");
            }
            return ApiServer.ok("订单已取消", null);
        });

        s.on("order/remind_order", req -> {
            JsonObject o = order(store, req, false);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 1) {
                return ApiServer.fail("该订单不是待发货状态");
            }
            o.addProperty("remind_number", (o.has("remind_number") ? o.get("remind_number").getAsInt() : 0) + 1);
            o.addProperty("remind_time", now());
            return ApiServer.ok("已提醒商家尽快发货", null);
        });

        s.on("order/confirm_order", req -> {
            JsonObject o = order(store, req, false);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            if (o.get("state").getAsInt() != 2) {
                return ApiServer.fail("该订单不是待收货状态");
            }
            o.addProperty("state", 3);
            o.addProperty("com_time", now());
            return ApiServer.ok("已确认收货", null);
        });

        s.on("order/user_apply_sales", req -> {
            JsonObject o = order(store, req, false);
            String reason = req.param("after_reason");
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            int state = o.get("state").getAsInt();
            if (state < 1 || state > 3) {
                return ApiServer.fail("该订单不能申请售后");
            }
            if (reason == null || reason.trim().isEmpty()) {
                return ApiServer.fail("请输入售后原因");
            }
            o.addProperty("after_from_state", state);
            o.addProperty("state", 4);
            o.addProperty("after_state", 1);
            o.addProperty("after_reason", reason.trim());
            o.addProperty("after_img", req.param("after_img") == null ? "" : req.param("after_img"));
            return ApiServer.ok("售后申请已提交", null);
        });

        // ---- evaluation ----
        s.on("order/be_evaluate", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            String number = req.param("orderNumber");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("orders", "user_id", req.param("userId"))) {
                if (o.get("state").getAsInt() != 3 || (number != null && !str(o, "order_number").contains(number))) {
                    continue;
                }
                for (JsonElement e : o.getAsJsonArray("goodsList")) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.get("evaluate").getAsInt() == 0) {
                        JsonObject row = line.deepCopy();
                        row.addProperty("shop_id", o.get("shop_id").getAsInt());
                        row.addProperty("shop_name", str(o, "shop_name"));
                        row.addProperty("order_number", str(o, "order_number"));
                        row.addProperty("star", praiseRate(store, str(line, "goods_id")));
                        rows.add(0, row);
                    }
                }
            }
            EvaluateListResp r = new EvaluateListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, EvaluateListResp.DataBean.class);
            return r;
        });

        s.on("order/evaluate", req -> {
            JsonObject u = req.user();
            JsonObject o = order(store, req, false);
            String content = req.param("content");
            int star = req.intParam("starRating", 0);
            if (o == null) {
                return ApiServer.fail("订单不存在");
            }
            JsonObject line = null;
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "goods_id").equals(req.param("goodsId")) && str(l, "model_id").equals(req.param("modelId"))) {
                    line = l;
                }
            }
            if (line == null || o.get("state").getAsInt() != 3) {
                return ApiServer.fail("该订单不能评价");
            }
            if (line.get("evaluate").getAsInt() == 1) {
                return ApiServer.fail("该商品已评价");
            }
            if (content == null || content.trim().isEmpty()) {
                return ApiServer.fail("请输入评论内容");
            }
            if (star < 1 || star > 5) {
                return ApiServer.fail("请选择评分");
            }
            boolean anonymous = "1".equals(req.param("anonymous"));
            JsonObject c = new JsonObject();
            c.addProperty("user_id", u.get("id").getAsInt());
            c.addProperty("order_id", o.get("id").getAsInt());
            c.addProperty("goods_id", line.get("goods_id").getAsInt());
            c.addProperty("model_id", line.get("model_id").getAsInt());
            c.addProperty("shop_id", o.get("shop_id").getAsInt());
            c.addProperty("name", anonymous ? "匿名用户" : str(u, "nick_name"));
            c.addProperty("avatar", anonymous ? "" : str(u, "img"));
            c.addProperty("star_rating", star);
            c.addProperty("express_packaging", req.intParam("expressPackaging", 0));
            c.addProperty("del_speed", req.intParam("delSpeed", 0));
            c.addProperty("del_person_service", req.intParam("delPersonService", 0));
            c.addProperty("content", content.trim());
            c.addProperty("com_img", req.param("comImg") == null ? "" : req.param("comImg"));
            c.addProperty("anonymous", anonymous ? 1 : 0);
            c.addProperty("publish_time", now());
            store.insert("comments", c);
            line.addProperty("evaluate", 1);
            line.addProperty("praise", star >= 4 ? 1 : 0);
            JsonObject goods = store.find("goods", "id", str(line, "goods_id"));
            if (goods != null) {
                goods.addProperty("comments", store.where("comments", "goods_id", str(goods, "id")).size());
            }
            boolean all = true;
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                all &= e.getAsJsonObject().get("evaluate").getAsInt() == 1;
            }
            if (all) {
                o.addProperty("state", 5);
            }
            return ApiServer.ok("评价成功", null);
        });
    }

    // ---- helpers ----

    static Object created(Object orderOrFail) {
        if (!(orderOrFail instanceof JsonObject)) {
            return orderOrFail;
        }
        CreateOrderResp r = new CreateOrderResp();
        r.success = true;
        r.msg = "下单成功";
        r.data = ApiServer.GSON.fromJson((JsonObject) orderOrFail, CreateOrderResp.DataBean.class);
        return r;
    }

    /** An order line for number units of the model (price: the model's unless given); null if no such model. */
    static JsonObject line(Store store, String modelId, int number, BigDecimal price) {
        JsonObject model = store.find("goods_models", "id", modelId);
        JsonObject goods = model == null ? null : store.find("goods", "id", str(model, "goods_id"));
        if (goods == null) {
            return null;
        }
        BigDecimal unit = price != null ? price : dec(model, "price");
        JsonObject l = new JsonObject();
        l.addProperty("goods_id", goods.get("id").getAsInt());
        l.addProperty("model_id", model.get("id").getAsInt());
        l.addProperty("shop_id", goods.get("shop_id").getAsInt());
        l.addProperty("goods_name", str(goods, "goods_name"));
        l.addProperty("mode_name", str(model, "mode_name"));
        l.addProperty("img", str(goods, "img"));
        l.addProperty("price", money(unit));
        l.addProperty("unit_price", money(unit));
        l.addProperty("number", number);
        l.addProperty("money", money(unit.multiply(BigDecimal.valueOf(number))));
        l.addProperty("delivery_fee", money(dec(goods, "delivery_fee").multiply(BigDecimal.valueOf(number))));
        l.addProperty("installation", goods.has("installation") ? goods.get("installation").getAsInt() : 0);
        l.addProperty("evaluate", 0);
        l.addProperty("praise", 0);
        return l;
    }

    /**
     * Checks and saves a new unpaid order of the lines (one shop) for the user: the address must be
     * the user's, every line in stock and on sale, the coupon usable for the total. Total = goods
     * + delivery fees, less the coupon (never below zero), as CreateOrderActivity shows it.
     * Returns the order record, or a fail answer.
     */
    static Object newOrder(Store store, JsonObject u, String addressId, List<JsonObject> lines, int sellType, String couponId, JsonObject act, JsonObject group) {
        JsonObject address = store.find("addresses", "id", addressId);
        if (u == null) {
            return ApiServer.fail("请先登录");
        }
        if (address == null || !str(address, "user_id").equals(str(u, "id"))) {
            return ApiServer.fail("请选择收货地址");
        }
        BigDecimal goodsMoney = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject l : lines) {
            JsonObject goods = store.find("goods", "id", str(l, "goods_id"));
            JsonObject model = store.find("goods_models", "id", str(l, "model_id"));
            int n = l.get("number").getAsInt();
            if (goods.get("state").getAsInt() != 1 || goods.get("is_show").getAsInt() != 1) {
                return ApiServer.fail(str(goods, "goods_name") + "已下架");
            }
            if (n < 1) {
                return ApiServer.fail("请选择购买数量");
            }
            if (n > model.get("stock").getAsInt()) {
                return ApiServer.fail(str(goods, "goods_name") + "库存不足");
            }
            goodsMoney = goodsMoney.add(dec(l, "money"));
            freight = freight.add(dec(l, "delivery_fee"));
            count += n;
        }
        BigDecimal total = goodsMoney.add(freight);
        BigDecimal couponMoney = BigDecimal.ZERO;
        JsonObject coupon = null;
        if (couponId != null && !couponId.isEmpty()) {
            coupon = store.find("coupons", "id", couponId);
            if (coupon == null || !str(coupon, "user_id").equals(str(u, "id")) || !usable(coupon)) {
                return ApiServer.fail("优惠券不可用");
            }
            if (coupon.get("type").getAsInt() == 1 && total.compareTo(dec(coupon, "condition")) < 0) {
                return ApiServer.fail("购买商品未满" + str(coupon, "condition"));
            }
            couponMoney = dec(coupon, "valuation").min(total);
        }
        JsonObject shop = store.find("shops", "id", str(lines.get(0), "shop_id"));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.get("id").getAsInt());
        o.addProperty("shop_id", shop.get("id").getAsInt());
        o.addProperty("shop_name", str(shop, "shop_name"));
        o.addProperty("state", 0);
        o.addProperty("sell_type", sellType);
        o.addProperty("type", 0);
        o.addProperty("money", money(total.subtract(couponMoney)));
        o.addProperty("freight", money(freight));
        o.addProperty("coupon_id", couponId);
        o.addProperty("coupon_money", new BigDecimal(couponMoney.stripTrailingZeros().toPlainString()));
        o.addProperty("reduce_money", 0);
        o.addProperty("shop_settlment", money(total.subtract(couponMoney)));
        o.addProperty("goodsSum", count);
        o.addProperty("pay_type", "");
        o.addProperty("pay_type_name", "");
        o.addProperty("pay_time", "");
        o.addProperty("express_number", "");
        o.addProperty("after_state", 0);
        o.addProperty("after_reason", "");
        o.addProperty("after_img", "");
        o.addProperty("note", "");
        o.addProperty("is_delete", 0);
        o.addProperty("is_platform", 0);
        o.addProperty("publish_time", now());
        o.addProperty("address_id", address.get("id").getAsInt());
        o.addProperty("addressId", address.get("id").getAsInt());
        for (String f : new String[]{"contactName", "phone", "provinces", "citys", "areas", "houseNumber"}) {
            o.addProperty(f, str(address, f));
        }
        o.add("address", address.deepCopy());
        if (act != null) {
            o.addProperty("active_id", act.get("id").getAsInt());
            act.addProperty("stock", act.get("stock").getAsInt() - count);
        }
        if (group != null) {
            o.addProperty("group_id", group.get("id").getAsInt());
        }
        store.insert("orders", o);
        o.addProperty("order_number", "NW" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.get("id").getAsInt()));
        int lineId = 0;
        for (JsonObject other : store.table("orders")) {
            for (JsonElement e : other.has("goodsList") ? other.getAsJsonArray("goodsList") : new JsonArray()) {
                lineId = Math.max(lineId, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonArray goodsList = new JsonArray();
        for (JsonObject l : lines) {
            l.addProperty("id", ++lineId);
            l.addProperty("order_id", o.get("id").getAsInt());
            l.addProperty("publish_time", str(o, "publish_time"));
            goodsList.add(l);
            addStock(store, l, -l.get("number").getAsInt());
            JsonObject row = cartRow(store, u, str(l, "model_id"));
            if (row != null) {
                store.table("cart").remove(row);
            }
        }
        o.add("goodsList", goodsList);
        if (coupon != null) {
            coupon.addProperty("order_id", o.get("id").getAsInt());
        }
        return o;
    }

    /** A paid group order opens a new group, or joins its group (full: state 1, formed). */
    static void joinGroup(Store store, JsonObject o) {
        JsonObject group = store.find("groups", "id", str(o, "group_id"));
        if (group == null) {
            JsonObject act = store.find("activities", "id", str(o, "active_id"));
            JsonObject line = o.getAsJsonArray("goodsList").get(0).getAsJsonObject();
            String code = Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase().substring(0, 8);
            group = new JsonObject();
            group.addProperty("order_id", o.get("id").getAsInt());
            group.addProperty("active_id", act.get("id").getAsInt());
            group.addProperty("goods_id", line.get("goods_id").getAsInt());
            group.addProperty("user_id", o.get("user_id").getAsInt());
            group.addProperty("unit_price", str(line, "unit_price"));
            group.addProperty("state", 0);
            group.addProperty("entry_bar", 0);
            group.addProperty("order_size", act.get("order_size").getAsInt());
            group.addProperty("publish_time", now());
            group.addProperty("endTime", LocalDateTime.now().plusHours(act.has("hours") ? act.get("hours").getAsInt() : 24).format(TIME));
            group.addProperty("share_code", code);
            group.addProperty("share_copywriting", "¥" + code + "¥ 复制这段口令打开App，和我一起拼【" + str(line, "goods_name") + "】，拼团价" + str(line, "unit_price") + "元");
            store.insert("groups", group);
            o.addProperty("group_id", group.get("id").getAsInt());
        }
        group.addProperty("entry_bar", group.get("entry_bar").getAsInt() + 1);
        if (group.get("entry_bar").getAsInt() >= group.get("order_size").getAsInt()) {
            group.addProperty("state", 1);
        }
    }

    /** The order named by orderId if the caller bought it (or, with shopToo, owns its shop). */
    static JsonObject order(Store store, ApiServer.Req req, boolean shopToo) {
        JsonObject o = store.find("orders", "id", req.param("orderId"));
        JsonObject u = req.user();
        if (o == null || u == null) {
            return null;
        }
        JsonObject shop = store.find("shops", "id", str(o, "shop_id"));
        boolean mine = str(o, "user_id").equals(str(u, "id"));
        boolean shops = shopToo && shop != null && str(shop, "user_id").equals(str(u, "id"));
        return mine || shops ? o : null;
    }

    static JsonObject activity(Store store, String id, String type) {
        JsonObject act = store.find("activities", "id", id);
        String now = now();
        if (act == null || !type.equals(str(act, "type"))) {
            return null;
        }
        return now.compareTo(str(act, "start_time")) >= 0 && now.compareTo(str(act, "end_time")) <= 0 ? act : null;
    }

    static JsonObject cartRow(Store store, JsonObject u, String modelId) {
        for (JsonObject row : store.where("cart", "user_id", str(u, "id"))) {
            if (str(row, "model_id").equals(modelId)) {
                return row;
            }
        }
        return null;
    }

    static void addStock(Store store, JsonObject line, int delta) {
        JsonObject model = store.find("goods_models", "id", str(line, "model_id"));
        JsonObject goods = store.find("goods", "id", str(line, "goods_id"));
        model.addProperty("stock", model.get("stock").getAsInt() + delta);
        goods.addProperty("stock", goods.get("stock").getAsInt() + delta);
    }

    /** Not held by an order and inside its dates. */
    static boolean usable(JsonObject c) {
        String today = now().substring(0, 10);
        return !c.has("order_id") && today.compareTo(str(c, "use_begin_time")) >= 0 && today.compareTo(str(c, "use_end_time")) <= 0;
    }

    /** The wrong field of an address form, or null. */
    static String addressFields(ApiServer.Req req) {
        if (blank(req.param("contactName"))) {
            return "请输入收货人姓名";
        }
        if (req.param("phone") == null || !req.param("phone").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (blank(req.param("provinces")) || blank(req.param("citys"))) {
            return "请选择地区";
        }
        if (blank(req.param("address"))) {
            return "请输入详细地址";
        }
        if (blank(req.param("houseNumber"))) {
            return "请输入楼层门牌";
        }
        return null;
    }

    static void saveAddress(Store store, JsonObject a, ApiServer.Req req) {
        for (String f : new String[]{"contactName", "phone", "provinces", "citys", "areas", "address", "houseNumber", "label"}) {
            a.addProperty(f, req.param(f) == null ? "" : req.param(f).trim());
        }
        boolean isDefault = "Y".equals(req.param("isDefault"));
        if (isDefault) {
            for (JsonObject other : store.where("addresses", "user_id", str(a, "user_id"))) {
                other.addProperty("addressDefault", "N");
            }
        }
        a.addProperty("addressDefault", isDefault ? "Y" : "N");
    }

    /** Percent of the goods' comments with four or five stars; 100 before any. */
    static int praiseRate(Store store, String goodsId) {
        List<JsonObject> all = store.where("comments", "goods_id", goodsId);
        long good = all.stream().filter(c -> c.get("star_rating").getAsInt() >= 4).count();
        return all.isEmpty() ? 100 : (int) (good * 100 / all.size());
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String f) {
        try {
            return Integer.parseInt(str(o, f).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal dec(JsonObject o, String f) {
        String v = str(o, f).trim();
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
