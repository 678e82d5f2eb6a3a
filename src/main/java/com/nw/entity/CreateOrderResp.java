/*
 * Maps the order creation response; data describes the created order with its ids, state, amounts
 * and contact name.
 */
package com.nw.entity;

public class CreateOrderResp {


    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean {

        public String id;
        public int state;
        public String order_number;
        public String user_id;
        public int shop_id;
        public int address_id;
        public String money;
        public int sell_type;
        public int type;
        public String publish_time;
        public int is_delete;
        public int reduce_money;
        public int coupon_money;
        public int re_state;
        public String pay_type;
        public Object note;
        public int is_platform;
        public String contactName;
        /**
         * freight is a double while money is a String, so a total needs money parsed first.
         */
        public double freight;
    }
}
