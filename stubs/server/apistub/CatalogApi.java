// Stand-in for the app's API server: the catalogue (browse and goods) endpoints.
package apistub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nw.entity.ActivityListResponse;
import com.nw.entity.BannerResponse;
import com.nw.entity.CategoryResponse;
import com.nw.entity.CommonListResp;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.GroupGoodsResponse;
import com.nw.entity.HomeActivityBannerResp;
import com.nw.entity.HomeGoodsListResp;
import com.nw.entity.NavigationIndexResponse;
import com.nw.entity.PinTuanDetailResp;
import com.nw.entity.PinTuanPersonResp;
import com.nw.entity.ShopDetailsResp;
import com.nw.entity.SpikeResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Jobs 11-22: banners, navigation icons, featured activities and their goods, the category tree
 * (categories.param_id; goods sit in the leaves, a list by a category takes its whole subtree),
 * goods lists (by category, shop or name; sorted by the order code; only goods with is_show=1),
 * goods details (each view adds a footprint), the favourite toggle (favorites), comments
 * (comments), shop details, and the activities: seckill and group buy (activities of type "spike"
 * and "group", which OrderApi orders from; a group is a groups row named by its opener's order_id,
 * its members the paid orders with its group_id) and the plain lists of ordinary_activities by type.
 */
