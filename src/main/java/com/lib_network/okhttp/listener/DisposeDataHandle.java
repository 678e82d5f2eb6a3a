package com.lib_network.okhttp.listener;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lib_network.okhttp.exception.OkHttpException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Carries the listener and the response class of one request. As the call's callback it parses
 * the body with Gson into that class and hands the result or the failure to the listener on the
 * main thread.
 */
public class DisposeDataHandle implements Callback {

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DisposeDataListener mListener;
    private final Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        this.mListener = listener;
        this.mClass = clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(new OkHttpException("network error: " + e.getMessage(), e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                fail(new OkHttpException("HTTP " + r.code(), null));
                return;
            }
            Object result = GSON.fromJson(r.body().string(), mClass);
            if (result == null) {
                fail(new OkHttpException("empty body", null));
                return;
            }
            MAIN.post(() -> mListener.onSuccess(result));
        } catch (Exception e) {
            fail(new OkHttpException("unparsable body: " + e.getMessage(), e));
        }
    }

    private void fail(OkHttpException e) {
        MAIN.post(() -> mListener.onFailure(e));
    }
}
