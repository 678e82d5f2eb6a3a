/*
 * Generic response envelope with untyped data and page; it is Serializable, so it fits in a
 * Bundle.
 */
package com.nw.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public boolean success;
    public String msg;
    public Object data;
    public Object page;

}
