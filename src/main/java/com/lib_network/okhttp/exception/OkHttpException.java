package com.lib_network.okhttp.exception;

/**
 * Why a request gave no answer: network error, HTTP error or a body that does not parse.
 */
public class OkHttpException extends Exception {

    public OkHttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
