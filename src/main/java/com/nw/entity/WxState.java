/*
 * One mutable public static String shared by the whole process; any class can reassign it, and
 * readers see the last value written.
 */
package com.nw.entity;

public class WxState {
    public static String status = "com.nw";
}
