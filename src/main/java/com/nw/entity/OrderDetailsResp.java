/*
 * Holds the result of an order detail request as public fields with no methods: a success flag and
 * message, one DataBean for the order, and an untyped page value. The DataBean carries the order's
 * amounts, states and address text, plus a nested AddressBean and a list of GoodsListBean line
 * items. Any field that is never set keeps its Java default: 0, false or null.
 */
package com.nw.entity;

import java.util.List;

public class OrderDetailsResp {

    public boolean success;
    public String msg;
    /**
     * Null unless set, so check it before reading any order field.
     */
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int id;
        public String order_number;
        public int user_id;
        public int shop_id;
        public int re_state;
        public String pay_type;
        /**
         * money, reduce_money and coupon_money are doubles, so sums of them can carry binary
         * rounding error (for example 0.1 + 0.2 gives 0.30000000000000004).
         */
        public double money;
        public double reduce_money;
        public double coupon_money;
        public String shop_name;
        public int service_state;
        public String service_code;
        public String note;
        public double freight;
        public double shop_settlment;
        public int is_platform;
        public int is_delete;
        public int rent_id;
        public int sell_type;
        public int type;
        public int state;
        public int after_state;
        public int days;
        public String after_reason;
        /**
         * Fields typed Object, such as this one, accept any value, and a reader must check the
         * runtime type before casting.
         */
        public Object after_lable;
        public String after_img;
        public Object pay_number;
        public String pay_time;
        public Object delivery_time;
        public Object com_time;
        public Object service_id;
        public Object coupon_id;
        public String express_number;
        public String reason;
        public String areas;
        public String citys;
        public String provinces;
        public String contactName;
        public String phone;
        public String houseNumber;
        /**
         * addressId and address_id are two separate fields, so setting one leaves the other at 0.
         */
        public int addressId;
        public int address_id;
        public int service_number;
        public String publish_time;
        public String pay_type_name;
        public int charge_state;
        /**
         * Kept apart from the flat provinces, citys, areas, contactName, phone and houseNumber
         * fields above; the two are not kept in step.
         */
        public AddressBean address;
        /**
         * Null unless set, so guard against it before iterating.
         */
        public List<GoodsListBean> goodsList;

        public static class AddressBean {
            public int id;
            public int user_id;
            public String contactName;
            public String phone;
            public double longitude;
            public double latitude;
            public String address;
            public String houseNumber;
            public String label;
            public String provinces;
            public String citys;
            public String areas;
            public String addressDefault;
            public int state;
            public String publishTime;
        }

        /**
         * One purchased item, which has its own price, unit_price and money fields.
         */
        public static class GoodsListBean {

            public int id;
            public int order_id;
            public int goods_id;
            public int model_id;
            public String goods_name;
            public String img;
            public double price;
            public int number;
            public String stem;
            public String publish_time;
            public int praise;
            public int evaluate;
            public double money;
            public double unit_price;
            public String mode_name;
        }
    }
}
