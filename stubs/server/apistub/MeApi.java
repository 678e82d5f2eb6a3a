// Stand-in for the app's API server: the "me" endpoints.
package apistub;

import com.google.gson.JsonObject;
import com.nw.entity.SystemMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile edit, feedback, system messages, password change and phone binding (jobs 39, 41, 42,
 * 45, 46). Feedback goes to "opinions" {user_id, content, img, crt_at}. System messages are
 * "system_messages" {user_id (0: to everyone), title, content, publish_time, read_status}; the
 * server adds one to the user when it takes a feedback, changes a password or binds a phone.
 */
public class MeApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("user/edit", req -> {
            JsonObject u = req.user();
            String nickName = req.param("nick_name");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (WalletApi.empty(nickName)) {
                return ApiServer.fail("请输入昵称");
            }
            u.addProperty("nick_name", nickName.trim());
            u.addProperty("img", req.param("img") == null ? "" : req.param("img"));
            return ApiServer.ok("修改成功", null);
        });

        s.on("feedback/opinion", req -> {
            JsonObject u = req.user();
            String content = req.param("content");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (WalletApi.empty(content)) {
                return ApiServer.fail("请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", u.get("id").getAsInt());
            row.addProperty("content", content);
            row.addProperty("img", req.param("img") == null ? "" : req.param("img"));
            row.addProperty("crt_at", WalletApi.now());
            store.insert("opinions", row);
            notice(store, u, "意见反馈", "您的反馈已收到，感谢您的支持");
            return ApiServer.ok("提交成功", null);
        });

        s.on("user/message/list", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.table("system_messages")) {
                int to = m.get("user_id").getAsInt();
                if (to == 0 || to == u.get("id").getAsInt()) {
                    rows.add(0, m);
                }
            }
            rows.sort((a, b) -> b.get("publish_time").getAsString().compareTo(a.get("publish_time").getAsString()));
            SystemMessageEntity r = new SystemMessageEntity();
            r.success = true;
            r.msg = "查询成功";
            r.data = ApiServer.page(rows, req, SystemMessageEntity.DataBean.class);
            return r;
        });

        s.on("user/change_password", req -> {
            JsonObject u = req.user();
            String password = req.param("newPassword");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (!u.has("password") || !u.get("password").getAsString().equals(req.param("oldPassword"))) {
                return ApiServer.fail("原密码错误");
            }
            if (password == null || password.length() < 6) {
                return ApiServer.fail("密码长度要大于6位");
            }
            u.addProperty("password", password);
            notice(store, u, "密码修改", "您的登录密码已修改");
            return ApiServer.ok("密码修改成功", null);
        });

        s.on("user/phone/sendBuildVerCode", req -> {
            String phone = req.param("phone");
            if (req.user() == null) {
                return ApiServer.fail("用户不存在");
            }
            if (!AccountApi.validPhone(phone)) {
                return ApiServer.fail("请输入正确的手机号");
            }
            if (store.find("users", "phone", phone) != null) {
                return ApiServer.fail("该手机号已被绑定");
            }
            store.newCode("bindPhone", phone);
            return ApiServer.ok("验证码已发送", null);
        });

        s.on("user/phone/build", req -> {
            JsonObject u = req.user();
            String phone = req.param("phone");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (store.find("users", "phone", phone) != null) {
                return ApiServer.fail("该手机号已被绑定");
            }
            if (!store.useCode("bindPhone", phone, req.param("verCode"))) {
                return ApiServer.fail("验证码错误");
            }
            u.addProperty("phone", phone);
            notice(store, u, "手机号绑定", "您的账号已绑定手机号" + phone);
            return AccountApi.login(store, u, "绑定成功");
        });
    }

    /** Adds a system message for the user. */
    static void notice(Store store, JsonObject u, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", u.get("id").getAsInt());
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("publish_time", WalletApi.now());
        m.addProperty("read_status", 0);
        store.insert("system_messages", m);
    }
}
