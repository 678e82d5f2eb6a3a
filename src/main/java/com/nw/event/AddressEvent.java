/*
 * Carries an int type plus either a Tip or an AddressBean. Each getInstance overload sets the type
 * and one payload and leaves the other null, and the private constructors make getInstance the
 * only way to build one.
 */
package com.nw.event;

import com.amap.api.services.help.Tip;
import com.nw.entity.AddressBean;

public class AddressEvent {
    public int type;
    public Tip tip;
    public AddressBean bean;

    private AddressEvent(int type, Tip tip) {
        this.type = type;
        this.tip = tip;
    }

    private AddressEvent(int type, AddressBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public static AddressEvent getInstance(int type, Tip tip) {
        return new AddressEvent(type, tip);
    }
    public static AddressEvent getInstance(int type, AddressBean bean) {
        return new AddressEvent(type, bean);
    }
}
