/*
 * Holds the reply to an add-customer request: a message, an int code and a success flag.
 */
package com.nw.entity.company.customer;

public class AddCustomerBean {

    public String msg;
    public int code;
    public boolean success;
}
