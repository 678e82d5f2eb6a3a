package com.lib_network.okhttp;

import com.lib_network.okhttp.listener.DisposeDataHandle;
import com.nw.api.NetUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends the requests built by CommonRequest; the answer goes to the DisposeDataHandle. When the
 * system property nw.api.base is set, a request under NetUtils.BASEURL goes to that base instead.
 */
public class CommonOkHttpClient {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                String base = System.getProperty("nw.api.base");
                String url = request.url().toString();
                if (base != null && url.startsWith(NetUtils.BASEURL)) {
                    request = request.newBuilder().url(base + url.substring(NetUtils.BASEURL.length())).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static void get(Request request, DisposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(handle);
    }

    public static void post(Request request, DisposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(handle);
    }
}