public class CatalogApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("banner/banner_list", req -> {
            List<BannerResponse.DataBean> rows = new ArrayList<>();
            for (JsonObject b : sorted(store.where("banners", "type", req.param("type")), "sort")) {
                rows.add(ApiServer.GSON.fromJson(b, BannerResponse.DataBean.class));
            }
            BannerResponse resp = new BannerResponse();
            resp.success = true;
            resp.msg = "查询成功";
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.min(rows.size(), (Math.max(1, req.intParam("pageNumber", 1)) - 1) * size);
            resp.data = rows.subList(from, Math.min(rows.size(), from + size));
            return resp;
        });

        // type 1: the icon grid (head), type 2: the four fixed slots (body).
        s.on("navigation/index", req -> {
            NavigationIndexResponse resp = new NavigationIndexResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = new NavigationIndexResponse.DataBean();
            resp.data.head = new ArrayList<>();
            resp.data.body = new ArrayList<>();
            for (JsonObject n : sorted(store.where("navigation", "type", "1"), "sequence")) {
                resp.data.head.add(ApiServer.GSON.fromJson(n, NavigationIndexResponse.DataBean.HeadBean.class));
            }
            for (JsonObject n : sorted(store.where("navigation", "type", "2"), "sequence")) {
                resp.data.body.add(ApiServer.GSON.fromJson(n, NavigationIndexResponse.DataBean.BodyBean.class));
            }
            return resp;
        });

        s.on("activityFeatured/list", req -> {
            HomeActivityBannerResp resp = new HomeActivityBannerResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = new ArrayList<>();
            for (JsonObject a : store.where("featured_activities", "shelf_status", "1")) {
                resp.data.add(ApiServer.GSON.fromJson(a, HomeActivityBannerResp.DataBean.class));
            }
            return resp;
        });

        s.on("activityFeatured/goodsList", req -> {
            if (store.find("featured_activities", "id", req.param("activityId")) == null) {
                return ApiServer.fail("活动不存在");
            }
            List<HomeGoodsListResp.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject f : store.where("featured_goods", "activity_id", req.param("activityId"))) {
                JsonObject g = store.find("goods", "id", f.get("goods_id").getAsString());
                if (g != null && onSale(g)) {
                    JsonObject m = firstModel(store, g);
                    HomeGoodsListResp.DataBean.ListBean row = new HomeGoodsListResp.DataBean.ListBean();
                    row.id = g.get("id").getAsString();
                    row.model_id = m == null ? null : m.get("id").getAsString();
                    row.mode_name = m == null ? null : m.get("mode_name").getAsString();
                    row.img = g.get("img").getAsString();
                    row.goods_name = g.get("goods_name").getAsString();
                    row.describe = g.get("describe").getAsString();
                    row.price = ShareApi.money(g, "price");
                    row.market_price = ShareApi.money(g, "old_price");
                    row.delivery_fee = g.get("delivery_fee").getAsString();
                    row.income = ShareApi.money(g, "income");
                    row.monthly_sales = g.get("monthly_sales").getAsInt();
                    row.star = g.get("star").getAsInt();
                    JsonObject shop = store.find("shops", "id", g.get("shop_id").getAsString());
                    row.shop_name = shop.get("shop_name").getAsString();
                    row.distance = km(distance(req, shop));
                    rows.add(row);
                }
            }
            HomeGoodsListResp resp = new HomeGoodsListResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, HomeGoodsListResp.DataBean.class);
            return resp;
        });

        // pid empty or 0: the top level; else the children of pid, each with its own children.
        s.on("goods/shop_goods_type", req -> {
            String pid = req.param("pid") == null || req.param("pid").isEmpty() ? "0" : req.param("pid");
            CategoryResponse resp = new CategoryResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = new ArrayList<>();
            for (JsonObject c : sorted(store.where("categories", "param_id", pid), "sequence")) {
                CategoryResponse.DataBean row = ApiServer.GSON.fromJson(c, CategoryResponse.DataBean.class);
                row.child = new ArrayList<>();
                for (JsonObject cc : sorted(store.where("categories", "param_id", c.get("id").getAsString()), "sequence")) {
                    row.child.add(ApiServer.GSON.fromJson(cc, CategoryResponse.DataBean.ChildBean.class));
                }
                resp.data.add(row);
            }
            return resp;
        });

        // order: 1 as listed, 2 sales, 3 rating, 4/5 price high/low first, 6/7 distance far/near first.
        s.on("goods/goods_list", req -> {
            Set<String> types = req.param("typeId") == null ? null : subtree(store, req.param("typeId"));
            String name = req.param("goodsName");
            List<GoodsListResponse.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject g : store.table("goods")) {
                if (onSale(g) && (types == null || types.contains(g.get("type_id").getAsString()))
                        && (req.param("shopId") == null || req.param("shopId").equals(g.get("shop_id").getAsString()))
                        && (name == null || g.get("goods_name").getAsString().toLowerCase().contains(name.trim().toLowerCase()))) {
                    rows.add(listRow(store, g, req));
                }
            }
            Comparator<GoodsListResponse.DataBean.ListBean> order;
            switch (req.intParam("order", 1)) {
                case 2:
                    order = Comparator.comparingInt((GoodsListResponse.DataBean.ListBean r) -> r.monthly_sales).reversed();
                    break;
                case 3:
                    order = Comparator.comparingInt((GoodsListResponse.DataBean.ListBean r) -> r.star).reversed();
                    break;
                case 4:
                    order = Comparator.comparingDouble((GoodsListResponse.DataBean.ListBean r) -> r.price).reversed();
                    break;
                case 5:
                    order = Comparator.comparingDouble(r -> r.price);
                    break;
                case 6:
                    order = Comparator.comparingDouble((GoodsListResponse.DataBean.ListBean r) -> r.distance == null ? 0 : Double.parseDouble(r.distance)).reversed();
                    break;
                case 7:
                    order = Comparator.comparingDouble(r -> r.distance == null ? 0 : Double.parseDouble(r.distance));
                    break;
                default:
                    order = (a, b) -> 0;
            }
            rows.sort(order.thenComparingInt(r -> r.id));
            GoodsListResponse resp = new GoodsListResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, GoodsListResponse.DataBean.class);
            return resp;
        });

        // stem "spike" or "group" with activityId: the activity's price, and the activity as the
        // app's MiaoShaActivity / PinTuanActivity JSON.
        s.on("goods/get_goods", req -> {
            JsonObject g = store.find("goods", "id", req.param("goodsId"));
            if (g == null || !onSale(g)) {
                return ApiServer.fail("商品不存在或已下架");
            }
            JsonObject activity = null;
            if ("spike".equals(req.param("stem")) || "group".equals(req.param("stem"))) {
                activity = store.find("activities", "id", req.param("activityId"));
                if (activity == null || !req.param("stem").equals(activity.get("type").getAsString())
                        || !activity.get("goods_id").getAsString().equals(g.get("id").getAsString())) {
                    return ApiServer.fail("活动不存在");
                }
            }
            JsonObject shop = store.find("shops", "id", g.get("shop_id").getAsString());
            JsonObject user = req.user();
            GoodsDetailsResponse.DataBean.GoodsBean goods = new GoodsDetailsResponse.DataBean.GoodsBean();
            goods.id = g.get("id").getAsInt();
            goods.goods_name = g.get("goods_name").getAsString();
            goods.price = (activity == null ? g : activity).get("price").getAsFloat();
            goods.img = g.get("img").getAsString();
            goods.describe = g.get("describe").getAsString();
            goods.describe_img = g.get("img").getAsString();
            goods.details_img = g.has("details_img") ? g.get("details_img").getAsString() : "";
            goods.sales = g.get("monthly_sales").getAsInt();
            goods.star = g.get("star").getAsInt();
            goods.comments = store.where("comments", "goods_id", g.get("id").getAsString()).size();
            goods.delivery_fee = Double.parseDouble(g.get("delivery_fee").getAsString());
            goods.state = g.get("state").getAsInt();
            goods.is_show = g.get("is_show").getAsInt();
            goods.type_id = g.get("type_id").getAsInt();
            JsonObject type = store.find("categories", "id", g.get("type_id").getAsString());
            goods.type_name = type == null ? null : type.get("type_name").getAsString();
            goods.shop_id = shop.get("id").getAsInt();
            goods.shop_name = shop.get("shop_name").getAsString();
            goods.shopUserId = shop.get("user_id").getAsString();
            goods.cover_img = shop.get("cover_img").getAsString();
            goods.preferential = shop.get("preferential").getAsString();
            goods.shopAddress = shop.get("address").getAsString() + shop.get("address_del").getAsString();
            goods.setLatitude(shop.get("latitude").getAsDouble());
            goods.setLongitude(shop.get("longitude").getAsDouble());
            goods.favorites = user != null && favorite(store, user, g) ? 1 : 0;
            GoodsDetailsResponse.DataBean data = new GoodsDetailsResponse.DataBean();
            data.goods = goods;
            data.goodsModel = new ArrayList<>();
            for (JsonObject m : store.where("goods_models", "goods_id", g.get("id").getAsString())) {
                GoodsDetailsResponse.DataBean.GoodsModelBean model = ApiServer.GSON.fromJson(m, GoodsDetailsResponse.DataBean.GoodsModelBean.class);
                model.goods_name = goods.goods_name;
                data.goodsModel.add(model);
            }
            if (activity != null) {
                boolean spike = "spike".equals(req.param("stem"));
                JsonObject a = new JsonObject();
                a.add("id", activity.get("id"));
                a.add("goods_id", activity.get("goods_id"));
                a.add(spike ? "goods_model_id" : "model_id", activity.get("model_id"));
                a.add(spike ? "kill_price" : "price", activity.get("price"));
                a.add("stock", activity.get("stock"));
                a.add("most", activity.get("most"));
                a.add("orders", activity.get("order_size"));
                a.add("start_time", activity.get("start_time"));
                a.add("end_time", activity.get("end_time"));
                a.addProperty("sales", sold(store, activity));
                data.activity = a.toString();
            }
            Double d = distance(req, shop);
            data.setDistance(d == null ? 0 : Math.round(d * 100) / 100.0);
            if (user != null) {
                JsonObject footprint = new JsonObject();
                footprint.addProperty("user_id", user.get("id").getAsInt());
                footprint.addProperty("goods_id", goods.id);
                footprint.addProperty("crt_at", LocalDateTime.now().format(ShareApi.TIME));
                store.insert("footprints", footprint);
            }
            GoodsDetailsResponse resp = new GoodsDetailsResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = data;
            return resp;
        });

        // A toggle: adds the goods to the user's favourites, or takes it out.
        s.on("goods/favorites", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            if (store.find("goods", "id", req.param("goodsId")) == null) {
                return ApiServer.fail("商品不存在");
            }
            return ShareApi.toggle(store, "favorites", "goods_id", req.param("userId"), req.param("goodsId"));
        });

        s.on("goods/comments", req -> {
            if (store.find("goods", "id", req.param("goodsId")) == null) {
                return ApiServer.fail("商品不存在");
            }
            List<JsonObject> found = store.where("comments", "goods_id", req.param("goodsId"));
            found.sort(Comparator.comparing((JsonObject c) -> c.get("publish_time").getAsString()).reversed());
            List<CommonListResp.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject c : found) {
                CommonListResp.DataBean.ListBean row = ApiServer.GSON.fromJson(c, CommonListResp.DataBean.ListBean.class);
                JsonObject author = store.find("users", "id", c.get("user_id").getAsString());
                row.name = author.get("name").getAsString();
                row.avatar = author.get("img").getAsString();
                rows.add(row);
            }
            CommonListResp resp = new CommonListResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, CommonListResp.DataBean.class);
            return resp;
        });

        s.on("shop/details", req -> {
            JsonObject shop = store.find("shops", "id", req.param("shopId"));
            if (shop == null) {
                return ApiServer.fail("店铺不存在");
            }
            ShopDetailsResp resp = new ShopDetailsResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.GSON.fromJson(shop, ShopDetailsResp.DataBean.class);
            resp.data.banner = shop.has("banner") ? shop.get("banner").getAsString() : shop.get("cover_img").getAsString();
            Double d = distance(req, shop);
            resp.data.distance = d == null ? 0 : d.floatValue();
            return resp;
        });

        // Seckills not yet ended, soonest first; id is the goods', active_id the seckill's;
        // shelf_stock is what it started with (left + sold).
        s.on("activity/spike_list", req -> {
            List<SpikeResponse.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject a : sorted(running(store, "spike"), "start_time")) {
                JsonObject g = store.find("goods", "id", a.get("goods_id").getAsString());
                SpikeResponse.DataBean.ListBean row = new SpikeResponse.DataBean.ListBean();
                row.id = g.get("id").getAsInt();
                row.active_id = a.get("id").getAsInt();
                row.model_id = a.get("model_id").getAsInt();
                row.most = a.get("most").getAsInt();
                row.img = g.get("img").getAsString();
                row.goods_name = g.get("goods_name").getAsString();
                row.describe = g.get("describe").getAsString();
                row.price = ShareApi.money(g, "price");
                row.kill_price = a.get("price").getAsString();
                row.stock = a.get("stock").getAsString();
                row.shelf_stock = String.valueOf(a.get("stock").getAsInt() + sold(store, a));
                row.start_time = a.get("start_time").getAsString();
                row.end_time = a.get("end_time").getAsString();
                rows.add(row);
            }
            SpikeResponse resp = new SpikeResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, SpikeResponse.DataBean.class);
            return resp;
        });

        s.on("activity/group_goods_list", req -> {
            List<GroupGoodsResponse.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject a : running(store, "group")) {
                JsonObject g = store.find("goods", "id", a.get("goods_id").getAsString());
                GroupGoodsResponse.DataBean.ListBean row = new GroupGoodsResponse.DataBean.ListBean();
                row.id = g.get("id").getAsInt();
                row.active_id = a.get("id").getAsInt();
                row.model_id = a.get("model_id").getAsInt();
                row.img = g.get("img").getAsString();
                row.goods_name = g.get("goods_name").getAsString();
                row.describe = g.get("describe").getAsString();
                row.price = g.get("price").getAsDouble();
                row.active_price = a.get("price").getAsString();
                row.orders = a.get("order_size").getAsInt();
                row.crt_at = a.get("start_time").getAsString();
                rows.add(row);
            }
            GroupGoodsResponse resp = new GroupGoodsResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, GroupGoodsResponse.DataBean.class);
            return resp;
        });

        // activeType 1: 每日推新, 2: 好评回购; newest first.
        s.on("activity/ordinary_activity", req -> {
            List<JsonObject> found = store.where("ordinary_activities", "type", req.param("activeType"));
            found.sort(Comparator.comparing((JsonObject a) -> a.get("crt_at").getAsString()).reversed());
            List<ActivityListResponse.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject a : found) {
                JsonObject g = store.find("goods", "id", a.get("goods_id").getAsString());
                if (g != null && onSale(g)) {
                    ActivityListResponse.DataBean.ListBean row = new ActivityListResponse.DataBean.ListBean();
                    row.id = g.get("id").getAsInt();
                    row.shop_id = g.get("shop_id").getAsInt();
                    row.active_id = a.get("id").getAsInt();
                    row.model_id = a.get("model_id").getAsInt();
                    row.img = g.get("img").getAsString();
                    row.goods_name = g.get("goods_name").getAsString();
                    row.describe = g.get("describe").getAsString();
                    row.price = ShareApi.money(a, "price");
                    row.market_price = ShareApi.money(store.find("goods_models", "id", a.get("model_id").getAsString()), "market_price");
                    row.crt_at = a.get("crt_at").getAsString();
                    rows.add(row);
                }
            }
            ActivityListResponse resp = new ActivityListResponse();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, ActivityListResponse.DataBean.class);
            return resp;
        });

        // The activity's groups still open (state 0, not full, not ended); id is the master order id.
        s.on("order/be_grouped", req -> {
            JsonObject act = store.find("activities", "id", req.param("activeId"));
            if (act == null || !"group".equals(act.get("type").getAsString())) {
                return ApiServer.fail("活动不存在");
            }
            String now = LocalDateTime.now().format(ShareApi.TIME);
            PinTuanPersonResp resp = new PinTuanPersonResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = new ArrayList<>();
            for (JsonObject group : store.where("groups", "active_id", req.param("activeId"))) {
                if (group.get("state").getAsInt() == 0 && group.get("entry_bar").getAsInt() < group.get("order_size").getAsInt()
                        && group.get("endTime").getAsString().compareTo(now) > 0) {
                    JsonObject opener = store.find("users", "id", group.get("user_id").getAsString());
                    PinTuanPersonResp.DataBean row = new PinTuanPersonResp.DataBean();
                    row.id = group.get("order_id").getAsInt();
                    row.name = opener.get("name").getAsString();
                    row.img = opener.get("img").getAsString();
                    row.pay_time = group.get("publish_time").getAsString();
                    row.endTime = group.get("endTime").getAsString();
                    row.entry_bar = group.get("entry_bar").getAsInt();
                    row.order_size = group.get("order_size").getAsInt();
                    resp.data.add(row);
                }
            }
            return resp;
        });

        // The group of an order (orders.group_id); users are the opener, then the members whose
        // orders are paid and not cancelled.
        s.on("order/group_detail", req -> {
            JsonObject order = store.find("orders", "id", req.param("orderId"));
            JsonObject group = order == null ? null : store.find("groups", "id", OrderApi.str(order, "group_id"));
            if (group == null) {
                return ApiServer.fail("拼团订单不存在");
            }
            PinTuanDetailResp.DataBean data = new PinTuanDetailResp.DataBean();
            data.group = ApiServer.GSON.fromJson(group, PinTuanDetailResp.DataBean.GroupBean.class);
            data.users = new ArrayList<>();
            List<String> members = new ArrayList<>(List.of(group.get("user_id").getAsString()));
            for (JsonObject o : store.where("orders", "group_id", group.get("id").getAsString())) {
                int state = o.get("state").getAsInt();
                if (!o.get("id").getAsString().equals(group.get("order_id").getAsString()) && state != 0 && state != 6) {
                    members.add(o.get("user_id").getAsString());
                }
            }
            for (String id : members) {
                JsonObject u = store.find("users", "id", id);
                PinTuanDetailResp.DataBean.UsersBean row = new PinTuanDetailResp.DataBean.UsersBean();
                row.id = u.get("id").getAsInt();
                row.name = u.get("name").getAsString();
                row.img = u.get("img").getAsString();
                data.users.add(row);
            }
            JsonObject g = store.find("goods", "id", group.get("goods_id").getAsString());
            PinTuanDetailResp.DataBean.GoodsBean goods = new PinTuanDetailResp.DataBean.GoodsBean();
            goods.id = g.get("id").getAsInt();
            goods.img = g.get("img").getAsString();
            goods.goods_name = g.get("goods_name").getAsString();
            goods.price = ShareApi.money(g, "price");
            goods.unit_price = group.get("unit_price").getAsString();
            data.goods = new ArrayList<>(List.of(goods));
            PinTuanDetailResp resp = new PinTuanDetailResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = data;
            return resp;
        });
    }

    /** Activities of the type not yet ended whose goods are on sale. */
    static List<JsonObject> running(Store store, String type) {
        String now = LocalDateTime.now().format(ShareApi.TIME);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : store.where("activities", "type", type)) {
            JsonObject g = store.find("goods", "id", a.get("goods_id").getAsString());
            if (a.get("end_time").getAsString().compareTo(now) > 0 && g != null && onSale(g)) {
                found.add(a);
            }
        }
        return found;
    }

    /** Pieces ordered in the activity and not cancelled. */
    static int sold(Store store, JsonObject activity) {
        int n = 0;
        for (JsonObject o : store.where("orders", "active_id", activity.get("id").getAsString())) {
            n += o.get("state").getAsInt() == 6 ? 0 : o.get("goodsSum").getAsInt();
        }
        return n;
    }

    static boolean onSale(JsonObject goods) {
        return goods.get("is_show").getAsInt() == 1;
    }

    static JsonObject firstModel(Store store, JsonObject goods) {
        return store.find("goods_models", "goods_id", goods.get("id").getAsString());
    }

    static boolean favorite(Store store, JsonObject user, JsonObject goods) {
        for (JsonObject f : store.where("favorites", "user_id", user.get("id").getAsString())) {
            if (f.get("goods_id").getAsString().equals(goods.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The category's id and the ids of every category below it. */
    static Set<String> subtree(Store store, String typeId) {
        Set<String> ids = new HashSet<>();
        List<String> todo = new ArrayList<>(List.of(typeId));
        while (!todo.isEmpty()) {
            String id = todo.remove(0);
            if (ids.add(id)) {
                store.where("categories", "param_id", id).forEach(c -> todo.add(c.get("id").getAsString()));
            }
        }
        return ids;
    }

    /** Records by a field (numbers by value, texts as text), then id. */
    static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Comparator<JsonObject> byField = (a, b) -> {
            JsonPrimitive x = a.getAsJsonPrimitive(field), y = b.getAsJsonPrimitive(field);
            return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
        };
        copy.sort(byField.thenComparingInt(r -> r.get("id").getAsInt()));
        return copy;
    }

    /** Kilometres from the request's lat/lon to the shop (great circle); null without a position. */
    static Double distance(ApiServer.Req req, JsonObject shop) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.param("lat")));
            double lat2 = Math.toRadians(shop.get("latitude").getAsDouble());
            double dLon = Math.toRadians(shop.get("longitude").getAsDouble() - Double.parseDouble(req.param("lon")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(a));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    static String km(Double d) {
        return d == null ? null : String.format("%.2f", d);
    }

    static GoodsListResponse.DataBean.ListBean listRow(Store store, JsonObject g, ApiServer.Req req) {
        JsonObject shop = store.find("shops", "id", g.get("shop_id").getAsString());
        JsonObject m = firstModel(store, g);
        GoodsListResponse.DataBean.ListBean row = new GoodsListResponse.DataBean.ListBean();
        row.id = g.get("id").getAsInt();
        row.model_id = m == null ? 0 : m.get("id").getAsInt();
        row.mode_name = m == null ? null : m.get("mode_name").getAsString();
        row.goods_name = g.get("goods_name").getAsString();
        row.type_id = g.get("type_id").getAsInt();
        row.is_show = g.get("is_show").getAsInt();
        row.state = g.get("state").getAsInt();
        row.describe = g.get("describe").getAsString();
        row.stock = g.get("stock").getAsInt();
        row.img = g.get("img").getAsString();
        row.price = g.get("price").getAsFloat();
        row.old_price = g.get("old_price").getAsDouble();
        row.delivery_fee = g.get("delivery_fee").getAsString();
        row.income = ShareApi.money(g, "income");
        row.monthly_sales = g.get("monthly_sales").getAsInt();
        row.pay_number = row.monthly_sales;
        row.star = g.get("star").getAsInt();
        row.comments = store.where("comments", "goods_id", g.get("id").getAsString()).size();
        row.shop_id = shop.get("id").getAsInt();
        row.shop_name = shop.get("shop_name").getAsString();
        row.distance = km(distance(req, shop));
        return row;
    }
}
