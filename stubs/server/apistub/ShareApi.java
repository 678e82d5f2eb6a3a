// Stand-in for the app's API server: collections, footprints and share links / group-buy codes.
package apistub;

import com.google.gson.JsonObject;
import com.nw.entity.ArticleCollectionBean;
import com.nw.entity.user.FavoritesResp;
import com.nw.entity.user.FootprintResp;
import com.nw.entity.user.ShareLinkGoodsResp;
import com.nw.entity.user.ShareLinkResp;
import com.nw.entity.user.ShareResp;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Jobs 30-33: the user's favourite goods (table favorites, filled by goods/favorites) and saved
 * articles (circle_favorites over circles), footprints by day (table footprints, filled by
 * goods/get_goods), share links made per user and goods (share_links) and opened by their code,
 * and group-buy codes (groups.share_code).
 */
public class ShareApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("user/favorites/goods", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            List<FavoritesResp.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(store.where("favorites", "user_id", req.param("userId")))) {
                JsonObject g = store.find("goods", "id", f.get("goods_id").getAsString());
                if (g != null) {
                    FavoritesResp.DataBean.ListBean row = new FavoritesResp.DataBean.ListBean();
                    row.id = g.get("id").getAsInt();
                    row.goods_name = g.get("goods_name").getAsString();
                    row.price = (int) g.get("price").getAsDouble();
                    row.market_price = money(g, "old_price");
                    row.pay_number = g.get("monthly_sales").getAsString();
                    row.income = money(g, "income");
                    row.model_img = g.get("img").getAsString();
                    rows.add(row);
                }
            }
            FavoritesResp resp = new FavoritesResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, FavoritesResp.DataBean.class);
            return resp;
        });

        s.on("circle/me_favorites", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            List<ArticleCollectionBean.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(store.where("circle_favorites", "user_id", req.param("userId")))) {
                JsonObject c = store.find("circles", "id", f.get("circle_id").getAsString());
                if (c != null) {
                    JsonObject author = store.find("users", "id", c.get("user_id").getAsString());
                    ArticleCollectionBean.DataBean.ListBean row = new ArticleCollectionBean.DataBean.ListBean();
                    row.id = c.get("id").getAsInt();
                    row.title = c.get("title").getAsString();
                    row.img = c.get("img").getAsString();
                    row.media_type = c.get("media_type").getAsInt();
                    row.video_cover = c.has("video_cover") ? c.get("video_cover").getAsString() : "";
                    row.c_number = c.get("c_number").getAsInt();
                    row.like_number = c.get("like_number").getAsInt();
                    row.user_name = author == null ? "" : author.get("name").getAsString();
                    row.user_avatar = author == null ? "" : author.get("img").getAsString();
                    rows.add(row);
                }
            }
            ArticleCollectionBean resp = new ArticleCollectionBean();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(rows, req, ArticleCollectionBean.DataBean.class);
            return resp;
        });

        // A toggle like goods/favorites: the app calls it to take an article out of the collection.
        s.on("circle/favorites", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            if (store.find("circles", "id", req.param("id")) == null) {
                return ApiServer.fail("内容不存在");
            }
            return toggle(store, "circle_favorites", "circle_id", req.param("userId"), req.param("id"));
        });

        s.on("user/footprint/record", req -> {
            if (req.user() == null) {
                return ApiServer.fail("请先登录");
            }
            // One entry per goods and day, at its latest view; days newest first.
            Map<String, FootprintResp.DataBean.ListBean> byDayAndGoods = new LinkedHashMap<>();
            for (JsonObject f : newestFirst(store.where("footprints", "user_id", req.param("userId")))) {
                String day = f.get("crt_at").getAsString().substring(0, 10);
                JsonObject g = store.find("goods", "id", f.get("goods_id").getAsString());
                if (g == null || byDayAndGoods.containsKey(day + "/" + g.get("id").getAsString())) {
                    continue;
                }
                FootprintResp.DataBean.ListBean row = new FootprintResp.DataBean.ListBean();
                row.id = g.get("id").getAsInt();
                row.goods_name = g.get("goods_name").getAsString();
                row.price = money(g, "price");
                row.market_price = money(g, "old_price");
                row.pay_number = g.get("monthly_sales").getAsString();
                row.income = money(g, "income");
                row.model_img = g.get("img").getAsString();
                row.crt_at = day;
                byDayAndGoods.put(day + "/" + row.id, row);
            }
            FootprintResp resp = new FootprintResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = ApiServer.page(new ArrayList<>(byDayAndGoods.values()), req, FootprintResp.DataBean.class);
            return resp;
        });

        // The share text carries the code between "http://" and "/[" (the app cuts it out there)
        // and "分享" (the clipboard reader tells links from group-buy codes by it); msg is the code.
        s.on("turn_chain/mkdir", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            JsonObject g = store.find("goods", "id", req.param("goodsId"));
            if (g == null) {
                return ApiServer.fail("商品不存在");
            }
            JsonObject link = null;
            for (JsonObject l : store.where("share_links", "user_id", user.get("id").getAsString())) {
                if (l.get("goods_id").getAsString().equals(g.get("id").getAsString())) {
                    link = l;
                }
            }
            if (link == null) {
                link = new JsonObject();
                link.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
                link.addProperty("user_id", user.get("id").getAsInt());
                link.addProperty("goods_id", g.get("id").getAsInt());
                link.addProperty("crt_at", LocalDateTime.now().format(TIME));
                store.insert("share_links", link);
            }
            ShareLinkResp resp = new ShareLinkResp();
            resp.success = true;
            resp.msg = link.get("code").getAsString();
            resp.data = user.get("name").getAsString() + "分享给你一件好物【" + g.get("goods_name").getAsString()
                    + "】，复制这段话打开App查看 http://" + resp.msg + "/[" + g.get("goods_name").getAsString() + "]";
            return resp;
        });

        // show is false for the sharer's own link (the app copies it to the clipboard itself) and
        // for goods no longer on sale.
        s.on("turn_chain/view", req -> {
            JsonObject link = store.find("share_links", "code", req.param("code"));
            if (link == null) {
                return ApiServer.fail("分享链接无效");
            }
            JsonObject g = store.find("goods", "id", link.get("goods_id").getAsString());
            JsonObject sharer = store.find("users", "id", link.get("user_id").getAsString());
            ShareLinkGoodsResp.DataBean data = new ShareLinkGoodsResp.DataBean();
            data.share_code = link.get("code").getAsString();
            data.goods_id = link.get("goods_id").getAsString();
            data.user = new ShareLinkGoodsResp.DataBean.UserBean();
            data.user.name = sharer.get("name").getAsString();
            data.user.phone = sharer.get("phone").getAsString();
            data.user.img = sharer.get("img").getAsString();
            data.user.verified = sharer.get("verified").getAsInt();
            data.goods = new ShareLinkGoodsResp.DataBean.GoodsBean();
            data.goods.goods_name = g.get("goods_name").getAsString();
            data.goods.img = g.get("img").getAsString();
            data.goods.price = g.get("price").getAsDouble();
            data.show = !sharer.get("id").getAsString().equals(req.param("userId")) && g.get("is_show").getAsInt() == 1;
            ShareLinkGoodsResp resp = new ShareLinkGoodsResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = data;
            return resp;
        });

        s.on("order/group_share", req -> {
            JsonObject group = store.find("groups", "share_code", req.param("groupShareCode"));
            if (group == null) {
                return ApiServer.fail("口令无效");
            }
            JsonObject g = store.find("goods", "id", group.get("goods_id").getAsString());
            ShareResp.DataBean data = new ShareResp.DataBean();
            data.img = g.get("img").getAsString();
            data.goods_name = g.get("goods_name").getAsString();
            data.goods_id = g.get("id").getAsString();
            data.unit_price = group.get("unit_price").getAsString();
            data.state = group.get("state").getAsInt();
            data.active_id = group.get("active_id").getAsString();
            data.order_id = group.get("order_id").getAsString();
            data.userName = store.find("users", "id", group.get("user_id").getAsString()).get("name").getAsString();
            ShareResp resp = new ShareResp();
            resp.success = true;
            resp.msg = "查询成功";
            resp.data = data;
            return resp;
        });
    }

    /** Adds the user's record for the item to the table, or removes it if there is one. */
    static Object toggle(Store store, String table, String itemField, String userId, String itemId) {
        for (JsonObject r : store.where(table, "user_id", userId)) {
            if (r.get(itemField).getAsString().equals(itemId)) {
                store.table(table).remove(r);
                return ApiServer.ok("取消收藏成功", null);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Integer.parseInt(userId));
        r.addProperty(itemField, Integer.parseInt(itemId));
        r.addProperty("crt_at", LocalDateTime.now().format(TIME));
        store.insert(table, r);
        return ApiServer.ok("收藏成功", null);
    }

    /** Records by crt_at, then id, newest first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("crt_at").getAsString())
                .thenComparing(r -> r.get("id").getAsInt()).reversed());
        return rows;
    }

    /** A money field of the record as "0.00" text; "0.00" when absent. */
    static String money(JsonObject record, String field) {
        return String.format("%.2f", record.has(field) ? record.get(field).getAsDouble() : 0);
    }
}
