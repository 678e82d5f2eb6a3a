// Stand-in for the app's API server: the account endpoints.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShangJiaBean;
import com.nw.entity.user.WXLoginResp;

import java.util.UUID;

/**
 * Account endpoints (jobs 1-7, 10): password and SMS-code login (a new phone signs up), invite
 * code and first password, WeChat login, register and bind, forgotten password, account
 * cancellation, and the version/surroundings switch.
 * WeChat's side (its OAuth server, which gives the app a code once the user approves) is the table
 * "wechat_codes" {code, openId, nickName, headimgurl}: {@link #weChatCode} makes a code there,
 * user/weChatLogin uses it up. A user bound to WeChat has "openId".
 */
public class AccountApi {

    public static void register(ApiServer s) {
        Store store = s.store;

        s.on("user/login", req -> {
            JsonObject u = store.find("users", "phone", req.param("phone"));
            if (u == null) {
                return ApiServer.fail("该手机号未注册");
            }
            if (!u.has("password") || !u.get("password").getAsString().equals(req.param("password"))) {
                return ApiServer.fail("密码错误");
            }
            return login(store, u, "登录成功");
        });

        s.on("user/send_phone_login_code", req -> {
            String phone = req.param("phone");
            if (!validPhone(phone)) {
                return ApiServer.fail("请输入正确的手机号");
            }
            store.newCode("login", phone);
            return ApiServer.ok("验证码已发送", null);
        });

        s.on("user/phone_login", req -> {
            String phone = req.param("phone");
            if (!store.useCode("login", phone, req.param("code"))) {
                return ApiServer.fail("验证码错误");
            }
            JsonObject u = store.find("users", "phone", phone);
            if (u == null) {
                u = newUser(store, phone, "用户" + phone.substring(phone.length() - 4));
            }
            return login(store, u, "登录成功");
        });

        s.on("user/weChatLogin", req -> {
            JsonObject auth = store.find("wechat_codes", "code", req.param("code"));
            if (auth == null) {
                return ApiServer.fail("微信授权失败");
            }
            store.table("wechat_codes").remove(auth);
            WXLoginResp r = new WXLoginResp();
            r.success = true;
            r.msg = "登录成功";
            r.data = new WXLoginResp.DataBean();
            JsonObject u = store.find("users", "openId", auth.get("openId").getAsString());
            if (u == null) {
                r.data.state = 1;
                r.data.openId = auth.get("openId").getAsString();
                r.data.nickName = auth.get("nickName").getAsString();
                r.data.headimgurl = auth.get("headimgurl").getAsString();
            } else {
                r.data.user = login(store, u, null).data;
            }
            return r;
        });

        s.on("user/sendWeChatRegisterVerCode", req -> {
            String phone = req.param("phone");
            if (!validPhone(phone)) {
                return ApiServer.fail("请输入正确的手机号");
            }
            if (store.find("users", "phone", phone) != null) {
                return ApiServer.fail("该手机号已注册，请绑定已有账号");
            }
            store.newCode("wxregister", phone);
            return ApiServer.ok("验证码已发送", null);
        });

        s.on("user/weChatRegister", req -> {
            String phone = req.param("phone");
            String openId = req.param("openId");
            if (openId == null || openId.isEmpty()) {
                return ApiServer.fail("微信授权失败");
            }
            if (store.find("users", "openId", openId) != null) {
                return ApiServer.fail("该微信已绑定账号");
            }
            if (store.find("users", "phone", phone) != null) {
                return ApiServer.fail("该手机号已注册，请绑定已有账号");
            }
            if (!store.useCode("wxregister", phone, req.param("verCode"))) {
                return ApiServer.fail("验证码错误");
            }
            String nickName = req.param("nickName");
            JsonObject u = newUser(store, phone, nickName != null ? nickName : "用户" + phone.substring(phone.length() - 4));
            u.addProperty("img", req.param("headImg") != null ? req.param("headImg") : "");
            u.addProperty("openId", openId);
            return login(store, u, "注册成功");
        });

        s.on("user/sendBindPhoneVerCode", req -> {
            String phone = req.param("phone");
            if (store.find("users", "phone", phone) == null) {
                return ApiServer.fail("该手机号未注册");
            }
            store.newCode("wxbind", phone);
            return ApiServer.ok("验证码已发送", null);
        });

        s.on("user/weChatBindPhone", req -> {
            String phone = req.param("phone");
            String openId = req.param("openId");
            JsonObject u = store.find("users", "phone", phone);
            if (openId == null || openId.isEmpty()) {
                return ApiServer.fail("微信授权失败");
            }
            if (u == null) {
                return ApiServer.fail("该手机号未注册");
            }
            if (store.find("users", "openId", openId) != null) {
                return ApiServer.fail("该微信已绑定账号");
            }
            if (u.has("openId")) {
                return ApiServer.fail("该手机号已绑定其他微信");
            }
            // An invite code is optional here; one given must name another user or the platform.
            String inviteCode = req.param("inviteCode");
            JsonObject inviter = store.find("users", "invite_code", inviteCode);
            if (!WalletApi.empty(inviteCode) && badInvite(store, u, inviter, inviteCode)) {
                return ApiServer.fail("邀请码无效");
            }
            if (!store.useCode("wxbind", phone, req.param("verCode"))) {
                return ApiServer.fail("验证码错误");
            }
            u.addProperty("openId", openId);
            if (inviter != null && !u.has("p_id")) {
                u.addProperty("p_id", inviter.get("id").getAsInt());
            }
            return login(store, u, "绑定成功");
        });

        s.on("user/destroy_user", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            store.table("users").remove(u);
            return ApiServer.ok("注销成功", null);
        });

