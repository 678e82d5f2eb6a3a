/*
 * Exercises login by password, by SMS code and by WeChat, along with sign-up, password reset, the
 * agreement pages, logging out and cancelling the account, through the real screens. Screens are
 * opened with `open` or `openNext`, which keep their controllers so `closeScreens` can destroy
 * them after each test, or mid-test when a fresh start is needed. `assertLoggedIn` checks the four
 * places a login is kept: the saved user object, `CacheData.token`, the Rong IM user id and the
 * JPush alias.
 */
package com.nw.activity.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.SetActivity;
import com.nw.activity.WebViewActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.AccountApi;
import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

/** Account jobs 1-10 through their screens against the server stand-in. */
public class AccountTest extends ApiTestBase {

    /**
     * Controllers of every screen opened in the current test, destroyed and cleared by
     * `closeScreens`.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; closeScreens destroys it, so it leaves EventBus. */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the next screen started, as {@link #open} does. */
    private <T extends Activity> T openNext(Class<T> cls) {
        // `started(cls)` yields the intent the previous screen started, so the new screen gets the
        // same extras.
        return open(cls, started(cls));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        // Clearing matters when a test calls this itself: the `@After` call then finds nothing
        // left to destroy again.
        opened.clear();
    }

    /** The launcher once the privacy dialog was accepted, with no login saved: the login form. */
    private PhoneLoginActivity loginForm() {
        // Sets the flag the privacy dialog's agree button sets, so the login screen opens as if
        // the dialog was accepted.
        SPUtils.getInstance().put("xieyi", true);
        return open(PhoneLoginActivity.class, null);
    }

    private static LoginResponse.DataBean saved() {
        // Null when no login is saved; the tests assert that after failed logins and after logout.
        return (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
    }

    private static String pushAlias() throws ReflectiveOperationException {
        // The alias is read by reflection from the static field "alias" of `JPushInterface`.
        return (String) getStatic(JPushInterface.class, "alias");
    }

    /** Checks that the user is logged in as the login screens keep it. */
    private static void assertLoggedIn(int userId) throws ReflectiveOperationException {
        assertEquals(userId, saved().userId);
        assertEquals(saved().imToken, CacheData.token);
        // The IM user id and the push alias are the user id with the prefixes "nwj_" and "nw_".
        assertEquals("nwj_" + userId, RongIMClient.getInstance().getCurrentUserId());
        assertEquals("nw_" + userId, pushAlias());
    }

    /** WeChat hands its login answer to the app as it does: an intent for com.nw.wxapi.WXEntryActivity. */
    private void weChatAnswers(String code) {
        // Packs a `SendAuth` response with the code into a bundle, as WeChat sends it.
        // `MMessageActV2` addresses it to this app's package, and the started `WXEntryActivity` is
        // then opened.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getContext().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(App.getContext(), args);
        openNext(WXEntryActivity.class);
    }

    @Test
    public void launcherAsksPrivacyThenLogsInByPassword() throws Exception {
        // With no "xieyi" flag saved, the login screen shows the privacy dialog first.
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("xieyi"));
        // Accepting keeps the login form open.
        assertFalse(login.isFinishing());

        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPwd, "buyer123");
        ((CheckBox) login.findViewById(R.id.rb3)).setChecked(true);
        click(login, R.id.btnLogin);
        // A successful login starts `MainActivity` and finishes the form.
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        assertLoggedIn(1);
        // The launcher also asked for the surroundings: "pro" shows the community tab.
        await(() -> SPUtils.getInstance().getBoolean("isShangJia"));
    }

