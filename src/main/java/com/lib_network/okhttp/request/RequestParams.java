package com.lib_network.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String pairs for one request, in the order they were put. Putting a key again replaces its
 * value; a pair without a value is not kept.
 */
public class RequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
