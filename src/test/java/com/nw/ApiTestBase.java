package com.nw;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apistub.ApiServer;

/**
 * Base of tests that talk to the API server stand-in: starts it once per test class on a free
 * loopback port and points nw.api.base / nw.oss.base at it. {@link #send} makes a call the way a
 * screen does and waits for its answer; {@link #await} runs the main looper until a condition holds;
 * {@link #saveLogin} logs a seeded user in as the password login screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        System.setProperty("nw.api.base", server.baseUrl());
        System.setProperty("nw.oss.base", server.ossBase());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What a listener got: the parsed answer, or the failure (an OkHttpException). */
    public static class Answer {
        public Object success;
        public Object failure;
    }

    /** Runs the main looper (OkHttp answers are posted to it) until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for an answer", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts a call with a recording listener, e.g. send(l -> RequestCenter.x(params, l, X.class)). */
    public static Answer send(Consumer<DisposeDataListener> call) {
        Answer a = new Answer();
        call.accept(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                a.success = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                a.failure = reasonObj;
            }
        });
        await(() -> a.success != null || a.failure != null);
        return a;
    }

    /**
     * Logs the seeded user with this phone in by password and keeps the login as
     * PhoneLoginActivity does (CacheData.userInfo, SP "token", ObjectSaveUtil), plus CacheData.token
     * as App sets it at start.
     */
    public static LoginResponse.DataBean saveLogin(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", server.store.find("users", "phone", phone).get("password").getAsString());
        LoginResponse response = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params, l, LoginResponse.class)).success;
        CacheData.userInfo = response.data;
        SPUtils.getInstance().put("token", response.data.imToken);
        CacheData.token = response.data.imToken;
        response.data.phone = phone;
        ObjectSaveUtil.saveObject(App.getContext(), response.data);
        return response.data;
    }
}
