/*
 * Turns a URL plus RequestParams into OkHttp requests for CommonOkHttpClient to send. The form and
 * GET builders accept null params and give an empty form or the bare URL. Both JSON builders
 * serialise their input to a string and pass it to the String overload, which adds the header
 * pairs.
 */
package com.lib_network.okhttp.request;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp requests: a form POST, a GET with the params as query, and JSON POSTs whose
 * headers come from a second RequestParams.
 */
public class CommonRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            // Insertion order is kept, so put("a","1") then put("b","2") gives the body a=1&b=2.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    public static Request createGetRequest(String url, RequestParams params) {
        // HttpUrl.get throws IllegalArgumentException on an unparsable url, before any call is
        // made.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }

    public static Request createJsonPostRequest(String url, RequestParams params, RequestParams headers) {
        // Every value is a string, so a page of 1 becomes {"page":"1"}. Unlike the other builders,
        // params must not be null here.
        return createJsonPostRequest(url, new JSONObject(params.urlParams).toString(), headers);
    }

    public static Request createJsonPostRequest(String url, Map<String, Object> params, RequestParams headers) {
        // org.json writes the JSONArray/JSONObject values callers put into the map as JSON.
        return createJsonPostRequest(url, new JSONObject(params).toString(), headers);
    }

    public static Request createJsonPostRequest(String url, String jsonString, RequestParams headers) {
        Headers.Builder headerBuilder = new Headers.Builder();
        // headers must be non-null in all three JSON builders; each pair becomes one header line.
        for (Map.Entry<String, String> entry : headers.urlParams.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).headers(headerBuilder.build())
                .post(RequestBody.create(jsonString, JSON)).build();
    }
}