    @Test
    public void launcherClosesWhenPrivacyIsRefusedAndTheFormRefusesBadInput() {
        PhoneLoginActivity refused = open(PhoneLoginActivity.class, null);
        // Refusing privacy closes the screen and leaves the flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("xieyi"));

        PhoneLoginActivity login = loginForm();
        // An empty form is refused on the phone first.
        click(login, R.id.btnLogin);
        assertEquals("请输入手机号", toast());
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPwd, "wrong99");
        // The agreement box is checked before the password is sent.
        click(login, R.id.btnLogin);
        assertEquals("请阅读并同意隐私政策和用户协议", toast());
        ((CheckBox) login.findViewById(R.id.rb3)).setChecked(true);
        click(login, R.id.btnLogin);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        // A wrong password saves nothing.
        assertNull(saved());
    }

    @Test
    public void smsCodeLogsInAUserWithAPassword() throws Exception {
        PhoneLoginActivity login = loginForm();
        click(login, R.id.tv_right);
        VCodeLoginActivity sms = openNext(VCodeLoginActivity.class);
        type(sms, R.id.etPhone, "13800000002");
        click(sms, R.id.btnSendVcode);
        awaitToast("验证码已发送");
        // Sending a code disables the button for the countdown.
        assertFalse(sms.findViewById(R.id.btnSendVcode).isEnabled());
        // The code the server issued for the "login" purpose and this phone. A "0" is added below
        // to make a wrong one.
        String code = server.store.codeFor("login", "13800000002");
        ((CheckBox) sms.findViewById(R.id.rb3)).setChecked(true);
        type(sms, R.id.etVCode, code + "0");
        click(sms, R.id.btnLogin);
        awaitToast("验证码错误");
        type(sms, R.id.etVCode, code);
        click(sms, R.id.btnLogin);
        started(MainActivity.class);
        assertTrue(sms.isFinishing());
        assertLoggedIn(2);
    }

    @Test
    public void smsSignUpSetsTheFirstPasswordAndInviteCode() {
        String phone = "13912340003";
        VCodeLoginActivity sms = open(VCodeLoginActivity.class, null);
        type(sms, R.id.etPhone, phone);
        click(sms, R.id.btnSendVcode);
        awaitToast("验证码已发送");
        type(sms, R.id.etVCode, server.store.codeFor("login", phone));
        ((CheckBox) sms.findViewById(R.id.rb3)).setChecked(true);
        click(sms, R.id.btnLogin);
        // A new phone goes to set its first password instead of `MainActivity`, and the SMS screen
        // stays open.
        SetPasswordActivity set = openNext(SetPasswordActivity.class);
        assertFalse(sms.isFinishing());
        assertFalse(saved().password);

        // Five characters are refused on length; the six-character "abc124" passes that check and
        // fails only on the mismatch.
        type(set, R.id.et_old_pwd, "abc12");
        type(set, R.id.et_new_pwd, "abc12");
        click(set, R.id.tv_right);
        assertEquals("密码长度要大于6位", toast());
        type(set, R.id.et_new_pwd, "abc124");
        type(set, R.id.et_old_pwd, "abc123");
        click(set, R.id.tv_right);
        assertEquals("两次输入的密码不一致", toast());
        type(set, R.id.et_new_pwd, "abc123");
        type(set, R.id.etInviteCode, "NW9999");
        click(set, R.id.tv_right);
        awaitToast("邀请码无效");
        // The button fills in the invite code "NW0000", which the server accepts.
        click(set, R.id.btn_invite_code);
        await(() -> "NW0000".equals(text(set, R.id.etInviteCode)));
        click(set, R.id.tv_right);
        started(MainActivity.class);
        assertEquals("设置成功", toast());
        // The store keeps the typed password.
        assertEquals("abc123", server.store.find("users", "phone", phone).get("password").getAsString());
        assertTrue(saved().password);
    }

    @Test
    public void weChatLoginOffersRegisterOrBindToANewWeChatAndLogsInABoundOne() throws Exception {
        PhoneLoginActivity login = loginForm();
        click(login, R.id.ivWX);
        // No WeChat app here: the request goes nowhere until WeChat answers.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // `weChatCode` gives a code that the server links to this openId, nickname and picture.
        weChatAnswers(AccountApi.weChatCode(server.store, "wx-new", "微信新用户", "http://img.example/new.png"));
        Intent choose = started(WeChatSelectTypeActivity.class);
        assertEquals("wx-new", choose.getStringExtra("openId"));
        assertEquals("微信新用户", choose.getStringExtra("nickName"));
        assertTrue(login.isFinishing());
        assertNull(saved());
        // Screens are destroyed here so the second login starts fresh.
        closeScreens();

        // Binding user 1 to "wx-bound" makes the next WeChat answer log straight in.
        server.store.find("users", "id", "1").addProperty("openId", "wx-bound");
        // Opening from the SMS screen shows that the WeChat answer finishes whichever login screen
        // is open.
        VCodeLoginActivity sms = open(VCodeLoginActivity.class, null);
        weChatAnswers(AccountApi.weChatCode(server.store, "wx-bound", "王小买", ""));
        started(MainActivity.class);
        assertTrue(sms.isFinishing());
        assertLoggedIn(1);
    }

    @Test
    public void weChatRegistersANewPhone() {
        WeChatSelectTypeActivity choose = open(WeChatSelectTypeActivity.class, new Intent(App.getContext(), WeChatSelectTypeActivity.class)
                .putExtra("openId", "wx-reg").putExtra("nickName", "新微信").putExtra("headImg", "http://img.example/reg.png"));
        click(choose, R.id.tvRegister);
        ReRegisterActivity register = openNext(ReRegisterActivity.class);
        // An already registered phone is refused before any code is sent.
        type(register, R.id.etPhone, "13800000001");
        click(register, R.id.btnSendVcode);
        awaitToast("该手机号已注册，请绑定已有账号");

        String phone = "13912340005";
        type(register, R.id.etPhone, phone);
        click(register, R.id.btnSendVcode);
        awaitToast("验证码已发送");
        // Registration uses codes issued for the "wxregister" purpose.
        type(register, R.id.etVCode, server.store.codeFor("wxregister", phone));
        click(register, R.id.tvBind);
        openNext(SetPasswordActivity.class);
        JsonObject user = server.store.find("users", "phone", phone);
        assertEquals("wx-reg", user.get("openId").getAsString());
        assertEquals("新微信", user.get("nick_name").getAsString());
        // Registering also logs the new user in and saves its IM token.
        assertEquals(user.get("id").getAsInt(), saved().userId);
        assertEquals(saved().imToken, CacheData.token);
    }

    @Test
    public void weChatBindsAnExistingPhone() {
        WeChatSelectTypeActivity choose = open(WeChatSelectTypeActivity.class, new Intent(App.getContext(), WeChatSelectTypeActivity.class)
                .putExtra("openId", "wx-bind"));
        click(choose, R.id.tvBind);
        BindPhoneActivity bind = openNext(BindPhoneActivity.class);
        type(bind, R.id.etPhone, "13800000003");
        click(bind, R.id.btnSendVcode);
        awaitToast("验证码已发送");
        String code = server.store.codeFor("wxbind", "13800000003");
        type(bind, R.id.etVCode, code + "0");
        click(bind, R.id.tvBind);
        awaitToast("验证码错误");
        type(bind, R.id.etVCode, code);
        type(bind, R.id.etInviteCode, "NW1001");
        click(bind, R.id.tvBind);
        started(MainActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals("wx-bind", server.store.find("users", "id", "3").get("openId").getAsString());
        // The invite code "NW1001" sets user 3's `p_id` to 1.
        assertEquals(1, server.store.find("users", "id", "3").get("p_id").getAsInt());
        assertEquals(3, saved().userId);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        PhoneLoginActivity login = loginForm();
        click(login, R.id.btnQuestion);
        FrogetPwdActivity reset = openNext(FrogetPwdActivity.class);
        type(reset, R.id.etPhone, "13900000009");
        click(reset, R.id.btnSendVcode);
        // An unregistered phone is refused, yet the send button still locks.
        awaitToast("该手机号未注册");
        // The button stays locked for the 60 s countdown, failed send or not.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(reset, R.id.etPhone, "13800000004");
        click(reset, R.id.btnSendVcode);
        awaitToast("验证码已发送");
        String code = server.store.codeFor("forgot", "13800000004");
        // The server refuses a wrong code (the screen shows nothing of it).
        RequestParams wrong = new RequestParams();
        wrong.put("phone", "13800000004");
        wrong.put("newPassword", "reset123");
        wrong.put("code", code + "9");
        assertFalse(((BaseEntity) send(l -> RequestCenter.forgo_password(wrong, l, BaseEntity.class)).success).success);
        type(reset, R.id.etVCode, code);
        // Five characters are refused on length before the passwords are compared.
        type(reset, R.id.etPwd1, "new12");
        type(reset, R.id.etPwd2, "new12");
        click(reset, R.id.btnEdit);
        assertEquals("密码长度要大于6位", toast());
        type(reset, R.id.etPwd1, "newpass1");
        type(reset, R.id.etPwd2, "newpass2");
        click(reset, R.id.btnEdit);
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.etPwd2, "newpass1");
        click(reset, R.id.btnEdit);
        await(reset::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("newpass1", server.store.find("users", "id", "4").get("password").getAsString());
    }

    @Test
    public void agreementsOpenInTheWebView() {
        open(PhoneLoginActivity.class, null);
        // The privacy dialog's text holds clickable spans; the second opens the privacy agreement
        // URL.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_xieyi);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        assertEquals(NetUtils.privacyAgreement, openNext(WebViewActivity.class).getIntent().getStringExtra("url"));

        PhoneLoginActivity login = loginForm();
        // The form's own link opens the user agreement, titled and loaded in the `WebView`.
        click(login, R.id.btn_xieyi);
        WebViewActivity page = openNext(WebViewActivity.class);
        assertEquals("用户协议", text(page, R.id.title_info));
        assertEquals(NetUtils.userAgreement, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void logOutFromSettingsReturnsToTheLoginForm() throws Exception {
        LoginResponse.DataBean user = saveLogin("13800000001");
        // Starts IM and sets the push alias as a login does, so logout has both to undo.
        IMUtils.getInstance().initIM(user.imToken);
        JPushInterface.setAlias(App.getContext(), 0, CacheData.JPUSHALISS + user.userId);
        SetActivity settings = open(SetActivity.class, null);
        click(settings, R.id.btn_loginout);
        // Logout asks for confirmation first.
        confirmDialog("是否退出登录？");
        assertTrue(settings.isFinishing());
        assertNull(saved());
        assertNull(CacheData.token);
        assertNull(SPUtils.getInstance().getString("token", null));
        // Logout clears the login but keeps the privacy flag.
        assertTrue(SPUtils.getInstance().getBoolean("xieyi"));
        assertNull(pushAlias());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        // Logout starts a login form that stays open.
        PhoneLoginActivity login = openNext(PhoneLoginActivity.class);
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancellingTheAccountDeletesItOnTheServer() {
        // A fresh user, so deleting it leaves the seeded users intact.
        saveLoginOfNewUser("13912340010", "gone123");
        SetActivity settings = open(SetActivity.class, null);
        click(settings, R.id.tv_cancellation);
        // The dialog's `tv_jubao` item confirms the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jubao).performClick();
        await(settings::isFinishing);
        assertEquals("注销成功", toast());
        assertNull(server.store.find("users", "phone", "13912340010"));
        assertNull(saved());
        assertNull(CacheData.token);

        PhoneLoginActivity login = openNext(PhoneLoginActivity.class);
        type(login, R.id.etPhone, "13912340010");
        type(login, R.id.etPwd, "gone123");
        ((CheckBox) login.findViewById(R.id.rb3)).setChecked(true);
        click(login, R.id.btnLogin);
        // The deleted phone can no longer log in.
        awaitToast("该手机号未注册");
    }
}
