/*
 * Wraps one DefaultAddressResponse.DataBean. The private constructor makes getInstance the only
 * way to create it, and the bean is stored as given.
 */
package com.nw.event;

import com.nw.entity.DefaultAddressResponse;

public class SelectedAddressEvent {
    public DefaultAddressResponse.DataBean addressBean;

    private SelectedAddressEvent(DefaultAddressResponse.DataBean addressBean) {
        this.addressBean = addressBean;
    }

    public static SelectedAddressEvent getInstance(DefaultAddressResponse.DataBean addressBean) {
        return new SelectedAddressEvent(addressBean);
    }
}
