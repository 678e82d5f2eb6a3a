// Stand-in for the app's API server: the worker and task endpoints.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nw.entity.user.CarTypeBean;
import com.nw.entity.user.IdentityAuthBean;
import com.nw.entity.user.MyHomeResp;
import com.nw.entity.user.MyWorkInfoResp;
import com.nw.entity.user.QiangdanPush;
import com.nw.entity.user.WorkTypeTypesTwoResp;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Real-name check, worker certification, task publishing, order-taking, grabbing and my decoration
 * (jobs 62-66). Work types are "work_types" {id, name, parent_id (0 for a top type), type (top
 * types only: 1 施工, 2 搬家, 3 其他)}; freight cars "car_types". The real-name check sits on the
 * user: verified (0 none, 1 submitted, 2 passed, 3 refused), real_name, id_card. A certification
 * is "job_certifications" {user_id, jobType, province, city, district, address, remarks,
 * work_years, insurance, work_types ["type-skill-detail" ids], operating_state (1 taking orders),
 * lon, lat, crt_at}. Tasks are "tasks" {type (decoration_order, freight_moving, maintenance),
 * user_id, the form's fields, state (1 open, 2 grabbed), receiver_id}; a new task is pushed to
 * every other worker of its job type who is taking orders: "pushes" {user_id, order_id, body (the
 * QiangdanPush)}, dropped for all once the task is grabbed. My decoration lists the building sites
 * ("engineerings", company area) whose owner phone is the user's.
 */
public class WorkerApi {

    static final String[] KINDS = {"decoration_order", "freight_moving", "maintenance"};

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("workType/conf", req -> {
            String type = req.param("type");
            JsonArray data = new JsonArray();
            for (JsonObject t : store.where("work_types", "type", type)) {
                data.add(tree(store, t));
            }
            if (data.isEmpty()) {
                return ApiServer.fail("工作类型不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("success", true);
            r.add("data", data);
            return ApiServer.GSON.fromJson(r, WorkTypeTypesTwoResp.class);
        });

        s.on("workType/modelConfiguration", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("success", true);
            r.add("data", ApiServer.GSON.toJsonTree(store.table("car_types")));
            return ApiServer.GSON.fromJson(r, CarTypeBean.class);
        });

        s.on("user/verified", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            String missing = CompanyApi.missing(req, "real_name", "请输入真实姓名", "id_card", "请输入身份证号");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            if (!req.param("id_card").trim().matches("\\d{17}[\\dXx]")) {
                return ApiServer.fail("身份证号格式不正确");
            }
            int status = OrderApi.intOf(u, "verified");
            if (status == 1 || status == 2) {
                return ApiServer.fail(status == 1 ? "实名认证审核中" : "已完成实名认证");
            }
            u.addProperty("real_name", req.param("real_name").trim());
            u.addProperty("id_card", req.param("id_card").trim().toUpperCase());
            u.addProperty("verified", 1);
            return ApiServer.ok("提交成功，请等待审核", null);
        });

        s.on("deOrder/my_work_info", req -> {
            JsonObject u = req.user();
            return u == null ? ApiServer.fail("用户不存在") : workInfo(store, u, "查询成功");
        });

        s.on("workType/certification", req -> {
            JsonObject u = store.userByToken(req.header("authority-token"));
            if (u == null || !OrderApi.str(u, "id").equals(req.param("userId"))) {
                return ApiServer.fail("登录已失效，请重新登录");
            }
            if (OrderApi.intOf(u, "verified") != 2) {
                return ApiServer.fail("请先完成实名认证");
            }
            String missing = CompanyApi.missing(req, "province", "请选择地区", "address", "请输入详细地址",
                    "remarks", "请输入自我描述", "workYears", "请选择工作年限");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            JsonArray ids = new JsonArray();
            JsonObject top = null;
            JsonElement tags = req.json == null ? null : req.json.get("workType");
            for (JsonElement tag : tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray()) {
                String id = OrderApi.str(tag.getAsJsonObject(), "id");
                top = top(store, id);
                if (top == null) {
                    return ApiServer.fail("请选择工种");
                }
                if (!ids.contains(new JsonPrimitive(id))) {
                    ids.add(id);
                }
            }
            if (top == null) {
                return ApiServer.fail("请选择工种");
            }
            JsonObject c = store.find("job_certifications", "user_id", OrderApi.str(u, "id"));
            boolean isNew = c == null;
            if (isNew) {
                c = new JsonObject();
                c.addProperty("user_id", u.get("id").getAsInt());
                c.addProperty("operating_state", 0);
                c.addProperty("crt_at", OrderApi.now());
                store.insert("job_certifications", c);
            }
            c.addProperty("jobType", OrderApi.intOf(top, "type"));
            for (String f : new String[]{"province", "city", "district", "address", "remarks"}) {
                c.addProperty(f, req.param(f) == null ? "" : req.param(f));
            }
            c.addProperty("work_years", req.param("workYears"));
            c.addProperty("insurance", "1".equals(req.param("insurance")) ? 1 : 0);
            c.add("work_types", ids);
            return ApiServer.ok(isNew ? "认证成功" : "修改成功", null);
        });

        s.on("workType/certification_info", req -> {
            JsonObject c = req.user() == null ? null : store.find("job_certifications", "user_id", OrderApi.str(req.user(), "id"));
            if (c == null) {
                return ApiServer.fail("暂无认证信息");
            }
            JsonObject d = c.deepCopy();
            d.remove("work_types");
            IdentityAuthBean r = new IdentityAuthBean();
            r.code = 200;
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(d, IdentityAuthBean.DataBean.class);
            r.data.workTypeList = workTypeList(store, c.getAsJsonArray("work_types"));
            return r;
        });

        s.on("deOrder/push_decoration", req -> publish(store, req, 0));
        s.on("deOrder/push_moving_freight", req -> publish(store, req, 1));
        s.on("deOrder/push_maintain", req -> publish(store, req, 2));

        s.on("deOrder/open_accept_order", req -> {
            JsonObject u = req.user();
            JsonObject c = u == null ? null : store.find("job_certifications", "user_id", OrderApi.str(u, "id"));
            if (c == null) {
                return ApiServer.fail("请先完成工种认证");
            }
            try {
                c.addProperty("lon", Double.parseDouble(req.param("lon")));
                c.addProperty("lat", Double.parseDouble(req.param("lat")));
            } catch (RuntimeException e) {
                return ApiServer.fail("未获取到位置信息");
            }
            c.addProperty("operating_state", 1);
            return workInfo(store, u, "已开启接单");
        });

        s.on("deOrder/shut_down_accept_order", req -> {
            JsonObject u = req.user();
            JsonObject c = u == null ? null : store.find("job_certifications", "user_id", OrderApi.str(u, "id"));
            if (c == null) {
                return ApiServer.fail("请先完成工种认证");
            }
            c.addProperty("operating_state", 0);
            return workInfo(store, u, "已停止接单");
        });

        s.on("deOrder/accept_order", req -> {
            JsonObject u = req.user();
            JsonObject t = store.find("tasks", "id", req.param("orderId"));
            if (u == null || t == null) {
                return ApiServer.fail(u == null ? "用户不存在" : "订单不存在");
            }
            if (OrderApi.str(t, "user_id").equals(OrderApi.str(u, "id"))) {
                return ApiServer.fail("不能抢自己发布的订单");
            }
            if (OrderApi.intOf(t, "state") != 1) {
                return ApiServer.fail("手慢了，订单已被抢");
            }
            if (store.find("job_certifications", "user_id", OrderApi.str(u, "id")) == null) {
                return ApiServer.fail("请先完成工种认证");
            }
            t.addProperty("state", 2);
            t.addProperty("receiver_id", u.get("id").getAsInt());
            t.addProperty("accept_at", OrderApi.now());
            store.table("pushes").removeIf(p -> OrderApi.str(p, "order_id").equals(OrderApi.str(t, "id")));
            return ApiServer.ok("抢单成功", null);
        });

        s.on("decoration/me_index", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : CompanyApi.newest(store.where("engineerings", "owner_phone", OrderApi.str(u, "phone")))) {
                List<String> pictures = new ArrayList<>();
                for (JsonObject n : store.where("engineering_nodes", "engineering_id", OrderApi.str(e, "id"))) {
                    pictures.add(OrderApi.str(n, "picture"));
                }
                JsonObject row = new JsonObject();
                row.add("id", e.get("id"));
                row.add("name", e.get("name"));
                row.addProperty("status", OrderApi.intOf(e, "status"));
                row.addProperty("status_name", OrderApi.str(store.find("site_codes", "id", OrderApi.str(e, "status")), "name"));
                row.addProperty("picture", String.join(",", pictures));
                rows.add(row);
            }
            MyHomeResp r = new MyHomeResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, MyHomeResp.DataBean.class);
            return r;
        });
    }

    /** A work type with its skills, down to the last level (an empty list there). */
    static JsonObject tree(Store store, JsonObject t) {
        JsonObject n = new JsonObject();
        n.add("id", t.get("id"));
        n.add("name", t.get("name"));
        JsonArray skills = new JsonArray();
        for (JsonObject c : store.where("work_types", "parent_id", OrderApi.str(t, "id"))) {
            skills.add(tree(store, c));
        }
        n.add("skills", skills);
        return n;
    }

    /**
     * The top type of a "type-skill-detail" id path in which each step is a child of the one
     * before and the last has no children; null for any other path.
     */
    static JsonObject top(Store store, String path) {
        JsonObject top = null;
        JsonObject at = null;
        for (String id : path.split("-")) {
            JsonObject t = store.find("work_types", "id", id);
            if (t == null || !OrderApi.str(t, "parent_id").equals(at == null ? "0" : OrderApi.str(at, "id"))) {
                return null;
            }
            top = top == null ? t : top;
            at = t;
        }
        return at == null || !store.where("work_types", "parent_id", OrderApi.str(at, "id")).isEmpty() ? null : top;
    }

    /** The names along a work type id path, joined with "-". */
    static String names(Store store, String path) {
        List<String> names = new ArrayList<>();
        for (String id : path.split("-")) {
            names.add(OrderApi.str(store.find("work_types", "id", id), "name"));
        }
        return String.join("-", names);
    }

    static MyWorkInfoResp workInfo(Store store, JsonObject u, String msg) {
        MyWorkInfoResp r = new MyWorkInfoResp();
        r.success = true;
        r.msg = msg;
        r.data = new MyWorkInfoResp.DataBean();
        if (OrderApi.intOf(u, "verified") > 0) {
            r.data.real_verified = new MyWorkInfoResp.DataBean.RealVerifiedBean();
            r.data.real_verified.id = OrderApi.str(u, "id");
            r.data.real_verified.real_name = OrderApi.str(u, "real_name");
            r.data.real_verified.id_card = OrderApi.str(u, "id_card");
            r.data.real_verified.status = OrderApi.intOf(u, "verified");
        }
        JsonObject c = store.find("job_certifications", "user_id", OrderApi.str(u, "id"));
        if (c != null) {
            r.data.job_certification = new MyWorkInfoResp.DataBean.JobCertificationBean();
            r.data.job_certification.id = OrderApi.str(c, "id");
            r.data.job_certification.operating_state = OrderApi.intOf(c, "operating_state");
        }
        return r;
    }

    /** The certified work types as a tree: type, its skills, each skill's details. */
    static List<IdentityAuthBean.DataBean.WorkTypeVoBean> workTypeList(Store store, JsonArray ids) {
        List<IdentityAuthBean.DataBean.WorkTypeVoBean> list = new ArrayList<>();
        for (JsonElement e : ids) {
            String[] p = e.getAsString().split("-");
            IdentityAuthBean.DataBean.WorkTypeVoBean w = list.stream().filter(x -> p[0].equals(String.valueOf(x.id))).findFirst().orElse(null);
            if (w == null) {
                w = new IdentityAuthBean.DataBean.WorkTypeVoBean();
                w.id = Integer.parseInt(p[0]);
                w.name = names(store, p[0]);
                w.skillList = new ArrayList<>();
                list.add(w);
            }
            if (p.length > 1) {
                IdentityAuthBean.DataBean.SkillVoBean k = w.skillList.stream().filter(x -> p[1].equals(String.valueOf(x.id))).findFirst().orElse(null);
                if (k == null) {
                    k = new IdentityAuthBean.DataBean.SkillVoBean();
                    k.id = Integer.parseInt(p[1]);
                    k.name = names(store, p[1]);
                    k.parent_id = w.id;
                    k.detailSkill = new ArrayList<>();
                    w.skillList.add(k);
                }
                if (p.length > 2) {
                    IdentityAuthBean.DataBean.DetailedSkillVoBean d = new IdentityAuthBean.DataBean.DetailedSkillVoBean();
                    d.id = Integer.parseInt(p[2]);
                    d.name = names(store, p[2]);
                    k.detailSkill.add(d);
                }
            }
        }
        return list;
    }

    /** True when the place's name is given and both its coordinates are numbers. */
    static boolean place(ApiServer.Req req, String name, String lon, String lat) {
        try {
            Double.parseDouble(req.param(lon));
            Double.parseDouble(req.param(lat));
            return !OrderApi.blank(req.param(name));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A task of the kind (0 decoration, 1 freight, 2 install) from the publish form, pushed to the workers. */
    static Object publish(Store store, ApiServer.Req req, int kind) {
        JsonObject u = req.user();
        if (u == null) {
            return ApiServer.fail("用户不存在");
        }
        String path = req.param("workType") + (req.param("skill") == null ? "" : "-" + req.param("skill"))
                + (req.param("sub_category") == null ? "" : "-" + req.param("sub_category"));
        JsonObject top = req.param("workType") == null ? null : top(store, path);
        if (top == null || OrderApi.intOf(top, "type") != kind + 1) {
            return ApiServer.fail("请选择工种");
        }
        if (OrderApi.blank(req.param("contactName"))) {
            return ApiServer.fail("请输入联系人");
        }
        if (!AccountApi.validPhone(req.param("contactPhone"))) {
            return ApiServer.fail("请输入正确的手机号");
        }
        try {
            LocalDateTime.parse(req.param("beginTime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (RuntimeException e) {
            return ApiServer.fail("请选择时间");
        }
        if (kind == 1 && !place(req, "outset", "outset_lon", "outset_lat")) {
            return ApiServer.fail("请选择出发地");
        }
        if (kind == 1 && !place(req, "destination", "destination_lon", "destination_lat")) {
            return ApiServer.fail("请选择收货地");
        }
        if (kind == 1 && store.find("car_types", "id", req.param("carModel")) == null) {
            return ApiServer.fail("请选择车型");
        }
        if (kind != 1 && !place(req, "addressName", "lon", "lat")) {
            return ApiServer.fail("请选择地址");
        }
        if ("1".equals(req.param("tollMode")) && !(req.param("budget") != null && req.param("budget").matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(req.param("budget")) > 0)) {
            return ApiServer.fail("请输入价格");
        }
        if (!OrderApi.blank(req.param("video")) && OrderApi.blank(req.param("video_cover"))) {
            return ApiServer.fail("请上传封面图片");
        }
        JsonObject t = new JsonObject();
        for (Map.Entry<String, String> f : req.form.entrySet()) {
            t.addProperty(f.getKey(), f.getValue());
        }
        t.remove("userId");
        t.addProperty("type", KINDS[kind]);
        t.addProperty("user_id", u.get("id").getAsInt());
        t.addProperty("state", 1);
        t.addProperty("crt_at", OrderApi.now());
        store.insert("tasks", t);
        for (JsonObject c : store.where("job_certifications", "operating_state", "1")) {
            if (OrderApi.intOf(c, "jobType") == kind + 1 && !OrderApi.str(c, "user_id").equals(OrderApi.str(u, "id"))) {
                JsonObject p = new JsonObject();
                p.add("user_id", c.get("user_id"));
                p.add("order_id", t.get("id"));
                p.add("body", ApiServer.GSON.toJsonTree(push(store, t)));
                store.insert("pushes", p);
            }
        }
        return ApiServer.ok("发布成功", null);
    }

    /** The task as the push to the workers carries it. */
    static QiangdanPush push(Store store, JsonObject t) {
        JsonObject b = new JsonObject();
        b.addProperty("id", OrderApi.str(t, "id"));
        b.addProperty("verified", OrderApi.intOf(store.find("users", "id", OrderApi.str(t, "user_id")), "verified") == 2);
        b.addProperty("type", OrderApi.str(t, "type"));
        String path = OrderApi.str(t, "workType") + (t.has("skill") ? "-" + OrderApi.str(t, "skill") : "")
                + (t.has("sub_category") ? "-" + OrderApi.str(t, "sub_category") : "");
        b.addProperty("workType", OrderApi.str(t, "workType"));
        b.addProperty("workTypeName", names(store, path));
        b.addProperty("startTime", OrderApi.str(t, "beginTime"));
        b.addProperty("area", OrderApi.str(t, "workload"));
        b.addProperty("peoples", OrderApi.str(t, "peopleCount"));
        b.addProperty("address", OrderApi.str(t, "addressName"));
        b.addProperty("outset", OrderApi.str(t, "outset"));
        b.addProperty("destination", OrderApi.str(t, "destination"));
        b.addProperty("tollMode", OrderApi.intOf(t, "tollMode"));
        b.addProperty("budget", t.has("budget") ? OrderApi.str(t, "budget") + "元" : "");
        if (t.has("description")) {
            b.addProperty("detail", OrderApi.str(t, "description"));
        }
        b.addProperty("contactPhone", OrderApi.str(t, "contactPhone"));
        b.addProperty("image", OrderApi.str(t, "image"));
        b.addProperty("video", OrderApi.str(t, "video"));
        b.addProperty("videoCover", OrderApi.str(t, "video_cover"));
        QiangdanPush push = new QiangdanPush();
        push.type = OrderApi.str(t, "type");
        push.body = new QiangdanPush.BodyBean();
        if (KINDS[0].equals(push.type)) {
            push.body.decorationOrderBean = ApiServer.GSON.fromJson(b, QiangdanPush.BodyBean.DecorationOrderBean.class);
        } else if (KINDS[1].equals(push.type)) {
            push.body.freightMovingBean = ApiServer.GSON.fromJson(b, QiangdanPush.BodyBean.FreightMovingBean.class);
        } else {
            push.body.maintenanceBean = ApiServer.GSON.fromJson(b, QiangdanPush.BodyBean.MaintenanceBean.class);
        }
        return push;
    }
}
