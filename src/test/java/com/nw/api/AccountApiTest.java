package com.nw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShangJiaBean;

import org.junit.Test;

/** Account jobs 1-3 and 7 through RequestCenter against the server stand-in. */
public class AccountApiTest extends ApiTestBase {

    private static RequestParams params(String... pairs) {
        RequestParams p = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            p.put(pairs[i], pairs[i + 1]);
        }
        return p;
    }

    private static BaseEntity base(Answer a) {
        return (BaseEntity) a.success;
    }

    @Test
    public void passwordLoginChecksPhoneAndPassword() {
        LoginResponse ok = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params("phone", "13800000003", "password", "company123"), l, LoginResponse.class)).success;
        assertTrue(ok.success);
        assertEquals(3, ok.data.userId);
        LoginResponse unknown = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params("phone", "13900000000", "password", "company123"), l, LoginResponse.class)).success;
        assertFalse(unknown.success);
        assertEquals("该手机号未注册", unknown.msg);
    }

    @Test
    public void smsLoginSignsUpThenFirstPasswordNeedsInviteCode() {
        String phone = "13912345678";
        assertTrue(base(send(l -> RequestCenter.sendRegisterVCode(params("phone", phone), l, BaseEntity.class))).success);
        String code = server.store.codeFor("login", phone);
        LoginResponse wrong = (LoginResponse) send(l -> RequestCenter.doVcodeLogin(params("phone", phone, "code", "000000".equals(code) ? "111111" : "000000"), l, LoginResponse.class)).success;
        assertFalse(wrong.success);
        LoginResponse in = (LoginResponse) send(l -> RequestCenter.doVcodeLogin(params("phone", phone, "code", code), l, LoginResponse.class)).success;
        assertTrue(in.success);
        assertFalse(in.data.password);

        String userId = String.valueOf(in.data.userId);
        assertFalse(base(send(l -> RequestCenter.setPassword(params("userId", userId, "password", "newpass1", "inviteCode", "NOPE"), l, BaseEntity.class))).success);
        String invite = (String) base(send(l -> RequestCenter.getInviteCode(new RequestParams(), l, BaseEntity.class))).data;
        assertTrue(base(send(l -> RequestCenter.setPassword(params("userId", userId, "password", "newpass1", "inviteCode", invite), l, BaseEntity.class))).success);
        LoginResponse again = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params("phone", phone, "password", "newpass1"), l, LoginResponse.class)).success;
        assertTrue(again.success);
        assertTrue(again.data.password);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        assertFalse(base(send(l -> RequestCenter.sendForgoPassVerCode(params("phone", "13900000009"), l, BaseEntity.class))).success);
        String phone = "13800000001";
        assertTrue(base(send(l -> RequestCenter.sendForgoPassVerCode(params("phone", phone), l, BaseEntity.class))).success);
        String code = server.store.codeFor("forgot", phone);
        assertFalse(base(send(l -> RequestCenter.forgo_password(params("phone", phone, "newPassword", "reset123", "code", code + "9"), l, BaseEntity.class))).success);
        assertTrue(base(send(l -> RequestCenter.forgo_password(params("phone", phone, "newPassword", "reset123", "code", code), l, BaseEntity.class))).success);
        assertTrue(((LoginResponse) send(l -> RequestCenter.doPwdLogin(params("phone", phone, "password", "reset123"), l, LoginResponse.class)).success).success);
    }

    @Test
    public void surroundingsAnswersTheSwitchForItsType() {
        ShangJiaBean bean = (ShangJiaBean) send(l -> RequestCenter.getShangJia(params("type", "1"), l, ShangJiaBean.class)).success;
        assertEquals("pro", bean.data);
    }
}
