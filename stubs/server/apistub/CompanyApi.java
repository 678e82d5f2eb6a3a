// Stand-in for the app's API server: the decoration company / designer endpoints (store/*).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nw.entity.company.CompanyDetailsResp;
import com.nw.entity.company.companycase.CaseInfoResp;
import com.nw.entity.company.companycase.CaseListResp;
import com.nw.entity.company.customer.CustomerRecordResp;
import com.nw.entity.company.designer.CompanyHomeResp;
import com.nw.entity.company.designer.DesignerDetailsResp;
import com.nw.entity.company.designer.DesignerListResp;
import com.nw.entity.company.engineering.DecorationMethodEntity;
import com.nw.entity.company.engineering.DecorationStyleEntity;
import com.nw.entity.company.engineering.EngineeringListResp;
import com.nw.entity.company.engineering.HistorySiteResp;
import com.nw.entity.company.engineering.SiteCodeEntity;
import com.nw.entity.shopmanager.PersonalDesignerInfoResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 55-61: applying as a decoration company or a personal designer, and running the store:
 * company info, designers, cases, building sites and their nodes, customers.
 * - "stores" {user_id, store_type (1 company, 2 personal designer), state (1 pending, 2 approved,
 *   3 refused), name, province, city, district, address_name, lat, lon, principal, id_card,
 *   id_card_z, id_card_y, business_license, logo, cover, and the company info work_phone,
 *   business_hours, company_size, undertake_type, service_area, description, offer_description,
 *   adsPictures, jump_address, status (1 open, 2 closed), crt_at}. An application sets the user's
 *   de_store_state (what user/my_info reports) to 1; approving (2) is the platform's, not the app's.
 * - "designers" {user_id, store_id, real_name, introduction, working_time, good_style, crt_at}: a
 *   designer is the user of the phone given (registered when new), in one store at most; a
 *   personal store gets its designer with the application.
 * - "cases" {store_id, designer_id, name, acreage, style, unit_type, case_introduction, picture,
 *   content (JSON array of {img, content}), lon, lat, address, city (the adCode), pageviews, crt_at}.
 * - "engineerings" {store_id, user_id, name, unit_type, acreage, style, decoration_method, amount,
 *   owner_phone, status (the site code of its latest node; 6 is finished), crt_at}; their nodes
 *   "engineering_nodes" {engineering_id, store_id, user_id, site_code, picture, crt_at}. A new
 *   site gets its first node from the stage and pictures it is saved with.
 * - "reservations" {store_id, master_id, type (2 added by the store), name, phone, address_name,
 *   company_name, remarks, status, crt_at}: the store's customers.
 * - Option lists are the seeded "decoration_styles", "decoration_methods", "site_codes".
 * Changes need the caller's approved store (and the record in it); lists are newest first.
 */
