/*
 * Builds the body for creating an order: a jsonString object holding shop, address, installation
 * and coupon, plus a goods list whose entries carry stem, number and modelId as strings.
 */
package com.nw.entity;

import java.util.List;

public class CreateOrderRequest {

    public JsonStringBean jsonString;

    public static class JsonStringBean {

        public String shopId;
        public String addressId;
        public int installation;
        public String coupon_id;
        public List<GoodsListBean> goodsList;

        public static class GoodsListBean {

            public String stem;
            public String number;
            public String modelId;

        }
    }
}
