// Stand-in for the app's API server: community posts (circles).
package apistub;

import com.google.gson.JsonObject;
import com.nw.entity.CircleTypeResp;
import com.nw.entity.user.circle.CircleListResp;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Jobs 69-70: the post types (table circle_types, the community page's types 1-4), publishing a
 * post into circles (the table ShareApi's saved articles read), the user's own posts newest first
 * and deleting one of them. A post's media_type is 1 for pictures, 2 for a video (it has a cover).
 */
public class CommunityApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("circle/circle_type", req -> {
            CircleTypeResp r = new CircleTypeResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new ArrayList<>();
            for (JsonObject t : store.table("circle_types")) {
                r.data.add(ApiServer.GSON.fromJson(t, CircleTypeResp.DataBean.class));
            }
            return r;
        });

        s.on("circle/publish", req -> {
            JsonObject user = store.find("users", "id", req.param("circle.user_id"));
            String goodsId = req.param("circle.goods_id");
            String cover = req.param("circle.video_cover");
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            if (blank(req.param("circle.title"))) {
                return ApiServer.fail("请输入标题");
            }
            if (blank(req.param("circle.content"))) {
                return ApiServer.fail("请输入内容");
            }
            if (blank(req.param("circle.img"))) {
                return ApiServer.fail("请上传图片或视频");
            }
            if (store.find("circle_types", "id", req.param("circle.type_id")) == null) {
                return ApiServer.fail("请选择分类");
            }
            if (goodsId != null) {
                JsonObject g = store.find("goods", "id", goodsId);
                JsonObject shop = g == null ? null : store.find("shops", "id", g.get("shop_id").getAsString());
                if (shop == null || !shop.get("user_id").getAsString().equals(user.get("id").getAsString())) {
                    return ApiServer.fail("只能关联本店商品");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("user_id", user.get("id").getAsInt());
            c.addProperty("type_id", Integer.parseInt(req.param("circle.type_id")));
            c.addProperty("title", req.param("circle.title"));
            c.addProperty("content", req.param("circle.content"));
            c.addProperty("img", req.param("circle.img"));
            c.addProperty("media_type", blank(cover) ? 1 : 2);
            c.addProperty("video_cover", blank(cover) ? "" : cover);
            if (goodsId != null) {
                c.addProperty("goods_id", Integer.parseInt(goodsId));
            }
            for (String n : new String[]{"c_number", "like_number", "f_number", "share_number"}) {
                c.addProperty(n, 0);
            }
            c.addProperty("state", 1);
            c.addProperty("publish_time", LocalDateTime.now().format(ShareApi.TIME));
            c.addProperty("address", "");
            store.insert("circles", c);
            return ApiServer.ok("发布成功", null);
        });

        s.on("circle/user_circle", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            String userId = user.get("id").getAsString();
            List<JsonObject> mine = store.where("circles", "user_id", userId);
            mine.sort(Comparator.comparing((JsonObject c) -> c.get("publish_time").getAsString())
                    .thenComparing(c -> c.get("id").getAsInt()).reversed());
            List<CircleListResp.DataBean.ListBean> rows = new ArrayList<>();
            for (JsonObject c : mine) {
                CircleListResp.DataBean.ListBean row = ApiServer.GSON.fromJson(c, CircleListResp.DataBean.ListBean.class);
                row.name = user.get("name").getAsString();
                row.user_img = user.get("img").getAsString();
                row.is_like = "0";
                for (JsonObject f : store.where("circle_favorites", "circle_id", row.id)) {
                    row.favorites |= f.get("user_id").getAsString().equals(userId);
                }
                rows.add(row);
            }
            CircleListResp r = new CircleListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, CircleListResp.DataBean.class);
            return r;
        });

        s.on("circle/delete", req -> {
            JsonObject c = store.find("circles", "id", req.param("circleId"));
            if (c == null || !c.get("user_id").getAsString().equals(req.param("userId"))) {
                return ApiServer.fail("内容不存在");
            }
            store.table("circles").remove(c);
            return ApiServer.ok("删除成功", null);
        });
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