public class CompanyApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        // ---- job 55: apply ----
        s.on("store/apply_company", req -> apply(store, req, 1, "t.name", "请输入公司名称", "t.province", "请选择地区",
                "t.address", "请输入详细地址", "t.principal", "请输入负责人姓名", "t.id_card", "请输入负责人身份证号",
                "t.id_card_z", "请上传身份证正面照", "t.id_card_y", "请上传身份证反面照", "t.business_license", "请上传营业执照",
                "t.logo", "请上传公司logo", "t.cover", "请上传封面照片"));

        s.on("store/apply_personal", req -> apply(store, req, 2, "t.real_name", "请输入姓名", "t.province", "请选择地区",
                "t.address_name", "请输入详细地址", "t.id_card", "请输入身份证号", "t.id_card_z", "请上传身份证正面照",
                "t.id_card_y", "请上传身份证反面照", "t.cover", "请上传封面照片"));

        // ---- job 56: management home ----
        s.on("store/info", req -> {
            JsonObject st = own(store, req, null);
            if (st == null) {
                return ApiServer.fail("未查询到店铺信息");
            }
            CompanyHomeResp r = new CompanyHomeResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(st, CompanyHomeResp.DataBean.class);
            r.data.case_number = String.valueOf(count(store, "cases", st));
            r.data.designer_number = String.valueOf(count(store, "designers", st));
            r.data.engineering_number = String.valueOf(count(store, "engineerings", st));
            return r;
        });

        // ---- job 57: company info ----
        s.on("store/company_info", req -> {
            JsonObject st = own(store, req, req.param("id"));
            if (st == null || OrderApi.intOf(st, "store_type") != 1) {
                return ApiServer.fail("未查询到店铺信息");
            }
            CompanyDetailsResp r = new CompanyDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(st, CompanyDetailsResp.DataBean.class);
            r.data.company_id = r.data.id;
            r.data.lng = OrderApi.str(st, "lon");
            r.data.undertake_type_name = OrderApi.str(store.find("decoration_methods", "id", r.data.undertake_type), "name");
            r.data.certification = 1;
            return r;
        });

        s.on("store/company_update", req -> {
            JsonObject st = own(store, req, req.param("companyId"));
            if (st == null || OrderApi.intOf(st, "store_type") != 1) {
                return ApiServer.fail("未查询到店铺信息");
            }
            String missing = missing(req, "name", "请输入公司名称", "province", "请选择地区", "addressName", "请输入详细地址",
                    "workPhone", "请输入公司电话", "businessHours", "请选择营业时间", "companySize", "请输入公司规模",
                    "undertakeType", "请选择承接类型", "serviceArea", "请输入服务区域", "description", "请输入公司简介",
                    "logo", "请上传公司logo", "cover", "请上传封面照片");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            if (store.find("decoration_methods", "id", req.param("undertakeType")) == null) {
                return ApiServer.fail("请选择承接类型");
            }
            if (!req.param("workPhone").trim().matches("[\\d-]{7,13}")) {
                return ApiServer.fail("请输入正确的公司电话");
            }
            copy(req, st, "name", "name", "province", "province", "city", "city", "district", "district", "lat", "lat",
                    "lon", "lon", "addressName", "address_name", "workPhone", "work_phone", "businessHours", "business_hours",
                    "companySize", "company_size", "undertakeType", "undertake_type", "serviceArea", "service_area",
                    "description", "description", "logo", "logo", "offerDescription", "offer_description",
                    "adsPictures", "adsPictures", "jumpAddress", "jump_address", "cover", "cover");
            // The screen sends 1 (open) or 0; the details answer 1 or 2 (closed).
            st.addProperty("status", "1".equals(req.param("status")) ? 1 : 2);
            return ApiServer.ok("修改成功", null);
        });

        // ---- job 58: designers ----
        s.on("store/designer/list", req -> {
            JsonObject st = store.find("stores", "id", req.param("id"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : newest(store.where("designers", "store_id", OrderApi.str(st, "id")))) {
                JsonObject row = d.deepCopy();
                row.addProperty("id", OrderApi.str(d, "user_id"));
                row.addProperty("designer_id", OrderApi.str(d, "id"));
                row.addProperty("logo", OrderApi.str(store.find("users", "id", OrderApi.str(d, "user_id")), "img"));
                // The works: the first picture of each of the designer's cases.
                List<String> covers = new ArrayList<>();
                for (JsonObject c : newest(store.where("cases", "designer_id", OrderApi.str(d, "id")))) {
                    covers.add(OrderApi.str(c, "picture").split(",")[0]);
                }
                row.addProperty("cover", String.join(",", covers));
                rows.add(row);
            }
            DesignerListResp r = new DesignerListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, DesignerListResp.DataBean.class);
            return r;
        });

        s.on("store/designer/save", req -> {
            JsonObject st = own(store, req, null);
            if (st == null || OrderApi.intOf(st, "store_type") != 1) {
                return ApiServer.fail("仅装修公司可以管理设计师");
            }
            String missing = missing(req, "phone", "请输入电话号码", "real_name", "请输入姓名", "working_time", "请输入从业时间",
                    "good_style", "请输入擅长风格");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            String phone = req.param("phone").trim();
            if (!AccountApi.validPhone(phone)) {
                return ApiServer.fail("请输入正确的手机号");
            }
            JsonObject d = null;
            if (!OrderApi.blank(req.param("id"))) {
                d = inStore(store, "designers", req.param("id"), st);
                if (d == null) {
                    return ApiServer.fail("设计师不存在");
                }
            }
            JsonObject u = store.find("users", "phone", phone);
            JsonObject other = u == null ? null : store.find("designers", "user_id", OrderApi.str(u, "id"));
            if (other != null && other != d) {
                return ApiServer.fail("该手机号已是设计师");
            }
            if (u == null) {
                u = AccountApi.newUser(store, phone, req.param("real_name").trim());
            }
            boolean added = d == null;
            if (added) {
                d = new JsonObject();
                d.addProperty("store_id", st.get("id").getAsInt());
                d.addProperty("introduction", "");
                d.addProperty("crt_at", OrderApi.now());
                store.insert("designers", d);
            }
            d.addProperty("user_id", u.get("id").getAsInt());
            copy(req, d, "real_name", "real_name", "working_time", "working_time", "good_style", "good_style");
            return ApiServer.ok(added ? "添加成功" : "修改成功", null);
        });

        s.on("store/designer/detail", req -> {
            JsonObject d = store.find("designers", "id", req.param("id"));
            if (d == null) {
                return ApiServer.fail("设计师不存在");
            }
            JsonObject st = store.find("stores", "id", OrderApi.str(d, "store_id"));
            DesignerDetailsResp r = new DesignerDetailsResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = new DesignerDetailsResp.DataBean();
            r.data.designer = ApiServer.GSON.fromJson(d, DesignerDetailsResp.DataBean.DesignerBean.class);
            r.data.user = ApiServer.GSON.fromJson(store.find("users", "id", OrderApi.str(d, "user_id")), DesignerDetailsResp.DataBean.UserBean.class);
            r.data.store = ApiServer.GSON.fromJson(st, DesignerDetailsResp.DataBean.StoreBean.class);
            r.data.store.case_number = count(store, "cases", st);
            r.data.store.designer_number = count(store, "designers", st);
            r.data.store.engineering_number = count(store, "engineerings", st);
            return r;
        });

        s.on("store/designer/del", req -> {
            JsonObject st = own(store, req, null);
            JsonObject d = inStore(store, "designers", req.param("id"), st);
            if (d == null || OrderApi.intOf(st, "store_type") != 1) {
                return ApiServer.fail("设计师不存在");
            }
            store.table("designers").remove(d);
            return ApiServer.ok("删除成功", null);
        });

        s.on("store/personalInfo", req -> {
            JsonObject st = store.find("stores", "id", req.param("storeId"));
            JsonObject d = st == null ? null : store.find("designers", "store_id", OrderApi.str(st, "id"));
            if (d == null) {
                return ApiServer.fail("未查询到设计师信息");
            }
            PersonalDesignerInfoResp r = new PersonalDesignerInfoResp();
            r.success = true;
            r.msg = "查询成功！";
            r.data = ApiServer.GSON.fromJson(d, PersonalDesignerInfoResp.DataBean.class);
            r.data.province = OrderApi.str(st, "province");
            r.data.city = OrderApi.str(st, "city");
            r.data.district = OrderApi.str(st, "district");
            return r;
        });

        s.on("store/editPersonalInfo", req -> {
            JsonObject st = own(store, req, req.param("storeId"));
            JsonObject d = st == null ? null : store.find("designers", "store_id", OrderApi.str(st, "id"));
            if (d == null) {
                return ApiServer.fail("未查询到设计师信息");
            }
            if (OrderApi.blank(req.param("real_name"))) {
                return ApiServer.fail("请输入姓名");
            }
            copy(req, d, "real_name", "real_name", "working_time", "working_time", "good_style", "good_style",
                    "introduction", "introduction");
            st.addProperty("name", OrderApi.str(d, "real_name"));
            return ApiServer.ok("保存成功", null);
        });

        // ---- job 59: cases ----
        s.on("store/case/list", req -> {
            JsonObject st = store.find("stores", "id", req.param("storeId"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newest(store.where("cases", "store_id", OrderApi.str(st, "id")))) {
                rows.add(caseRow(store, c));
            }
            CaseListResp r = new CaseListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, CaseListResp.DataBean.class);
            return r;
        });

        s.on("store/case/info", req -> {
            JsonObject c = store.find("cases", "id", req.param("id"));
            if (c == null) {
                return ApiServer.fail("案例不存在");
            }
            CaseInfoResp r = new CaseInfoResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.GSON.fromJson(caseRow(store, c), CaseInfoResp.DataBean.class);
            return r;
        });

        s.on("store/case/save", req -> {
            JsonObject st = own(store, req, req.param("storeId"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            String missing = missing(req, "name", "请输入案例名称", "acreage", "请输入面积", "style", "请输入擅长风格",
                    "unitType", "请输入户型", "caseIntroduction", "请输入案例介绍", "picture", "请上传案例图片");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            JsonObject designer = inStore(store, "designers", req.param("designerId"), st);
            if (designer == null) {
                return ApiServer.fail("请选择设计师");
            }
            if (req.param("picture").split(",").length < 3) {
                return ApiServer.fail("至少上传三张图片");
            }
            if (!details(req.param("content"))) {
                return ApiServer.fail("请完善详情内容");
            }
            JsonObject c = null;
            if (!OrderApi.blank(req.param("id"))) {
                c = inStore(store, "cases", req.param("id"), st);
                if (c == null) {
                    return ApiServer.fail("案例不存在");
                }
            }
            boolean added = c == null;
            if (added) {
                c = new JsonObject();
                c.addProperty("store_id", st.get("id").getAsInt());
                c.addProperty("pageviews", 0);
                c.addProperty("crt_at", OrderApi.now());
                store.insert("cases", c);
            }
            c.addProperty("designer_id", designer.get("id").getAsInt());
            copy(req, c, "name", "name", "acreage", "acreage", "style", "style", "unitType", "unit_type",
                    "caseIntroduction", "case_introduction", "picture", "picture", "content", "content");
            if (req.param("address") != null) {
                copy(req, c, "lon", "lon", "lat", "lat", "address", "address", "adCode", "city");
            }
            return ApiServer.ok(added ? "添加成功" : "修改成功", null);
        });

        s.on("store/case/del", req -> {
            JsonObject c = inStore(store, "cases", req.param("id"), own(store, req, req.param("storeId")));
            if (c == null) {
                return ApiServer.fail("案例不存在");
            }
            store.table("cases").remove(c);
            return ApiServer.ok("删除成功", null);
        });

        // ---- job 60: building sites ----
        s.on("store/engineering/styles", req -> options(store, "decoration_styles", DecorationStyleEntity.class));
        s.on("store/engineering/method", req -> options(store, "decoration_methods", DecorationMethodEntity.class));
        s.on("store/engineering/sites", req -> options(store, "site_codes", SiteCodeEntity.class));

        s.on("store/engineering/list", req -> {
            JsonObject st = store.find("stores", "id", req.param("storeId"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : newest(store.where("engineerings", "store_id", OrderApi.str(st, "id")))) {
                List<JsonObject> nodes = store.where("engineering_nodes", "engineering_id", OrderApi.str(e, "id"));
                JsonObject row = e.deepCopy();
                row.addProperty("picture", OrderApi.str(nodes.get(nodes.size() - 1), "picture"));
                row.addProperty("status_name", OrderApi.str(store.find("site_codes", "id", OrderApi.str(e, "status")), "name"));
                row.addProperty("logo", OrderApi.str(st, "logo"));
                row.addProperty("designer_name", OrderApi.str(st, "name"));
                rows.add(row);
            }
            EngineeringListResp r = new EngineeringListResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, EngineeringListResp.DataBean.class);
            return r;
        });

        s.on("store/engineering/save", req -> {
            JsonObject st = own(store, req, req.param("storeId"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            String missing = missing(req, "name", "请输入工地名称", "unitType", "请输入户型", "acreage", "请输入面积",
                    "amount", "请输入金额", "ownerPhone", "请输入业主电话", "picture", "请上传案例图片");
            if (missing != null) {
                return ApiServer.fail(missing);
            }
            if (store.find("decoration_styles", "id", req.param("style")) == null) {
                return ApiServer.fail("请选择风格");
            }
            if (store.find("decoration_methods", "id", req.param("decorationMethod")) == null) {
                return ApiServer.fail("请选择装修方式");
            }
            if (store.find("site_codes", "id", req.param("siteCode")) == null) {
                return ApiServer.fail("请选择装修阶段");
            }
            if (!AccountApi.validPhone(req.param("ownerPhone").trim())) {
                return ApiServer.fail("请输入正确的业主电话");
            }
            if (!req.param("amount").trim().matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(req.param("amount").trim()).signum() <= 0) {
                return ApiServer.fail("请输入正确的金额");
            }
            JsonObject e = new JsonObject();
            e.addProperty("store_id", st.get("id").getAsInt());
            e.addProperty("user_id", req.user().get("id").getAsInt());
            copy(req, e, "name", "name", "unitType", "unit_type", "acreage", "acreage", "style", "style",
                    "decorationMethod", "decoration_method", "amount", "amount", "ownerPhone", "owner_phone");
            e.addProperty("crt_at", OrderApi.now());
            store.insert("engineerings", e);
            addNode(store, req, e);
            return ApiServer.ok("添加成功", null);
        });

        s.on("store/engineering/historical_node", req -> {
            JsonObject e = store.find("engineerings", "id", req.param("id"));
            if (e == null) {
                return ApiServer.fail("工地不存在");
            }
            JsonArray nodes = new JsonArray();
            for (JsonObject n : store.where("engineering_nodes", "engineering_id", OrderApi.str(e, "id"))) {
                JsonObject row = n.deepCopy();
                row.addProperty("siteName", OrderApi.str(store.find("site_codes", "id", OrderApi.str(n, "site_code")), "name"));
                nodes.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("success", true);
            r.addProperty("msg", "查询成功");
            r.add("data", nodes);
            return ApiServer.GSON.fromJson(r, HistorySiteResp.class);
        });

        s.on("store/engineering/saveSite", req -> {
            JsonObject e = inStore(store, "engineerings", req.param("id"), own(store, req, null));
            if (e == null) {
                return ApiServer.fail("工地不存在");
            }
            if (OrderApi.intOf(e, "status") == 6) {
                return ApiServer.fail("工地已竣工");
            }
            if (store.find("site_codes", "id", req.param("siteCode")) == null) {
                return ApiServer.fail("请选择装修阶段");
            }
            if (OrderApi.blank(req.param("picture"))) {
                return ApiServer.fail("请上传图片");
            }
            addNode(store, req, e);
            return ApiServer.ok("添加成功", null);
        });

        // ---- job 61: customers ----
        s.on("store/designer/reservation_record", req -> {
            JsonObject st = own(store, req, req.param("id"));
            if (st == null) {
                return ApiServer.fail("店铺不存在");
            }
            CustomerRecordResp r = new CustomerRecordResp();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(newest(store.where("reservations", "store_id", OrderApi.str(st, "id"))), req, CustomerRecordResp.DataBean.class);
            return r;
        });

        s.on("store/reservation_add", req -> saveCustomer(store, req, null));

        s.on("store/reservation_edit", req -> {
            JsonObject c = inStore(store, "reservations", req.param("id"), own(store, req, null));
            return c == null ? ApiServer.fail("客户不存在") : saveCustomer(store, req, c);
        });

        s.on("store/reservation_remove", req -> {
            JsonObject c = inStore(store, "reservations", req.param("id"), own(store, req, null));
            if (c == null) {
                return ApiServer.fail("客户不存在");
            }
            store.table("reservations").remove(c);
            return ApiServer.ok("删除成功", null);
        });
    }

    /** An application of the type (1 company, 2 personal designer) with its required fields (param, message pairs). */
    static Object apply(Store store, ApiServer.Req req, int type, String... required) {
        JsonObject u = req.user();
        if (u == null) {
            return ApiServer.fail("用户不存在");
        }
        for (JsonObject st : store.where("stores", "user_id", OrderApi.str(u, "id"))) {
            int state = OrderApi.intOf(st, "state");
            if (state == 1 || state == 2) {
                return ApiServer.fail(state == 1 ? "申请审核中" : "已完成申请");
            }
        }
        String missing = missing(req, required);
        if (missing != null) {
            return ApiServer.fail(missing);
        }
        if (!req.param("t.id_card").trim().matches("\\d{17}[\\dXx]")) {
            return ApiServer.fail("身份证号格式不正确");
        }
        JsonObject st = new JsonObject();
        st.addProperty("user_id", u.get("id").getAsInt());
        st.addProperty("store_type", type);
        st.addProperty("state", 1);
        copy(req, st, type == 1 ? "t.name" : "t.real_name", "name", "t.province", "province", "t.city", "city",
                "t.area", "district", type == 1 ? "t.address" : "t.address_name", "address_name", "t.lat", "lat",
                "t.lon", "lon", type == 1 ? "t.principal" : "t.real_name", "principal", "t.id_card", "id_card",
                "t.id_card_z", "id_card_z", "t.id_card_y", "id_card_y", "t.business_license", "business_license",
                "t.logo", "logo", "t.cover", "cover");
        if (type == 2) {
            st.addProperty("logo", OrderApi.str(u, "img"));
        }
        st.addProperty("status", 1);
        st.addProperty("crt_at", OrderApi.now());
        store.insert("stores", st);
        if (type == 2) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", u.get("id").getAsInt());
            d.addProperty("store_id", st.get("id").getAsInt());
            d.addProperty("real_name", OrderApi.str(st, "name"));
            for (String f : new String[]{"introduction", "working_time", "good_style"}) {
                d.addProperty(f, "");
            }
            d.addProperty("crt_at", OrderApi.now());
            store.insert("designers", d);
        }
        u.addProperty("de_store_state", 1);
        return ApiServer.ok("申请已提交，请等待审核", null);
    }

    /**
     * The caller's approved store; with storeId, only if it is that one. Null when the caller has
     * none (or another).
     */
    static JsonObject own(Store store, ApiServer.Req req, String storeId) {
        for (JsonObject st : store.where("stores", "user_id", OrderApi.str(req.user(), "id"))) {
            if (OrderApi.intOf(st, "state") == 2 && (storeId == null || OrderApi.str(st, "id").equals(storeId))) {
                return st;
            }
        }
        return null;
    }

    /** The table's record of this id if it belongs to the store, else null. */
    static JsonObject inStore(Store store, String table, String id, JsonObject st) {
        JsonObject row = store.find(table, "id", id);
        return row != null && st != null && OrderApi.str(row, "store_id").equals(OrderApi.str(st, "id")) ? row : null;
    }

    static int count(Store store, String table, JsonObject st) {
        return store.where(table, "store_id", OrderApi.str(st, "id")).size();
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** The message of the first blank field of the (param, message) pairs, or null. */
    static String missing(ApiServer.Req req, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (OrderApi.blank(req.param(pairs[i]))) {
                return pairs[i + 1];
            }
        }
        return null;
    }

    /** Copies the (param, field) pairs of the request into the record, trimmed; absent ones as "". */
    static void copy(ApiServer.Req req, JsonObject to, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String v = req.param(pairs[i]);
            to.addProperty(pairs[i + 1], v == null ? "" : v.trim());
        }
    }

    /** True when the case details are a non-empty JSON array of {img, content}, each filled. */
    static boolean details(String content) {
        try {
            JsonArray rows = JsonParser.parseString(content).getAsJsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                if (OrderApi.blank(OrderApi.str(row, "img")) || OrderApi.blank(OrderApi.str(row, "content"))) {
                    return false;
                }
            }
            return rows.size() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A case with its designer's name and avatar. */
    static JsonObject caseRow(Store store, JsonObject c) {
        JsonObject row = c.deepCopy();
        JsonObject d = store.find("designers", "id", OrderApi.str(c, "designer_id"));
        row.addProperty("designer_name", OrderApi.str(d, "real_name"));
        row.addProperty("designer_avatar", OrderApi.str(store.find("users", "id", OrderApi.str(d, "user_id")), "img"));
        return row;
    }

    /** A progress node of the site from the request's siteCode and picture; the site takes its stage. */
    static void addNode(Store store, ApiServer.Req req, JsonObject e) {
        JsonObject n = new JsonObject();
        n.addProperty("engineering_id", e.get("id").getAsInt());
        n.addProperty("store_id", OrderApi.str(e, "store_id"));
        n.addProperty("user_id", OrderApi.str(req.user(), "id"));
        n.addProperty("site_code", Integer.parseInt(req.param("siteCode").trim()));
        n.addProperty("picture", req.param("picture").trim());
        n.addProperty("crt_at", OrderApi.now());
        store.insert("engineering_nodes", n);
        e.addProperty("status", n.get("site_code").getAsInt());
    }

    /** A seeded option list as the entity class ({success, msg, data: [{id, name, order_num}]}). */
    static <T> T options(Store store, String table, Class<T> cls) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("msg", "查询成功");
        r.add("data", ApiServer.GSON.toJsonTree(store.table(table)));
        return ApiServer.GSON.fromJson(r, cls);
    }

    /** Adds (c null) or changes the store's customer from the request. */
    static Object saveCustomer(Store store, ApiServer.Req req, JsonObject c) {
        JsonObject st = own(store, req, null);
        if (st == null) {
            return ApiServer.fail("店铺不存在");
        }
        String missing = missing(req, "name", "请输入客户姓名", "phone", "请输入联系电话", "companyName", "请输入公司名称",
                "address", "请输入详细地址");
        if (missing != null) {
            return ApiServer.fail(missing);
        }
        if (!AccountApi.validPhone(req.param("phone").trim())) {
            return ApiServer.fail("请输入正确的联系电话");
        }
        boolean added = c == null;
        if (added) {
            c = new JsonObject();
            c.addProperty("store_id", st.get("id").getAsInt());
            c.addProperty("master_id", req.user().get("id").getAsInt());
            c.addProperty("type", 2);
            c.addProperty("remarks", "");
            c.addProperty("status", 0);
            c.addProperty("crt_at", OrderApi.now());
            store.insert("reservations", c);
        }
        copy(req, c, "name", "name", "phone", "phone", "companyName", "company_name", "address", "address_name");
        return ApiServer.ok(added ? "添加成功" : "修改成功", null);
    }
}
