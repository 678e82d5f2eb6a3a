/*
 * Wraps an address list, reusing DefaultAddressResponse.DataBean for each entry.
 */
package com.nw.entity;

import java.util.List;

public class AddressListResp {

    public String msg;
    public boolean success;
    public List<DefaultAddressResponse.DataBean> data;

}
