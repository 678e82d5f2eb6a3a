/*
 * Wraps one coupon row from CouponResp, set once through getInstance because the constructor is
 * private.
 */
package com.nw.event;

import com.nw.entity.user.CouponResp;

public class SelectedCouponEvent {
    public CouponResp.DataBean.ListBean couponData;

    private SelectedCouponEvent(CouponResp.DataBean.ListBean couponData) {
        this.couponData = couponData;
    }

    public static SelectedCouponEvent getInstance(CouponResp.DataBean.ListBean couponData) {
        return new SelectedCouponEvent(couponData);
    }
}
