package com.lib_network.okhttp.listener;

/**
 * Answer of one request, called on the main thread: the parsed response object, or an
 * OkHttpException.
 */
public interface DisposeDataListener {

    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
