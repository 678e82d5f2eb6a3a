/*
 * Declares a coupon type with no fields or methods, so it adds nothing beyond Object.
 */
package com.nw.entity;

public class CouponBean {
}
