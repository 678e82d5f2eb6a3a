/*
 * Tests RequestCenter's request methods through the network library against the API server. Before
 * each test, echo registers a route that sends back the form fields, JSON body and token header it
 * received, and a route that answers with plain text. send collects each call's outcome into an
 * Answer, with success holding the parsed object and failure holding the error. The tests cover
 * form posts, JSON posts, parsing into a given class, a refused login, a dead server, an HTTP
 * error and an unparsable body.
 */
package com.nw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.exception.OkHttpException;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import apistub.ApiServer;

/** The network layer as RequestCenter drives it, against the server stand-in. */
public class RequestCenterTest extends ApiTestBase {

    @Before
    public void echo() {
        // Answers with what arrived: form fields, JSON body and the authority-token header.
        server.on("test/echo", req -> {
            JsonObject got = new JsonObject();
            got.add("form", new Gson().toJsonTree(req.form));
            got.add("json", req.json);
            got.addProperty("token", req.header("authority-token"));
            return ApiServer.ok("echo", got);
        });
        // Plain text cannot be parsed into BaseEntity, which the last test relies on.
        server.on("test/not_json", req -> "plain text");
    }

    private static JsonObject echoed(Answer a) {
        // data arrives as a generic object, so it is turned back into a JSON tree to read its
        // fields.
        return new Gson().toJsonTree(((BaseEntity) a.success).data).getAsJsonObject();
    }

    @Test
    public void formPostCarriesSavedLoginUserId() {
        LoginResponse.DataBean user = saveLogin("13800000001");
        RequestParams params = new RequestParams();
        params.put("goodsId", "3");
        JsonObject got = echoed(send(l -> RequestCenter.postRequest(NetUtils.BASEURL + "test/echo", params, l, BaseEntity.class)));
        // postRequest adds userId from the saved login to the form fields, and sends no token
        // header.
        assertEquals(String.valueOf(user.userId), got.getAsJsonObject("form").get("userId").getAsString());
        assertEquals("3", got.getAsJsonObject("form").get("goodsId").getAsString());
        assertFalse(got.has("token"));
    }

    @Test
    public void jsonPostCarriesTokenHeaderAndNoUserId() throws Exception {
        LoginResponse.DataBean user = saveLogin("13800000004");
        Map<String, Object> map = new HashMap<>();
        map.put("city", "北京市");
        map.put("workType", new JSONArray().put(new JSONObject().put("id", "3-12")));
        JsonObject got = echoed(send(l -> RequestCenter.postJsonRequest(NetUtils.BASEURL + "test/echo", map, l, BaseEntity.class)));
        // postJsonRequest sends the saved imToken in the authority-token header, and userId is
        // left out of the body.
        assertEquals(user.imToken, got.get("token").getAsString());
        assertFalse(got.getAsJsonObject("json").has("userId"));
        assertEquals("3-12", got.getAsJsonObject("json").getAsJsonArray("workType").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("北京市", got.getAsJsonObject("json").get("city").getAsString());
    }

    @Test
    public void answerArrivesParsedIntoTheGivenClass() {
        RequestParams params = new RequestParams();
        params.put("phone", "13800000002");
        params.put("password", "shop123");
        Answer a = send(l -> RequestCenter.doPwdLogin(params, l, LoginResponse.class));
        LoginResponse r = (LoginResponse) a.success;
        assertTrue(r.success);
        // The seeded user 2 logs in with its password, and the answer is parsed into
        // LoginResponse.
        assertEquals(2, r.data.userId);
        assertTrue(r.data.password);
        assertEquals("NW1002", r.data.shareCode);
    }

    @Test
    public void refusedLoginIsSuccessFalseWithMsg() {
        RequestParams params = new RequestParams();
        params.put("phone", "13800000002");
        params.put("password", "wrong-pass");
        LoginResponse r = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params, l, LoginResponse.class)).success;
        // A refused login still arrives as success, parsed with success false, the message and
        // null data; it does not reach onFailure.
        assertFalse(r.success);
        assertEquals("密码错误", r.msg);
        assertNull(r.data);
    }

    @Test
    public void deadServerReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 returns a free port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The nw.api.base property redirects requests to that port, and the finally block points
        // it back at the stub for later tests.
        System.setProperty("nw.api.base", "http://127.0.0.1:" + port + "/app/");
        try {
            RequestParams params = new RequestParams();
            params.put("phone", "13800000001");
            params.put("password", "buyer123");
            Answer a = send(l -> RequestCenter.doPwdLogin(params, l, LoginResponse.class));
            assertTrue(a.failure instanceof OkHttpException);
        } finally {
            System.setProperty("nw.api.base", server.baseUrl());
        }
    }

    @Test
    public void httpErrorAndUnparsableBodyReachOnFailure() {
        // An unknown path gives an HTTP error and the plain-text route gives an unparsable body,
        // and both reach onFailure as OkHttpException.
        Answer missing = send(l -> RequestCenter.postRequest(NetUtils.BASEURL + "test/no_such_path", new RequestParams(), l, BaseEntity.class));
        assertTrue(missing.failure instanceof OkHttpException);
        Answer garbled = send(l -> RequestCenter.postRequest(NetUtils.BASEURL + "test/not_json", new RequestParams(), l, BaseEntity.class));
        assertTrue(garbled.failure instanceof OkHttpException);
    }
}
