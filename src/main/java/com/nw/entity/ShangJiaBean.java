/*
 * Holds a success flag, a message and a data payload that is a single String.
 */
package com.nw.entity;

public class ShangJiaBean {

    public String msg;
    public String data;
    public boolean success;
}