        s.on("version/inviteCode", req -> ApiServer.ok("获取成功", store.settings.get("inviteCode").getAsString()));

        s.on("user/set_password", req -> {
            JsonObject u = store.find("users", "id", req.param("userId"));
            String password = req.param("password");
            String inviteCode = req.param("inviteCode");
            if (u == null) {
                return ApiServer.fail("用户不存在");
            }
            if (password == null || password.length() < 6) {
                return ApiServer.fail("密码长度要大于6位");
            }
            JsonObject inviter = store.find("users", "invite_code", inviteCode);
            if (badInvite(store, u, inviter, inviteCode)) {
                return ApiServer.fail("邀请码无效");
            }
            u.addProperty("password", password);
            if (inviter != null) {
                u.addProperty("p_id", inviter.get("id").getAsInt());
            }
            return ApiServer.ok("设置成功", null);
        });

        s.on("user/sendForgoPassVerCode", req -> {
            String phone = req.param("phone");
            if (store.find("users", "phone", phone) == null) {
                return ApiServer.fail("该手机号未注册");
            }
            store.newCode("forgot", phone);
            return ApiServer.ok("验证码已发送", null);
        });

        s.on("user/forgo_password", req -> {
            String phone = req.param("phone");
            String password = req.param("newPassword");
            JsonObject u = store.find("users", "phone", phone);
            if (u == null) {
                return ApiServer.fail("该手机号未注册");
            }
            if (password == null || password.length() < 6) {
                return ApiServer.fail("密码长度要大于6位");
            }
            if (!store.useCode("forgot", phone, req.param("code"))) {
                return ApiServer.fail("验证码错误");
            }
            u.addProperty("password", password);
            return ApiServer.ok("密码修改成功", null);
        });

        s.on("version/surroundings", req -> {
            JsonElement value = store.settings.getAsJsonObject("surroundings").get(req.param("type"));
            ShangJiaBean bean = new ShangJiaBean();
            bean.success = value != null;
            bean.msg = value != null ? "获取成功" : "未知类型";
            bean.data = value != null ? value.getAsString() : null;
            return bean;
        });
    }

    /**
     * What WeChat gives the app once its user approves the login: a one-time code for this WeChat
     * account (a test or a run plays WeChat's part with it).
     */
    public static String weChatCode(Store store, String openId, String nickName, String headimgurl) {
        JsonObject auth = new JsonObject();
        // Unlike a WeChat authorization code, which expires shortly after it is issued, this code
        // never expires and stays valid until user/weChatLogin removes it.
        auth.addProperty("code", UUID.randomUUID().toString());
        auth.addProperty("openId", openId);
        auth.addProperty("nickName", nickName);
        auth.addProperty("headimgurl", headimgurl);
        return store.insert("wechat_codes", auth).get("code").getAsString();
    }

    static JsonObject newUser(Store store, String phone, String nickName) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("role", "buyer");
        u.addProperty("nick_name", nickName);
        u.addProperty("name", nickName);
        store.insert("users", u);
        u.addProperty("invite_code", "NW" + (1000 + u.get("id").getAsInt()));
        return u;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A code that names neither another user (inviter, found by it) nor the platform. */
    static boolean badInvite(Store store, JsonObject u, JsonObject inviter, String code) {
        return inviter == u || inviter == null && !store.settings.get("inviteCode").getAsString().equals(code);
    }

    static LoginResponse login(Store store, JsonObject u, String msg) {
        LoginResponse r = new LoginResponse();
        r.success = true;
        r.msg = msg;
        r.data = new LoginResponse.DataBean();
        r.data.userId = u.get("id").getAsInt();
        r.data.niceName = u.has("nick_name") ? u.get("nick_name").getAsString() : null;
        r.data.phone = u.get("phone").getAsString();
        r.data.password = u.has("password");
        r.data.state = u.has("state") ? u.get("state").getAsInt() : 0;
        r.data.shareCode = u.has("invite_code") ? u.get("invite_code").getAsString() : null;
        r.data.imToken = store.imToken(u);
        return r;
    }
}
