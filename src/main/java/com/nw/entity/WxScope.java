/*
 * Enum with one constant, snsapi_userinfo, whose name() returns exactly that text.
 */
package com.nw.entity;

public enum WxScope {
    snsapi_userinfo,
}
