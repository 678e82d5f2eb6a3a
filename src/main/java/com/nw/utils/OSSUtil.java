package com.nw.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the object storage: each file is PUT to base + a new object name (unique,
 * keeping the file's extension), and once stored its URL is that same address. The base is the
 * system property "nw.oss.base" when set, else OSS_BASE. Callbacks come on the main thread.
 */
public class OSSUtil {

    public static final String OSS_BASE = "https://oss.decor-app.example/";

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OSSUtil(Context context) {
    }

    /**
     * Uploads all paths at once. onFinish(url) and onCountProgress(finished, total) follow each
     * file; onFinish(urls) comes when all are stored, the URLs in the order of paths. The first
     * error (a missing file, a failed request or an answer other than 2xx) gives onFail, and then
     * no onFinish(urls).
     */
    public void uploadMulti(List<String> paths, OSSUploadCallBack callBack) {
        int total = paths.size();
        String[] urls = new String[total];
        int[] finished = {0};
        boolean[] failed = {false};
        if (total == 0) {
            callBack.onFinish(new ArrayList<>());
            return;
        }
        for (String path : paths) {
            if (path == null || !new File(path).isFile()) {
                fail(callBack, failed, "文件不存在: " + path);
                return;
            }
        }
        for (int i = 0; i < total; i++) {
            int index = i;
            String path = paths.get(i);
            String name = new File(path).getName();
            String url = System.getProperty("nw.oss.base", OSS_BASE) + "nw/" + UUID.randomUUID().toString().replace("-", "")
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            String type = URLConnection.guessContentTypeFromName(name);
            RequestBody body = RequestBody.create(new File(path), MediaType.parse(type == null ? "application/octet-stream" : type));
            client.newCall(new Request.Builder().url(url).put(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    fail(callBack, failed, "上传失败: " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    int code = response.code();
                    response.close();
                    if (code < 200 || code >= 300) {
                        fail(callBack, failed, "上传失败: HTTP " + code);
                        return;
                    }
                    handler.post(() -> {
                        if (failed[0]) {
                            return;
                        }
                        urls[index] = url;
                        finished[0]++;
                        callBack.onFinish(url);
                        callBack.onCountProgress(finished[0], total);
                        if (finished[0] == total) {
                            callBack.onFinish(new ArrayList<>(Arrays.asList(urls)));
                        }
                    });
                }
            });
        }
    }

    private void fail(OSSUploadCallBack callBack, boolean[] failed, String msg) {
        handler.post(() -> {
            if (!failed[0]) {
                failed[0] = true;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Upload callbacks; override the ones needed.
     */
    public static class OSSUploadCallBack {
        /** One file is stored at url. */
        public void onFinish(String url) {
        }

        /** Every file is stored; the URLs in the order of the paths. */
        public void onFinish(ArrayList<String> urls) {
        }

        public void onCountProgress(int finishCount, int totalCount) {
        }

        public void onFail(String msg) {
        }
    }
}
